/*
 * Request-scoped JPA repository for CfgMasterDocuments. Each method takes an EntityManager from
 * emfResource within a Spring transaction. findAll, save, update, delete and findById wrap
 * PersistenceException in SpartanPersistenceException, while search rethrows whatever it meets.
 * search maps caller values and a per-parameter type map onto the named query's parameters, and
 * supplies defaults for the rest.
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

import dravalin.app.shared.dravalin.CfgMasterDocuments;

/**
 * The scope name request equals WebApplicationContext.SCOPE_REQUEST, so a new instance is made per
 * request and reached through a class-based proxy.
 */
@Repository
@Scope(value="request",proxyMode = ScopedProxyMode.TARGET_CLASS) 
@SourceCodeAuthorClass(createdBy="john.doe", updatedBy="", versionNumber="1",
                comments="Repository for CfgMasterDocuments Master table Entity", complexity = Complexity.LOW)		
public class CfgMasterDocumentsRepositoryImpl extends SearchInterfaceImpl implements CfgMasterDocumentsRepository<CfgMasterDocuments>{

	/**
	 * Provides the EntityManager; each method fetches it once at its start.
	 */
	@Autowired
	private ResourceFactoryManagerHelper emfResource;

	/**
	 * Consulted only in search, for integer_userAccesCode parameters.
	 */
	@Autowired
	private RuntimeLogInfoHelper runtimeLogInfoHelper;



	@Override
	@Transactional
	public List<CfgMasterDocuments> findAll() throws SpartanPersistenceException {
		try {

			EntityManager emanager =  emfResource.getResource();
			// Inactive documents, those whose systemInfo.activeStatus is not 1, are filtered out.
			return emanager.createQuery("select u from CfgMasterDocuments u where u.systemInfo.activeStatus=1").getResultList();
		} catch (PersistenceException e)
		{
			throw new SpartanPersistenceException("Error in retrieving entity",  e); 
		}
	}


	@Override
	@Transactional
	public CfgMasterDocuments save(CfgMasterDocuments entity) throws SpartanPersistenceException {
		try {

			EntityManager emanager =  emfResource.getResource();
			// Database errors from the deferred insert can surface at commit, after this catch.
			emanager.persist(entity);
			return entity;
		} catch (PersistenceException e)
		{
			throw new SpartanPersistenceException("Error in entity creation",  e); 
		}  
	}



	@Override
	@Transactional
	public List<CfgMasterDocuments>save(List<CfgMasterDocuments> entity) throws SpartanPersistenceException {
		try {

			EntityManager emanager =  emfResource.getResource();  
			// Persists in list order in one transaction, and the loop stops at the first failure.
			for(int i = 0;i<entity.size();i++)
			{
				CfgMasterDocuments obj=entity.get(i);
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
			// An unknown id makes find return null, and remove(null) then throws
			// IllegalArgumentException, which is caught and wrapped below.
			CfgMasterDocuments cfgMasterDocuments=emanager.find(CfgMasterDocuments.class, id);
			emanager.remove(cfgMasterDocuments);

		} catch (PersistenceException | IllegalArgumentException e)
		{
			throw new SpartanPersistenceException("Error in deleting entity",  e); 
		}
	}


	@Override
	@Transactional
	public void update(CfgMasterDocuments entity) throws SpartanPersistenceException {
		try {


			EntityManager emanager =  emfResource.getResource();
			// The managed copy that merge returns is discarded; the caller's object stays
			// detached, and an id with no row is inserted.
			emanager.merge(entity);
		} catch (PersistenceException e)
		{
			throw new SpartanPersistenceException("Error in entity creation",  e); 
		}  
	}



	@Override
	@Transactional
	public void update(List<CfgMasterDocuments>  entity) throws SpartanPersistenceException {
		try {

			EntityManager emanager =  emfResource.getResource();  
			for(int i = 0;i<entity.size();i++)
			{
				CfgMasterDocuments obj=entity.get(i);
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
			// An unregistered finder name throws IllegalArgumentException straight to the caller.
			Query query =emanager.createNamedQuery(finderName);


			Map<String, Object> map = new HashMap<String, Object>();
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
			String inputStr = "01-01-1850";
			// 01-01-1850 is the fallback value for Date, DATETIME and timestamp parameters the
			// caller leaves out.
			Date date = formatter.parse(inputStr);
			Timestamp timestamp = new Timestamp(date.getTime());

			// Only keys in fieldMetaData become parameters; fields entries with other keys are
			// ignored.
			for (Map.Entry<String, String> entry : fieldMetaData.entrySet()) {
				boolean matched=false;
				for(Map.Entry<String, Object> entry1 : fields.entrySet()) {
					if(Objects.equals(entry.getKey(), entry1.getKey()))  {

						if(entry.getValue().equalsIgnoreCase("integer")||entry.getValue().equalsIgnoreCase("double")||entry.getValue().equalsIgnoreCase("long"))
						{
							// Exact numeric match through a zero-width range: {qty=3} typed long
							// binds minqty=3 and maxqty=3.
							map.put("min"+entry1.getKey(),entry1.getValue());
							map.put("max"+entry1.getKey(),entry1.getValue());

						}
						else if(entry.getValue().equalsIgnoreCase("String"))
						{
							// Containment match, so abc is bound as %abc%.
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
				// When no value is supplied, a default is filled in so the query still gets the
				// parameter; types outside this chain add nothing.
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
						// -Double.MAX_VALUE is the lowest double; Double.MIN_VALUE is positive and
						// would not serve as a lower end.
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
						map.put(entry.getKey(),runtimeLogInfoHelper.getUserAccessCode());
					}

				}
			}


			// Binds every collected entry; a name the named query lacks makes setParameter throw
			// IllegalArgumentException.
			for (Map.Entry<String, Object> entry : map.entrySet()) {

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
	public CfgMasterDocuments findById(String documentId)
			throws Exception,SpartanPersistenceException 
			{

		try{

			EntityManager emanager =  emfResource.getResource();
			Query query =emanager.createNamedQuery("CfgMasterDocuments.findById");
			// The named query CfgMasterDocuments.findById takes a parameter called documentId, not
			// id as in AppMenus and BankTransferMode.
			query.setParameter("documentId", documentId);
			// No row or several rows make getSingleResult throw, and that is wrapped in
			// SpartanPersistenceException.
			return (CfgMasterDocuments)query.getSingleResult();

		} catch (PersistenceException e)
		{
			throw new SpartanPersistenceException("Error in executing query",  e); 
		}
			}
}
