/*
 * Sample share calls built on the ShareSdk wrapper, where each public method sends one fixed
 * message to one share target. Every public method follows the same order: create the target's
 * IShareAPI for the activity, attach the listener, show a toast and stop if the target is
 * unavailable, fill a new ShareParam, then call share. Images come from fixed files under the
 * external storage root. Each bitmap is turned into byte arrays and recycled before share is
 * called. readFile supplies raw file bytes for the GIF share.
 */
package com.alvevo.wedding.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import com.bralefen.lib.share.ShareSdk;
import com.bralefen.lib.share.base.IShareAPI;
import com.bralefen.utils.BitmapUtils;
import com.bralefen.lib.share.base.ShareCallBackListener;
import com.bralefen.lib.share.base.ShareParam;
import com.bralefen.lib.share.utils.ShareUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 此工具类用于分享到各大平台的实例
 *
 */
public class ShareSampleUtils {

    /**
     * 分享图文链接</p>
     *
     * @param activity activity对象
     */
    public static void shareWebWithThumbToWeChatMoments(Activity activity, ShareCallBackListener listener) {
        // The listener is registered before the availability check, so it is set even when the
        // method toasts and returns without sharing.
        IShareAPI shareAPI = ShareSdk.createShareAPI(ShareSdk.ShareType.WXTimeLine, activity);
        shareAPI.setShareCallBackListener(listener);
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }

        // A new ShareParam is built on each call, so no field set by an earlier share carries
        // over.
        ShareParam shareParam = new ShareParam();

        // 必带参数，默认为必带参数
        shareParam.setMessageType(2);

        shareParam.setTitle("这是我的标题");
        shareParam.setDescription("这是我的描述");
        shareParam.setWebUrl("https://www.jianshu.com/p/e1c48a00951a");

        // 缩略图
        Bitmap appIcon = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + File.separator + "3" + ".png");
        // decodeFile returns null when the file is missing or cannot be decoded. In that case no
        // thumbnail is set and the share still goes ahead. With the storage root at /sdcard, the
        // path above is /sdcard/3.png.
        if (appIcon != null) {
            shareParam.setThumbData(ShareUtil.compressToBytes(appIcon, 32));
            // Recycling frees the bitmap's pixels, so it must stay after compressToBytes. Moved
            // above that call, the conversion would read a recycled bitmap.
            appIcon.recycle();
        }

        // Reached only after the availability check passed and the param is fully filled.
        shareAPI.share(shareParam);
    }

    /**
     * 分享图文链接</p>
     *
     * @param activity activity对象
     */
    public static void shareWebWithThumbToWeChatSession(Activity activity, ShareCallBackListener listener) {
        // Same steps as shareWebWithThumbToWeChatMoments, with the WXSession target in place of
        // WXTimeLine, and the same title, URL and 3.png thumbnail.
        IShareAPI shareAPI = ShareSdk.createShareAPI(ShareSdk.ShareType.WXSession, activity);
        shareAPI.setShareCallBackListener(listener);
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }

        ShareParam shareParam = new ShareParam();

        // 必带参数，默认为必带参数
        shareParam.setMessageType(2);


        shareParam.setTitle("这是我的标题");
        shareParam.setDescription("这是我的描述");
        shareParam.setWebUrl("https://www.jianshu.com/p/e1c48a00951a");


        // 缩略图
        Bitmap appIcon = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + File.separator + "3" + ".png");
        if (appIcon != null) {
            shareParam.setThumbData(ShareUtil.compressToBytes(appIcon, 32));
            appIcon.recycle();
        }

        shareAPI.share(shareParam);
    }

    /**
     * 分享本地图片</p>
     *
     * @param activity activity对象
     */
    public static void shareLocalImageToQq(Activity activity, ShareCallBackListener listener) {
        // This method reads no bitmap. The image is passed as a file path, so a missing 2.png is
        // not detected before share is called.
        IShareAPI shareAPI = ShareSdk.createShareAPI(ShareSdk.ShareType.QQ, activity);
        shareAPI.setShareCallBackListener(listener);
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareParam shareParam = new ShareParam();

        // 必带参数，默认为必带参数
        shareParam.setMessageType(3);


        shareParam.setTitle("标题");
        shareParam.setDescription("描述");

        // The path string is built here but the file is never opened, unlike the 3.png shares that
        // decode and convert their image first.
        shareParam.setImageLocalUrl(Environment.getExternalStorageDirectory() + File.separator + "2" + ".png");

        shareAPI.share(shareParam);
    }

    /**
     * 分享图文</p>
     *
     * @param activity activity对象
     */
    public static void shareWebToQz(Activity activity, ShareCallBackListener listener) {
        // Uses the same QQ target and the same 2.png path as shareLocalImageToQq. Only the message
        // type and the title and description text differ.
        IShareAPI shareAPI = ShareSdk.createShareAPI(ShareSdk.ShareType.QQ, activity);
        shareAPI.setShareCallBackListener(listener);
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareParam shareParam = new ShareParam();

        // 必带参数，默认为必带参数
        shareParam.setMessageType(1);

        shareParam.setTitle("标题sdfsdfsd");
        shareParam.setDescription("描述ssssssss");
        shareParam.setImageLocalUrl(Environment.getExternalStorageDirectory() + File.separator + "2" + ".png");
        shareAPI.share(shareParam);
    }

    /**
     * 微信分享gif图</p>
     *
     * @param activity activity对象
     */
    public static void shareGifToWeChatSession(Activity activity, ShareCallBackListener listener) {
        // The GIF share combines two sources: raw file bytes for the emoji data, and a decoded
        // 3.png for the image and thumbnail bytes.
        IShareAPI shareAPI = ShareSdk.createShareAPI(ShareSdk.ShareType.WXSession, activity);
        shareAPI.setShareCallBackListener(listener);
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareParam shareParam = new ShareParam();

        // 必带参数，默认为必带参数
        shareParam.setMessageType(6);

        shareParam.setTitle("Gif标题");
        shareParam.setDescription("Gif描述");

        // readFile returns null when timg.gif cannot be read, and that null is passed to
        // setEmojiData unchanged.
        shareParam.setEmojiData(readFile(Environment.getExternalStorageDirectory() + File.separator + "timg.gif"));

        Bitmap appIcon = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + File.separator + "3" + ".png");
        if (appIcon != null) {
            // The full-size bytes and the compressed thumbnail are both taken from the same bitmap
            // before it is recycled below.
            shareParam.setImageData(ShareUtil.bitmapToBytes(appIcon, false));
            shareParam.setThumbData(ShareUtil.compressToBytes(appIcon, 32));
            appIcon.recycle();
        }

        shareAPI.share(shareParam);
    }


    /**
     * 分享图文连接</p>
     *
     * @param activity activity对象
     */
    public static void shareWebToQZone(Activity activity, ShareCallBackListener listener) {
        // This method sets no message type, unlike every other share method here, so the
        // ShareParam keeps whatever default it has. It also sets an app name, which no other
        // method does.
        IShareAPI shareAPI = ShareSdk.createShareAPI(ShareSdk.ShareType.QQZone, activity);
        shareAPI.setShareCallBackListener(listener);
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }

        ShareParam shareParam = new ShareParam();

        shareParam.setAppName("应用名称");
        shareParam.setTitle("标题");
        shareParam.setDescription("描述");
        shareParam.setWebUrl("https://www.jianshu.com/p/e1c48a00951a");
        shareParam.setImageUrl("https://www.baidu.com/img/bd_logo1.png");
        // Both a remote image URL and a local path are set on the same param. The local file is
        // not checked here.
        shareParam.setImageLocalUrl(Environment.getExternalStorageDirectory() + File.separator + "2" + ".png");


        shareAPI.share(shareParam);
    }

    public static void shareTextToWeChatMoments(Activity activity, ShareCallBackListener listener) {
        // The text shares read no files, so they never depend on anything under external storage.
        // They set text and a description but no title or URL.
        IShareAPI shareAPI = ShareSdk.createShareAPI(ShareSdk.ShareType.WXTimeLine, activity);
        shareAPI.setShareCallBackListener(listener);
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }

        ShareParam shareParam = new ShareParam();

        // 必带参数，默认为必带参数
        shareParam.setMessageType(1);

        shareParam.setText(
                "风住尘香花已尽，日晚倦梳头。物是人非事事休，欲语泪先流。\n" +
                        "闻说双溪春尚好，也拟泛轻舟，只恐双溪舴艋舟，载不动许多愁。"
        );

        shareParam.setDescription(
                "微信的描述s");

        shareAPI.share(shareParam);
    }

    public static void shareTextToWeChatSession(Activity activity, ShareCallBackListener listener) {
        // Matches shareTextToWeChatMoments field for field; only the share type differs.
        IShareAPI shareAPI = ShareSdk.createShareAPI(ShareSdk.ShareType.WXSession, activity);
        shareAPI.setShareCallBackListener(listener);
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }

        // shareText
        ShareParam shareParam = new ShareParam();

        // 必带参数，默认为必带参数
        shareParam.setMessageType(1);

        shareParam.setText(
                "风住尘香花已尽，日晚倦梳头。物是人非事事休，欲语泪先流。\n" +
                        "闻说双溪春尚好，也拟泛轻舟，只恐双溪舴艋舟，载不动许多愁。"
        );

        shareParam.setDescription(
                "微信的描述s");

        shareAPI.share(shareParam);
    }

    public static void shareImageToWeChatMoments(Activity activity, ShareCallBackListener listener) {
        IShareAPI shareAPI = ShareSdk.createShareAPI(ShareSdk.ShareType.WXTimeLine, activity);
        shareAPI.setShareCallBackListener(listener);
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }

        ShareParam shareParam = new ShareParam();

        // 图片分享
        // 必带参数，默认为必带参数
        shareParam.setMessageType(3);

        // Unlike the web shares, a missing 3.png here leaves the message with neither image data
        // nor thumbnail, yet share is still called.
        Bitmap appIcon = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + File.separator + "3" + ".png");
        if (appIcon != null) {
            shareParam.setImageData(ShareUtil.bitmapToBytes(appIcon, false));
            shareParam.setThumbData(ShareUtil.compressToBytes(appIcon, 32));
            appIcon.recycle();
        }

        shareAPI.share(shareParam);
    }

    public static void shareImageToWeChatSession(Activity activity, ShareCallBackListener listener) {
        // Same steps as shareImageToWeChatMoments, aimed at WXSession.
        IShareAPI shareAPI = ShareSdk.createShareAPI(ShareSdk.ShareType.WXSession, activity);
        shareAPI.setShareCallBackListener(listener);
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }

        // 图片分享
        ShareParam shareParam = new ShareParam();

        // 必带参数，默认为必带参数
        shareParam.setMessageType(3);

        Bitmap appIcon = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + File.separator + "3" + ".png");
        if (appIcon != null) {
            shareParam.setImageData(ShareUtil.bitmapToBytes(appIcon, false));
            shareParam.setThumbData(ShareUtil.compressToBytes(appIcon, 32));
            appIcon.recycle();
        }

        shareAPI.share(shareParam);
    }

    /**
     * 分享图文链接</p>
     *
     * @param activity activity对象
     */
    public static void shareWebToQq(Activity activity, ShareCallBackListener listener) {
        // Sets only a title and the web URL: no description and no thumbnail, unlike the web
        // shares to WXTimeLine and WXSession.
        IShareAPI shareAPI = ShareSdk.createShareAPI(ShareSdk.ShareType.QQ, activity);
        shareAPI.setShareCallBackListener(listener);
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }

        ShareParam shareParam = new ShareParam();

        // 必带参数，默认为必带参数
        shareParam.setMessageType(2);

        shareParam.setTitle("这是我的标题");
        shareParam.setWebUrl("https://www.jianshu.com/p/e1c48a00951a");
        shareAPI.share(shareParam);
    }



    /** The file's bytes, or null when it cannot be read. */
    private static byte[] readFile(String path) {
        // try-with-resources closes the stream on both the normal path and the IOException path. A
        // missing file raises FileNotFoundException, which is an IOException, so it also returns
        // null rather than throwing.
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapUtils.readAllBytes(in);
        } catch (IOException e) {
            return null;
        }
    }
}
