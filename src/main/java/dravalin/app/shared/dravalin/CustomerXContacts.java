/*
 * JPA entity mapping a customer id to a contact id, both plain strings, under the key mapPk, which
 * becomes a random UUID at first persist when unset. Exact finders exist for each id and for the
 * key. CustomerXContacts.search applies like to both ids plus an exact activeStatus, so searching
 * by one side binds % for the other.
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
		@NamedQuery(name = "CustomerXContacts.findByContactId", query = "select u from CustomerXContacts u where u.contactId = :contactId"),
		@NamedQuery(name = "CustomerXContacts.findByCustomerId", query = "select u from CustomerXContacts u where u.customerId = :customerId"),
		@NamedQuery(name = "CustomerXContacts.findById", query = "select u from CustomerXContacts u where u.mapPk = :mapPk"),
		@NamedQuery(name = "CustomerXContacts.search", query = "select u from CustomerXContacts u where u.contactId like :contactId and u.customerId like :customerId and u.systemInfo.activeStatus = :activeStatus") })
public class CustomerXContacts {

	@Id
	private String mapPk;

	private String contactId;

	private String customerId;

	@Embedded
	private SystemInfo systemInfo = new SystemInfo();

	@PrePersist
	private void assignKey() {
		if (mapPk == null) {
			mapPk = UUID.randomUUID().toString();
		}
	}

	public String getMapPk() {
		return mapPk;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
}
