/*
 * Integration tests for the city repository in the RepositoryConfig Spring context. Two cities
 * with their own country and state codes are saved and found by country, state, id and search.
 * They are moved to new countries through the single and list update overloads, and the first is
 * deleted, after which findById must throw.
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
import dravalin.app.shared.dravalin.City;

@SpringJUnitWebConfig(RepositoryConfig.class)
class CityRepositoryImplTest {

	@Autowired
	private CityRepository<City> cityRepository;

	/**
	 * Builds an unsaved city with only its country and state codes set.
	 */
	private static City city(String countryId, String stateId) {
		City city = new City();
		city.setCountryId(countryId);
		city.setStateId(stateId);
		return city;
	}

	private static List<String> ids(List<?> rows) {
		return rows.stream().map(row -> ((City) row).getCityId()).collect(Collectors.toList());
	}

	@Test
	void storesListsFindsUpdatesAndDeletesCities() throws Exception {
		City first = cityRepository.save(city("CT-A1", "CT-A2"));
		City second = city("CT-B1", "CT-B2");
		// The list save must also assign second its id, which the asserts below read.
		cityRepository.save(List.of(second));

		assertTrue(ids(cityRepository.findAll()).containsAll(List.of(first.getCityId(), second.getCityId())));
		assertEquals(List.of(first.getCityId()), ids(cityRepository.findByCountryId("CT-A1")));
		assertEquals(List.of(first.getCityId()), ids(cityRepository.findByStateId("CT-A2")));
		assertEquals(second.getCityId(), cityRepository.findById(second.getCityId()).getCityId());
		// B1 is a fragment of CT-B1 alone, so only second is expected; stateId and activeStatus
		// are typed but not used as filters.
		assertEquals(List.of(second.getCityId()),
				ids(cityRepository.search("City.search", Map.of("countryId", "B1"),
						Map.of("countryId", "String", "stateId", "String", "activeStatus", "TINYINT"))));

		first.setCountryId("CT-C1");
		cityRepository.update(first);
		second.setCountryId("CT-D1");
		cityRepository.update(List.of(second));
		// Both updates must be stored, so each new country code finds exactly its own city.
		assertEquals(List.of(first.getCityId()), ids(cityRepository.findByCountryId("CT-C1")));
		assertEquals(List.of(second.getCityId()), ids(cityRepository.findByCountryId("CT-D1")));

		cityRepository.delete(first.getCityId());
		assertThrows(SpartanPersistenceException.class, () -> cityRepository.findById(first.getCityId()));
	}
}
