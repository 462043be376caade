/*
 * JPA entity with an Integer inputTypeId and a string key that becomes a random UUID at first
 * persist when unset. CfgMasterAddress.search filters inputTypeId with between :mininputTypeId and
 * :maxinputTypeId, the names the repository search produces for integer fields. A given value 3
 * binds both bounds to 3, while an absent value binds the full Integer range.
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
		@NamedQuery(name = "CfgMasterAddress.findByInputTypeId", query = "select u from CfgMasterAddress u where u.inputTypeId = :inputTypeId"),
		@NamedQuery(name = "CfgMasterAddress.findById", query = "select u from CfgMasterAddress u where u.addressId = :addressId"),
		@NamedQuery(name = "CfgMasterAddress.search", query = "select u from CfgMasterAddress u where u.inputTypeId between :mininputTypeId and :maxinputTypeId and u.systemInfo.activeStatus = :activeStatus") })
public class CfgMasterAddress {

	@Id
	private String addressId;

	private Integer inputTypeId;

	@Embedded
	private SystemInfo systemInfo = new SystemInfo();

	@PrePersist
	private void assignKey() {
		if (addressId == null) {
			addressId = UUID.randomUUID().toString();
		}
	}

	public String getAddressId() {
		return addressId;
	}

	public void setInputTypeId(Integer inputTypeId) {
		this.inputTypeId = inputTypeId;
	}
}
