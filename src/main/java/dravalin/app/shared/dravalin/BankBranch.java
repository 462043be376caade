/*
 * JPA entity linking a branch to a bank id and a country id, both plain strings with no mapped
 * relation. Exact finders exist for bankId, countryId and branchId. BankBranch.search applies like
 * to bankId and countryId plus an exact activeStatus, so a field left out of a search binds % and
 * matches any non-null value. branchId becomes a random UUID at first persist when unset.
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
		@NamedQuery(name = "BankBranch.findByBankId", query = "select u from BankBranch u where u.bankId = :bankId"),
		@NamedQuery(name = "BankBranch.findByCountryId", query = "select u from BankBranch u where u.countryId = :countryId"),
		@NamedQuery(name = "BankBranch.findById", query = "select u from BankBranch u where u.branchId = :branchId"),
		@NamedQuery(name = "BankBranch.search", query = "select u from BankBranch u where u.bankId like :bankId and u.countryId like :countryId and u.systemInfo.activeStatus = :activeStatus") })
public class BankBranch {

	@Id
	private String branchId;

	private String bankId;

	private String countryId;

	@Embedded
	private SystemInfo systemInfo = new SystemInfo();

	@PrePersist
	private void assignKey() {
		if (branchId == null) {
			branchId = UUID.randomUUID().toString();
		}
	}

	public String getBranchId() {
		return branchId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
}
