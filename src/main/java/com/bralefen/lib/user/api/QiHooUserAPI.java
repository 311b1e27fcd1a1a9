/*
 * Runs a 360 OAuth implicit-grant login inside a WebView dialog. login reads the share config, the
 * dialog loads the authorize URL, and each page start is checked against the callback URL. On the
 * callback, the token and expiry are parsed from the URL fragment and used to fetch the user
 * profile. The outcome goes through onShareResult, and then the dialog is dismissed. shareConfig
 * is null until login sets it, and buildAuthUrl relies on it.
 */
package com.bralefen.lib.user.api;

import android.app.Activity;
import android.net.Uri;

import com.bralefen.lib.share.ShareConfig;
import com.bralefen.lib.share.ShareSdk;
import com.bralefen.lib.share.base.OauthInfo;
import com.bralefen.lib.share.base.ShareResult;
import com.bralefen.lib.user.base.BaseUserAPI;
import com.bralefen.lib.user.request.QiHooMeRequest;
import com.bralefen.lib.user.utils.QihooAuthDialog;
import com.zenredex.lib.net.HttpEngineFactory;
import com.zenredex.lib.net.IHttpEngine;
import com.zenredex.lib.net.RequestListener;
import com.zenredex.lib.net.request.IRequest;
import com.zenredex.lib.net.response.IResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 360
 */

public class QiHooUserAPI extends BaseUserAPI {

    /**
     * Sent as redirect_uri; any page start whose URL begins with it is taken as the end of
     * authorization.
     */
    private final String callbackUrl="https://openapi.360.cn/page/callback";
    private ShareConfig shareConfig;

    public QiHooUserAPI(Activity activity) {
        super(activity);
    }

    private String buildAuthUrl(){
        Uri.Builder builder=new Uri.Builder();
        builder.scheme("https");
        builder.authority("openapi.360.cn");
        builder.path("/oauth2/authorize");
        builder.appendQueryParameter("client_id",shareConfig.clientId);
        builder.appendQueryParameter("response_type","token");
        builder.appendQueryParameter("redirect_uri",callbackUrl);
        builder.appendQueryParameter("scope","basic");
        builder.appendQueryParameter("display",shareConfig.display);
        Uri uri=builder.build();
        return uri.toString();
    }

    /**
     * Example: callbackUrl#access_token=abc&expires_in=3600 gives accessToken abc and expiresIn
     * 3600. A URL with no fragment gives null. A fragment without these keys gives an OauthInfo
     * with null fields.
     */
    private OauthInfo parseToken(String url){
        String[] strings=url.split("#");
        if(strings.length<2) return null;
        String[] queryData=strings[1].split("&");

        Map<String,String> map=new HashMap<>();
        for(int i=0;i<queryData.length;i++){
            // Pairs without exactly one '=' are dropped, such as a bare key or a value containing
            // '='. A repeated key keeps its last value, and values are not URL-decoded.
            String[] query=queryData[i].split("=");
            if(query.length==2)
                map.put(query[0],query[1]);
        }
        OauthInfo info=new OauthInfo();
        info.accessToken=map.get("access_token");
        info.expiresIn=map.get("expires_in");
        return info;
    }

    /**
     * A response without data reports a failure. The token and expiry from the redirect are
     * copied onto the returned profile object.
     */
    private void fetchUserInfo(final OauthInfo oauthInfo){
        final QiHooMeRequest request=new QiHooMeRequest(oauthInfo.accessToken);
        IHttpEngine engine= HttpEngineFactory.create();
        engine.setRequest(request);
        engine.setRequestListener(new RequestListener() {
            @Override
            public void onResponse(IRequest iRequest, IResponse iResponse) {
                if(iResponse!=null&&iResponse.getData()!=null){
                    // The data is the OauthInfo built by QiHooMeRequest.parseJsonBody, which holds
                    // only id, name and avatar.
                    OauthInfo infor=(OauthInfo)iResponse.getData();
                    infor.accessToken=oauthInfo.accessToken;
                    infor.expiresIn=oauthInfo.expiresIn;
                    ShareResult shareResult=new ShareResult(0);
                    shareResult.oauthInfo=infor;
                    onShareResult(shareResult);
                }else{
                    // The message comes from the response, or is null when no response arrived at
                    // all.
                    onShareResult(new ShareResult(-2,iResponse!=null?iResponse.getMessage():null));
                }
                // Runs after either outcome, once the result has been posted, and reads the field
                // at that moment.
                if(authDialog!=null){
                    authDialog.dismiss();
                }
            }
        });
        engine.get();
    }
    /**
     * Set by showAuthDialog and read by fetchUserInfo's callback; a second login replaces it, so
     * only the newest dialog is dismissed there.
     */
    private QihooAuthDialog authDialog;
    private void showAuthDialog() {
        // If the Activity has already been collected, login ends here and no result is reported.
        if(activityRef.get()==null) return;
        authDialog=new QihooAuthDialog(activityRef.get());
        authDialog.setOnPageStartedListener(new QihooAuthDialog.OnPageStartedListener() {
            @Override
            public void onPageStarted2(String url) {
                // Other pages of the 360 flow pass through untouched; only the callback prefix
                // triggers the profile fetch.
                if(url.startsWith(callbackUrl)){
                    OauthInfo info=parseToken(url);
                    // callback without a token fragment carries no login data
                    if(info!=null){
                        fetchUserInfo(info);
                    }
                }
            }
        });
        authDialog.loadAuthUrl(buildAuthUrl());
    }


    @Override
    public void login() {
        // Read on every login rather than in the constructor, so buildAuthUrl uses the current
        // clientId and display.
        shareConfig= ShareSdk.getShareConfig();
        showAuthDialog();
    }

}
