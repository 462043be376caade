/*
 * Request-scoped JPA repository for BankTransferMode rows. It has the same create, read, update,
 * delete and search flow as the other repositories here, plus two list finders, one by bank id and
 * one by wire transfer mode id. Each call borrows an EntityManager from emfResource inside a
 * Spring transaction. Persistence failures are rethrown as SpartanPersistenceException, while
 * search lets its exceptions pass as thrown. search builds its parameter map from the caller's
 * values and a type map, then binds every entry to the chosen named query.
 */
package dravalin.app.server.repository;

import com.athena.annotation.Complexity;
import com.athena.annotation.SourceCodeAuthorClass;
import com.athena.config.server.helper.ResourceFactoryManagerHelper;
import com.athena.framework.server.exception.repository.SpartanPersistenceException;
import com.athena.framework.server.helper.RuntimeLogInfoHelper;
import com.athena.server.repository.SearchInterfaceImpl;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.WebApplicationContext;

import dravalin.app.shared.dravalin.BankTransferMode;

/***
 * This repository is used to persist all the BankTransferMode Transaction table
 * information in physical storage.
 * 
 * Custom query "search" is created to implement specific searching.
 * 
 */
@Repository
@Scope(value = WebApplicationContext.SCOPE_REQUEST, proxyMode = ScopedProxyMode.TARGET_CLASS)
@SourceCodeAuthorClass(createdBy = "john.doe", updatedBy = "", versionNumber = "1", comments = "Repository for BankTransferMode Transaction table", complexity = Complexity.MEDIUM)
public class BankTransferModeRepositoryImpl extends SearchInterfaceImpl implements BankTransferModeRepository<BankTransferMode> {
    /**
     * Source of the EntityManager; each method asks for it at the start rather than caching it.
     */
    @Autowired
    private ResourceFactoryManagerHelper emfResource;

    /**
     * Read only in search, for parameters typed integer_userAccesCode.
     */
    @Autowired
    private RuntimeLogInfoHelper runtimeLogInfoHelper;

    @Override
    @Transactional
    public List<BankTransferMode> findAll() throws SpartanPersistenceException {
        try {
            EntityManager emanager = emfResource.getResource();
            // The JPQL keeps only rows whose systemInfo.activeStatus equals 1, so deactivated
            // modes are skipped.
            return emanager
                    .createQuery("select u from BankTransferMode u where u.systemInfo.activeStatus=1").getResultList();
        } catch (PersistenceException e) {
            throw new SpartanPersistenceException("Error in retrieving entity", e);
        }
    }

    @Override
    @Transactional
    public BankTransferMode save(BankTransferMode entity) throws SpartanPersistenceException {
        try {
            EntityManager emanager = emfResource.getResource();
            // The insert may be deferred to flush or commit, so database errors can escape this
            // catch; the passed instance is returned and is now managed.
            emanager.persist(entity);
            return entity;
        } catch (PersistenceException e) {
            throw new SpartanPersistenceException("Error in entity creation", e);
        }

    }

    @Override
    @Transactional
    public List<BankTransferMode> save(List<BankTransferMode> entity) throws SpartanPersistenceException {
        try {
            EntityManager emanager = emfResource.getResource();
            // Persists items in list order inside one transaction; an exception on one item stops
            // the rest.
            for (int i = 0; i < entity.size(); i++) {
                BankTransferMode obj = entity.get(i);
                emanager.persist(obj);
            }
            return entity;
        } catch (PersistenceException e) {
            throw new SpartanPersistenceException("Error in entity Saving", e);
        }

    }

    @Override
    @Transactional
    public void delete(String id) throws SpartanPersistenceException {
        try {
            EntityManager emanager = emfResource.getResource();
            // For an id with no row, find yields null and remove(null) raises
            // IllegalArgumentException, which is why that exception is in the catch.
            BankTransferMode bankTransferMode = emanager.find(BankTransferMode.class, id);

            emanager.remove(bankTransferMode);
        } catch (PersistenceException | IllegalArgumentException e) {
            throw new SpartanPersistenceException("Error in deleting entity", e);
        }

    }

    @Override
    @Transactional
    public void update(BankTransferMode entity) throws SpartanPersistenceException {
        try {
            EntityManager emanager = emfResource.getResource();
            // The managed copy that merge returns is dropped, so the argument remains detached; a
            // row that does not yet exist is inserted.
            emanager.merge(entity);

        } catch (PersistenceException e) {
            throw new SpartanPersistenceException("Error in entity creation", e);
        }

    }

    @Override
    @Transactional
    public void update(List<BankTransferMode> entity) throws SpartanPersistenceException {
        try {
            EntityManager emanager = emfResource.getResource();
            for (int i = 0; i < entity.size(); i++) {
                BankTransferMode obj = entity.get(i);
                // Each item is merged in order, and the first failure aborts the loop.
                emanager.merge(obj);
            }
        } catch (PersistenceException e) {

            throw new SpartanPersistenceException("Error in entity updation", e);
        }

    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Transactional
    public List<Object> search(String finderName, Map<String, Object> fields, Map<String, String> fieldMetaData)
            throws Exception {
        try {
            EntityManager emanager = emfResource.getResource();
            Query query = emanager.createNamedQuery(finderName);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            String inputStr = "01-01-1850";
            // Parsed on each call; 01-01-1850 becomes the fallback value for unsupplied Date,
            // DATETIME and timestamp parameters.
            java.util.Date date = formatter.parse(inputStr);
            java.sql.Timestamp timestamp = new Timestamp(date.getTime());
            for (Entry<String, String> entry : fieldMetaData.entrySet()) {
                boolean matched = false;
                // A linear scan for each metadata entry, so the cost is the metadata size times
                // the field count.
                for (Entry<String, Object> entry1 : fields.entrySet()) {
                    if (Objects.equals(entry.getKey(), entry1.getKey())) {
                        if (entry.getValue().equalsIgnoreCase("integer") || entry.getValue().equalsIgnoreCase("double")
                                || entry.getValue().equalsIgnoreCase("long")) {
                            // Numeric values are bound as equal min and max; {amount=10} typed
                            // double gives minamount=10 and maxamount=10.
                            paramMap.put("min" + entry1.getKey(), entry1.getValue());
                            paramMap.put("max" + entry1.getKey(), entry1.getValue());
                        } else if (entry.getValue().equalsIgnoreCase("String")) {
                            // The % wrappers make a LIKE match any value containing the input, so
                            // ab becomes %ab%.
                            paramMap.put(entry1.getKey(), "%" + entry1.getValue() + "%");

                        } else {
                            // Types without special handling, TINYINT and Date included, are bound
                            // as given.
                            paramMap.put(entry1.getKey(), entry1.getValue());
                        }
                        matched = true;
                        break;
                    }
                }
                // With no caller value, a default is bound: % or the widest numeric range for open
                // matches, the 1850 date or timestamp, 1 for TINYINT, or the user access code.
                if (matched == false) {
                    if (entry.getValue().equalsIgnoreCase("String")) {
                        paramMap.put(entry.getKey(), "%");
                    } else if (entry.getValue().equalsIgnoreCase("integer")) {

                        // The full int range means any stored int lies between the two bounds.
                        paramMap.put("min" + entry.getKey(), Integer.MIN_VALUE);
                        paramMap.put("max" + entry.getKey(), Integer.MAX_VALUE);
                    } else if (entry.getValue().equalsIgnoreCase("double")) {

                        // Negating Double.MAX_VALUE gives the lowest double, whereas
                        // Double.MIN_VALUE is the smallest positive value.
                        paramMap.put("min" + entry.getKey(), -Double.MAX_VALUE);
                        paramMap.put("max" + entry.getKey(), Double.MAX_VALUE);
                    } else if (entry.getValue().equalsIgnoreCase("long")) {

                        paramMap.put("min" + entry.getKey(), Long.MIN_VALUE);
                        paramMap.put("max" + entry.getKey(), Long.MAX_VALUE);
                    } else if (entry.getValue().equalsIgnoreCase("Date") || entry.getValue().equalsIgnoreCase("DATETIME")) {
                        paramMap.put(entry.getKey(), date);
                    } else if (entry.getValue().equalsIgnoreCase("TINYINT")) {
                        paramMap.put(entry.getKey(), 1);// for activeStatus.
                    } else if (entry.getValue().equalsIgnoreCase("timestamp")) {
                        paramMap.put(entry.getKey(), timestamp);
                    } else if (entry.getValue().equalsIgnoreCase("integer_userAccesCode")) {

                        paramMap.put(entry.getKey(), runtimeLogInfoHelper.getUserAccessCode());
                    }
                }
            }
            Iterator<Entry<String, Object>> iterator = paramMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, Object> entry = iterator.next();
                // Every name in paramMap must exist in the named query, or setParameter throws
                // IllegalArgumentException.
                query.setParameter(entry.getKey(), entry.getValue());
            }
            return query.getResultList();

        } catch (Exception e) {
            // Rethrown as is, not wrapped in SpartanPersistenceException.
            throw e;
        }
    }

    @Override
    @Transactional
    public List<BankTransferMode> findByBankId(String bankId) throws Exception, SpartanPersistenceException {

        try {
            EntityManager emanager = emfResource.getResource();
            // getResultList returns an empty list, not an exception, when the bank has no transfer
            // modes.
            Query query = emanager.createNamedQuery("BankTransferMode.findByBankId");
            query.setParameter("bankId", bankId);
            return query.getResultList();
        } catch (PersistenceException e) {
            throw new SpartanPersistenceException("Error in executing query", e);
        }
    }

    @Override
    @Transactional
    public List<BankTransferMode> findByWireTransferModeId(String wireTransferModeId) throws Exception, SpartanPersistenceException {

        try {
            EntityManager emanager = emfResource.getResource();
            // Lists the bank links for one wire transfer mode; no match gives an empty list.
            Query query = emanager.createNamedQuery("BankTransferMode.findByWireTransferModeId");
            query.setParameter("wireTransferModeId", wireTransferModeId);
            return query.getResultList();
        } catch (PersistenceException e) {
            throw new SpartanPersistenceException("Error in executing query", e);
        }
    }

    @Override
    @Transactional
    public BankTransferMode findById(String id) throws Exception, SpartanPersistenceException {

        try {
            EntityManager emanager = emfResource.getResource();
            Query query = emanager.createNamedQuery("BankTransferMode.findById");
            query.setParameter("id", id);
            // Zero or several rows make getSingleResult throw, and the catch turns that into
            // SpartanPersistenceException.
            return (BankTransferMode) query.getSingleResult();
        } catch (PersistenceException e) {
            throw new SpartanPersistenceException("Error in executing query", e);
        }
    }
}
