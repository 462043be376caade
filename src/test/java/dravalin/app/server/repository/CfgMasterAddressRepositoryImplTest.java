/*
 * Integration tests for the master address repository in the RepositoryConfig Spring context,
 * where lookups use an integer input type id. One test saves addresses with input types 7 and 8
 * and finds them by type, by id and by search. It then updates them to 9 and 10 and deletes the
 * first, expecting both a later lookup and a repeat delete to throw.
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
import dravalin.app.shared.dravalin.CfgMasterAddress;

@SpringJUnitWebConfig(RepositoryConfig.class)
class CfgMasterAddressRepositoryImplTest {

	/**
	 * Search field types; inputTypeId is marked integer, so the filter value 8 below is an
	 * Integer, not a string.
	 */
	private static final Map<String, String> SEARCH_FIELDS = Map.of("inputTypeId", "integer", "activeStatus",
			"TINYINT");

	@Autowired
	private CfgMasterAddressRepository<CfgMasterAddress> cfgMasterAddressRepository;

	/**
	 * Builds an unsaved address with only its input type set.
	 */
	private static CfgMasterAddress address(Integer inputTypeId) {
		CfgMasterAddress address = new CfgMasterAddress();
		address.setInputTypeId(inputTypeId);
		return address;
	}

	private static List<String> ids(List<?> rows) {
		return rows.stream().map(row -> ((CfgMasterAddress) row).getAddressId()).collect(Collectors.toList());
	}

	@Test
	void storesListsFindsSearchesUpdatesAndDeletesAddresses() throws Exception {
		CfgMasterAddress street = cfgMasterAddressRepository.save(address(7));
		CfgMasterAddress city = address(8);
		cfgMasterAddressRepository.save(List.of(city));

		assertTrue(ids(cfgMasterAddressRepository.findAll()).containsAll(List.of(street.getAddressId(), city.getAddressId())));
		// Type 7 was given only to street, so exactly one id is expected.
		assertEquals(List.of(street.getAddressId()), ids(cfgMasterAddressRepository.findByInputTypeId(7)));
		assertEquals(city.getAddressId(), cfgMasterAddressRepository.findById(city.getAddressId()).getAddressId());
		assertEquals(List.of(city.getAddressId()),
				ids(cfgMasterAddressRepository.search("CfgMasterAddress.search", Map.of("inputTypeId", 8), SEARCH_FIELDS)));
		// An empty filter map applies no field condition, so both addresses must appear among
		// whatever rows are returned.
		assertTrue(ids(cfgMasterAddressRepository.search("CfgMasterAddress.search", Map.of(), SEARCH_FIELDS))
				.containsAll(List.of(street.getAddressId(), city.getAddressId())));

		street.setInputTypeId(9);
		cfgMasterAddressRepository.update(street);
		city.setInputTypeId(10);
		cfgMasterAddressRepository.update(List.of(city));
		// Each new type is expected to hold only the address moved to it.
		assertEquals(List.of(street.getAddressId()), ids(cfgMasterAddressRepository.findByInputTypeId(9)));
		assertEquals(List.of(city.getAddressId()), ids(cfgMasterAddressRepository.findByInputTypeId(10)));

		cfgMasterAddressRepository.delete(street.getAddressId());
		assertThrows(SpartanPersistenceException.class, () -> cfgMasterAddressRepository.findById(street.getAddressId()));
		// A second delete of the removed id must throw as well.
		assertThrows(SpartanPersistenceException.class, () -> cfgMasterAddressRepository.delete(street.getAddressId()));
	}
}
