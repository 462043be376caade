/*
 * Integration tests for the company category repository in the RepositoryConfig Spring context,
 * where categories are looked up by country. One test saves two categories for CC-A1 and CC-B1 and
 * finds them by country, by id and by search. It moves each to a new country with the single and
 * list update overloads and deletes the first, after which findById must throw.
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
import dravalin.app.shared.dravalin.CompanyCategory;

@SpringJUnitWebConfig(RepositoryConfig.class)
class CompanyCategoryRepositoryImplTest {

	@Autowired
	private CompanyCategoryRepository<CompanyCategory> companyCategoryRepository;

	/**
	 * Builds an unsaved category with only its country id set.
	 */
	private static CompanyCategory companyCategory(String countryId) {
		CompanyCategory companyCategory = new CompanyCategory();
		companyCategory.setCountryId(countryId);
		return companyCategory;
	}

	private static List<String> ids(List<?> rows) {
		return rows.stream().map(row -> ((CompanyCategory) row).getCompanyCategoryId()).collect(Collectors.toList());
	}

	@Test
	void storesListsFindsUpdatesAndDeletesCompanyCategories() throws Exception {
		CompanyCategory first = companyCategoryRepository.save(companyCategory("CC-A1"));
		CompanyCategory second = companyCategory("CC-B1");
		// The list overload must set second's id on the object passed in, since the asserts read
		// it from there.
		companyCategoryRepository.save(List.of(second));

		assertTrue(ids(companyCategoryRepository.findAll()).containsAll(List.of(first.getCompanyCategoryId(), second.getCompanyCategoryId())));
		assertEquals(List.of(first.getCompanyCategoryId()), ids(companyCategoryRepository.findByCountryId("CC-A1")));
		assertEquals(second.getCompanyCategoryId(), companyCategoryRepository.findById(second.getCompanyCategoryId()).getCompanyCategoryId());
		// B1 is a fragment of CC-B1 only, so search must return second alone.
		assertEquals(List.of(second.getCompanyCategoryId()),
				ids(companyCategoryRepository.search("CompanyCategory.search", Map.of("countryId", "B1"),
						Map.of("countryId", "String", "activeStatus", "TINYINT"))));

		first.setCountryId("CC-C1");
		companyCategoryRepository.update(first);
		second.setCountryId("CC-D1");
		companyCategoryRepository.update(List.of(second));
		// Each new country code is expected to hold only the category moved to it.
		assertEquals(List.of(first.getCompanyCategoryId()), ids(companyCategoryRepository.findByCountryId("CC-C1")));
		assertEquals(List.of(second.getCompanyCategoryId()), ids(companyCategoryRepository.findByCountryId("CC-D1")));

		companyCategoryRepository.delete(first.getCompanyCategoryId());
		// A deleted id makes findById throw SpartanPersistenceException rather than return null.
		assertThrows(SpartanPersistenceException.class, () -> companyCategoryRepository.findById(first.getCompanyCategoryId()));
	}
}
