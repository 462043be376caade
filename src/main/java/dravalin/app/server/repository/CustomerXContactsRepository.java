/*
 * Declares the persistence contract for CustomerXContacts, generic over entity type T and
 * extending SearchInterface: findAll, save, update and delete, plus lookups by contact, by
 * customer and by key.
 */
package dravalin.app.server.repository;

import com.athena.annotation.Complexity;
import com.athena.annotation.SourceCodeAuthorClass;
import com.athena.framework.server.exception.biz.SpartanConstraintViolationException;
import com.athena.framework.server.exception.repository.SpartanPersistenceException;
import com.athena.server.repository.SearchInterface;

import java.util.List;

/**
 *  Repository for CustomerXContacts Transaction table
 **/
@SourceCodeAuthorClass(createdBy="dev.author", updatedBy="",  versionNumber="1",comments="Repository for CustomerXContacts Transaction table",complexity=Complexity.MEDIUM)
public interface CustomerXContactsRepository<T> extends SearchInterface {
	
	List<T> findAll() throws SpartanPersistenceException;

	T save(T entity) throws SpartanPersistenceException ;

	List<T> save(List<T> entity) throws SpartanPersistenceException ;

	void delete(String id) throws SpartanPersistenceException ;

	/**
	 * The only method that also declares SpartanConstraintViolationException.
	 */
	void update(T entity) throws SpartanConstraintViolationException, SpartanPersistenceException ;

	void update(List<T> entity) throws SpartanPersistenceException;
	
	/**
	 * The contact and customer lookups return lists, whereas findById returns a single T.
	 */
	public List<T> findByContactId(String contactId) throws Exception, SpartanPersistenceException;
	
	public List<T> findByCustomerId(String customerId) throws Exception, SpartanPersistenceException;
	
	/**
	 * The key argument is named mapPk here, while delete calls its string key id.
	 */
	public T findById(String mapPk) throws Exception, SpartanPersistenceException;
	
  
}
