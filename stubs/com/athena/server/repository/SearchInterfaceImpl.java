/*
 * Stand-in for the com.athena framework, which is not served: the base class of the repository
 * implementations, each of which writes its own search.
 */
package com.athena.server.repository;

public abstract class SearchInterfaceImpl implements SearchInterface {
}
