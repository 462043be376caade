package dravalin.app.shared.dravalin;

import javax.persistence.Embeddable;

/**
 * Record state shared by the entities; a new record is active (1).
 */
@Embeddable
public class SystemInfo {

	private Integer activeStatus = 1;

	public void setActiveStatus(Integer activeStatus) {
		this.activeStatus = activeStatus;
	}
}
