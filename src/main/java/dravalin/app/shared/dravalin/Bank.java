/*
 * JPA entity for a bank with a name and a country id, owning a list of WireTransferMode rows. The
 * named queries match countryId or bankId exactly. Bank.search filters bankName and countryId with
 * like plus an exact activeStatus, fitting the patterns and defaults that the repository search
 * binds. bankId becomes a random UUID at first persist when it is null.
 */
package dravalin.app.shared.dravalin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.persistence.CascadeType;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.PrePersist;

@Entity
@NamedQueries({
		@NamedQuery(name = "Bank.findByCountryId", query = "select u from Bank u where u.countryId = :countryId"),
		@NamedQuery(name = "Bank.findById", query = "select u from Bank u where u.bankId = :bankId"),
		@NamedQuery(name = "Bank.search", query = "select u from Bank u where u.bankName like :bankName and u.countryId like :countryId and u.systemInfo.activeStatus = :activeStatus") })
public class Bank {

	@Id
	private String bankId;

	private String bankName;

	private String countryId;

	// Cascade ALL with eager fetch: saving or removing a bank does the same to its modes, and
	// loading a bank loads them. The bankId join column sits in the WireTransferMode table.
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@JoinColumn(name = "bankId")
	private List<WireTransferMode> wireTransferMode = new ArrayList<WireTransferMode>();

	@Embedded
	private SystemInfo systemInfo = new SystemInfo();

	@PrePersist
	private void assignKey() {
		if (bankId == null) {
			bankId = UUID.randomUUID().toString();
		}
	}

	public String getBankId() {
		return bankId;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public List<WireTransferMode> getWireTransferMode() {
		return wireTransferMode;
	}

	public void setWireTransferMode(List<WireTransferMode> wireTransferMode) {
		this.wireTransferMode = wireTransferMode;
	}

	public SystemInfo getSystemInfo() {
		return systemInfo;
	}
}
