/*
 * Callback reporting whether phone info was found, with the info string possibly null.
 */
package com.alvevo.wedding.login;

import org.jetbrains.annotations.Nullable;

public interface GetPhoneInfoListener {
	void onPhoneInfoResult(boolean hasPhone, @Nullable String info);
}
