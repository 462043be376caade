/*
 * JPA entity pairing a customer type with a country id, keyed by documentId, which becomes a
 * random UUID at first persist when unset. Exact finders exist for customerType, countryId and the
 * key. CfgDocument.search applies like to both strings plus an exact activeStatus, so a field the
 * caller leaves out, bound by the repository as %, still matches any non-null value.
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
		@NamedQuery(name = "CfgDocument.findByCustomerType", query = "select u from CfgDocument u where u.customerType = :customerType"),
		@NamedQuery(name = "CfgDocument.findByCountryId", query = "select u from CfgDocument u where u.countryId = :countryId"),
		@NamedQuery(name = "CfgDocument.findById", query = "select u from CfgDocument u where u.documentId = :documentId"),
		@NamedQuery(name = "CfgDocument.search", query = "select u from CfgDocument u where u.customerType like :customerType and u.countryId like :countryId and u.systemInfo.activeStatus = :activeStatus") })
public class CfgDocument {

	@Id
	private String documentId;

	private String customerType;

	private String countryId;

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

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
}
