/*
 * Chooses test or production host names from a debug flag that is persisted in preferences. It
 * also stores a second, header-related debug flag.
 */
package com.bralefen.constants;

import com.bralefen.manager.PreferenceManager;

public class HttpConstants {

	/**
	 * These finals are fixed at class initialization. setDebugEnv changes only the stored value,
	 * which isDebugEnv reads fresh, and does not change these fields in the running process. The
	 * host fields depend on debugEnv, so it must stay declared above them. KEY_DEBUG is a
	 * compile-time constant, so it can be used here even though it is declared later.
	 */
	public static final boolean debugEnv = isDebugEnv();
	public static final boolean headerDebugEnv = isHeaderDebugEnv();

	public static final String gatewayHost = debugEnv ? "testgateway.example" : "gateway.example";
	public static final String host1v1 = debugEnv ? "test1v1.example" : "1v1.example";
	public static final String signHost = debugEnv ? "testsign.example" : "sign.example";
	public static final String anchorPkHost = debugEnv ? "testanchor-pk.activity.example" : "anchor-pk.activity.example";
	public static final String shareHost = debugEnv ? "testshare-v2.activity.example": "share-v2.activity.example";

	private static final String KEY_DEBUG = "key_jiadui_env_debug";
	private static final String KEY_HEADER_DEBUG = "key_jiadui_env_header_debug";

	public static boolean isDebugEnv() {
		return PreferenceManager.getBoolean(KEY_DEBUG, false);
	}

	public static boolean isHeaderDebugEnv() {
		return PreferenceManager.getBoolean(KEY_HEADER_DEBUG, false);
	}

	public static void setDebugEnv(boolean debug) {
		PreferenceManager.putBoolean(KEY_DEBUG, debug);
	}

	public static void setHeaderDebugEnv(boolean debug) {
		PreferenceManager.putBoolean(KEY_HEADER_DEBUG, debug);
	}
}
