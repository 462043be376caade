/*
 * Stand-in for the com.athena framework, which is not served: hands the repositories the
 * container's EntityManager, bound to the current transaction.
 */
package com.athena.config.server.helper;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Component;

@Component
public class ResourceFactoryManagerHelper {

	@PersistenceContext
	private EntityManager entityManager;

	public EntityManager getResource() {
		return entityManager;
	}
}
