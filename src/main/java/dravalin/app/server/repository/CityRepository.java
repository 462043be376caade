/*
 * Declares the persistence contract for an entity type T bound by the implementing class. It
 * covers CRUD with single and list variants, plus lookups by country id, by state id and by
 * cityId, on top of SearchInterface.
 */
package dravalin.app.server.repository;

import com.athena.annotation.Complexity;
import com.athena.annotation.SourceCodeAuthorClass;
import com.athena.framework.server.exception.biz.SpartanConstraintViolationException;
import com.athena.framework.server.exception.repository.SpartanPersistenceException;
import com.athena.server.repository.SearchInterface;

import java.util.List;

@SourceCodeAuthorClass(createdBy="john.doe", updatedBy="", versionNumber="1",
                comments="Repository for City Master table Entity", complexity = Complexity.LOW)	
public interface CityRepository<T>  extends SearchInterface{

	List<T> findAll() throws SpartanPersistenceException ;

	T save(T entity) throws SpartanPersistenceException ;
	


	public List<T>save(List<T> entity) throws SpartanPersistenceException ;

	void delete(String id)throws SpartanPersistenceException ;
	/**
	 * Unlike the list variant, update(T) also declares SpartanConstraintViolationException.
	 */
	void update(T obj)throws SpartanConstraintViolationException,SpartanPersistenceException;
	public void update(List<T>  obj)throws SpartanPersistenceException;

	 /**
	  * findByCountryId and findByStateId return lists, while findById returns one T for a cityId.
	  */
	 List<T> findByCountryId(String countryId)
			throws Exception,SpartanPersistenceException;


	 List<T> findByStateId(String stateId)
			throws Exception,SpartanPersistenceException;


	 T findById(String cityId)
			throws Exception,SpartanPersistenceException;


}
