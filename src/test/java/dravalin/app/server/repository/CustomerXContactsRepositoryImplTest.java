/*
 * Integration tests for the repository linking contacts to customers in the RepositoryConfig
 * Spring context, where each link has its own map key. One test saves links for CX-ANNA and
 * CX-BORIS under customer CX1 and finds them by contact, customer, key and search. It changes them
 * with the single and list update overloads and deletes the first; afterwards both findById and a
 * repeat delete must throw.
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
import dravalin.app.shared.dravalin.CustomerXContacts;

@SpringJUnitWebConfig(RepositoryConfig.class)
class CustomerXContactsRepositoryImplTest {

	@Autowired
	private CustomerXContactsRepository<CustomerXContacts> customerXContactsRepository;

	/**
	 * Builds an unsaved link with only its contact and customer ids set.
	 */
	private static CustomerXContacts customerXContacts(String contactId, String customerId) {
		CustomerXContacts customerXContacts = new CustomerXContacts();
		customerXContacts.setContactId(contactId);
		customerXContacts.setCustomerId(customerId);
		return customerXContacts;
	}

	private static List<String> ids(List<?> rows) {
		// Maps rows to their map keys in order, casting each to CustomerXContacts.
		return rows.stream().map(row -> ((CustomerXContacts) row).getMapPk()).collect(Collectors.toList());
	}

	@Test
	void storesListsFindsSearchesUpdatesAndDeletesCustomerContacts() throws Exception {
		CustomerXContacts first = customerXContactsRepository.save(customerXContacts("CX-ANNA", "CX1"));
		CustomerXContacts second = customerXContacts("CX-BORIS", "CX1");
		customerXContactsRepository.save(List.of(second));

		assertTrue(ids(customerXContactsRepository.findAll()).containsAll(List.of(first.getMapPk(), second.getMapPk())));
		assertEquals(List.of(first.getMapPk()), ids(customerXContactsRepository.findByContactId("CX-ANNA")));
		// Both links share customer CX1, so two rows are expected.
		assertEquals(2, customerXContactsRepository.findByCustomerId("CX1").size());
		assertEquals(first.getMapPk(), customerXContactsRepository.findById(first.getMapPk()).getMapPk());
		// BORIS is a fragment of CX-BORIS only, and customerId CX1 must also match, leaving just
		// second.
		assertEquals(List.of(second.getMapPk()), ids(customerXContactsRepository.search("CustomerXContacts.search",
				Map.of("contactId", "BORIS", "customerId", "CX1"),
				Map.of("contactId", "String", "customerId", "String", "activeStatus", "TINYINT"))));

		first.setContactId("CX-MOVED");
		customerXContactsRepository.update(first);
		// Moving second to customer CX2 leaves first as the only CX1 link from this test.
		second.setCustomerId("CX2");
		customerXContactsRepository.update(List.of(second));
		assertEquals(List.of(first.getMapPk()), ids(customerXContactsRepository.findByContactId("CX-MOVED")));
		assertEquals(List.of(second.getMapPk()), ids(customerXContactsRepository.findByCustomerId("CX2")));

		customerXContactsRepository.delete(first.getMapPk());
		assertThrows(SpartanPersistenceException.class, () -> customerXContactsRepository.findById(first.getMapPk()));
		// Deleting the same key twice throws on the second call.
		assertThrows(SpartanPersistenceException.class, () -> customerXContactsRepository.delete(first.getMapPk()));
	}
}
