/*
 * Runs a token login through the AuthnHelper from the com.cmic.sso SDK, using the app id and key
 * from ShareSdk's shared config. The JSON it hands back becomes a ShareResult with code 0 or -2,
 * which BaseUserAPI delivers to the listener on the main thread.
 */
package com.bralefen.lib.user.api;

import android.app.Activity;
import android.text.TextUtils;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.bralefen.lib.share.ShareConfig;
import com.bralefen.lib.share.ShareSdk;
import com.bralefen.lib.share.base.OauthInfo;
import com.bralefen.lib.share.base.ShareResult;
import com.bralefen.lib.user.base.BaseUserAPI;

import org.json.JSONObject;

/**
 * 移动
 */

public class CMICUserAPI extends BaseUserAPI {

    /**
     * Read once when the object is built, so config changes made later are not seen by this
     * instance.
     */
    private ShareConfig shareConfig=ShareSdk.getShareConfig();
    private AuthnHelper authnHelper;
    public CMICUserAPI(Activity activity) {
        super(activity);
        if(authnHelper==null)
            authnHelper=AuthnHelper.getInstance(activityRef.get());
        authnHelper.i(shareConfig.appId);
    }

    @Override
    public void login() {
        authnHelper.h(shareConfig.appId, shareConfig.appKey, new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                ShareResult shareResult;
                if(jsonObject!=null){
                    int resultCode=jsonObject.optInt("resultCode");
                    String resultDesc=jsonObject.optString("resultDesc");
                    // The has() checks turn missing keys into null rather than the empty string
                    // optString would return.
                    String token=jsonObject.has("token")?jsonObject.optString("token"):null;
                    String openId=jsonObject.has("openId")?jsonObject.optString("openId"):null;

                    OauthInfo info=new OauthInfo();
                    info.accessToken=token;
                    info.openID=openId;

                    // Success needs all three checks, e.g. resultCode 103000 with an empty token
                    // still gives -2.
                    if(resultCode==103000&&!TextUtils.isEmpty(openId)&&!TextUtils.isEmpty(token)) {
                        shareResult=new ShareResult(0);
                        shareResult.oauthInfo=info;
                    }else{
                        shareResult=new ShareResult(-2);
                        shareResult.code=resultCode;
                        shareResult.msg=resultDesc;
                        // Failures keep the SDK's code and description and still carry whatever
                        // token and openId were present.
                        shareResult.oauthInfo=info;
                    }
                }else{
                    // A null JSON object gives -2 with a fixed message and no oauthInfo.
                    shareResult=new ShareResult(-2,"获取Token失败");
                }
                // Posts to the main looper, so the listener never runs on the SDK's callback
                // thread.
                onShareResult(shareResult);

            }
        });

    }
}
