/*
 * Stores, updates, deletes and looks up CfgDocument rows through a JPA EntityManager taken from
 * emfResource on each call, with each public method running in a Spring transaction. The CRUD
 * methods and finders wrap any PersistenceException in SpartanPersistenceException. search turns
 * two maps, one of field values and one of a type per field name, into parameters for a named
 * query. Nothing is kept between calls apart from the injected helpers.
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
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import dravalin.app.shared.dravalin.CfgDocument;

/**
 * Request scope with a TARGET_CLASS proxy gives each HTTP request its own instance, reached
 * through a class-based proxy when this bean is injected into longer-lived beans.
 */
@Repository
@Scope(value="request",proxyMode = ScopedProxyMode.TARGET_CLASS) 
@SourceCodeAuthorClass(createdBy="john.doe", updatedBy="", versionNumber="1",
                comments="Repository for CfgDocument Master table Entity", complexity = Complexity.LOW)		
public class CfgDocumentRepositoryImpl extends SearchInterfaceImpl implements CfgDocumentRepository<CfgDocument>{

	@Autowired
	private ResourceFactoryManagerHelper emfResource;

	/**
	 * Read only by search, to fill fields typed integer_userAccesCode that the caller leaves out.
	 */
	@Autowired
	private RuntimeLogInfoHelper runtimeLogInfoHelper;



	@Override
	@Transactional
	public List<CfgDocument> findAll() throws SpartanPersistenceException {
		try {

			EntityManager emanager =  emfResource.getResource();
			// Only rows whose systemInfo.activeStatus is 1 come back; when nothing matches, the
			// result is an empty list, not null.
			return emanager.createQuery("select u from CfgDocument u where u.systemInfo.activeStatus=1").getResultList();
		} catch (PersistenceException e)
		{
			throw new SpartanPersistenceException("Error in retrieving entity",  e); 
		}
	}


	@Override
	@Transactional
	public CfgDocument save(CfgDocument entity) throws SpartanPersistenceException {
		try {

			EntityManager emanager =  emfResource.getResource();
			// persist makes the given instance managed, so the same object is returned rather than
			// a copy.
			emanager.persist(entity);
			return entity;
		} catch (PersistenceException e)
		{
			throw new SpartanPersistenceException("Error in entity creation",  e); 
		}  
	}



	@Override
	@Transactional
	public List<CfgDocument>save(List<CfgDocument> entity) throws SpartanPersistenceException {
		try {

			EntityManager emanager =  emfResource.getResource();  
			// Persists the elements in list order. The first failure ends the loop, so later
			// elements are not persisted by this call, and an empty list is returned unchanged.
			for(int i = 0;i<entity.size();i++)
			{
				CfgDocument obj=entity.get(i);
				emanager.persist(obj);	
			}
			return entity;
		} catch (PersistenceException e)
		{
			throw new SpartanPersistenceException("Error in entity Saving",  e); 
		} 
	}


	@Override
	@Transactional
	public void delete(String id) throws SpartanPersistenceException {
		try {

			EntityManager emanager =  emfResource.getResource();		
			// find returns null for an unknown id, and remove(null) then throws
			// IllegalArgumentException, which is why that type is caught as well; a null id fails
			// in find the same way.
			CfgDocument cfgDocument=emanager.find(CfgDocument.class, id);
			emanager.remove(cfgDocument);

		} catch (PersistenceException | IllegalArgumentException e)
		{
			throw new SpartanPersistenceException("Error in deleting entity",  e); 
		}
	}


	@Override
	@Transactional
	public void update(CfgDocument entity) throws SpartanPersistenceException {
		try {


			EntityManager emanager =  emfResource.getResource();
			// merge returns a managed copy that is discarded here, so the caller's object stays
			// detached and later changes to it are not tracked.
			emanager.merge(entity);
		} catch (PersistenceException e)
		{
			throw new SpartanPersistenceException("Error in entity creation",  e); 
		}  
	}



	@Override
	@Transactional
	public void update(List<CfgDocument>  entity) throws SpartanPersistenceException {
		try {

			EntityManager emanager =  emfResource.getResource();  
			for(int i = 0;i<entity.size();i++)
			{
				CfgDocument obj=entity.get(i);
				emanager.merge(obj);	
			}
		} catch (PersistenceException e)
		{
			throw new SpartanPersistenceException("Error in entity updation",  e); 
		} 
	}


	@Transactional
	public List<Object> search(String finderName, Map<String, Object> fields,Map<String, String> fieldMetaData) throws Exception {
		try{
			EntityManager emanager =  emfResource.getResource(); 
			// An unknown finderName makes createNamedQuery throw IllegalArgumentException, which
			// leaves this method unwrapped.
			Query query =emanager.createNamedQuery(finderName);


			Map<String, Object> map = new HashMap<String, Object>();
			// The fixed early date and its Timestamp are the defaults for omitted Date, DATETIME
			// and timestamp fields.
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
			String inputStr = "01-01-1850";
			Date date = formatter.parse(inputStr);
			Timestamp timestamp = new Timestamp(date.getTime());

			// Only fields named in fieldMetaData are bound; extra keys in fields are ignored.
			for (Map.Entry<String, String> entry : fieldMetaData.entrySet()) {
				boolean matched=false;
				for(Map.Entry<String, Object> entry1 : fields.entrySet()) {
					if(Objects.equals(entry.getKey(), entry1.getKey()))  {

						// Numeric values are bound twice, as min and max, both equal to the input:
						// key age with value 30 yields minage=30 and maxage=30.
						if(entry.getValue().equalsIgnoreCase("integer")||entry.getValue().equalsIgnoreCase("double")||entry.getValue().equalsIgnoreCase("long"))
						{
							map.put("min"+entry1.getKey(),entry1.getValue());
							map.put("max"+entry1.getKey(),entry1.getValue());

						}
						else if(entry.getValue().equalsIgnoreCase("String"))
						{
							// Wraps the value in SQL LIKE wildcards, so name ab binds %ab%.
							map.put(entry1.getKey(),"%"+entry1.getValue()+"%");

						}
						else
						{
							map.put(entry1.getKey(),entry1.getValue());

						}
						matched=true;
						break;
					}
				}
				// fields not supplied get defaults that match everything
				if(!matched)
				{
					if(entry.getValue().equalsIgnoreCase("String"))
						map.put(entry.getKey(),"%");
					else if(entry.getValue().equalsIgnoreCase("integer"))
					{
						map.put("min"+entry.getKey(),Integer.MIN_VALUE);
						map.put("max"+entry.getKey(),Integer.MAX_VALUE);
					}
					else if(entry.getValue().equalsIgnoreCase("double"))
					{
						// -Double.MAX_VALUE is the lowest finite double; Double.MIN_VALUE is the
						// smallest positive one and would drop negatives.
						map.put("min"+entry.getKey(),-Double.MAX_VALUE);					
						map.put("max"+entry.getKey(),Double.MAX_VALUE);
					}
					else if(entry.getValue().equalsIgnoreCase("long"))
					{
						map.put("min"+entry.getKey(),Long.MIN_VALUE);						
						map.put("max"+entry.getKey(),Long.MAX_VALUE);

					}
					else if(entry.getValue().equalsIgnoreCase("Date")||entry.getValue().equalsIgnoreCase("DATETIME"))
						map.put(entry.getKey(),date);

					else if(entry.getValue().equalsIgnoreCase("TINYINT"))
						map.put(entry.getKey(),1);

					else if(entry.getValue().equalsIgnoreCase("timestamp"))
						map.put(entry.getKey(),timestamp);

					else if(entry.getValue().equalsIgnoreCase("integer_userAccesCode"))
					{
						// A type not listed in these branches adds no parameter for an omitted
						// field.
						map.put(entry.getKey(),runtimeLogInfoHelper.getUserAccessCode());
					}

				}
			}


			for (Map.Entry<String, Object> entry : map.entrySet()) {

				// setParameter throws IllegalArgumentException for a name the query does not
				// declare, so the named query must declare every key built above.
				query.setParameter(entry.getKey(), entry.getValue());



			}

			return query.getResultList();


		}catch(Exception e)
		{
			throw e;		
		}

	}

	@Override
	@Transactional
	public List<CfgDocument> findByCustomerType(String customerType)
			throws Exception,SpartanPersistenceException 
			{

		try{

			EntityManager emanager =  emfResource.getResource();
			Query query =emanager.createNamedQuery("CfgDocument.findByCustomerType");
			query.setParameter("customerType", customerType);
			return query.getResultList();

		} catch (PersistenceException e)
		{
			throw new SpartanPersistenceException("Error in executing query",  e); 
		}
			}


	@Override
	@Transactional
	public List<CfgDocument> findByCountryId(String countryId)
			throws Exception,SpartanPersistenceException 
			{

		try{

			EntityManager emanager =  emfResource.getResource();
			Query query =emanager.createNamedQuery("CfgDocument.findByCountryId");
			query.setParameter("countryId", countryId);
			return query.getResultList();

		} catch (PersistenceException e)
		{
			throw new SpartanPersistenceException("Error in executing query",  e); 
		}
			}


	@Override
	@Transactional
	public CfgDocument findById(String documentId)
			throws Exception,SpartanPersistenceException 
			{

		try{

			EntityManager emanager =  emfResource.getResource();
			Query query =emanager.createNamedQuery("CfgDocument.findById");
			query.setParameter("documentId", documentId);
			// getSingleResult throws NoResultException when nothing matches and
			// NonUniqueResultException when several rows match; both are PersistenceException
			// subtypes and come back wrapped.
			return (CfgDocument)query.getSingleResult();

		} catch (PersistenceException e)
		{
			throw new SpartanPersistenceException("Error in executing query",  e); 
		}
			}


}
