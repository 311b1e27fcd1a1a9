/*
 * Hands QQ login to ShareSdk's QQ share API. The share API does the authorization and reports back
 * through this object's onShareResult, which BaseUserAPI posts to the main thread.
 */
package com.bralefen.lib.user.api;

import android.app.Activity;
import android.content.Intent;

import com.bralefen.lib.share.ShareSdk;
import com.bralefen.lib.share.base.IShareAPI;
import com.bralefen.lib.user.base.BaseUserAPI;

/**
 * QQ登录
 */

public class QQUserAPI extends BaseUserAPI {

    private IShareAPI shareApi;

    public QQUserAPI(Activity activity) {
        super(activity);
        shareApi= ShareSdk.createShareAPI(ShareSdk.ShareType.QQ,activityRef.get());
        shareApi.setShareCallBackListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host Activity must forward its results here; this class passes them on to the share
        // API unchanged.
        shareApi.onActivityResult(requestCode, resultCode, data);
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
