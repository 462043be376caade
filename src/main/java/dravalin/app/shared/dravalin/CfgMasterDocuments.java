/*
 * JPA entity keyed by documentId, a random UUID assigned at first persist when none is set, with
 * an embedded SystemInfo for its active flag. Its named queries find a row by key, or, through
 * CfgMasterDocuments.search, by activeStatus alone.
 */
package dravalin.app.shared.dravalin;

import java.util.UUID;

import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrePersist;

@Entity
@NamedQueries({
		@NamedQuery(name = "CfgMasterDocuments.findById", query = "select u from CfgMasterDocuments u where u.documentId = :documentId"),
		@NamedQuery(name = "CfgMasterDocuments.search", query = "select u from CfgMasterDocuments u where u.systemInfo.activeStatus = :activeStatus") })
public class CfgMasterDocuments {

	@Id
	private String documentId;

	@Embedded
	private SystemInfo systemInfo = new SystemInfo();

	@PrePersist
	private void assignKey() {
		if (documentId == null) {
			documentId = UUID.randomUUID().toString();
		}
	}

	public String getDocumentId() {
		return documentId;
	}

	public SystemInfo getSystemInfo() {
		return systemInfo;
	}
}
