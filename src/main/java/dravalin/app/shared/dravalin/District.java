/*
 * JPA entity for a district tied by plain string ids to a country, a state and a region.
 * DistrictRepositoryImpl runs its exact finders by name, and District.search applies like to all
 * three ids plus an exact activeStatus. The embedded SystemInfo starts each new district as
 * active, which findAll's activeStatus=1 filter relies on.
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
		@NamedQuery(name = "District.findByCountryId", query = "select u from District u where u.countryId = :countryId"),
		@NamedQuery(name = "District.findByStateId", query = "select u from District u where u.stateId = :stateId"),
		@NamedQuery(name = "District.findByRegionId", query = "select u from District u where u.regionId = :regionId"),
		@NamedQuery(name = "District.findById", query = "select u from District u where u.id = :id"),
		@NamedQuery(name = "District.search", query = "select u from District u where u.countryId like :countryId and u.stateId like :stateId and u.regionId like :regionId and u.systemInfo.activeStatus = :activeStatus") })
public class District {

	@Id
	private String id;

	private String countryId;

	private String stateId;

	private String regionId;

	@Embedded
	private SystemInfo systemInfo = new SystemInfo();

	// Runs on persist: a district saved without an id gets a random UUID, while a preset id is
	// kept.
	@PrePersist
	private void assignKey() {
		if (id == null) {
			id = UUID.randomUUID().toString();
		}
	}

	public String getId() {
		return id;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public void setStateId(String stateId) {
		this.stateId = stateId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
}
