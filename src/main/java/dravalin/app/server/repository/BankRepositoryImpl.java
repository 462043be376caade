/*
 * Stores and reads Bank entities and removes their WireTransferMode children, using a JPA
 * EntityManager that each method fetches from emfResource. The single-entity save swaps the Bank's
 * keyed children for managed instances before persisting. Updates use merge, and reads use a JPQL
 * filter on active status or the named queries Bank.findByCountryId and Bank.findById. search
 * binds caller values, or match-everything defaults, to any named query from a field-type map, and
 * only it lets exceptions through unwrapped. The bean is request scoped behind a class proxy, and
 * each public method is @Transactional.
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
import java.util.ArrayList;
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

import dravalin.app.shared.dravalin.Bank;
import dravalin.app.shared.dravalin.WireTransferMode;

/***
 * This repository is used to persist all the Bank transactional Entity
 * information in physical storage.
 * 
 * Custom query "search" is created to implement specific searching.
 * 
 */
@Repository
@Scope(value = WebApplicationContext.SCOPE_REQUEST, proxyMode = ScopedProxyMode.TARGET_CLASS)
@SourceCodeAuthorClass(createdBy = "john.doe", updatedBy = "", versionNumber = "1", comments = "Repository for Bank Transaction table", complexity = Complexity.MEDIUM)
public class BankRepositoryImpl extends SearchInterfaceImpl implements BankRepository<Bank> {
    /***
     * To get entity manager factory resource
     */
    @Autowired
    private ResourceFactoryManagerHelper emfResource;

    /**
     * In this class it is read only by search, for fields typed integer_userAccesCode.
     */
    @Autowired
    private RuntimeLogInfoHelper runtimeLogInfoHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public List<Bank> findAll() throws SpartanPersistenceException {
        // Only rows whose systemInfo.activeStatus is 1 are returned, as an unchecked List<Bank>.
        try {
            EntityManager emanager = emfResource.getResource();
            return emanager.createQuery("select u from Bank u where u.systemInfo.activeStatus=1")
                    .getResultList();
        } catch (PersistenceException e) {
            throw new SpartanPersistenceException("Error in retrieving entity", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public Bank save(Bank entity) throws SpartanPersistenceException {
        try {
            EntityManager emanager = emfResource.getResource();
            // A new list is built, so the Bank's original child collection is not changed while it
            // is being iterated.
            List<WireTransferMode> wiretransfermode = new ArrayList<WireTransferMode>();

            // Replace children that already exist with their managed instances
            Iterator iterator = entity.getWireTransferMode().iterator();
            while (iterator.hasNext()) {
                WireTransferMode childEntity = (WireTransferMode) iterator.next();
                // A child with a primary key is swapped for the instance find returns; find
                // returns null when no row has that key, and that null is what gets added. A
                // keyless child is kept as given and persisted as new along with the Bank, subject
                // to its mapping.
                if (childEntity.getPrimaryKey() != null) {
                    WireTransferMode managedChild = emanager.find(WireTransferMode.class, childEntity.getPrimaryKey());
                    wiretransfermode.add(managedChild);
                } else {
                    wiretransfermode.add(childEntity);
                }
            }
            // The new list replaces the child collection before persist, so the persisted Bank
            // points at managed children rather than at the caller's detached copies.
            entity.setWireTransferMode(wiretransfermode);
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
    public List<Bank> save(List<Bank> entity) throws SpartanPersistenceException {
        try {
            EntityManager emanager = emfResource.getResource();
            for (int i = 0; i < entity.size(); i++) {
                Bank obj = entity.get(i);
                // Unlike the single-entity save, children are not swapped for managed instances
                // here; each Bank is persisted as given, and the first failure stops the loop.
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

            // An unknown id makes find return null, and remove(null) then throws the
            // IllegalArgumentException that this catch wraps.
            Bank bank = emanager.find(Bank.class, id);

            emanager.remove(bank);
        } catch (PersistenceException | IllegalArgumentException e) {
            throw new SpartanPersistenceException("Error in deleting entity", e);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public void deleteWireTransferMode(List<WireTransferMode> wiretransfermode) throws SpartanPersistenceException {
        try {
            EntityManager emanager = emfResource.getResource();

            // Each child is looked up by getWireTransferModeId, not by the getPrimaryKey used in
            // save, and removed in list order. An empty list does nothing, and a missing row fails
            // through remove(null).
            for (WireTransferMode childEntity : wiretransfermode) {
                WireTransferMode managedChild = emanager.find(WireTransferMode.class,
                        childEntity.getWireTransferModeId());
                emanager.remove(managedChild);
            }
        } catch (PersistenceException | IllegalArgumentException e) {
            throw new SpartanPersistenceException("Error in deleting entity", e);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public void update(Bank entity) throws SpartanPersistenceException {
        try {
            EntityManager emanager = emfResource.getResource();

            // The merged managed copy is dropped, so the caller's Bank stays detached.
            emanager.merge(entity);

        } catch (PersistenceException e) {
            throw new SpartanPersistenceException("Error in entity creation", e);
        } catch (Exception e) {
            // This second catch wraps any other exception as well, such as an
            // IllegalArgumentException from merge, with its own message, so callers only ever see
            // SpartanPersistenceException.
            throw new SpartanPersistenceException("Error while updating entity", e);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public void update(List<Bank> entity) throws SpartanPersistenceException {
        try {
            EntityManager emanager = emfResource.getResource();
            for (int i = 0; i < entity.size(); i++) {
                Bank obj = entity.get(i);
                // Each Bank is merged in order within one transaction; the first failure ends the
                // loop and is wrapped by one of the two catches.
                emanager.merge(obj);
            }
        } catch (PersistenceException e) {

            throw new SpartanPersistenceException("Error in entity updation", e);
        } catch (Exception e) {
            throw new SpartanPersistenceException("Error while updating entity", e);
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
            // The names of the parameters built below must match the ones this named query
            // declares, or setParameter throws IllegalArgumentException.
            Query query = emanager.createNamedQuery(finderName);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            String inputStr = "01-01-1850";
            // The parsed date and its Timestamp copy are defaults only, used for Date/DATETIME and
            // timestamp fields the caller did not supply.
            java.util.Date date = formatter.parse(inputStr);
            java.sql.Timestamp timestamp = new Timestamp(date.getTime());
            // fieldMetaData drives the loop, so a value in fields without a metadata entry never
            // becomes a parameter.
            for (Entry<String, String> entry : fieldMetaData.entrySet()) {
                boolean matched = false;
                for (Entry<String, Object> entry1 : fields.entrySet()) {
                    if (Objects.equals(entry.getKey(), entry1.getKey())) {
                        // For a supplied number the min and max parameters get the same value:
                        // rate typed double with value 2.5 binds minrate=2.5 and maxrate=2.5, an
                        // exact match.
                        if (entry.getValue().equalsIgnoreCase("integer") || entry.getValue().equalsIgnoreCase("double")
                                || entry.getValue().equalsIgnoreCase("long")) {
                            paramMap.put("min" + entry1.getKey(), entry1.getValue());
                            paramMap.put("max" + entry1.getKey(), entry1.getValue());
                        } else if (entry.getValue().equalsIgnoreCase("String")) {
                            // "Ax" becomes "%Ax%", matching any value that contains it; any other
                            // type is bound as given.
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

                        // Full-range bounds mean an unsupplied numeric field filters nothing; long
                        // uses Long.MIN_VALUE..Long.MAX_VALUE in the same way below.
                        paramMap.put("min" + entry.getKey(), Integer.MIN_VALUE);
                        paramMap.put("max" + entry.getKey(), Integer.MAX_VALUE);
                    } else if (entry.getValue().equalsIgnoreCase("double")) {

                        // The negated maximum is the lowest double, since Double.MIN_VALUE is
                        // positive.
                        paramMap.put("min" + entry.getKey(), -Double.MAX_VALUE);
                        paramMap.put("max" + entry.getKey(), Double.MAX_VALUE);
                    } else if (entry.getValue().equalsIgnoreCase("long")) {

                        paramMap.put("min" + entry.getKey(), Long.MIN_VALUE);
                        paramMap.put("max" + entry.getKey(), Long.MAX_VALUE);
                    } else if (entry.getValue().equalsIgnoreCase("Date") || entry.getValue().equalsIgnoreCase("DATETIME")) {
                        paramMap.put(entry.getKey(), date);
                    } else if (entry.getValue().equalsIgnoreCase("TINYINT")) {
                        // An unsupplied TINYINT field is bound to 1, not to a wildcard.
                        paramMap.put(entry.getKey(), 1);// for activeStatus.
                    } else if (entry.getValue().equalsIgnoreCase("timestamp")) {
                        paramMap.put(entry.getKey(), timestamp);
                    } else if (entry.getValue().equalsIgnoreCase("integer_userAccesCode")) {

                        // Types outside these branches get no default, so the query must not
                        // require their parameter.
                        paramMap.put(entry.getKey(), runtimeLogInfoHelper.getUserAccessCode());
                    }
                }
            }
            Iterator<Entry<String, Object>> iterator = paramMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, Object> entry = iterator.next();
                query.setParameter(entry.getKey(), entry.getValue());
            }
            // getResultList returns the query's rows as untyped objects.
            return query.getResultList();

        } catch (Exception e) {
            // Nothing is wrapped here; the caught exception is thrown again as it is.
            throw e;
        }
    }

    @Override
    @Transactional
    public List<Bank> findByCountryId(String countryId) throws Exception, SpartanPersistenceException {

        try {
            EntityManager emanager = emfResource.getResource();
            Query query = emanager.createNamedQuery("Bank.findByCountryId");
            // An empty list comes back when no Bank has this countryId.
            query.setParameter("countryId", countryId);
            return query.getResultList();
        } catch (PersistenceException e) {
            throw new SpartanPersistenceException("Error in executing query", e);
        }
    }

    @Override
    @Transactional
    public Bank findById(String bankId) throws Exception, SpartanPersistenceException {

        try {
            EntityManager emanager = emfResource.getResource();
            Query query = emanager.createNamedQuery("Bank.findById");
            query.setParameter("bankId", bankId);
            // No match or more than one match throws a PersistenceException subclass, which the
            // catch wraps.
            return (Bank) query.getSingleResult();
        } catch (PersistenceException e) {
            throw new SpartanPersistenceException("Error in executing query", e);
        }
    }
}
