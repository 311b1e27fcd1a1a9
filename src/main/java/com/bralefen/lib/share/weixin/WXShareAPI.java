/*
 * Builds WeChat SDK requests from ShareParam or OauthParam and sends them through an IWXAPI
 * registered with the configured app id. share maps messageType to a WeChat media object, adds the
 * title, description and thumbnail, and chooses chat or timeline. authorize asks for a sign-in.
 * Both go through send, which stamps shareKey as the transaction so WXBaseActivity can route the
 * answer back, and which reports cancelled at once if WeChat is missing or refuses the request.
 */
package com.bralefen.lib.share.weixin;

import android.app.Activity;

import com.bralefen.lib.share.ShareSdk;
import com.bralefen.lib.share.base.BaseShareAPI;
import com.bralefen.lib.share.base.OauthParam;
import com.bralefen.lib.share.base.ShareParam;
import com.bralefen.lib.share.base.ShareResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares to a WeChat chat or the timeline, and signs in with WeChat, through the WeChat SDK.
 * WeChat answers through WXBaseActivity; without WeChat, or when it does not take the request,
 * the answer is cancelled.
 */
public class WXShareAPI extends BaseShareAPI {

    private final IWXAPI api;
    private final boolean timeline;

    public WXShareAPI(Activity activity, boolean timeline) {
        // The app id comes from the shared config, so it matches the id WXBaseActivity uses for
        // callbacks.
        super(activity, ShareSdk.getShareConfig().wxAppId);
        this.timeline = timeline;
        api = WXAPIFactory.createWXAPI(activity, appId, false);
        // Registers the app with WeChat, on every construction, before any request is sent.
        api.registerApp(appId);
    }

    @Override
    public boolean isAppInstalled() {
        return api.isWXAppInstalled();
    }

    @Override
    public void share(ShareParam param) {
        WXMediaMessage message = new WXMediaMessage();
        switch (param.getMessageType()) {
            case 1:
                message.mediaObject = new WXTextObject(param.getText());
                // Text messages also set description. A non-null description param, applied below,
                // overrides it.
                message.description = param.getText();
                break;
            case 2:
                message.mediaObject = new WXWebpageObject(param.getWebUrl());
                break;
            case 3:
                // Bytes win over a file path: with imageData the object holds the bytes, otherwise
                // it points at imageLocalUrl.
                WXImageObject image = param.getImageData() != null ? new WXImageObject(param.getImageData()) : new WXImageObject();
                if (param.getImageData() == null) image.imagePath = param.getImageLocalUrl();
                message.mediaObject = image;
                break;
            case 6:
                message.mediaObject = new WXEmojiObject(param.getEmojiData());
                break;
            default:
                // Unhandled types, such as 0 on an unset ShareParam, report failed (-2) and send
                // nothing.
                ShareSdk.onShareResult(shareKey, new ShareResult(-2, "unknown message type " + param.getMessageType()));
                return;
        }
        // Title and description overwrite only when given, so the description set for the text
        // type survives a null description param.
        if (param.getTitle() != null) message.title = param.getTitle();
        if (param.getDescription() != null) message.description = param.getDescription();
        // Copied even when null, so a message without a thumbnail carries none.
        message.thumbData = param.getThumbData();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        // timeline true posts to the WeChat timeline (WXTimeLine), and false sends to a chat
        // (WXSession).
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        send(req);
    }

    @Override
    public void authorize(OauthParam param) {
        SendAuth.Req req = new SendAuth.Req();
        // A null param and a param with a null scope both fall back to snsapi_userinfo.
        req.scope = param != null && param.getScope() != null ? param.getScope() : "snsapi_userinfo";
        // state echoes shareKey. The answer is routed by transaction, which send sets.
        req.state = shareKey;
        send(req);
    }

    private void send(BaseReq req) {
        req.transaction = shareKey;
        // The install check runs first, so sendReq is never tried without WeChat. Either failure
        // reports cancelled (-1) with a message, not failed.
        if (!isAppInstalled() || !api.sendReq(req)) {
            ShareSdk.onShareResult(shareKey, new ShareResult(-1, "打开微信失败"));
        }
    }
}
