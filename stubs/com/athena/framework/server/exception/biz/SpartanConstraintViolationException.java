/*
 * Stand-in for the com.athena framework, which is not served: the checked exception for a broken
 * business constraint.
 */
package com.athena.framework.server.exception.biz;

public class SpartanConstraintViolationException extends Exception {
}
