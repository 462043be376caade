/*
 * Contract for the CfgDocument repository: generic CRUD over entity type T, finders by customer
 * type, country id and document id, and search inherited from SearchInterface.
 */
package dravalin.app.server.repository;

import com.athena.annotation.Complexity;
import com.athena.annotation.SourceCodeAuthorClass;
import com.athena.framework.server.exception.biz.SpartanConstraintViolationException;
import com.athena.framework.server.exception.repository.SpartanPersistenceException;
import com.athena.server.repository.SearchInterface;

import java.util.List;

@SourceCodeAuthorClass(createdBy="john.doe", updatedBy="", versionNumber="1",
                comments="Repository for CfgDocument Master table Entity", complexity = Complexity.LOW)	
public interface CfgDocumentRepository<T>  extends SearchInterface{

	List<T> findAll() throws SpartanPersistenceException ;

	T save(T entity) throws SpartanPersistenceException ;

	public List<T>save(List<T> entity) throws SpartanPersistenceException ;

	void delete(String id)throws SpartanPersistenceException ;

	/**
	 * Only the single-entity update also declares SpartanConstraintViolationException.
	 */
	void update(T obj)throws SpartanConstraintViolationException,SpartanPersistenceException;
	public void update(List<T>  obj)throws SpartanPersistenceException;

	 /**
	  * The customer-type and country finders return lists, so several documents can share a value;
	  * findById returns one T.
	  */
	 List<T> findByCustomerType(String customerType)
			throws Exception,SpartanPersistenceException;

	 List<T> findByCountryId(String countryId)
			throws Exception,SpartanPersistenceException;

	 T findById(String documentId)
			throws Exception,SpartanPersistenceException;

}
