/*
 * Callback with no arguments, fired when the login media step fails.
 */
package com.alvevo.wedding.login;

public interface LoginMediaFailedListener {
	void onLoginMediaFailed();
}
