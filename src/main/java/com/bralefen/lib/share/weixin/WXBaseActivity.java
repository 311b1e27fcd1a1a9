/*
 * The activity WeChat starts to deliver a callback. onCreate and onNewIntent hand the incoming
 * intent to the WeChat SDK, which then calls onReq or onResp on this object. onResp turns the
 * answer into a ShareResult and passes it to ShareSdk under resp.transaction, the shareKey
 * WXShareAPI set when sending. Every path ends with finish.
 */
package com.bralefen.lib.share.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bralefen.lib.share.ShareSdk;
import com.bralefen.lib.share.base.OauthInfo;
import com.bralefen.lib.share.base.ShareResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat opens (the app's wxapi.WXEntryActivity extends it): answers to shares and
 * sign-ins go to the target that asked, and messages WeChat shows go to the subclass.
 */
public class WXBaseActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same wxAppId as WXShareAPI, read from the shared ShareSdk config.
        api = WXAPIFactory.createWXAPI(this, ShareSdk.getShareConfig().wxAppId, false);
        // handleIntent returns false when the intent is not a WeChat callback. No callback will
        // follow then, so the activity closes itself.
        if (!api.handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback when the activity is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) finish();
    }

    /** WeChat asks the app for content. */
    protected void a() {
    }

    /** WeChat shows a message of this app. */
    protected void b(ShowMessageFromWX.Req req) {
    }

    @Override
    public void onReq(BaseReq req) {
        if (req instanceof ShowMessageFromWX.Req) {
            b((ShowMessageFromWX.Req) req);
        } else {
            a();
        }
        // Closes the screen whatever kind of request it was.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        ShareResult result;
        // Maps WeChat's answer to ShareResult codes: OK gives 0, user cancel gives -1, and
        // anything else gives -2.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            result = new ShareResult(0);
            if (resp instanceof SendAuth.Resp) {
                result.oauthInfo = new OauthInfo();
                // For a sign-in, the code WeChat returns is stored in accessToken, so holders of
                // OauthInfo find the code in that field.
                result.oauthInfo.accessToken = ((SendAuth.Resp) resp).code;
                result.oauthInfo.openID = resp.openId;
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            result = new ShareResult(-1, "已取消");
        } else {
            // Prefers WeChat's own error text. Without one, the message carries the error code.
            result = new ShareResult(-2, resp.errStr != null ? resp.errStr : "失败，错误码 " + resp.errCode);
        }
        // transaction carries the shareKey of the sending WXShareAPI, so the result reaches that
        // target's listener. If no listener is registered under that key, the result is dropped.
        ShareSdk.onShareResult(resp.transaction, result);
        finish();
    }
}
