/*
 * Integration test that takes the AppMenus repository through a full life cycle in the
 * RepositoryConfig web context: a single and a list save, then findAll, findById and search, then
 * deactivation through both update forms, and finally delete. The checks after the saves read ids
 * from the very objects passed to save, so they rely on the keys being assigned on those
 * instances.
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
import dravalin.app.shared.dravalin.AppMenus;

@SpringJUnitWebConfig(RepositoryConfig.class)
class AppMenusRepositoryImplTest {

	@Autowired
	private AppMenusRepository<AppMenus> appMenusRepository;

	/**
	 * search returns List<Object>, so rows arrive untyped and are cast to AppMenus before their
	 * ids are read.
	 */
	private static List<String> ids(List<?> rows) {
		return rows.stream().map(row -> ((AppMenus) row).getId()).collect(Collectors.toList());
	}

	@Test
	void storesListsFindsUpdatesAndDeletesAppMenus() throws Exception {
		AppMenus first = appMenusRepository.save(new AppMenus());
		AppMenus second = new AppMenus();
		appMenusRepository.save(List.of(second));

		// containsAll rather than equality leaves room for rows already in the store.
		assertTrue(ids(appMenusRepository.findAll()).containsAll(List.of(first.getId(), second.getId())));
		assertEquals(second.getId(), appMenusRepository.findById(second.getId()).getId());
		// Empty fields with activeStatus typed TINYINT make the repository bind activeStatus to 1,
		// so only active menus come back.
		assertTrue(ids(appMenusRepository.search("AppMenus.search", Map.of(), Map.of("activeStatus", "TINYINT")))
				.containsAll(List.of(first.getId(), second.getId())));

		first.getSystemInfo().setActiveStatus(0);
		appMenusRepository.update(first);
		second.getSystemInfo().setActiveStatus(0);
		appMenusRepository.update(List.of(second));
		List<String> active = ids(appMenusRepository.findAll());
		assertFalse(active.contains(first.getId()) || active.contains(second.getId()));

		appMenusRepository.delete(first.getId());
		// findById on a deleted id finds no single result, which surfaces as
		// SpartanPersistenceException.
		assertThrows(SpartanPersistenceException.class, () -> appMenusRepository.findById(first.getId()));
	}
}
