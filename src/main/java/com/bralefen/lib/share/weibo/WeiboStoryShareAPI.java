/*
 * Shares one local video or image to a Weibo story through the shareHandler set up by the base
 * share method. The param, the media file, the installed app and multi-image support are checked
 * in that order, each failure reported with its own code, before a StoryMessage is built.
 */
package com.bralefen.lib.share.weibo;

import android.app.Activity;
import android.net.Uri;

import com.bralefen.lib.share.ShareSdk;
import com.bralefen.lib.share.base.ShareParam;
import com.bralefen.lib.share.base.ShareResult;
import com.bralefen.lib.share.utils.ShareUtil;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.StoryMessage;

import java.io.File;

/**
 * 分享微博故事(视频、图片)
 */
public class WeiboStoryShareAPI extends AbsWeiboShareAPI {
    public WeiboStoryShareAPI(Activity activity, String appId, String redirectUri, String scope) {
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

        // Fails with 100001 only when neither the video path nor the image path points to an
        // existing file.
        if (!ShareUtil.isFileExists(param.getVideoPath()) && !ShareUtil.isFileExists(param.getImageLocalUrl())) {
            ShareResult shareResult = new ShareResult(100001, "无有效媒体文件！");
            ShareSdk.onShareResult(shareKey, shareResult);
            return;
        }

        if (!WbSdk.isWbInstall(activity)) {
            ShareResult shareResult = new ShareResult(100002, "快快安装一个微博客户端吧！");
            ShareSdk.onShareResult(shareKey, shareResult);
            return;
        }

        // supportMultiImage gates story sharing; a client that fails this check gets 100007.
        if (!WbSdk.supportMultiImage(activity)) {
            ShareResult shareResult = new ShareResult(100007, "你当前的微博版本不支持此功能！");
            ShareSdk.onShareResult(shareKey, shareResult);
            return;
        }

        StoryMessage storyMessage = new StoryMessage();
        // When both files exist the video is used and the image is ignored.
        if (ShareUtil.isFileExists(param.getVideoPath())) {
            storyMessage.setVideoUri(Uri.fromFile(new File(param.getVideoPath())));
        } else if (ShareUtil.isFileExists(param.getImageLocalUrl())) {
            storyMessage.setImageUri(Uri.fromFile(new File(param.getImageLocalUrl())));
        }

        try {
            // A thrown exception is turned into a -2 result.
            shareHandler.shareToStory(storyMessage);
        } catch (Exception e) {
            ShareResult shareResult = new ShareResult(-2, "分享微博失败");
            ShareSdk.onShareResult(shareKey, shareResult);
        }
    }

}
