/*
 * Login adapter in which each override forwards to an IShareAPI created for the Weibo share type.
 * The constructor builds that share API from the activity held by activityRef and registers this
 * object as its callback listener, so results come back here.
 */
package com.bralefen.lib.user.api;

import android.app.Activity;
import android.content.Intent;

import com.bralefen.lib.share.ShareSdk;
import com.bralefen.lib.share.base.IShareAPI;
import com.bralefen.lib.user.base.BaseUserAPI;

public class WeiboUserAPI extends BaseUserAPI
{
    private IShareAPI shareApi;
    public WeiboUserAPI(Activity activity) {
                super(activity);
                shareApi = ShareSdk.createShareAPI(ShareSdk.ShareType.Weibo, activityRef.get());
                shareApi.setShareCallBackListener(this);
            }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                shareApi.onActivityResult(requestCode, resultCode, data);

            }

    @Override
    public void onNewIntent(Intent intent) {
                shareApi.onNewIntent(intent);
            }

    @Override
    public boolean isAvailable() {
                return shareApi.isAvailable();
            }

    @Override
    public void login() {
                // authorize is given null, so the outcome arrives only through the callback
                // listener registered in the constructor.
                shareApi.authorize(null);
            }
}
