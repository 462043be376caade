package dravalin.app.server.repository;

import com.athena.annotation.Complexity;
import com.athena.annotation.SourceCodeAuthorClass;
import com.athena.framework.server.exception.biz.SpartanConstraintViolationException;
import com.athena.framework.server.exception.repository.SpartanPersistenceException;
import com.athena.server.repository.SearchInterface;

import java.util.List;

/**
 * Every Repository is to be annotated with @Repository annotation
 * 
 */
@SourceCodeAuthorClass(createdBy = "john.doe", updatedBy = "", versionNumber = "1", comments = "Repository for AppMenus Master table Entity", complexity = Complexity.LOW)
public interface AppMenusRepository<T> extends SearchInterface{
	/**
	 * 
	 * @return all the informaion
	 */
	List<T> findAll() throws SpartanPersistenceException;

	/**
	 * 
	 * @param entity
	 *            is the AppMenus Master table Entity for transactional level
	 *            object to persist in database
	 */
	T save(T entity) throws SpartanPersistenceException;

	/**
	 * 
	 * @param entity
	 *            is the AppMenus Master table Entity for transactional level
	 *            object to persist in database
	 */
	List<T> save(List<T> entity) throws SpartanPersistenceException;

	/**
	 * 
	 * @param id
	 *            is the AppMenus Master table Entity identifier
	 */
	void delete(String id) throws SpartanPersistenceException;

	/**
	 * 
	 * @param entity
	 *            is the AppMenus Master table Entity for transactional level
	 *            object to persist in database
	 * @throws SpartanConstraintViolationException
	 */
	void update(T entity) throws SpartanConstraintViolationException, SpartanPersistenceException;

	/**
	 * 
	 * @param entity
	 *            is the AppMenus Master table Entity for transactional level
	 *            object to persist in database
	 */
	void update(List<T> entity) throws SpartanPersistenceException;

	/**
	* 
	* @param id identifier of the AppMenus Master table Entity
	* 
	* @return single AppMenus Master table Entity based on the searching condition
	* 
	*/
	T findById(String id) throws Exception, SpartanPersistenceException;
}
