/*
 * Stand-in for the com.athena framework, which is not served: the exception that wraps a
 * persistence failure. It is unchecked, so a transactional method that throws it rolls back and
 * hands it to the caller.
 */
package com.athena.framework.server.exception.repository;

public class SpartanPersistenceException extends RuntimeException {

	public SpartanPersistenceException(String message, Throwable cause) {
		super(message, cause);
	}
}
