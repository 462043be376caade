/*
 * Generic repository contract for CustomerDocument rows, parameterised by entity type, adding CRUD
 * and lookup methods to SearchInterface.
 */
package dravalin.app.server.repository;

import com.athena.annotation.Complexity;
import com.athena.annotation.SourceCodeAuthorClass;
import com.athena.framework.server.exception.biz.SpartanConstraintViolationException;
import com.athena.framework.server.exception.repository.SpartanPersistenceException;
import com.athena.server.repository.SearchInterface;

import java.util.List;

/**
 *  Repository for CustomerDocument Transaction table
 **/
@SourceCodeAuthorClass(createdBy="dev.author", updatedBy="",  versionNumber="1",comments="Repository for CustomerDocument Transaction table",complexity=Complexity.MEDIUM)
public interface CustomerDocumentRepository<T> extends SearchInterface {
	
	/**
	 * Every method declares SpartanPersistenceException; the finders also declare Exception.
	 */
	List<T> findAll() throws SpartanPersistenceException;

	T save(T entity) throws SpartanPersistenceException ;

	List<T> save(List<T> entity) throws SpartanPersistenceException ;

	void delete(String id) throws SpartanPersistenceException ;

	/**
	 * Only this update also declares SpartanConstraintViolationException.
	 */
	void update(T entity) throws SpartanConstraintViolationException, SpartanPersistenceException ;

	void update(List<T> entity) throws SpartanPersistenceException;
	
	/**
	 * Lookups by contactId and documentId return lists; findById returns one entity.
	 */
	public List<T> findByContactId(String contactId) throws Exception, SpartanPersistenceException;
	
	public List<T> findByDocumentId(String documentId) throws Exception, SpartanPersistenceException;
	
	public T findById(String mapId) throws Exception, SpartanPersistenceException;
	
}
