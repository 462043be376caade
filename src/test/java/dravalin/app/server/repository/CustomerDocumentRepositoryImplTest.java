/*
 * Integration tests for the customer-to-document link repository in the RepositoryConfig Spring
 * context, where each link has its own map id. One test saves two links, for contacts CU-ANNA and
 * CU-BORIS, that share document CU1. It finds them by contact, document, id and search, changes
 * them through the single and list update overloads, and deletes the first.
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
import dravalin.app.shared.dravalin.CustomerDocument;

@SpringJUnitWebConfig(RepositoryConfig.class)
class CustomerDocumentRepositoryImplTest {

	@Autowired
	private CustomerDocumentRepository<CustomerDocument> customerDocumentRepository;

	private static CustomerDocument customerDocument(String contactId, String documentId) {
		CustomerDocument customerDocument = new CustomerDocument();
		customerDocument.setContactId(contactId);
		customerDocument.setDocumentId(documentId);
		return customerDocument;
	}

	private static List<String> ids(List<?> rows) {
		// Maps rows to their map ids, the key used by findById and delete, keeping result order.
		return rows.stream().map(row -> ((CustomerDocument) row).getMapId()).collect(Collectors.toList());
	}

	@Test
	void storesListsFindsSearchesUpdatesAndDeletesCustomerDocuments() throws Exception {
		CustomerDocument first = customerDocumentRepository.save(customerDocument("CU-ANNA", "CU1"));
		CustomerDocument second = customerDocument("CU-BORIS", "CU1");
		customerDocumentRepository.save(List.of(second));

		assertTrue(ids(customerDocumentRepository.findAll()).containsAll(List.of(first.getMapId(), second.getMapId())));
		assertEquals(List.of(first.getMapId()), ids(customerDocumentRepository.findByContactId("CU-ANNA")));
		// Both links point at CU1, so two rows are expected for it.
		assertEquals(2, customerDocumentRepository.findByDocumentId("CU1").size());
		assertEquals(first.getMapId(), customerDocumentRepository.findById(first.getMapId()).getMapId());
		// BORIS matches only CU-BORIS, and document CU1 is a second condition, so just second
		// comes back.
		assertEquals(List.of(second.getMapId()), ids(customerDocumentRepository.search("CustomerDocument.search",
				Map.of("contactId", "BORIS", "documentId", "CU1"),
				Map.of("contactId", "String", "documentId", "String", "activeStatus", "TINYINT"))));

		first.setContactId("CU-MOVED");
		customerDocumentRepository.update(first);
		// Changing the document moves second to CU2 while first stays on CU1.
		second.setDocumentId("CU2");
		customerDocumentRepository.update(List.of(second));
		assertEquals(List.of(first.getMapId()), ids(customerDocumentRepository.findByContactId("CU-MOVED")));
		assertEquals(List.of(second.getMapId()), ids(customerDocumentRepository.findByDocumentId("CU2")));

		customerDocumentRepository.delete(first.getMapId());
		// After the delete, the id can no longer be found and findById throws.
		assertThrows(SpartanPersistenceException.class, () -> customerDocumentRepository.findById(first.getMapId()));
	}
}
