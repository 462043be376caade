/*
 * Declares the persistence contract for an entity type T, which CfgMasterAddressRepositoryImpl
 * binds to CfgMasterAddress. It covers single and list save and update, delete by String id, and
 * two finders, on top of SearchInterface.
 */
package dravalin.app.server.repository;

import com.athena.annotation.Complexity;
import com.athena.annotation.SourceCodeAuthorClass;
import com.athena.framework.server.exception.biz.SpartanConstraintViolationException;
import com.athena.framework.server.exception.repository.SpartanPersistenceException;
import com.athena.server.repository.SearchInterface;

import java.util.List;

@SourceCodeAuthorClass(createdBy="john.doe", updatedBy="", versionNumber="1",
                comments="Repository for CfgMasterAddress Master table Entity", complexity = Complexity.LOW)	
public interface CfgMasterAddressRepository<T>  extends SearchInterface{

	List<T> findAll() throws SpartanPersistenceException ;

	T save(T entity) throws SpartanPersistenceException ;
	


	public List<T>save(List<T> entity) throws SpartanPersistenceException ;

	void delete(String id)throws SpartanPersistenceException ;
	void update(T obj)throws SpartanConstraintViolationException,SpartanPersistenceException;
	public void update(List<T>  obj)throws SpartanPersistenceException;

	 /**
	  * The implementation runs a named query on inputTypeId and returns every match, possibly
	  * none.
	  */
	 List<T> findByInputTypeId(Integer inputTypeId)
			throws Exception,SpartanPersistenceException;


	 /**
	  * Expects exactly one row; in the implementation, zero or several rows surface as
	  * SpartanPersistenceException.
	  */
	 T findById(String addressId)
			throws Exception,SpartanPersistenceException;


}
