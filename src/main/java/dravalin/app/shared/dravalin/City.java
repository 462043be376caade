/*
 * JPA entity for a city tied by plain string ids to a country and a state, keyed by cityId, which
 * becomes a random UUID at first persist when unset. Exact finders exist for countryId, stateId
 * and the key. City.search applies like to both ids plus an exact activeStatus, so a search given
 * only a country binds % for the state.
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
		@NamedQuery(name = "City.findByCountryId", query = "select u from City u where u.countryId = :countryId"),
		@NamedQuery(name = "City.findByStateId", query = "select u from City u where u.stateId = :stateId"),
		@NamedQuery(name = "City.findById", query = "select u from City u where u.cityId = :cityId"),
		@NamedQuery(name = "City.search", query = "select u from City u where u.countryId like :countryId and u.stateId like :stateId and u.systemInfo.activeStatus = :activeStatus") })
public class City {

	@Id
	private String cityId;

	private String countryId;

	private String stateId;

	@Embedded
	private SystemInfo systemInfo = new SystemInfo();

	@PrePersist
	private void assignKey() {
		if (cityId == null) {
			cityId = UUID.randomUUID().toString();
		}
	}

	public String getCityId() {
		return cityId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public void setStateId(String stateId) {
		this.stateId = stateId;
	}
}
