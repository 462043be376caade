/*
 * JPA entity mapping a contact id to a document id, both plain strings, under the key mapId, which
 * becomes a random UUID at first persist when unset. Exact finders exist for each of the two ids
 * and for the key. CustomerDocument.search applies like to both ids plus an exact activeStatus, so
 * either id can be left open with %.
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
		@NamedQuery(name = "CustomerDocument.findByContactId", query = "select u from CustomerDocument u where u.contactId = :contactId"),
		@NamedQuery(name = "CustomerDocument.findByDocumentId", query = "select u from CustomerDocument u where u.documentId = :documentId"),
		@NamedQuery(name = "CustomerDocument.findById", query = "select u from CustomerDocument u where u.mapId = :mapId"),
		@NamedQuery(name = "CustomerDocument.search", query = "select u from CustomerDocument u where u.contactId like :contactId and u.documentId like :documentId and u.systemInfo.activeStatus = :activeStatus") })
public class CustomerDocument {

	@Id
	private String mapId;

	private String contactId;

	private String documentId;

	@Embedded
	private SystemInfo systemInfo = new SystemInfo();

	@PrePersist
	private void assignKey() {
		if (mapId == null) {
			mapId = UUID.randomUUID().toString();
		}
	}

	public String getMapId() {
		return mapId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}
}
