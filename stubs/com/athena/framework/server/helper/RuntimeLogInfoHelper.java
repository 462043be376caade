/*
 * Stand-in for the com.athena framework, which is not served: the signed-in user's session, whose
 * access code sign-in sets.
 */
package com.athena.framework.server.helper;

import org.springframework.stereotype.Component;

@Component
public class RuntimeLogInfoHelper {

	private Integer userAccessCode;

	public Integer getUserAccessCode() {
		return userAccessCode;
	}

	public void setUserAccessCode(Integer userAccessCode) {
		this.userAccessCode = userAccessCode;
	}
}
