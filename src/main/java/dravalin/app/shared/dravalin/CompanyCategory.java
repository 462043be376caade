/*
 * JPA entity linking a company category to a country through the string countryId, keyed by
 * companyCategoryId, which becomes a random UUID at first persist when unset. The named queries
 * match countryId or the key exactly. CompanyCategory.search applies like to countryId and an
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
		@NamedQuery(name = "CompanyCategory.findByCountryId", query = "select u from CompanyCategory u where u.countryId = :countryId"),
		@NamedQuery(name = "CompanyCategory.findById", query = "select u from CompanyCategory u where u.companyCategoryId = :companyCategoryId"),
		@NamedQuery(name = "CompanyCategory.search", query = "select u from CompanyCategory u where u.countryId like :countryId and u.systemInfo.activeStatus = :activeStatus") })
public class CompanyCategory {

	@Id
	private String companyCategoryId;

	private String countryId;

	@Embedded
	private SystemInfo systemInfo = new SystemInfo();

	@PrePersist
	private void assignKey() {
		if (companyCategoryId == null) {
			companyCategoryId = UUID.randomUUID().toString();
		}
	}

	public String getCompanyCategoryId() {
		return companyCategoryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
}
