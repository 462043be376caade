/*
 * Gives request-scoped JPA access to CustomerDocument rows. Each method gets an EntityManager from
 * emfResource, does one persist, merge, remove or query, and rewraps PersistenceException as
 * SpartanPersistenceException. The finders run named queries. search fills the parameters of any
 * named query from a field-to-type map, using wide defaults for fields left unset. No state other
 * than the two injected helpers is held between calls, so the methods need no call order.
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

import dravalin.app.shared.dravalin.CustomerDocument;

/**
 *  Repository for CustomerDocument Transaction table
 **/
@Repository
@Scope(value="request",proxyMode = ScopedProxyMode.TARGET_CLASS)
@SourceCodeAuthorClass(createdBy="dev.author", updatedBy="",  versionNumber="1",comments="Repository for CustomerDocument Transaction table",complexity=Complexity.MEDIUM)
public class CustomerDocumentRepositoryImpl extends SearchInterfaceImpl implements CustomerDocumentRepository<CustomerDocument>
{

	/**
	 * Supplies the EntityManager; each method asks it again instead of keeping one in a field.
	 */
	@Autowired
	private ResourceFactoryManagerHelper emfResource;
	/**
	 * Read only by search, to fill integer_userAccesCode fields with the current user access code.
	 */
	@Autowired
	private RuntimeLogInfoHelper runtimeLogInfoHelper;

	/**
	 * Only active rows come back, since the JPQL keeps rows whose systemInfo.activeStatus is 1;
	 * with none the list is empty.
	 */
	@Override
	@Transactional
	public List<CustomerDocument> findAll() throws SpartanPersistenceException {
		
		try {
			EntityManager emanager = emfResource.getResource();
			return emanager.createQuery("select u from CustomerDocument u where u.systemInfo.activeStatus=1").getResultList();
		} catch (PersistenceException e) {
			throw new SpartanPersistenceException("Error in retrieving entity",e);
		}
		

	}

	/**
	 * Returns the same instance it was given, now managed, so values assigned on persist are read
	 * from that object.
	 */
	@Override
	@Transactional
	public CustomerDocument save(CustomerDocument entity) throws SpartanPersistenceException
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
	 * Persists elements in list order; the first PersistenceException stops the loop and is
	 * wrapped, and on success the caller's own list is returned.
	 */
	@Override 
	@Transactional
	public List<CustomerDocument> save(List<CustomerDocument> entity) throws SpartanPersistenceException {
		
		try {
			EntityManager emanager = emfResource.getResource();
			
		for (int i = 0; i < entity.size(); i++)
		{ 
           CustomerDocument obj = entity.get(i);
		   emanager.persist(obj);	
		}	
			return entity ;
		} catch(PersistenceException e) {
			throw new SpartanPersistenceException("Error in entity Saving",e);
			}
			
		}
	/**
	 * The row is loaded first because remove needs a managed instance. IllegalArgumentException is
	 * also wrapped, as JPA raises it from find for a wrongly typed key and from remove for a
	 * non-entity argument.
	 */
	@Override
	@Transactional
	public void delete(String id) throws SpartanPersistenceException  {
		
		try {
			EntityManager emanager = emfResource.getResource();
			CustomerDocument customerDocument = emanager
					.find(CustomerDocument.class, id);
			emanager.remove(customerDocument);
		} catch (PersistenceException | IllegalArgumentException e) {
			throw new SpartanPersistenceException("Error in deleting entity",e);			
		}

	}

	/**
	 * merge copies the state onto a managed instance and that copy is dropped, so the object
	 * passed in stays unmanaged.
	 */
	@Override
	@Transactional
	public void update(CustomerDocument entity) throws SpartanPersistenceException {
		
		try {
			EntityManager emanager = emfResource.getResource();
			emanager.merge(entity);
			
		} catch (PersistenceException e) {
			throw new SpartanPersistenceException("Error in entity creation",e);			
		}

	}

	@Override
	@Transactional
	public void update(List<CustomerDocument> entity) throws SpartanPersistenceException{
		try {
			
			EntityManager emanager = emfResource.getResource();
			for (int i = 0; i < entity.size(); i++)
			{ 
	           CustomerDocument obj = entity.get(i);
			   emanager.merge(obj);	
			}	
			
		} catch(PersistenceException e) {
			throw new SpartanPersistenceException("Error in entity updation",e);			
		}
		
	}
	/**
	 * fieldMetaData maps field names to type names and fields holds supplied values; keys in
	 * fields absent from fieldMetaData are ignored. Example: metadata {name: String, age: integer}
	 * with fields {age: 30} binds name to "%" and both minage and maxage to 30.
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
		    // Parsed on every call; unsupplied Date, DATETIME and timestamp fields are bound to
		    // this date or its Timestamp form.
		    Date date = formatter.parse(inputStr);
		    Timestamp timestamp = new Timestamp(date.getTime());


		    // Set once the current metadata field finds a value in fields; decides whether a
		    // default is bound.
		    boolean matched=false;
		    for (Map.Entry<String, String> entry1 : fieldMetaData.entrySet()) {


		    	for (Map.Entry<String,Object> entry : fields.entrySet()) {

		    		if(Objects.equals(entry1.getKey(), entry.getKey())){
		        		matched=true;

		    		// Types compare case-insensitively, and a null type throws
		    		// NullPointerException. Numeric values fill both min and max bounds, so the
		    		// range matches that value exactly.
		    		if((entry1.getValue().equalsIgnoreCase("integer"))||((entry1.getValue().equalsIgnoreCase("double")))||(entry1.getValue().equalsIgnoreCase("long"))){
		        			map.put("min"+entry.getKey(),entry.getValue());
		    				map.put("max"+entry.getKey(),entry.getValue());

		        		}
		        		else if(entry1.getValue().equalsIgnoreCase("String")){
		        			// Text is wrapped for a substring LIKE match, so ab becomes %ab%.
		        			map.put(entry.getKey(), "%"+entry.getValue()+"%");

		        		}
		        		else{
		        			map.put(entry.getKey(), entry.getValue());
		        			
		        		}
		        			// Map keys are unique, so once one entry matches no other in fields
		        			// can.
		        			break;

		    		}

		        		}
		    	// no value supplied for this field: bind a match-all default
		    	if(matched==false){


					// "%" matches any text and numeric defaults span the type's whole range. Types
					// not listed bind nothing, so the query must not expect a parameter for them.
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
						// Unlike the other defaults, this binds the current user's access code
						// rather than a match-all value.
						map.put(entry1.getKey(),runtimeLogInfoHelper.getUserAccessCode());					
					}
		    	}

		    		// Without this reset, a field following a matched one would skip its default.
		    		matched=false;
		    	
		        		

			}

			Set set = map.entrySet();
		      Iterator i = set.iterator();
		      
		      while(i.hasNext()) {
		         Map.Entry me = (Map.Entry)i.next();

		     
		        // JPA throws IllegalArgumentException for a parameter name the query lacks, so the
		        // named query must declare every key built above, min and max prefixed ones
		        // included.
		        query.setParameter((String)me.getKey(),me.getValue());
		      }
			 return query.getResultList();
        }  catch (Exception e) {
		    // Rethrown unchanged, so ParseException and JPA exceptions reach the caller unwrapped.
		    throw e;
		}

	}

	
	/**
	 * No matching contactId gives an empty list rather than an exception.
	 */
	@Override
	@Transactional
	public List<CustomerDocument> findByContactId(String contactId) throws Exception, SpartanPersistenceException {
		try {
			EntityManager emanager = emfResource.getResource();
			Query query = emanager.createNamedQuery("CustomerDocument.findByContactId");
			query.setParameter("contactId", contactId);
			return query.getResultList();
		} catch (PersistenceException e) {
			throw new SpartanPersistenceException ("Error in executing query",e);			
		}
	}
	
	@Override
	@Transactional
	public List<CustomerDocument> findByDocumentId(String documentId) throws Exception, SpartanPersistenceException {
		try {
			EntityManager emanager = emfResource.getResource();
			Query query = emanager.createNamedQuery("CustomerDocument.findByDocumentId");
			query.setParameter("documentId", documentId);
			return query.getResultList();
		} catch (PersistenceException e) {
			throw new SpartanPersistenceException ("Error in executing query",e);			
		}
	}
	
	/**
	 * getSingleResult throws NoResultException for no row and NonUniqueResultException for
	 * several; both extend PersistenceException, so a missing id surfaces as
	 * SpartanPersistenceException, never as null.
	 */
	@Override
	@Transactional
	public CustomerDocument findById(String mapId) throws Exception, SpartanPersistenceException {
		try {
			EntityManager emanager = emfResource.getResource();
			Query query = emanager.createNamedQuery("CustomerDocument.findById");
			query.setParameter("mapId", mapId);
			return (CustomerDocument)query.getSingleResult();
		} catch (PersistenceException e) {
			throw new SpartanPersistenceException ("Error in executing query",e);			
		}
	}
	
}
