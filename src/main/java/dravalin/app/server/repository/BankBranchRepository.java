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
@SourceCodeAuthorClass(createdBy = "john.doe", updatedBy = "", versionNumber = "1", comments = "Repository for BankBranch Master table Entity", complexity = Complexity.LOW)
public interface BankBranchRepository<T> extends SearchInterface{
	/**
	 * 
	 * @return all the informaion
	 */
	List<T> findAll() throws SpartanPersistenceException;

	/**
	 * 
	 * @param entity
	 *            is the BankBranch Master table Entity for transactional level
	 *            object to persist in database
	 */
	T save(T entity) throws SpartanPersistenceException;

	/**
	 * 
	 * @param entity
	 *            is the BankBranch Master table Entity for transactional level
	 *            object to persist in database
	 */
	List<T> save(List<T> entity) throws SpartanPersistenceException;

	/**
	 * 
	 * @param id
	 *            is the BankBranch Master table Entity identifier
	 */
	void delete(String id) throws SpartanPersistenceException;

	/**
	 * 
	 * @param entity
	 *            is the BankBranch Master table Entity for transactional level
	 *            object to persist in database
	 * @throws SpartanConstraintViolationException
	 */
	void update(T entity) throws SpartanConstraintViolationException, SpartanPersistenceException;

	/**
	 * 
	 * @param entity
	 *            is the BankBranch Master table Entity for transactional level
	 *            object to persist in database
	 */
	void update(List<T> entity) throws SpartanPersistenceException;

	/**
	* 
	* @param bankId identifier of the Bank Master table Entity
	* 
	* @return list of the BankBranch Master table Entity
	* 
	*/
	List<T> findByBankId(String bankId) throws Exception, SpartanPersistenceException;
	/**
	* 
	* @param countryId identifier of the Country Master table Entity
	* 
	* @return list of the BankBranch Master table Entity
	* 
	*/
	List<T> findByCountryId(String countryId) throws Exception, SpartanPersistenceException;
	/**
	* 
	* @param branchId identifier of the BankBranch Master table Entity
	* 
	* @return single BankBranch Master table Entity based on the searching condition
	* 
	*/
	T findById(String branchId) throws Exception, SpartanPersistenceException;
}
