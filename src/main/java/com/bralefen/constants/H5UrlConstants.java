/*
 * Holds the fixed addresses of the app's H5 pages, each built as BASE plus a path, where BASE is
 * the https scheme, h5Host and a trailing slash. Every field is a constant expression, so Java
 * copies the values into the classes that use them. A change to h5Host therefore reaches those
 * classes only when they are rebuilt too.
 */
package com.bralefen.constants;

/**
 * Addresses of the app's H5 pages, on the app's H5 host, which H5InnerActivity trusts (and, in the
 * debug environment, switches to its test host).
 */
public class H5UrlConstants {

	/**
	 * Only the host name goes here. BASE adds the scheme and the trailing slash, so the page paths
	 * below must not start with a slash.
	 */
	private static final String h5Host = "m.wedding-app.example";
	private static final String BASE = "https://" + h5Host + "/";

	/** Pages bundled with the app. */
	public static final String LOCAL_PAGE_URL = "file:///android_asset/";
	/** Fixed pages on the H5 host. */
	public static final String STATIC_PAGE_URL = BASE + "static/";

	/**
	 * Each page below is BASE plus its own lower-case path with no trailing slash, so it names one
	 * exact page. STATIC_PAGE_URL and LOCAL_PAGE_URL are different: they end in a slash and act as
	 * folders to append file names to.
	 */
	public static final String ACCOMPANY_MANAGE = BASE + "accompany_manage";
	public static final String ACCOUNT_AVATAR_URL = BASE + "account_avatar";
	public static final String ACCOUNT_HELP_URL = BASE + "account_help";
	public static final String ACCOUNT_SIGN_URL = BASE + "account_sign";
	/**
	 * ACCOUNT_URL and MY_ACCOUNT point at different paths ("account" and "my_account"), so they
	 * are not interchangeable.
	 */
	public static final String ACCOUNT_URL = BASE + "account";
	public static final String ANGEL_CONTRIBUTION_LIST = BASE + "angel_contribution_list";
	public static final String ANGEL_ROOM_CONTRIBUTION = BASE + "angel_room_contribution";
	public static final String ANGEL_ROOM_RULES = BASE + "angel_room_rules";
	public static final String AVOID_FRAUD_TIPS = BASE + "avoid_fraud_tips";
	public static final String BIND_CP = BASE + "bind_cp";
	public static final String CHAT_RULES_URL = BASE + "chat_rules";
	public static final String CONTACT_HELP = BASE + "contact_help";
	public static final String CONTRIBUTION_RANK = BASE + "contribution_rank";
	public static final String COUPLE_BIND = BASE + "couple_bind";
	public static final String COUPLE_URL = BASE + "couple";
	public static final String EIGHTH_ITEM_URL = BASE + "eighth_item";
	public static final String FIRST_ITEM_URL = BASE + "first_item";
	public static final String GUARD_SEAT_URL = BASE + "guard_seat";
	public static final String GUARD_URL = BASE + "guard";
	public static final String H5_PLUGIN_URL = BASE + "h5_plugin";
	public static final String L = BASE + "l";
	public static final String LIVE_USER_PROFILE = BASE + "live_user_profile";
	public static final String LIVING_ROOM_RULES = BASE + "living_room_rules";
	/**
	 * LOGIN_LOGOFF and LOGOFF_URL are likewise separate paths ("login_logoff" and "logoff").
	 */
	public static final String LOGIN_LOGOFF = BASE + "login_logoff";
	public static final String LOGOFF_URL = BASE + "logoff";
	public static final String MATCHMAKER_H5 = BASE + "matchmaker_h5";
	public static final String MATCHMAKER_MANAGE = BASE + "matchmaker_manage";
	public static final String MEET_LIST = BASE + "meet_list";
	public static final String MEET_LIVINGROOM_LIST = BASE + "meet_livingroom_list";
	public static final String MEET_ROOM_RULES = BASE + "meet_room_rules";
	public static final String MEET_WELFARE = BASE + "meet_welfare";
	public static final String MY_ACCOUNT = BASE + "my_account";
	public static final String MY_CARD = BASE + "my_card";
	public static final String MY_LEVEL = BASE + "my_level";
	public static final String NOBILITY = BASE + "nobility";
	public static final String PARTY_LIST = BASE + "party_list";
	public static final String PK_PAGE = BASE + "pk_page";
	public static final String PRIVACY_POLICY = BASE + "privacy_policy";
	public static final String SECOND_ITEM_URL = BASE + "second_item";
	public static final String SEVENTH_ITEM_URL = BASE + "seventh_item";
	public static final String SIGN_URL = BASE + "sign";
	public static final String SIXTH_ITEM_URL = BASE + "sixth_item";
	public static final String USER_AGREEMENT = BASE + "user_agreement";
	public static final String USER_CARD = BASE + "user_card";
	public static final String USER_OPERATE = BASE + "user_operate";
	public static final String USER_PROFILE = BASE + "user_profile";
	public static final String zhenren = BASE + "zhenren";
}
