/*
 * Stand-in for the com.athena framework, which is not served: the general search that every
 * repository offers.
 */
package com.athena.server.repository;

import java.util.List;
import java.util.Map;

public interface SearchInterface {

	List<Object> search(String finderName, Map<String, Object> fields, Map<String, String> fieldMetaData)
			throws Exception;
}
