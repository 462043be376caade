/*
 * JPA entity keyed by wireTransferModeId, a random UUID set at first persist when empty;
 * getPrimaryKey returns the same key. Its bankId column is written through Bank's one-to-many join
 * column mapping.
 */
package dravalin.app.shared.dravalin;

import java.util.UUID;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.PrePersist;

/**
 * A wire transfer mode of a Bank, stored with it.
 */
@Entity
public class WireTransferMode {

	@Id
	private String wireTransferModeId;

	@PrePersist
	private void assignKey() {
		if (wireTransferModeId == null) {
			wireTransferModeId = UUID.randomUUID().toString();
		}
	}

	public String getWireTransferModeId() {
		return wireTransferModeId;
	}

	public String getPrimaryKey() {
		return wireTransferModeId;
	}
}
