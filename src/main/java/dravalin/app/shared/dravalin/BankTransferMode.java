/*
 * JPA entity mapping a bank id to a wire transfer mode id, both held as plain strings rather than
 * relations. Named queries find rows exactly by either id or by the entity's own key.
 * BankTransferMode.search applies like to both ids with an exact activeStatus. The key is set to a
 * random UUID at first persist unless already given, and the two link fields have setters but no
 * getters.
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
		@NamedQuery(name = "BankTransferMode.findByBankId", query = "select u from BankTransferMode u where u.bankId = :bankId"),
		@NamedQuery(name = "BankTransferMode.findByWireTransferModeId", query = "select u from BankTransferMode u where u.wireTransferModeId = :wireTransferModeId"),
		@NamedQuery(name = "BankTransferMode.findById", query = "select u from BankTransferMode u where u.id = :id"),
		@NamedQuery(name = "BankTransferMode.search", query = "select u from BankTransferMode u where u.bankId like :bankId and u.wireTransferModeId like :wireTransferModeId and u.systemInfo.activeStatus = :activeStatus") })
public class BankTransferMode {

	@Id
	private String id;

	private String bankId;

	private String wireTransferModeId;

	@Embedded
	private SystemInfo systemInfo = new SystemInfo();

	@PrePersist
	private void assignKey() {
		if (id == null) {
			id = UUID.randomUUID().toString();
		}
	}

	public String getId() {
		return id;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public void setWireTransferModeId(String wireTransferModeId) {
		this.wireTransferModeId = wireTransferModeId;
	}
}
