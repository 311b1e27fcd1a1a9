/*
 * Exposes device-list flags stored in preferences. Each flag is read under a fixed key with false
 * as the default.
 */
package com.bralefen.cloudcontrol;

import com.bralefen.manager.PreferenceManager;

/**
 * 黑白名单
 */

public class BlackWhiteList {
    private final static String LOCALVIDEO_IOS_PLAY_ERROR = "localvideo_ios_play_error";
    private final static String WHITE_LIST_EAR_FEEDBACK = "white_list_ear_feed_back";
    private final static String BLACK_LIST_NOT_USE_CUSTOM_NOTIFICATION = "black_list_not_use_custom_notification";
    private final static String BLACK_LIST_CAMERA_PLUGIN = "black_list_camera_plugin";
    private final static String BLACK_LIST_TOFFEE_PLUGIN = "black_list_toffee_plugin";
    private final static String WHITE_LIST_ENCODE_H265 = "white_list_encode_h265";
    private final static String WHITE_LIST_SIZE_CHANGE = "WHITE_LIST_SIZE_CHANGE";
    private final static String LIVEVIDEO_NOT_SETPREVIEWTEXTURE = "livevideo_not_setpreviewtexture";
    private final static String WHITE_LIST_HARD_ENCODE = "white_list_hard_encode";
    private final static String BLACK_LIST_HARD_ENCODE = "black_list_hard_encode";
    /**
     * This is read once when the class initializes. Later writes to the preference do not change
     * what isLocalVideoIosPlayError returns.
     */
    private static boolean localVideoIosPlayError = PreferenceManager.getBoolean(LOCALVIDEO_IOS_PLAY_ERROR,false);

    /**
     * 直播视频是否不支持setPreViewTexture
     */
    public static boolean isNotSetPreviewTexture() {
        // Unlike the cached flag, this reads preferences on every call, so it reflects the current
        // stored value.
        return PreferenceManager.getBoolean(LIVEVIDEO_NOT_SETPREVIEWTEXTURE, false);
    }

    public static boolean isLocalVideoIosPlayError() {
        return localVideoIosPlayError;
    }
}
