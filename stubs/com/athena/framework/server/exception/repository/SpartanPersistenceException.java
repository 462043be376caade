/*
 * Stand-in for the com.athena framework, which is not served: the checked exception that wraps a
 * persistence failure.
 */
package com.athena.framework.server.exception.repository;

public class SpartanPersistenceException extends Exception {

	public SpartanPersistenceException(String message, Throwable cause) {
		super(message, cause);
	}
}
