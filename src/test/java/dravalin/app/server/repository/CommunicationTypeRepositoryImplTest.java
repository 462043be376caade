/*
 * Integration tests for the communication type repository in the RepositoryConfig Spring context,
 * where each type belongs to a communication group. One test saves two types in groups CM-A1 and
 * CM-B1 and finds them by group, by id and by search. It moves each to a new group through the
 * single and list update overloads, then deletes the first and expects findById to throw
 * afterwards.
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
import dravalin.app.shared.dravalin.CommunicationType;

@SpringJUnitWebConfig(RepositoryConfig.class)
class CommunicationTypeRepositoryImplTest {

	@Autowired
	private CommunicationTypeRepository<CommunicationType> communicationTypeRepository;

	/**
	 * Builds an unsaved communication type with only its group id set.
	 */
	private static CommunicationType communicationType(String commGroupId) {
		CommunicationType communicationType = new CommunicationType();
		communicationType.setCommGroupId(commGroupId);
		return communicationType;
	}

	private static List<String> ids(List<?> rows) {
		// Maps rows to their communication type ids in order; any other row type makes the cast
		// throw.
		return rows.stream().map(row -> ((CommunicationType) row).getCommunicationTypeId()).collect(Collectors.toList());
	}

	@Test
	void storesListsFindsUpdatesAndDeletesCommunicationTypes() throws Exception {
		CommunicationType first = communicationTypeRepository.save(communicationType("CM-A1"));
		CommunicationType second = communicationType("CM-B1");
		// Saving through the list overload must still set second's id.
		communicationTypeRepository.save(List.of(second));

		assertTrue(ids(communicationTypeRepository.findAll()).containsAll(List.of(first.getCommunicationTypeId(), second.getCommunicationTypeId())));
		assertEquals(List.of(first.getCommunicationTypeId()), ids(communicationTypeRepository.findByCommGroupId("CM-A1")));
		assertEquals(second.getCommunicationTypeId(), communicationTypeRepository.findById(second.getCommunicationTypeId()).getCommunicationTypeId());
		// The fragment B1 matches group CM-B1 only, so second is the single expected result.
		assertEquals(List.of(second.getCommunicationTypeId()),
				ids(communicationTypeRepository.search("CommunicationType.search", Map.of("commGroupId", "B1"),
						Map.of("commGroupId", "String", "activeStatus", "TINYINT"))));

		first.setCommGroupId("CM-C1");
		communicationTypeRepository.update(first);
		second.setCommGroupId("CM-D1");
		communicationTypeRepository.update(List.of(second));
		// The groups CM-C1 and CM-D1 are expected to hold only the types moved into them.
		assertEquals(List.of(first.getCommunicationTypeId()), ids(communicationTypeRepository.findByCommGroupId("CM-C1")));
		assertEquals(List.of(second.getCommunicationTypeId()), ids(communicationTypeRepository.findByCommGroupId("CM-D1")));

		communicationTypeRepository.delete(first.getCommunicationTypeId());
		assertThrows(SpartanPersistenceException.class, () -> communicationTypeRepository.findById(first.getCommunicationTypeId()));
	}
}
