/*
 * Callback reporting a phone login outcome as a success flag plus a non-null sendId.
 */
package com.alvevo.wedding.login;

import org.jetbrains.annotations.NotNull;

public interface PhoneLoginListener {
	void onPhoneLoginResult(boolean success, @NotNull String sendId);
}
