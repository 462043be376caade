/*
 * Declares the persistence contract for District, generic over entity type T and extending
 * SearchInterface, with create, update, delete and findAll operations, list lookups by country,
 * state and region, and a single lookup by id.
 */
package dravalin.app.server.repository;

import com.athena.annotation.Complexity;
import com.athena.annotation.SourceCodeAuthorClass;
import com.athena.framework.server.exception.biz.SpartanConstraintViolationException;
import com.athena.framework.server.exception.repository.SpartanPersistenceException;
import com.athena.server.repository.SearchInterface;

import java.util.List;

/**
 *  Repository for District Master table Entity
 **/
@SourceCodeAuthorClass(createdBy="dev.author", updatedBy="",  versionNumber="1",comments="Repository for District Master table Entity",complexity=Complexity.LOW)
public interface DistrictRepository<T> extends SearchInterface {
	
	List<T> findAll() throws SpartanPersistenceException;

	T save(T entity) throws SpartanPersistenceException ;

	List<T> save(List<T> entity) throws SpartanPersistenceException ;

	void delete(String id) throws SpartanPersistenceException ;

	/**
	 * The single-entity update is the only method that also declares
	 * SpartanConstraintViolationException.
	 */
	void update(T entity) throws SpartanConstraintViolationException, SpartanPersistenceException ;

	void update(List<T> entity) throws SpartanPersistenceException;
	
	/**
	 * Each parent lookup takes its id as a String and returns a List, while findById returns one
	 * T.
	 */
	public List<T> findByCountryId(String countryId) throws Exception, SpartanPersistenceException;
	
	public List<T> findByStateId(String stateId) throws Exception, SpartanPersistenceException;
	
	public List<T> findByRegionId(String regionId) throws Exception, SpartanPersistenceException;
	
	public T findById(String id) throws Exception, SpartanPersistenceException;
	
  
}
