/*
 * Integration tests for the repository of bank-to-wire-transfer-mode links, run in the
 * RepositoryConfig Spring context. One test saves two links, one singly and one in a list, then
 * finds them by bank, by mode, by id and by search, updates both and deletes one. The BT- prefixed
 * codes are used only here, so each lookup expects exactly one id.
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
import dravalin.app.shared.dravalin.BankTransferMode;

@SpringJUnitWebConfig(RepositoryConfig.class)
class BankTransferModeRepositoryImplTest {

	@Autowired
	private BankTransferModeRepository<BankTransferMode> bankTransferModeRepository;

	private static BankTransferMode bankTransferMode(String bankId, String wireTransferModeId) {
		BankTransferMode bankTransferMode = new BankTransferMode();
		bankTransferMode.setBankId(bankId);
		bankTransferMode.setWireTransferModeId(wireTransferModeId);
		return bankTransferMode;
	}

	private static List<String> ids(List<?> rows) {
		// Maps rows to their link ids in order, casting each to BankTransferMode.
		return rows.stream().map(row -> ((BankTransferMode) row).getId()).collect(Collectors.toList());
	}

	@Test
	void storesListsFindsUpdatesAndDeletesBankTransferModes() throws Exception {
		BankTransferMode first = bankTransferModeRepository.save(bankTransferMode("BT-A1", "BT-A2"));
		BankTransferMode second = bankTransferMode("BT-B1", "BT-B2");
		// Saving through the list overload must still set an id on second, because the later
		// asserts read it from that object.
		bankTransferModeRepository.save(List.of(second));

		assertTrue(ids(bankTransferModeRepository.findAll()).containsAll(List.of(first.getId(), second.getId())));
		assertEquals(List.of(first.getId()), ids(bankTransferModeRepository.findByBankId("BT-A1")));
		assertEquals(List.of(first.getId()), ids(bankTransferModeRepository.findByWireTransferModeId("BT-A2")));
		assertEquals(second.getId(), bankTransferModeRepository.findById(second.getId()).getId());
		// A search value is a fragment: B1 matches BT-B1 but not BT-A1, so only second comes back;
		// the third map gives each field's type.
		assertEquals(List.of(second.getId()),
				ids(bankTransferModeRepository.search("BankTransferMode.search", Map.of("bankId", "B1"),
						Map.of("bankId", "String", "wireTransferModeId", "String", "activeStatus", "TINYINT"))));

		first.setBankId("BT-C1");
		bankTransferModeRepository.update(first);
		second.setBankId("BT-D1");
		bankTransferModeRepository.update(List.of(second));
		assertEquals(List.of(first.getId()), ids(bankTransferModeRepository.findByBankId("BT-C1")));
		assertEquals(List.of(second.getId()), ids(bankTransferModeRepository.findByBankId("BT-D1")));

		bankTransferModeRepository.delete(first.getId());
		// Once the link is deleted, findById throws SpartanPersistenceException instead of
		// returning null.
		assertThrows(SpartanPersistenceException.class, () -> bankTransferModeRepository.findById(first.getId()));
	}
}
