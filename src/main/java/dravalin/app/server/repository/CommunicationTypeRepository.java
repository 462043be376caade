/*
 * Declares the persistence contract for an entity type T. It covers find all, save and update of
 * one or many, delete by String id, and lookups by commGroupId and communicationTypeId, in
 * addition to SearchInterface.
 */
package dravalin.app.server.repository;

import com.athena.annotation.Complexity;
import com.athena.annotation.SourceCodeAuthorClass;
import com.athena.framework.server.exception.biz.SpartanConstraintViolationException;
import com.athena.framework.server.exception.repository.SpartanPersistenceException;
import com.athena.server.repository.SearchInterface;

import java.util.List;

@SourceCodeAuthorClass(createdBy="john.doe", updatedBy="", versionNumber="1",
                comments="Repository for CommunicationType Master table Entity", complexity = Complexity.LOW)	
public interface CommunicationTypeRepository<T>  extends SearchInterface{

	List<T> findAll() throws SpartanPersistenceException ;

	T save(T entity) throws SpartanPersistenceException ;
	


	public List<T>save(List<T> entity) throws SpartanPersistenceException ;

	void delete(String id)throws SpartanPersistenceException ;
	/**
	 * Of the update methods, only update(T) declares SpartanConstraintViolationException.
	 */
	void update(T obj)throws SpartanConstraintViolationException,SpartanPersistenceException;
	public void update(List<T>  obj)throws SpartanPersistenceException;

	 /**
	  * Returns a list because several T may share one commGroupId, whereas findById returns a
	  * single T.
	  */
	 List<T> findByCommGroupId(String commGroupId)
			throws Exception,SpartanPersistenceException;


	 T findById(String communicationTypeId)
			throws Exception,SpartanPersistenceException;


}
