/*
 * Stand-in for the com.athena framework, which is not served: authorship details of a source
 * class.
 */
package com.athena.annotation;

public @interface SourceCodeAuthorClass {
	String createdBy();

	String updatedBy();

	String versionNumber();

	String comments();

	Complexity complexity();
}
