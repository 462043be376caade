/*
 * Stores and reads BankBranch entities through a JPA EntityManager that each method fetches from
 * emfResource, and turns PersistenceException into SpartanPersistenceException in every method
 * except search. New rows go through persist and existing ones through merge. Reads use a JPQL
 * filter on active status or the named queries BankBranch.findByBankId, findByCountryId and
 * findById. search runs any named query: it builds parameters from the caller's values and a
 * field-type map, and fills fields the caller left out with defaults that match everything. The
 * bean is request scoped behind a class proxy, and each public method is @Transactional.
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

import dravalin.app.shared.dravalin.BankBranch;

/***
 * This repository is used to persist all the BankBranch Master table Entity
 * information in physical storage.
 * 
 * Custom query "search" is created to implement specific searching.
 * 
 */
@Repository
@Scope(value = WebApplicationContext.SCOPE_REQUEST, proxyMode = ScopedProxyMode.TARGET_CLASS)
@SourceCodeAuthorClass(createdBy = "john.doe", updatedBy = "", versionNumber = "1", comments = "Repository for BankBranch Master table Entity", complexity = Complexity.LOW)
public class BankBranchRepositoryImpl extends SearchInterfaceImpl implements BankBranchRepository<BankBranch> {
    /***
     * To get entity manager factory resource
     */
    @Autowired
    private ResourceFactoryManagerHelper emfResource;

    /**
     * In this class it is read only by search, to bind integer_userAccesCode fields to the current
     * user's access code.
     */
    @Autowired
    private RuntimeLogInfoHelper runtimeLogInfoHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public List<BankBranch> findAll() throws SpartanPersistenceException {
        // Only rows whose systemInfo.activeStatus is 1 come back, and an empty table gives an
        // empty list; the untyped result is returned as List<BankBranch> unchecked.
        try {
            EntityManager emanager = emfResource.getResource();
            return emanager
                    .createQuery("select u from BankBranch u where u.systemInfo.activeStatus=1").getResultList();
        } catch (PersistenceException e) {
            throw new SpartanPersistenceException("Error in retrieving entity", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public BankBranch save(BankBranch entity) throws SpartanPersistenceException {
        try {
            EntityManager emanager = emfResource.getResource();
            // The same instance is returned, now managed; the insert may wait until flush, so some
            // constraint errors can surface at commit rather than in this catch.
            emanager.persist(entity);
            return entity;
        } catch (PersistenceException e) {
            throw new SpartanPersistenceException("Error in entity creation", e);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public List<BankBranch> save(List<BankBranch> entity) throws SpartanPersistenceException {
        try {
            EntityManager emanager = emfResource.getResource();
            // All elements share one EntityManager and transaction; the first PersistenceException
            // ends the loop, so later elements are not persisted, and the input list itself is
            // returned.
            for (int i = 0; i < entity.size(); i++) {
                BankBranch obj = entity.get(i);
                emanager.persist(obj);
            }
            return entity;
        } catch (PersistenceException e) {
            throw new SpartanPersistenceException("Error in entity Saving", e);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public void delete(String id) throws SpartanPersistenceException {
        try {
            EntityManager emanager = emfResource.getResource();
            // find returns null for an unknown id, and remove(null) then throws
            // IllegalArgumentException, which is why that exception is caught along with
            // PersistenceException.
            BankBranch bankBranch = emanager.find(BankBranch.class, id);

            emanager.remove(bankBranch);
        } catch (PersistenceException | IllegalArgumentException e) {
            throw new SpartanPersistenceException("Error in deleting entity", e);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public void update(BankBranch entity) throws SpartanPersistenceException {
        try {
            EntityManager emanager = emfResource.getResource();
            // merge copies the state onto a managed instance and returns it; that return is
            // dropped, so later changes to the caller's object are not tracked.
            emanager.merge(entity);

        } catch (PersistenceException e) {
            throw new SpartanPersistenceException("Error in entity creation", e);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public void update(List<BankBranch> entity) throws SpartanPersistenceException {
        try {
            EntityManager emanager = emfResource.getResource();
            // Elements are merged in list order, and a failure stops the loop at that element.
            for (int i = 0; i < entity.size(); i++) {
                BankBranch obj = entity.get(i);
                emanager.merge(obj);
            }
        } catch (PersistenceException e) {

            throw new SpartanPersistenceException("Error in entity updation", e);
        }

    }

    /**
     * This method is used to perform general search. This takes finder name,map
     * of parameter and list of fields involved in searching if supplied.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Transactional
    public List<Object> search(String finderName, Map<String, Object> fields, Map<String, String> fieldMetaData)
            throws Exception {
        try {
            EntityManager emanager = emfResource.getResource();
            // Each key later put in paramMap must be a parameter that this named query declares,
            // because setParameter rejects unknown names with IllegalArgumentException.
            Query query = emanager.createNamedQuery(finderName);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            // The fixed early date and its Timestamp copy are the defaults for Date/DATETIME and
            // timestamp fields that the caller did not supply.
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            String inputStr = "01-01-1850";
            java.util.Date date = formatter.parse(inputStr);
            java.sql.Timestamp timestamp = new Timestamp(date.getTime());
            // Only fields listed in fieldMetaData become parameters, so entries in fields that
            // have no metadata key are ignored; type names are compared case-insensitively.
            for (Entry<String, String> entry : fieldMetaData.entrySet()) {
                boolean matched = false;
                for (Entry<String, Object> entry1 : fields.entrySet()) {
                    if (Objects.equals(entry.getKey(), entry1.getKey())) {
                        // A supplied number sets both bounds of its min/max pair to the same
                        // value, giving an exact match: amount typed integer with value 5 binds
                        // minamount=5 and maxamount=5.
                        if (entry.getValue().equalsIgnoreCase("integer") || entry.getValue().equalsIgnoreCase("double")
                                || entry.getValue().equalsIgnoreCase("long")) {
                            paramMap.put("min" + entry1.getKey(), entry1.getValue());
                            paramMap.put("max" + entry1.getKey(), entry1.getValue());
                        } else if (entry.getValue().equalsIgnoreCase("String")) {
                            // Supplied strings are wrapped for a contains-style LIKE: "Ax" becomes
                            // "%Ax%".
                            paramMap.put(entry1.getKey(), "%" + entry1.getValue() + "%");

                        } else {
                            paramMap.put(entry1.getKey(), entry1.getValue());
                        }
                        matched = true;
                        break;
                    }
                }
                // Fields not supplied get defaults that match every row
                if (matched == false) {
                    if (entry.getValue().equalsIgnoreCase("String")) {
                        paramMap.put(entry.getKey(), "%");
                    } else if (entry.getValue().equalsIgnoreCase("integer")) {

                        // The bounds span the whole int range, so an unsupplied integer field
                        // excludes no value.
                        paramMap.put("min" + entry.getKey(), Integer.MIN_VALUE);
                        paramMap.put("max" + entry.getKey(), Integer.MAX_VALUE);
                    } else if (entry.getValue().equalsIgnoreCase("double")) {

                        // -Double.MAX_VALUE is the most negative double; Double.MIN_VALUE would be
                        // the smallest positive one.
                        paramMap.put("min" + entry.getKey(), -Double.MAX_VALUE);
                        paramMap.put("max" + entry.getKey(), Double.MAX_VALUE);
                    } else if (entry.getValue().equalsIgnoreCase("long")) {

                        paramMap.put("min" + entry.getKey(), Long.MIN_VALUE);
                        paramMap.put("max" + entry.getKey(), Long.MAX_VALUE);
                    } else if (entry.getValue().equalsIgnoreCase("Date") || entry.getValue().equalsIgnoreCase("DATETIME")) {
                        paramMap.put(entry.getKey(), date);
                    } else if (entry.getValue().equalsIgnoreCase("TINYINT")) {
                        // Unlike the other types, an unsupplied TINYINT field gets the fixed value
                        // 1 rather than a wildcard.
                        paramMap.put(entry.getKey(), 1);// for activeStatus.
                    } else if (entry.getValue().equalsIgnoreCase("timestamp")) {
                        paramMap.put(entry.getKey(), timestamp);
                    } else if (entry.getValue().equalsIgnoreCase("integer_userAccesCode")) {

                        // A type name that matches none of these branches leaves its parameter
                        // unbound.
                        paramMap.put(entry.getKey(), runtimeLogInfoHelper.getUserAccessCode());
                    }
                }
            }
            // HashMap order does not matter here, because parameters are bound by name.
            Iterator<Entry<String, Object>> iterator = paramMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, Object> entry = iterator.next();
                query.setParameter(entry.getKey(), entry.getValue());
            }
            return query.getResultList();

        } catch (Exception e) {
            // ParseException, PersistenceException and the rest pass through unwrapped, unlike in
            // the other methods.
            throw e;
        }
    }

    @Override
    @Transactional
    public List<BankBranch> findByBankId(String bankId) throws Exception, SpartanPersistenceException {

        try {
            EntityManager emanager = emfResource.getResource();
            // getResultList gives an empty list when no branch has this bankId.
            Query query = emanager.createNamedQuery("BankBranch.findByBankId");
            query.setParameter("bankId", bankId);
            return query.getResultList();
        } catch (PersistenceException e) {
            throw new SpartanPersistenceException("Error in executing query", e);
        }
    }

    @Override
    @Transactional
    public List<BankBranch> findByCountryId(String countryId) throws Exception, SpartanPersistenceException {

        try {
            EntityManager emanager = emfResource.getResource();
            Query query = emanager.createNamedQuery("BankBranch.findByCountryId");
            query.setParameter("countryId", countryId);
            return query.getResultList();
        } catch (PersistenceException e) {
            throw new SpartanPersistenceException("Error in executing query", e);
        }
    }

    @Override
    @Transactional
    public BankBranch findById(String branchId) throws Exception, SpartanPersistenceException {

        try {
            EntityManager emanager = emfResource.getResource();
            Query query = emanager.createNamedQuery("BankBranch.findById");
            query.setParameter("branchId", branchId);
            // No match raises NoResultException and several matches raise
            // NonUniqueResultException; both are PersistenceException subclasses, so both come
            // back as SpartanPersistenceException.
            return (BankBranch) query.getSingleResult();
        } catch (PersistenceException e) {
            throw new SpartanPersistenceException("Error in executing query", e);
        }
    }
}
