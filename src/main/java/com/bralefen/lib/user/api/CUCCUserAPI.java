/*
 * Reports itself as unavailable and keeps BaseUserAPI's empty login, so calling login starts
 * nothing and reports no result.
 */
package com.bralefen.lib.user.api;

import android.app.Activity;

import com.bralefen.lib.user.base.BaseUserAPI;

/**
 * 联通
 */

public class CUCCUserAPI extends BaseUserAPI {

    public CUCCUserAPI(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
