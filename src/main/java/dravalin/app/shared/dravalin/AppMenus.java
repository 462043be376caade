/*
 * JPA entity keyed by a string id that becomes a random UUID on first persist when none is set,
 * with an embedded SystemInfo holding its active flag. Its named queries find a row by id, or,
 * through AppMenus.search, by activeStatus alone.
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
		@NamedQuery(name = "AppMenus.findById", query = "select u from AppMenus u where u.id = :id"),
		@NamedQuery(name = "AppMenus.search", query = "select u from AppMenus u where u.systemInfo.activeStatus = :activeStatus") })
public class AppMenus {

	@Id
	private String id;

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

	public SystemInfo getSystemInfo() {
		return systemInfo;
	}
}
