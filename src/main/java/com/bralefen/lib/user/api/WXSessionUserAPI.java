/*
 * Hands WeChat session login to ShareSdk's WXSession share API, which authorizes and reports back
 * through this object's onShareResult. Unlike QQUserAPI, it keeps BaseUserAPI's empty
 * onActivityResult.
 */
package com.bralefen.lib.user.api;

import android.app.Activity;

import com.bralefen.lib.share.ShareSdk;
import com.bralefen.lib.share.base.IShareAPI;
import com.bralefen.lib.user.base.BaseUserAPI;

/**
 * WeChat登录
 */

public class WXSessionUserAPI extends BaseUserAPI {

    IShareAPI shareApi;

    public WXSessionUserAPI(Activity activity) {
        super(activity);
        shareApi= ShareSdk.createShareAPI(ShareSdk.ShareType.WXSession,activityRef.get());
        shareApi.setShareCallBackListener(this);
    }

    @Override
    public boolean isAvailable() {
        return shareApi.isAvailable();
    }

    @Override
    public void login() {
        shareApi.authorize(null);
    }
}
