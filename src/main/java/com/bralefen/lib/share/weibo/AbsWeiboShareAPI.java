/*
 * Base for Weibo sharing and login that holds the app key, redirect URI and scope, registers them
 * with the Weibo SDK, and turns SDK callbacks into ShareResult objects sent through
 * ShareSdk.onShareResult under shareKey. share and authorize both resolve the redirect URI and
 * scope, install the SDK, then create the handler that later replies use: shareHandler for
 * sharing, ssoHandler for login. The host must forward onActivityResult and onNewIntent so those
 * handlers see the reply. Subclasses build the message in doShare. Codes here are 0 for success,
 * -1 for cancel and -2 for failure.
 */
package com.bralefen.lib.share.weibo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.bralefen.lib.share.ShareSdk;
import com.bralefen.lib.share.base.BaseShareAPI;
import com.bralefen.lib.share.base.OauthInfo;
import com.bralefen.lib.share.base.OauthParam;
import com.bralefen.lib.share.base.ShareParam;
import com.bralefen.lib.share.base.ShareResult;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

/**
 * 新浪微博.
 */
public abstract class AbsWeiboShareAPI extends BaseShareAPI {
    /**
     * Set by share and read by handleShareResult; while it is still null, share replies are
     * ignored.
     */
    protected WbShareHandler shareHandler;
    private String appKey;
    private String redirectUri;
    private String scope;
    /**
     * SSO授权处理器
     */
    protected SsoHandler ssoHandler;

    public AbsWeiboShareAPI(Activity activity, String appId, String redirectUri, String scope) {
        super(activity, appId);
        // appId doubles as the app key later passed to AuthInfo.
        this.appKey = appId;
        this.redirectUri = redirectUri;
        this.scope = scope;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both handlers are tried on each result, since either flow may be in progress; a null
        // handler is skipped.
        handleSsoResult(requestCode, resultCode, data);
        handleShareResult(data);
    }

    @Override
    public void onNewIntent(Intent data) {
        handleShareResult(data);
    }


    private void handleSsoResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private void handleShareResult(Intent data) {
        if (shareHandler != null) {
            // The Weibo reply carried in the Intent is dispatched to these callbacks; only the
            // failure case adds a message.
            shareHandler.doResultIntent(data, new WbShareCallback() {
                @Override
                public void onWbShareSuccess() {
                    ShareResult shareResult = new ShareResult(0);
                    ShareSdk.onShareResult(shareKey, shareResult);
                }

                @Override
                public void onWbShareCancel() {
                    ShareResult shareResult = new ShareResult(-1);
                    ShareSdk.onShareResult(shareKey, shareResult);
                }

                @Override
                public void onWbShareFail() {
                    ShareResult shareResult = new ShareResult(-2, "分享失败");
                    ShareSdk.onShareResult(shareKey, shareResult);
                }
            });
        }
    }

    /**
     * AuthInfo pairs the stored appKey with the redirect URI and scope resolved by the caller,
     * which may differ from the fields of the same name.
     */
    private void installSdk(Activity activity, String redirectUri, String scope) {
        WbSdk.install(activity, new AuthInfo(activity,
                appKey, redirectUri, scope));
    }

    @Override
    public boolean isAppInstalled() {
        return WbSdk.isWbInstall(activityRef.get());
    }

    @Override
    public void share(ShareParam param) {
        // The call stops here when isActivityAlive fails, after notifyActivityInvalid reports it.
        if (!isActivityAlive()) {
            notifyActivityInvalid();
            return;
        }

        // Non-empty values in param override the constructor's; e.g. a null param or an empty
        // param scope keeps the constructor scope.
        String curRedirectUri = redirectUri;
        if (param != null && !TextUtils.isEmpty(param.getRedirectUri())) {
            curRedirectUri = param.getRedirectUri();
        }
        String curScope = scope;
        if (param != null && !TextUtils.isEmpty(param.getScope())) {
            curScope = param.getScope();
        }

        // An empty value after the override is reported as -2 with a message naming it, and
        // nothing reaches the SDK.
        if (TextUtils.isEmpty(curRedirectUri)) {
            ShareResult shareResult = new ShareResult(-2, "redirectUri is null");
            ShareSdk.onShareResult(shareKey, shareResult);
            return;
        }
        if (TextUtils.isEmpty(curScope)) {
            ShareResult shareResult = new ShareResult(-2, "scope is null");
            ShareSdk.onShareResult(shareKey, shareResult);
            return;
        }

        // The SDK is installed before the handler is created, and registerApp runs before doShare,
        // so the subclass sends through a registered shareHandler.
        installSdk(activityRef.get(), curRedirectUri, curScope);

        // 创建微博分享接口实例
        shareHandler = new WbShareHandler(activityRef.get());
        shareHandler.registerApp();
        doShare(activityRef.get(), param);
    }

    @Override
    public void authorize(OauthParam param) {
        if (!isActivityAlive()) {
            notifyActivityInvalid();
            return;
        }

        // Same resolution and checks as in share, failing with -2 before any SDK call.
        String curRedirectUri = redirectUri;
        if (param != null && !TextUtils.isEmpty(param.getRedirectUri())) {
            curRedirectUri = param.getRedirectUri();
        }
        String curScope = scope;
        if (param != null && !TextUtils.isEmpty(param.getScope())) {
            curScope = param.getScope();
        }

        if (TextUtils.isEmpty(curRedirectUri)) {
            ShareResult shareResult = new ShareResult(-2, "redirectUri is null");
            ShareSdk.onShareResult(shareKey, shareResult);
            return;
        }
        if (TextUtils.isEmpty(curScope)) {
            ShareResult shareResult = new ShareResult(-2, "scope is null");
            ShareSdk.onShareResult(shareKey, shareResult);
            return;
        }

        installSdk(activityRef.get(), curRedirectUri, curScope);

        // Kept in a field so handleSsoResult can pass the login reply back to it.
        ssoHandler = new SsoHandler(activityRef.get());
        //授权
        ssoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(final Oauth2AccessToken oauth2AccessToken) {
                // The login reply can arrive after the Activity has gone, so liveness is checked
                // again before the token is written.
                if (!isActivityAlive()) {
                    notifyActivityInvalid();
                    return;
                }
                ShareResult shareResult;
                // A valid session saves the token through AccessTokenKeeper and reports 0 with the
                // token, expiry, refresh token and uid; otherwise the bundle's code string becomes
                // the -2 message.
                if (oauth2AccessToken.isSessionValid()) {
                    // 保存 Token
                    AccessTokenKeeper.writeAccessToken(activityRef.get(), oauth2AccessToken);
                    shareResult = new ShareResult(0);
                    OauthInfo oauthInfo = new OauthInfo();
                    oauthInfo.accessToken = oauth2AccessToken.getToken();
                    oauthInfo.expiresTime = String.valueOf(oauth2AccessToken.getExpiresTime());
                    oauthInfo.refreshToken = oauth2AccessToken.getRefreshToken();
                    oauthInfo.uid = oauth2AccessToken.getUid();
                    shareResult.oauthInfo = oauthInfo;
                } else {
                    String code = oauth2AccessToken.getBundle().getString("code");
                    shareResult = new ShareResult(-2, code);
                }
                ShareSdk.onShareResult(shareKey, shareResult);
            }

            @Override
            public void cancel() {
                ShareResult shareResult = new ShareResult(-1);
                ShareSdk.onShareResult(shareKey, shareResult);
            }

            @Override
            public void onFailure(WbConnectErrorMessage errorMessage) {
                // The error message is not passed on; only -2 is reported.
                ShareResult shareResult = new ShareResult(-2);
                ShareSdk.onShareResult(shareKey, shareResult);
            }
        });
    }

    /**
     * 在这个方法中完成具体的分享逻辑
     */
    protected abstract void doShare(Activity activity, ShareParam param);
}
