/*
 * Integration test that stores two branches sharing country BR1 but with different bank ids, then
 * checks each finder and search. It then changes one field on each branch through the two update
 * forms and deletes one. The exact equality checks assume no other stored branch uses these bank
 * and country ids.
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
import dravalin.app.shared.dravalin.BankBranch;

@SpringJUnitWebConfig(RepositoryConfig.class)
class BankBranchRepositoryImplTest {

	@Autowired
	private BankBranchRepository<BankBranch> bankBranchRepository;

	private static BankBranch branch(String bankId, String countryId) {
		BankBranch branch = new BankBranch();
		branch.setBankId(bankId);
		branch.setCountryId(countryId);
		return branch;
	}

	private static List<String> ids(List<?> rows) {
		return rows.stream().map(row -> ((BankBranch) row).getBranchId()).collect(Collectors.toList());
	}

	@Test
	void storesListsFindsSearchesUpdatesAndDeletesBranches() throws Exception {
		BankBranch first = bankBranchRepository.save(branch("BR-BANK", "BR1"));
		BankBranch second = branch("BR-OTHER", "BR1");
		bankBranchRepository.save(List.of(second));

		assertTrue(ids(bankBranchRepository.findAll()).containsAll(List.of(first.getBranchId(), second.getBranchId())));
		assertEquals(List.of(first.getBranchId()), ids(bankBranchRepository.findByBankId("BR-BANK")));
		// Both branches share country BR1, so this finder returns two rows.
		assertEquals(2, bankBranchRepository.findByCountryId("BR1").size());
		assertEquals(first.getBranchId(), bankBranchRepository.findById(first.getBranchId()).getBranchId());
		// OTHER is bound as %OTHER% and matches only BR-OTHER, BR1 is bound as %BR1% and matches
		// both, and TINYINT binds activeStatus 1, so only the second branch comes back.
		assertEquals(List.of(second.getBranchId()), ids(bankBranchRepository.search("BankBranch.search",
				Map.of("bankId", "OTHER", "countryId", "BR1"),
				Map.of("bankId", "String", "countryId", "String", "activeStatus", "TINYINT"))));

		// update merges the changed field, after which the finders see the new bank id here and
		// the new country id below.
		first.setBankId("BR-MOVED");
		bankBranchRepository.update(first);
		second.setCountryId("BR2");
		bankBranchRepository.update(List.of(second));
		assertEquals(List.of(first.getBranchId()), ids(bankBranchRepository.findByBankId("BR-MOVED")));
		assertEquals(List.of(second.getBranchId()), ids(bankBranchRepository.findByCountryId("BR2")));

		bankBranchRepository.delete(first.getBranchId());
		assertThrows(SpartanPersistenceException.class, () -> bankBranchRepository.findById(first.getBranchId()));
		// A second delete finds no row, and the repository reports that as
		// SpartanPersistenceException as well.
		assertThrows(SpartanPersistenceException.class, () -> bankBranchRepository.delete(first.getBranchId()));
	}
}
