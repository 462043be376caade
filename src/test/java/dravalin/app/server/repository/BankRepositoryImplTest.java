/*
 * Integration tests that run the bank repository inside the Spring context built from
 * RepositoryConfig. They check save, listing, lookup by id and country, search, update and delete,
 * the hiding of inactive banks, and how wire transfer modes nested in a bank are stored and
 * removed. Each test saves its banks under its own country code, BK1 to BK4, so exact counts and
 * one-element result lists do not pick up rows saved by the other tests.
 */
package dravalin.app.server.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

import com.athena.framework.server.exception.repository.SpartanPersistenceException;

import dravalin.app.server.config.RepositoryConfig;
import dravalin.app.shared.dravalin.Bank;
import dravalin.app.shared.dravalin.WireTransferMode;

@SpringJUnitWebConfig(RepositoryConfig.class)
class BankRepositoryImplTest {

	/**
	 * Field types passed to search as its third argument; each key is a bank field the filter may
	 * use and each value is its type label.
	 */
	private static final Map<String, String> SEARCH_FIELDS = Map.of("bankName", "String", "countryId", "String",
			"activeStatus", "TINYINT");

	@Autowired
	private BankRepository<Bank> bankRepository;

	/**
	 * Builds an unsaved bank; when no modes are given, the bank gets an empty mode list, not null.
	 */
	private static Bank bank(String bankName, String countryId, WireTransferMode... modes) {
		Bank bank = new Bank();
		bank.setBankName(bankName);
		bank.setCountryId(countryId);
		// Arrays.asList gives a fixed-size view, so the ArrayList copy lets code that adds to or
		// removes from the list work.
		bank.setWireTransferMode(new ArrayList<>(Arrays.asList(modes)));
		return bank;
	}

	/**
	 * Maps result rows to their bank ids, keeping order; any row that is not a Bank makes the cast
	 * throw.
	 */
	private static List<String> ids(List<?> rows) {
		return rows.stream().map(row -> ((Bank) row).getBankId()).collect(Collectors.toList());
	}

	@Test
	void storesListsFindsSearchesUpdatesAndDeletesBanks() throws Exception {
		Bank north = bankRepository.save(bank("North Bank", "BK1", new WireTransferMode()));
		Bank south = bank("South Bank", "BK1");
		bankRepository.save(List.of(south));

		assertTrue(ids(bankRepository.findAll()).containsAll(List.of(north.getBankId(), south.getBankId())));
		assertEquals(2, bankRepository.findByCountryId("BK1").size());
		Bank found = bankRepository.findById(north.getBankId());
		assertEquals(1, found.getWireTransferMode().size());
		// The fragment orth matches North Bank but not South Bank, so exactly one id is expected.
		assertEquals(List.of(north.getBankId()),
				ids(bankRepository.search("Bank.search", Map.of("bankName", "orth", "countryId", "BK1"), SEARCH_FIELDS)));

		found.setBankName("North Bank Ltd");
		bankRepository.update(found);
		south.setCountryId("BK1-moved");
		bankRepository.update(List.of(south));
		assertEquals("North Bank Ltd", bankRepository.findById(north.getBankId()).getBankName());
		assertEquals(List.of(south.getBankId()), ids(bankRepository.findByCountryId("BK1-moved")));

		bankRepository.delete(north.getBankId());
		assertThrows(SpartanPersistenceException.class, () -> bankRepository.findById(north.getBankId()));
	}

	@Test
	void inactiveBanksAreLeftOutOfFindAllAndOfSearchUnlessAsked() throws Exception {
		Bank active = bankRepository.save(bank("Active Bank", "BK2"));
		Bank closed = bank("Closed Bank", "BK2");
		// Active status 0 marks the bank inactive before it is first saved.
		closed.getSystemInfo().setActiveStatus(0);
		bankRepository.save(closed);

		List<String> all = ids(bankRepository.findAll());
		assertTrue(all.contains(active.getBankId()) && !all.contains(closed.getBankId()));
		assertEquals(List.of(active.getBankId()),
				ids(bankRepository.search("Bank.search", Map.of("countryId", "BK2"), SEARCH_FIELDS)));
		// Naming activeStatus 0 in the filter overrides the default, so the closed bank comes back
		// alone.
		assertEquals(List.of(closed.getBankId()), ids(bankRepository.search("Bank.search",
				Map.of("countryId", "BK2", "activeStatus", 0), SEARCH_FIELDS)));
	}

	@Test
	void saveKeepsAStoredModeAndStoresANewOne() throws Exception {
		WireTransferMode stored = bankRepository.save(bank("First Bank", "BK3", new WireTransferMode()))
				.getWireTransferMode().get(0);
		Bank second = bankRepository.save(bank("Second Bank", "BK3", stored, new WireTransferMode()));

		List<WireTransferMode> modes = bankRepository.findById(second.getBankId()).getWireTransferMode();
		assertEquals(2, modes.size());
		// The reloaded mode must carry the stored mode's key, which shows save reused that mode
		// rather than storing a new one in its place.
		assertTrue(modes.stream().anyMatch(mode -> mode.getWireTransferModeId().equals(stored.getPrimaryKey())));
	}

	@Test
	void deleteWireTransferModeRemovesOnlyTheGivenModes() throws Exception {
		Bank bank = bankRepository.save(bank("Wire Bank", "BK4", new WireTransferMode(), new WireTransferMode()));
		WireTransferMode kept = bank.getWireTransferMode().get(1);

		// Deleting the first mode must leave the second, taken from position 1, as the bank's only
		// mode.
		bankRepository.deleteWireTransferMode(List.of(bank.getWireTransferMode().get(0)));

		List<WireTransferMode> modes = bankRepository.findById(bank.getBankId()).getWireTransferMode();
		assertEquals(List.of(kept.getWireTransferModeId()),
				modes.stream().map(WireTransferMode::getWireTransferModeId).collect(Collectors.toList()));
	}
}
