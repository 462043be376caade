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
@SourceCodeAuthorClass(createdBy = "john.doe", updatedBy = "", versionNumber = "1", comments = "Repository for BankTransferMode Transaction table", complexity = Complexity.MEDIUM)
public interface BankTransferModeRepository<T> extends SearchInterface {
    /**
     * 
     * @return all the informaion
     */
    List<T> findAll() throws SpartanPersistenceException;

    /**
     * 
     * @param entity
     *            is the BankTransferMode transactional Entity for transactional
     *            level object to persist in database
     */
    T save(T entity) throws SpartanPersistenceException;

    /**
     * 
     * @param entity
     *            is the BankTransferMode transactional Entity for transactional
     *            level object to persist in database
     */
    List<T> save(List<T> entity) throws SpartanPersistenceException;

    /**
     * 
     * @param id
     *            is the BankTransferMode transactional Entity identifier
     */
    void delete(String id) throws SpartanPersistenceException;

    /**
     * 
     * @param entity
     *            is the BankTransferMode transactional Entity for transactional
     *            level object to persist in database
     * @throws SpartanConstraintViolationException
     */
    void update(T entity) throws SpartanConstraintViolationException, SpartanPersistenceException;

    /**
     * 
     * @param entity
     *            is the BankTransferMode transactional Entity for transactional
     *            level object to persist in database
     */
    void update(List<T> entity) throws SpartanPersistenceException;

    /**
     * 
     * @param bankId identifier of the Bank transactional Entity
     * 
     * @return list of the BankTransferMode transactional Entity
     * 
     */
    List<T> findByBankId(String bankId) throws Exception, SpartanPersistenceException;

    /**
    * 
    * @param wireTransferModeId identifier of the WireTransferMode Master table Entity
    * 
    * @return list of the BankTransferMode transactional Entity
    * 
    */
    List<T> findByWireTransferModeId(String wireTransferModeId) throws Exception, SpartanPersistenceException;

    /**
     * 
     * @param id identifier of the BankTransferMode transactional Entity
     * 
     * @return single BankTransferMode transactional Entity based on the searching condition
     * 
     */
    T findById(String id) throws Exception, SpartanPersistenceException;
}
