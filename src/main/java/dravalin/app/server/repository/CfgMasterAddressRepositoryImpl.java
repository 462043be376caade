/*
 * Gives CfgMasterAddress entities the same persistence pattern: each method fetches an
 * EntityManager from emfResource, performs one JPA operation inside a Spring transaction and
 * rethrows PersistenceException as SpartanPersistenceException. search does not wrap its errors.
 * It builds named-query parameters from caller values and per-field type names, filling omitted
 * fields with wide-open defaults. findByInputTypeId and findById each bind one parameter to a
 * query named after the entity.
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

import dravalin.app.shared.dravalin.CfgMasterAddress;

/**
 * Each HTTP request gets its own instance, and callers holding it across requests reach it through
 * a class-based proxy.
 */
@Repository
@Scope(value="request",proxyMode = ScopedProxyMode.TARGET_CLASS) 
@SourceCodeAuthorClass(createdBy="john.doe", updatedBy="", versionNumber="1",
                comments="Repository for CfgMasterAddress Master table Entity", complexity = Complexity.LOW)		
public class CfgMasterAddressRepositoryImpl extends SearchInterfaceImpl implements CfgMasterAddressRepository<CfgMasterAddress>{

	/**
	 * Each method looks up an EntityManager from this helper on every call; none is stored in a
	 * field.
	 */
	@Autowired
	private ResourceFactoryManagerHelper emfResource;

	@Autowired
	private RuntimeLogInfoHelper runtimeLogInfoHelper;



	@Override
	@Transactional
	public List<CfgMasterAddress> findAll() throws SpartanPersistenceException {
		try {

			EntityManager emanager =  emfResource.getResource();
			// Inactive rows are filtered out here in JPQL, so callers that need them must use
			// another query.
			return emanager.createQuery("select u from CfgMasterAddress u where u.systemInfo.activeStatus=1").getResultList();
		} catch (PersistenceException e)
		{
			throw new SpartanPersistenceException("Error in retrieving entity",  e); 
		}
	}


	@Override
	@Transactional
	public CfgMasterAddress save(CfgMasterAddress entity) throws SpartanPersistenceException {
		try {

			EntityManager emanager =  emfResource.getResource();
			// A duplicate or already managed entity raises EntityExistsException, a
			// PersistenceException subtype, either here or when the transaction flushes.
			emanager.persist(entity);
			return entity;
		} catch (PersistenceException e)
		{
			throw new SpartanPersistenceException("Error in entity creation",  e); 
		}  
	}



	@Override
	@Transactional
	public List<CfgMasterAddress>save(List<CfgMasterAddress> entity) throws SpartanPersistenceException {
		try {

			EntityManager emanager =  emfResource.getResource();  
			// Elements are persisted one by one in order; a null list throws NullPointerException,
			// which passes through unwrapped.
			for(int i = 0;i<entity.size();i++)
			{
				CfgMasterAddress obj=entity.get(i);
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
			// With no row for the id, find yields null and remove(null) throws
			// IllegalArgumentException, which is reported as a deletion error.
			CfgMasterAddress cfgMasterAddress=emanager.find(CfgMasterAddress.class, id);
			emanager.remove(cfgMasterAddress);

		} catch (PersistenceException | IllegalArgumentException e)
		{
			throw new SpartanPersistenceException("Error in deleting entity",  e); 
		}
	}


	@Override
	@Transactional
	public void update(CfgMasterAddress  entity) throws SpartanPersistenceException {
		try {


			EntityManager emanager =  emfResource.getResource();
			// An entity with no existing row is inserted, since merge also accepts new instances.
			emanager.merge(entity);
		} catch (PersistenceException e)
		{
			throw new SpartanPersistenceException("Error in entity creation",  e); 
		}  
	}



	@Override
	@Transactional
	public void update(List<CfgMasterAddress>  entity) throws SpartanPersistenceException {
		try {

			EntityManager emanager =  emfResource.getResource();  
			// Each element is merged separately, and the list still holds the original detached
			// objects afterwards.
			for(int i = 0;i<entity.size();i++)
			{
				CfgMasterAddress obj=entity.get(i);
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
			Query query =emanager.createNamedQuery(finderName);


			Map<String, Object> map = new HashMap<String, Object>();
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
			String inputStr = "01-01-1850";
			// parse can throw ParseException, a checked exception that the throws clause lets
			// escape.
			Date date = formatter.parse(inputStr);
			Timestamp timestamp = new Timestamp(date.getTime());

			// Each declared field is checked against the supplied values by a linear scan of
			// fields, so the cost grows with the product of the two map sizes.
			for (Map.Entry<String, String> entry : fieldMetaData.entrySet()) {
				boolean matched=false;
				for(Map.Entry<String, Object> entry1 : fields.entrySet()) {
					if(Objects.equals(entry.getKey(), entry1.getKey()))  {

						// Type names compare case-insensitively, so INTEGER and integer act the
						// same.
						if(entry.getValue().equalsIgnoreCase("integer")||entry.getValue().equalsIgnoreCase("double")||entry.getValue().equalsIgnoreCase("long"))
						{
							map.put("min"+entry1.getKey(),entry1.getValue());
							map.put("max"+entry1.getKey(),entry1.getValue());

						}
						else if(entry.getValue().equalsIgnoreCase("String"))
						{
							// Example: street=Main binds %Main%, so any value containing Main
							// matches under LIKE.
							map.put(entry1.getKey(),"%"+entry1.getValue()+"%");

						}
						else
						{
							// Date, timestamp, TINYINT and the other non-numeric, non-string types
							// bind the raw value under the plain field name.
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
						// This value comes from the runtime helper rather than from fields, and
						// only when the caller omits the field.
						map.put(entry.getKey(),runtimeLogInfoHelper.getUserAccessCode());
					}

				}
			}


			for (Map.Entry<String, Object> entry : map.entrySet()) {

				// All bindings are applied only after the map is complete; each key must be a
				// declared parameter of the named query, or setParameter fails.
				query.setParameter(entry.getKey(), entry.getValue());



			}

			// The named query's select clause decides the row type, hence List<Object>.
			return query.getResultList();


		}catch(Exception e)
		{
			throw e;		
		}

	}

	@Override
	@Transactional
	public List<CfgMasterAddress> findByInputTypeId(Integer inputTypeId)
			throws Exception,SpartanPersistenceException 
			{

		try{

			EntityManager emanager =  emfResource.getResource();
			Query query =emanager.createNamedQuery("CfgMasterAddress.findByInputTypeId");
			query.setParameter("inputTypeId", inputTypeId);
			// When nothing matches, the result is an empty list rather than an exception.
			return query.getResultList();

		} catch (PersistenceException e)
		{
			throw new SpartanPersistenceException("Error in executing query",  e); 
		}
			}


	@Override
	@Transactional
	public CfgMasterAddress findById(String addressId)
			throws Exception,SpartanPersistenceException 
			{

		try{

			EntityManager emanager =  emfResource.getResource();
			Query query =emanager.createNamedQuery("CfgMasterAddress.findById");
			query.setParameter("addressId", addressId);
			// The cast relies on the named query selecting CfgMasterAddress; zero or multiple rows
			// throw and are wrapped as SpartanPersistenceException.
			return (CfgMasterAddress)query.getSingleResult();

		} catch (PersistenceException e)
		{
			throw new SpartanPersistenceException("Error in executing query",  e); 
		}
			}


}
