/*
 * JPA entity assigning a communication type to a group through the string commGroupId, keyed by
 * communicationTypeId, which becomes a random UUID at first persist when unset. The named queries
 * find rows by group or key exactly. CommunicationType.search applies like to commGroupId and an
 * exact match to activeStatus.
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
		@NamedQuery(name = "CommunicationType.findByCommGroupId", query = "select u from CommunicationType u where u.commGroupId = :commGroupId"),
		@NamedQuery(name = "CommunicationType.findById", query = "select u from CommunicationType u where u.communicationTypeId = :communicationTypeId"),
		@NamedQuery(name = "CommunicationType.search", query = "select u from CommunicationType u where u.commGroupId like :commGroupId and u.systemInfo.activeStatus = :activeStatus") })
public class CommunicationType {

	@Id
	private String communicationTypeId;

	private String commGroupId;

	@Embedded
	private SystemInfo systemInfo = new SystemInfo();

	@PrePersist
	private void assignKey() {
		if (communicationTypeId == null) {
			communicationTypeId = UUID.randomUUID().toString();
		}
	}

	public String getCommunicationTypeId() {
		return communicationTypeId;
	}

	public void setCommGroupId(String commGroupId) {
		this.commGroupId = commGroupId;
	}
}
