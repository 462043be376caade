/*
 * Stores and reads District rows through a JPA EntityManager that each method fetches anew from
 * emfResource. Spring makes one instance per HTTP request and reaches it through a class-based
 * proxy. Writes use persist for new rows and merge for changed ones, and JPA failures are rethrown
 * as SpartanPersistenceException, except in search, which passes its exceptions through unchanged.
 * The finders run the named queries declared on District, which match exactly and ignore the
 * active flag; findAll returns only rows whose activeStatus is 1. search turns a field-to-value
 * map and a field-to-type map into bound parameters for any named query, filling absent fields
 * with defaults.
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

import dravalin.app.shared.dravalin.District;

/**
 *  Repository for District Master table Entity
 **/
@Repository
@Scope(value="request",proxyMode = ScopedProxyMode.TARGET_CLASS)
@SourceCodeAuthorClass(createdBy="dev.author", updatedBy="",  versionNumber="1",comments="Repository for District Master table Entity",complexity=Complexity.LOW)
public class DistrictRepositoryImpl extends SearchInterfaceImpl implements DistrictRepository<District>
{

	/**
	 * Supplies the EntityManager that every method works with.
	 */
	@Autowired
	private ResourceFactoryManagerHelper emfResource;
	/**
	 * Read only by search, for the value of fields typed integer_userAccesCode.
	 */
	@Autowired
	private RuntimeLogInfoHelper runtimeLogInfoHelper;

	@Override
	@Transactional
	public List<District> findAll() throws SpartanPersistenceException {
		
		try {
			EntityManager emanager = emfResource.getResource();
			// Only active rows come back: after activeStatus is set to 0 and update is called, a
			// district drops out of this list, though findById still finds it.
			return emanager.createQuery("select u from District u where u.systemInfo.activeStatus=1").getResultList();
		} catch (PersistenceException e) {
			throw new SpartanPersistenceException("Error in retrieving entity",e);
		}
		

	}

	@Override
	@Transactional
	public District save(District entity) throws SpartanPersistenceException
	{
		try {
			EntityManager emanager = emfResource.getResource();
			// District's @PrePersist callback runs during persist, so an entity saved without an
			// id leaves this call holding a random UUID, and that same instance is returned.
			emanager.persist(entity);
		} catch (PersistenceException e) {
			throw new SpartanPersistenceException("Error in entity creation", e);			
		}
		return entity;
	}


	@Override 
	@Transactional
	public List<District> save(List<District> entity) throws SpartanPersistenceException {
		
		try {
			EntityManager emanager = emfResource.getResource();
			
		// Entities are persisted one at a time in list order, each getting its own UUID if it had
		// none; the caller's list is returned with those ids filled in.
		for (int i = 0; i < entity.size(); i++)
		{ 
           District obj = entity.get(i);
		   emanager.persist(obj);	
		}	
			return entity ;
		} catch(PersistenceException e) {
			throw new SpartanPersistenceException("Error in entity Saving",e);
			}
			
		}
	@Override
	@Transactional
	public void delete(String id) throws SpartanPersistenceException  {
		
		try {
			EntityManager emanager = emfResource.getResource();
			// find returns null when no row has the id, and JPA signals a null id or a non-entity
			// passed to remove with IllegalArgumentException, so that exception is wrapped along
			// with PersistenceException.
			District district = emanager
					.find(District.class, id);
			emanager.remove(district);
		} catch (PersistenceException | IllegalArgumentException e) {
			throw new SpartanPersistenceException("Error in deleting entity",e);			
		}

	}

	@Override
	@Transactional
	public void update(District entity) throws SpartanPersistenceException {
		
		try {
			EntityManager emanager = emfResource.getResource();
			// merge copies the entity's state onto a managed instance and that instance is
			// discarded, so the caller's object stays detached.
			emanager.merge(entity);
			
		} catch (PersistenceException e) {
			throw new SpartanPersistenceException("Error in entity creation",e);			
		}

	}

	@Override
	@Transactional
	public void update(List<District> entity) throws SpartanPersistenceException{
		try {
			
			EntityManager emanager = emfResource.getResource();
			// Each element is merged in list order within the one transaction that @Transactional
			// opens.
			for (int i = 0; i < entity.size(); i++)
			{ 
	           District obj = entity.get(i);
			   emanager.merge(obj);	
			}	
			
		} catch(PersistenceException e) {
			throw new SpartanPersistenceException("Error in entity updation",e);			
		}
		
	}
	/**
	 * fieldMetaData maps each field name to a type name and decides which parameters exist, and
	 * fields supplies the values to filter on; names found only in fields are ignored. Every name
	 * put into map must be a parameter of the named query, because setParameter rejects unknown
	 * names. Every query parameter also needs an entry, or the query cannot run.
	 */
	@Transactional
	public List<Object> search(String finderName, Map<String, Object> fields, Map<String, String> fieldMetaData)
			throws Exception {
		try {
            
        	EntityManager emanager = emfResource.getResource();
			Query query = emanager.createNamedQuery(finderName);
			Map<String,Object> map=new HashMap<String,Object>();


		    // A constant early date, parsed on each call, is the default for Date and DATETIME
		    // fields; the Timestamp holds the same instant for timestamp fields.
		    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
		    String inputStr = "01-01-1850";
		    Date date = formatter.parse(inputStr);
		    Timestamp timestamp = new Timestamp(date.getTime());


		    // Records whether the current metadata field had a value in fields; it is reset at the
		    // end of each outer iteration.
		    boolean matched=false;
		    for (Map.Entry<String, String> entry1 : fieldMetaData.entrySet()) {


		    	for (Map.Entry<String,Object> entry : fields.entrySet()) {

		    		// Keys in fields are unique, so at most one entry matches, and the break below
		    		// ends the scan there.
		    		if(Objects.equals(entry1.getKey(), entry.getKey())){
		        		matched=true;

		    		// Numeric fields bind min and max to the same value, so a query written as
		    		// between :minX and :maxX matches that value exactly; for example
		    		// inputTypeId=3 binds mininputTypeId=3 and maxinputTypeId=3.
		    		if((entry1.getValue().equalsIgnoreCase("integer"))||((entry1.getValue().equalsIgnoreCase("double")))||(entry1.getValue().equalsIgnoreCase("long"))){
		        			map.put("min"+entry.getKey(),entry.getValue());
		    				map.put("max"+entry.getKey(),entry.getValue());

		        		}
		        		else if(entry1.getValue().equalsIgnoreCase("String")){
		        			// String values become a contains pattern for like: bankId OTHER binds
		        			// %OTHER%, which matches BR-OTHER.
		        			map.put(entry.getKey(), "%"+entry.getValue()+"%");

		        		}
		        		else{
		        			// Any other type, TINYINT and Date among them, is bound exactly as
		        			// given.
		        			map.put(entry.getKey(), entry.getValue());
		        			
		        		}
		        			break;

		    		}

		        		}
		    	// The field had no value, so a default is bound by type; a type that none of the
		    	// branches below names gets no parameter at all.
		    	if(matched==false){


					if(entry1.getValue().equalsIgnoreCase("String"))
					{
				   		// A lone % matches any non-null string under like.
				   		map.put(entry1.getKey(), "%");

					}
					else if(entry1.getValue().equalsIgnoreCase("integer"))

					{
						// The full Integer range makes between match every non-null value.
						map.put("min"+entry1.getKey(),Integer.MIN_VALUE);
						map.put("max"+entry1.getKey(),Integer.MAX_VALUE);						
					}
					else if(entry1.getValue().equalsIgnoreCase("double"))

					{
						// -Double.MAX_VALUE is used because Double.MIN_VALUE is the smallest
						// positive double, not the most negative one.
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
						// TINYINT defaults to 1, the active value SystemInfo gives new records, so
						// an activeStatus left out of fields limits results to active rows.
						map.put(entry1.getKey(),1);					
					}

					else if(entry1.getValue().equalsIgnoreCase("timestamp"))
					{
						map.put(entry1.getKey(),timestamp);					
					}
					else if(entry1.getValue().equalsIgnoreCase("integer_userAccesCode"))
					{
						// Bound to whatever runtimeLogInfoHelper.getUserAccessCode() returns for
						// the current request.
						map.put(entry1.getKey(),runtimeLogInfoHelper.getUserAccessCode());					
					}
		    	}

		    		matched=false;
		    	
		        		

			}

			Set set = map.entrySet();
		      Iterator i = set.iterator();
		      
		      while(i.hasNext()) {
		         Map.Entry me = (Map.Entry)i.next();

		     
		        // The map and its entries are raw types here, so each key is cast back to String.
		        query.setParameter((String)me.getKey(),me.getValue());
		      }
			 // Rows come back as Object; their type depends on the named query that was run.
			 return query.getResultList();
        }  catch (Exception e) {
		    // ParseException and JPA errors reach the caller unwrapped, which is why the method
		    // declares throws Exception.
		    throw e;
		}

	}

	
	@Override
	@Transactional
	public List<District> findByCountryId(String countryId) throws Exception, SpartanPersistenceException {
		try {
			EntityManager emanager = emfResource.getResource();
			// Matches countryId exactly with no activeStatus filter, so inactive districts are
			// included; the same holds for the state and region finders.
			Query query = emanager.createNamedQuery("District.findByCountryId");
			query.setParameter("countryId", countryId);
			return query.getResultList();
		} catch (PersistenceException e) {
			throw new SpartanPersistenceException ("Error in executing query",e);			
		}
	}

	@Override
	@Transactional
	public List<District> findByStateId(String stateId) throws Exception, SpartanPersistenceException {
		try {
			EntityManager emanager = emfResource.getResource();
			Query query = emanager.createNamedQuery("District.findByStateId");
			query.setParameter("stateId", stateId);
			return query.getResultList();
		} catch (PersistenceException e) {
			throw new SpartanPersistenceException ("Error in executing query",e);			
		}
	}

	@Override
	@Transactional
	public List<District> findByRegionId(String regionId) throws Exception, SpartanPersistenceException {
		try {
			EntityManager emanager = emfResource.getResource();
			Query query = emanager.createNamedQuery("District.findByRegionId");
			query.setParameter("regionId", regionId);
			return query.getResultList();
		} catch (PersistenceException e) {
			throw new SpartanPersistenceException ("Error in executing query",e);			
		}
	}

	@Override
	@Transactional
	public District findById(String id) throws Exception, SpartanPersistenceException {
		try {
			EntityManager emanager = emfResource.getResource();
			Query query = emanager.createNamedQuery("District.findById");
			query.setParameter("id", id);
			// getSingleResult throws NoResultException when no row has the id and
			// NonUniqueResultException when several do; both are PersistenceExceptions and come
			// out as SpartanPersistenceException.
			return (District)query.getSingleResult();
		} catch (PersistenceException e) {
			throw new SpartanPersistenceException ("Error in executing query",e);			
		}
	}
}
