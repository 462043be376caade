/*
 * Handles request-scoped JPA persistence for CustomerXContacts. Every method obtains an
 * EntityManager from emfResource for one persist, merge, remove or query and turns
 * PersistenceException into SpartanPersistenceException. The contact, customer and key lookups
 * call named queries. search binds any named query's parameters from supplied values or per-type
 * defaults. Only the injected helpers are kept as fields, so calls do not depend on one another.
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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import dravalin.app.shared.dravalin.CustomerXContacts;

/**
 *  Repository for CustomerXContacts Transaction table
 **/
@Repository
@Scope(value="request",proxyMode = ScopedProxyMode.TARGET_CLASS)
@SourceCodeAuthorClass(createdBy="dev.author", updatedBy="",  versionNumber="1",comments="Repository for CustomerXContacts Transaction table",complexity=Complexity.MEDIUM)
public class CustomerXContactsRepositoryImpl extends SearchInterfaceImpl implements CustomerXContactsRepository<CustomerXContacts>
{

	/**
	 * Asked for a fresh EntityManager at the start of each method.
	 */
	@Autowired
	private ResourceFactoryManagerHelper emfResource;
	/**
	 * Consulted only in search, for fields whose type is integer_userAccesCode.
	 */
	@Autowired
	private RuntimeLogInfoHelper runtimeLogInfoHelper;

	/**
	 * Inactive rows are excluded by the activeStatus=1 condition; no active rows yields an empty
	 * list.
	 */
	@Override
	@Transactional
	public List<CustomerXContacts> findAll() throws SpartanPersistenceException {
		
		try {
			EntityManager emanager = emfResource.getResource();
			return emanager.createQuery("select u from CustomerXContacts u where u.systemInfo.activeStatus=1").getResultList();
		} catch (PersistenceException e) {
			throw new SpartanPersistenceException("Error in retrieving entity",e);
		}
		

	}

	/**
	 * The argument itself is persisted and returned, so provider-assigned values can be read from
	 * it afterwards.
	 */
	@Override
	@Transactional
	public CustomerXContacts save(CustomerXContacts entity) throws SpartanPersistenceException
	{
		try {
			EntityManager emanager = emfResource.getResource();
			emanager.persist(entity);
		} catch (PersistenceException e) {
			throw new SpartanPersistenceException("Error in entity creation", e);			
		}
		return entity;
	}


	/**
	 * Persists each element in order; a failure partway is wrapped and ends the loop, otherwise
	 * the same list object comes back.
	 */
	@Override 
	@Transactional
	public List<CustomerXContacts> save(List<CustomerXContacts> entity) throws SpartanPersistenceException {
		
		try {
			EntityManager emanager = emfResource.getResource();
			
		for (int i = 0; i < entity.size(); i++)
		{ 
           CustomerXContacts obj = entity.get(i);
		   emanager.persist(obj);	
		}	
			return entity ;
		} catch(PersistenceException e) {
			throw new SpartanPersistenceException("Error in entity Saving",e);
			}
			
		}
	/**
	 * Finds before removing because remove accepts only a managed instance. Catching
	 * IllegalArgumentException covers JPA rejecting a badly typed key in find or a non-entity in
	 * remove.
	 */
	@Override
	@Transactional
	public void delete(String id) throws SpartanPersistenceException  {
		
		try {
			EntityManager emanager = emfResource.getResource();
			CustomerXContacts customerXContacts = emanager
					.find(CustomerXContacts.class, id);
			emanager.remove(customerXContacts);
		} catch (PersistenceException | IllegalArgumentException e) {
			throw new SpartanPersistenceException("Error in deleting entity",e);			
		}

	}

	/**
	 * The managed copy produced by merge is discarded, leaving the caller's object detached.
	 */
	@Override
	@Transactional
	public void update(CustomerXContacts entity) throws SpartanPersistenceException {
		
		try {
			EntityManager emanager = emfResource.getResource();
			emanager.merge(entity);
			
		} catch (PersistenceException e) {
			throw new SpartanPersistenceException("Error in entity creation",e);			
		}

	}

	@Override
	@Transactional
	public void update(List<CustomerXContacts> entity) throws SpartanPersistenceException{
		try {
			
			EntityManager emanager = emfResource.getResource();
			for (int i = 0; i < entity.size(); i++)
			{ 
	           CustomerXContacts obj = entity.get(i);
			   emanager.merge(obj);	
			}	
			
		} catch(PersistenceException e) {
			throw new SpartanPersistenceException("Error in entity updation",e);			
		}
		
	}
	/**
	 * Pairs fieldMetaData (field to type name) with fields (field to value); values whose key has
	 * no metadata entry are never bound. Example: metadata {title: String, rank: long} with no
	 * values binds title to "%", minrank to Long.MIN_VALUE and maxrank to Long.MAX_VALUE.
	 */
	@Transactional
	public List<Object> search(String finderName, Map<String, Object> fields, Map<String, String> fieldMetaData)
			throws Exception {
		try {
            
        	EntityManager emanager = emfResource.getResource();
			Query query = emanager.createNamedQuery(finderName);
			Map<String,Object> map=new HashMap<String,Object>();


		    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
		    String inputStr = "01-01-1850";
		    // The date 01-01-1850 is the default bound to unset Date, DATETIME and timestamp
		    // fields.
		    Date date = formatter.parse(inputStr);
		    Timestamp timestamp = new Timestamp(date.getTime());


		    // Becomes true when a supplied value exists for the current metadata field, which
		    // suppresses the default.
		    boolean matched=false;
		    for (Map.Entry<String, String> entry1 : fieldMetaData.entrySet()) {


		    	for (Map.Entry<String,Object> entry : fields.entrySet()) {

		    		if(Objects.equals(entry1.getKey(), entry.getKey())){
		        		matched=true;

		    		// A null type name throws NullPointerException on this comparison. Integer,
		    		// double and long values go into both minX and maxX, making the range a single
		    		// point.
		    		if((entry1.getValue().equalsIgnoreCase("integer"))||((entry1.getValue().equalsIgnoreCase("double")))||(entry1.getValue().equalsIgnoreCase("long"))){
		        			map.put("min"+entry.getKey(),entry.getValue());
		    				map.put("max"+entry.getKey(),entry.getValue());

		        		}
		        		else if(entry1.getValue().equalsIgnoreCase("String")){
		        			// Surrounding % turns the value into a contains match, e.g. 42 becomes
		        			// %42%.
		        			map.put(entry.getKey(), "%"+entry.getValue()+"%");

		        		}
		        		else{
		        			map.put(entry.getKey(), entry.getValue());
		        			
		        		}
		        			break;

		    		}

		        		}
		    	// no value supplied for this field: bind a match-all default
		    	if(matched==false){


					// Unknown type names fall through every branch and add no parameter, so the
					// named query must not declare one for them.
					if(entry1.getValue().equalsIgnoreCase("String"))
					{
				   		map.put(entry1.getKey(), "%");

					}
					else if(entry1.getValue().equalsIgnoreCase("integer"))

					{
						map.put("min"+entry1.getKey(),Integer.MIN_VALUE);
						map.put("max"+entry1.getKey(),Integer.MAX_VALUE);						
					}
					else if(entry1.getValue().equalsIgnoreCase("double"))

					{
						map.put("min"+entry1.getKey(),-Double.MAX_VALUE);
						map.put("max"+entry1.getKey(),Double.MAX_VALUE);						
					}
					else if(entry1.getValue().equalsIgnoreCase("long"))
					{
						map.put("min"+entry1.getKey(),Long.MIN_VALUE);
						map.put("max"+entry1.getKey(),Long.MAX_VALUE);						
					}

					else if(entry1.getValue().equalsIgnoreCase("Date")||entry1.getValue().equalsIgnoreCase("DATETIME"))
					{
						map.put(entry1.getKey(),date);					
					}
					else if(entry1.getValue().equalsIgnoreCase("TINYINT"))
					{
						map.put(entry1.getKey(),1);					
					}

					else if(entry1.getValue().equalsIgnoreCase("timestamp"))
					{
						map.put(entry1.getKey(),timestamp);					
					}
					else if(entry1.getValue().equalsIgnoreCase("integer_userAccesCode"))
					{
						// Binds the current user's access code instead of a match-all value.
						map.put(entry1.getKey(),runtimeLogInfoHelper.getUserAccessCode());					
					}
		    	}

		    		// Must reset per metadata field, or a later unset field would miss its
		    		// default.
		    		matched=false;
		    	
		        		

			}

			Set set = map.entrySet();
		      Iterator i = set.iterator();
		      
		      while(i.hasNext()) {
		         Map.Entry me = (Map.Entry)i.next();

		     
		        // Named queries reject parameters they don't declare with
		        // IllegalArgumentException, so every generated key, min and max variants included,
		        // has to exist in finderName.
		        query.setParameter((String)me.getKey(),me.getValue());
		      }
			 return query.getResultList();
        }  catch (Exception e) {
		    // Passes any exception through unwrapped, ParseException included.
		    throw e;
		}

	}

	
	/**
	 * Returns an empty list when no row has that contactId.
	 */
	@Override
	@Transactional
	public List<CustomerXContacts> findByContactId(String contactId) throws Exception, SpartanPersistenceException {
		try {
			EntityManager emanager = emfResource.getResource();
			Query query = emanager.createNamedQuery("CustomerXContacts.findByContactId");
			query.setParameter("contactId", contactId);
			return query.getResultList();
		} catch (PersistenceException e) {
			throw new SpartanPersistenceException ("Error in executing query",e);			
		}
	}
	
	@Override
	@Transactional
	public List<CustomerXContacts> findByCustomerId(String customerId) throws Exception, SpartanPersistenceException {
		try {
			EntityManager emanager = emfResource.getResource();
			Query query = emanager.createNamedQuery("CustomerXContacts.findByCustomerId");
			query.setParameter("customerId", customerId);
			return query.getResultList();
		} catch (PersistenceException e) {
			throw new SpartanPersistenceException ("Error in executing query",e);			
		}
	}
	
	/**
	 * No row raises NoResultException and several raise NonUniqueResultException; both are
	 * PersistenceExceptions, so they reach the caller wrapped instead of as null.
	 */
	@Override
	@Transactional
	public CustomerXContacts findById(String mapPk) throws Exception, SpartanPersistenceException {
		try {
			EntityManager emanager = emfResource.getResource();
			Query query = emanager.createNamedQuery("CustomerXContacts.findById");
			query.setParameter("mapPk", mapPk);
			return (CustomerXContacts)query.getSingleResult();
		} catch (PersistenceException e) {
			throw new SpartanPersistenceException ("Error in executing query",e);			
		}
	}
	
}
