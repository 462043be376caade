/*
 * Stand-in for the com.athena framework, which is not served: the complexity grades that
 * SourceCodeAuthorClass records.
 */
package com.athena.annotation;

public enum Complexity {
	LOW, MEDIUM
}
