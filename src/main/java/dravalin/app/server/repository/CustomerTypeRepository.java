/*
 * Declares the persistence contract for CustomerType, generic over entity type T and extending
 * SearchInterface, with list and single save and update, delete by string id and lookup by id.
 */
package dravalin.app.server.repository;

import com.athena.annotation.Complexity;
import com.athena.annotation.SourceCodeAuthorClass;
import com.athena.framework.server.exception.biz.SpartanConstraintViolationException;
import com.athena.framework.server.exception.repository.SpartanPersistenceException;
import com.athena.server.repository.SearchInterface;

import java.util.List;

/**
 *  Repository for CustomerType Master table Entity
 **/
@SourceCodeAuthorClass(createdBy="dev.author", updatedBy="",  versionNumber="1",comments="Repository for CustomerType Master table Entity",complexity=Complexity.LOW)
public interface CustomerTypeRepository<T> extends SearchInterface {
	
	List<T> findAll() throws SpartanPersistenceException;

	T save(T entity) throws SpartanPersistenceException ;

	List<T> save(List<T> entity) throws SpartanPersistenceException ;

	void delete(String id) throws SpartanPersistenceException ;

	/**
	 * Only the single-entity update declares SpartanConstraintViolationException; the list form
	 * declares persistence failures alone.
	 */
	void update(T entity) throws SpartanConstraintViolationException, SpartanPersistenceException ;

	void update(List<T> entity) throws SpartanPersistenceException;
	
	/**
	 * Takes the key as a String, the same type delete uses.
	 */
	public T findById(String id) throws Exception, SpartanPersistenceException;
	
  
}
