/*
 * Stand-in for the com.athena framework, which is not served: the signed-in user's session. No
 * sign-in service runs here, so no user is signed in and there is no access code.
 */
package com.athena.framework.server.helper;

import org.springframework.stereotype.Component;

@Component
public class RuntimeLogInfoHelper {

	public Integer getUserAccessCode() {
		return null;
	}
}
