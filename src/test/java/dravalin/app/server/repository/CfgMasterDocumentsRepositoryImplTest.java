/*
 * Integration tests for the master documents repository in the RepositoryConfig Spring context,
 * using documents with no fields set beyond what save fills in. One test saves two documents and
 * lists, finds and searches them. It then marks both inactive through the single and list update
 * overloads, expects findAll to drop them, and deletes the first.
 */
package dravalin.app.server.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

import com.athena.framework.server.exception.repository.SpartanPersistenceException;

import dravalin.app.server.config.RepositoryConfig;
import dravalin.app.shared.dravalin.CfgMasterDocuments;

@SpringJUnitWebConfig(RepositoryConfig.class)
class CfgMasterDocumentsRepositoryImplTest {

	@Autowired
	private CfgMasterDocumentsRepository<CfgMasterDocuments> cfgMasterDocumentsRepository;

	/**
	 * Maps rows to their document ids in order, casting each to CfgMasterDocuments.
	 */
	private static List<String> ids(List<?> rows) {
		return rows.stream().map(row -> ((CfgMasterDocuments) row).getDocumentId()).collect(Collectors.toList());
	}

	@Test
	void storesListsFindsUpdatesAndDeletesMasterDocuments() throws Exception {
		CfgMasterDocuments first = cfgMasterDocumentsRepository.save(new CfgMasterDocuments());
		CfgMasterDocuments second = new CfgMasterDocuments();
		cfgMasterDocumentsRepository.save(List.of(second));

		assertTrue(ids(cfgMasterDocumentsRepository.findAll()).containsAll(List.of(first.getDocumentId(), second.getDocumentId())));
		assertEquals(second.getDocumentId(), cfgMasterDocumentsRepository.findById(second.getDocumentId()).getDocumentId());
		// With an empty filter, both new documents must appear, since they are still active at
		// this point.
		assertTrue(ids(cfgMasterDocumentsRepository.search("CfgMasterDocuments.search", Map.of(), Map.of("activeStatus", "TINYINT")))
				.containsAll(List.of(first.getDocumentId(), second.getDocumentId())));

		// Setting active status 0 and updating must hide each document from findAll without
		// removing it, since the delete below still succeeds.
		first.getSystemInfo().setActiveStatus(0);
		cfgMasterDocumentsRepository.update(first);
		second.getSystemInfo().setActiveStatus(0);
		cfgMasterDocumentsRepository.update(List.of(second));
		List<String> active = ids(cfgMasterDocumentsRepository.findAll());
		assertFalse(active.contains(first.getDocumentId()) || active.contains(second.getDocumentId()));

		cfgMasterDocumentsRepository.delete(first.getDocumentId());
		assertThrows(SpartanPersistenceException.class, () -> cfgMasterDocumentsRepository.findById(first.getDocumentId()));
	}
}
