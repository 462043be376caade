/*
 * Integration tests for the configured document repository in the RepositoryConfig Spring context.
 * Two documents for country CD1 are saved and then found by customer type, by country, by id and
 * by search. They are changed with the single and list update overloads, and one is deleted. After
 * that deletion, both findById and a second delete must throw.
 */
package dravalin.app.server.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
import dravalin.app.shared.dravalin.CfgDocument;

@SpringJUnitWebConfig(RepositoryConfig.class)
class CfgDocumentRepositoryImplTest {

	@Autowired
	private CfgDocumentRepository<CfgDocument> cfgDocumentRepository;

	/**
	 * Builds an unsaved document with only its customer type and country set.
	 */
	private static CfgDocument document(String customerType, String countryId) {
		CfgDocument document = new CfgDocument();
		document.setCustomerType(customerType);
		document.setCountryId(countryId);
		return document;
	}

	private static List<String> ids(List<?> rows) {
		return rows.stream().map(row -> ((CfgDocument) row).getDocumentId()).collect(Collectors.toList());
	}

	@Test
	void storesListsFindsSearchesUpdatesAndDeletesDocuments() throws Exception {
		CfgDocument first = cfgDocumentRepository.save(document("CD-RETAIL", "CD1"));
		CfgDocument second = document("CD-CORPORATE", "CD1");
		cfgDocumentRepository.save(List.of(second));

		assertTrue(ids(cfgDocumentRepository.findAll()).containsAll(List.of(first.getDocumentId(), second.getDocumentId())));
		assertEquals(List.of(first.getDocumentId()), ids(cfgDocumentRepository.findByCustomerType("CD-RETAIL")));
		// Both documents share CD1, so the count is 2 as long as no other rows use that code.
		assertEquals(2, cfgDocumentRepository.findByCountryId("CD1").size());
		assertEquals(first.getDocumentId(), cfgDocumentRepository.findById(first.getDocumentId()).getDocumentId());
		// CORPORATE is a fragment of CD-CORPORATE only, and countryId CD1 narrows the match
		// further, leaving just second.
		assertEquals(List.of(second.getDocumentId()), ids(cfgDocumentRepository.search("CfgDocument.search",
				Map.of("customerType", "CORPORATE", "countryId", "CD1"),
				Map.of("customerType", "String", "countryId", "String", "activeStatus", "TINYINT"))));

		first.setCustomerType("CD-MOVED");
		cfgDocumentRepository.update(first);
		second.setCountryId("CD2");
		// second now has country CD2 and keeps its type, so a lookup by CD2 finds it alone.
		cfgDocumentRepository.update(List.of(second));
		assertEquals(List.of(first.getDocumentId()), ids(cfgDocumentRepository.findByCustomerType("CD-MOVED")));
		assertEquals(List.of(second.getDocumentId()), ids(cfgDocumentRepository.findByCountryId("CD2")));

		cfgDocumentRepository.delete(first.getDocumentId());
		assertThrows(SpartanPersistenceException.class, () -> cfgDocumentRepository.findById(first.getDocumentId()));
		// Deleting an id that no longer exists throws rather than doing nothing.
		assertThrows(SpartanPersistenceException.class, () -> cfgDocumentRepository.delete(first.getDocumentId()));
	}
}
