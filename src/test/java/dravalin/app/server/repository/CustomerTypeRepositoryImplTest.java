/*
 * Integration tests for the customer type repository in the RepositoryConfig Spring context, using
 * types with no fields set beyond what save fills in. One test saves two types and lists, finds
 * and searches them. It then marks both inactive through the single and list update overloads,
 * expects findAll to leave them out, and deletes the first.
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
import dravalin.app.shared.dravalin.CustomerType;

@SpringJUnitWebConfig(RepositoryConfig.class)
class CustomerTypeRepositoryImplTest {

	@Autowired
	private CustomerTypeRepository<CustomerType> customerTypeRepository;

	/**
	 * Maps rows to their customer type ids in order.
	 */
	private static List<String> ids(List<?> rows) {
		return rows.stream().map(row -> ((CustomerType) row).getId()).collect(Collectors.toList());
	}

	@Test
	void storesListsFindsUpdatesAndDeletesCustomerTypes() throws Exception {
		CustomerType first = customerTypeRepository.save(new CustomerType());
		CustomerType second = new CustomerType();
		customerTypeRepository.save(List.of(second));

		assertTrue(ids(customerTypeRepository.findAll()).containsAll(List.of(first.getId(), second.getId())));
		assertEquals(second.getId(), customerTypeRepository.findById(second.getId()).getId());
		// An empty filter, with only activeStatus typed, must still return both new types, which
		// are active.
		assertTrue(ids(customerTypeRepository.search("CustomerType.search", Map.of(), Map.of("activeStatus", "TINYINT")))
				.containsAll(List.of(first.getId(), second.getId())));

		// Active status 0 hides a type from findAll; the delete below still succeeds on the
		// inactive row.
		first.getSystemInfo().setActiveStatus(0);
		customerTypeRepository.update(first);
		second.getSystemInfo().setActiveStatus(0);
		customerTypeRepository.update(List.of(second));
		List<String> active = ids(customerTypeRepository.findAll());
		assertFalse(active.contains(first.getId()) || active.contains(second.getId()));

		customerTypeRepository.delete(first.getId());
		assertThrows(SpartanPersistenceException.class, () -> customerTypeRepository.findById(first.getId()));
	}
}
