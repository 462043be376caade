/*
 * Integration test that runs a DistrictRepository inside the Spring context built from
 * RepositoryConfig, taking districts through save, list, finder, search, update and delete in a
 * single method. The two districts have distinct country, state and region ids, so each finder is
 * expected to return exactly one of them.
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
import dravalin.app.shared.dravalin.District;

@SpringJUnitWebConfig(RepositoryConfig.class)
class DistrictRepositoryImplTest {

	@Autowired
	private DistrictRepository<District> districtRepository;

	/**
	 * Builds a District with only its three location ids set; the test reads each id back only
	 * after a save.
	 */
	private static District district(String countryId, String stateId, String regionId) {
		District district = new District();
		district.setCountryId(countryId);
		district.setStateId(stateId);
		district.setRegionId(regionId);
		return district;
	}

	/**
	 * findAll and search hand back untyped rows, so each row is cast to District; a row of any
	 * other type would throw ClassCastException.
	 */
	private static List<String> ids(List<?> rows) {
		return rows.stream().map(row -> ((District) row).getId()).collect(Collectors.toList());
	}

	@Test
	void storesListsFindsUpdatesAndDeletesDistricts() throws Exception {
		District first = districtRepository.save(district("DI-A1", "DI-A2", "DI-A3"));
		District second = district("DI-B1", "DI-B2", "DI-B3");
		districtRepository.save(List.of(second));

		assertTrue(ids(districtRepository.findAll()).containsAll(List.of(first.getId(), second.getId())));
		assertEquals(List.of(first.getId()), ids(districtRepository.findByCountryId("DI-A1")));
		assertEquals(List.of(first.getId()), ids(districtRepository.findByStateId("DI-A2")));
		assertEquals(List.of(first.getId()), ids(districtRepository.findByRegionId("DI-A3")));
		assertEquals(second.getId(), districtRepository.findById(second.getId()).getId());
		// The test searches with "B1" although the stored id is "DI-B1", so District.search is
		// expected to match part of a country id; the metadata map gives the SQL type of each
		// searchable field.
		assertEquals(List.of(second.getId()),
				ids(districtRepository.search("District.search", Map.of("countryId", "B1"),
						Map.of("countryId", "String", "stateId", "String", "regionId", "String", "activeStatus", "TINYINT"))));

		first.setCountryId("DI-C1");
		districtRepository.update(first);
		second.setCountryId("DI-D1");
		districtRepository.update(List.of(second));
		assertEquals(List.of(first.getId()), ids(districtRepository.findByCountryId("DI-C1")));
		assertEquals(List.of(second.getId()), ids(districtRepository.findByCountryId("DI-D1")));

		districtRepository.delete(first.getId());
		// Once the row is deleted, findById reports it missing by throwing rather than by
		// returning null.
		assertThrows(SpartanPersistenceException.class, () -> districtRepository.findById(first.getId()));
	}
}
