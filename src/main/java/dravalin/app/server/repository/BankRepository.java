package dravalin.app.server.repository;

import com.athena.annotation.Complexity;
import com.athena.annotation.SourceCodeAuthorClass;
import com.athena.framework.server.exception.biz.SpartanConstraintViolationException;
import com.athena.framework.server.exception.repository.SpartanPersistenceException;
import com.athena.server.repository.SearchInterface;

import java.util.List;

import dravalin.app.shared.dravalin.WireTransferMode;

/**
 * Every Repository is to be annotated with @Repository annotation
 * 
 */
@SourceCodeAuthorClass(createdBy = "john.doe", updatedBy = "", versionNumber = "1", comments = "Repository for Bank Transaction table", complexity = Complexity.MEDIUM)
public interface BankRepository<T> extends SearchInterface{
	/**
	 * 
	 * @return all the informaion
	 */
	List<T> findAll() throws SpartanPersistenceException;

	/**
	 * 
	 * @param entity
	 *            is the Bank transactional Entity for transactional level
	 *            object to persist in database
	 */
	T save(T entity) throws SpartanPersistenceException;

	/**
	 * 
	 * @param entity
	 *            is the Bank transactional Entity for transactional level
	 *            object to persist in database
	 */
	List<T> save(List<T> entity) throws SpartanPersistenceException;

	/**
	 * 
	 * @param id
	 *            is the Bank transactional Entity identifier
	 */
	void delete(String id) throws SpartanPersistenceException;

	/**
	 * 
	 * @param wiretransfermode
	 *            list of WireTransferMode entities to remove
	 */
	void deleteWireTransferMode(List<WireTransferMode> wiretransfermode) throws SpartanPersistenceException;

	/**
	 * 
	 * @param entity
	 *            is the Bank transactional Entity for transactional level
	 *            object to persist in database
	 * @throws SpartanConstraintViolationException
	 */
	void update(T entity) throws SpartanConstraintViolationException, SpartanPersistenceException;

	/**
	 * 
	 * @param entity
	 *            is the Bank transactional Entity for transactional level
	 *            object to persist in database
	 */
	void update(List<T> entity) throws SpartanPersistenceException;

	/**
	* 
	* @param countryId identifier of the Country Master table Entity
	* 
	* @return list of the Bank transactional Entity
	* 
	*/
	List<T> findByCountryId(String countryId) throws Exception, SpartanPersistenceException;
	/**
	* 
	* @param bankId identifier of the Bank transactional Entity
	* 
	* @return single Bank transactional Entity based on the searching condition
	* 
	*/
	T findById(String bankId) throws Exception, SpartanPersistenceException;
}
