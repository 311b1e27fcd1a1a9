/*
 * Builds a Weibo multi-part message from ShareParam and sends it through the shareHandler created
 * by the base share method. A null param ends with code 100001 and a missing Weibo app with
 * 100002. Otherwise a webpage, image and text part are filled as far as the param allows, and a
 * thrown exception becomes -2.
 */
package com.bralefen.lib.share.weibo;

import android.app.Activity;
import android.text.TextUtils;

import com.bralefen.lib.share.ShareSdk;
import com.bralefen.lib.share.base.ShareParam;
import com.bralefen.lib.share.base.ShareResult;
import com.bralefen.lib.share.utils.ShareUtil;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.utils.Utility;

/**
 * 新浪微博分享
 */
public class WeiboShareAPI extends AbsWeiboShareAPI {
    public WeiboShareAPI(Activity activity, String appId, String redirectUri, String scope) {
        super(activity, appId, redirectUri, scope);
    }

    /**
     * 在这个方法中完成具体的分享逻辑
     */
    @Override
    protected void doShare(Activity activity, ShareParam param) {
        if (param == null) {
            ShareResult shareResult = new ShareResult(100001, "参数不能为空！");
            ShareSdk.onShareResult(shareKey, shareResult);
            return;
        }
        if (!WbSdk.isWbInstall(activity)) {
            ShareResult shareResult = new ShareResult(100002, "快快安装一个微博客户端吧！");
            ShareSdk.onShareResult(shareKey, shareResult);
            return;
        }
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
        // The webpage part needs both a non-empty URL and thumbnail data that passes isValidData;
        // with only one of them no link card is attached. Title, description and default text are
        // copied only when non-empty.
        if (!TextUtils.isEmpty(param.getWebUrl()) && isValidData(param.getThumbData())) {
            WebpageObject mediaObject = new WebpageObject();
            mediaObject.actionUrl = param.getWebUrl();
            if (!TextUtils.isEmpty(param.getTitle())) {
                mediaObject.title = param.getTitle();
            }
            if (!TextUtils.isEmpty(param.getDescription())) {
                mediaObject.description = param.getDescription();
            }
            mediaObject.identify = Utility.b();
            if (!TextUtils.isEmpty(param.getText())) {
                mediaObject.defaultText = param.getText();
            }
            mediaObject.thumbData = param.getThumbData();
            weiboMessage.mediaObject = mediaObject;
        }
        if (isValidData(param.getImageData())) {
            ImageObject imageObject = new ImageObject();
            // The image bytes are decoded to a Bitmap by ShareUtil before being attached.
            imageObject.setImageObject(ShareUtil.bytesToBitmap(param.getImageData()));
            weiboMessage.imageObject = imageObject;
        }
        // The text part is attached in every case, even when getText returns null or empty.
        TextObject textObject = new TextObject();

        textObject.text = param.getText();
        weiboMessage.textObject = textObject;
        try {
            // Any exception from the SDK call is reported as -2 instead of reaching the caller.
            shareHandler.shareMessage(weiboMessage, false);
        } catch (Exception e) {
            ShareResult shareResult = new ShareResult(-2, "分享微博失败");
            ShareSdk.onShareResult(shareKey, shareResult);
        }
    }
}
