/*
 * Sends images, text and web pages to the WX session or timeline share type through the share SDK.
 * Each public method follows the same order: create the API for its type, attach the listener,
 * stop with a toast if the app is missing, fill a ShareParam, then call share. Web shares go
 * through doShareToWx, which fetches the photo asynchronously for a thumbnail and falls back to a
 * bundled drawable, so the real share can happen later inside a loader callback.
 */
package com.alvevo.wedding.share

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import android.widget.Toast
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.lib.share.ShareSdk
import com.bralefen.lib.share.base.IShareAPI
import com.bralefen.lib.share.base.ShareCallBackListener
import com.bralefen.lib.share.base.ShareParam
import com.bralefen.lib.share.base.ShareResult
import com.bralefen.lib.share.utils.ShareUtil as ShareLibUtil
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R

object ShareUtil {

    /**
     * Every path ends in a single api.share call. A null or empty imageUrl skips loading, and a
     * null bitmap or a load failure both fall back to the default thumbnail. For example, photo =
     * null makes TextUtils.isEmpty true, so the drawable thumbnail is used at once.
     */
    private fun doShareToWx(api: IShareAPI, param: ShareParam, imageUrl:String?) {
        if (!TextUtils.isEmpty(imageUrl)) {
            FrescoImageLoader.getInstance().loadBitmap(imageUrl, AppEnv.getContext(), object : BaseBitmapDataSubscriber() {
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    if (bitmap != null) {
                        param.setThumbData(
                            ShareLibUtil.compressToBytes(bitmap, 32)
                        )
                        api.share(param)
                    } else {
                        shareWithDefaultThumb(api, param)
                    }
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    shareWithDefaultThumb(api, param)
                }
            })
        }
        else {
            shareWithDefaultThumb(api, param)
        }
    }

    /**
     * Decodes the bundled thumbnail drawable, compresses it with the same argument, 32, used for
     * loaded photos, and then shares.
     */
    private fun shareWithDefaultThumb(api:IShareAPI, param: ShareParam) {
        param.setThumbData(
            ShareLibUtil.compressToBytes(
                BitmapFactory.decodeResource(
                    AppEnv.getContext().resources,
                    R.drawable.weddingtrip_wx_share_thumb
                ),
                32
            )
        )
        api.share(param)
    }

    /**
     * The listener may be null here. When the app is missing, the method returns after the toast
     * without calling the listener, unlike the web variants.
     */
    fun shareImageToTimeline(activity: Activity?, imageStr: String, listener: ShareCallBackListener?) {
        val api = ShareSdk.createShareAPI(ShareSdk.ShareType.WXTimeLine, activity)
        api.setShareCallBackListener(listener)
        if (!api.isAppInstalled()) {
            Toast.makeText(activity, StringUtils.getString(R.string.account_login_wx_not_installed), Toast.LENGTH_SHORT)
                .show()
            return
        }
        val param = ShareParam()
        // 3: image message
        param.setMessageType(3)
        // Malformed base64, on which Base64.decode throws IllegalArgumentException, shares nothing.
        val bs: ByteArray = try { Base64.decode(imageStr, Base64.DEFAULT) } catch (e: IllegalArgumentException) { return }
        // Returns null when the bytes are not a decodable image; in that case neither image nor
        // thumbnail is set, yet share is still called.
        val bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.size)

        if (bitmap != null) {
            // The original decoded bytes are shared as the full image. The bitmap only produces
            // the thumbnail and is recycled right after, so it must not be used past this point.
            param.setImageData(bs)
            param.setThumbData(ShareLibUtil.compressToBytes(bitmap, 32))
            bitmap.recycle()
        }
        api.share(param)
    }


    /**
     * Same flow as shareImageToTimeline, but for the session share type and with a non-null
     * listener.
     */
    fun shareImageToSession(activity: Activity?, imageStr: String, listener: ShareCallBackListener) {
        val api = ShareSdk.createShareAPI(ShareSdk.ShareType.WXSession, activity)
        api.setShareCallBackListener(listener)
        if (!api.isAppInstalled()) {
            Toast.makeText(activity, StringUtils.getString(R.string.account_login_wx_not_installed), Toast.LENGTH_SHORT)
                .show()
            return
        }
        val param = ShareParam()
        param.setMessageType(3)
        // Input that is not valid base64 makes decode throw, and the method returns without
        // sharing or notifying the listener.
        val bs: ByteArray = try { Base64.decode(imageStr, Base64.DEFAULT) } catch (e: IllegalArgumentException) { return }
        val bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.size)
        if (bitmap != null) {
            param.setImageData(bs)
            param.setThumbData(ShareLibUtil.compressToBytes(bitmap, 32))
            bitmap.recycle()
        }
        api.share(param)
    }

    /**
     * The same string is set as both text and description; a missing app ends with only a toast.
     */
    fun shareTextToTimeline(activity: Activity?, text: String, listener: ShareCallBackListener) {
        val api = ShareSdk.createShareAPI(ShareSdk.ShareType.WXTimeLine, activity)
        api.setShareCallBackListener(listener)
        if (!api.isAppInstalled()) {
            Toast.makeText(activity, StringUtils.getString(R.string.account_login_wx_not_installed), Toast.LENGTH_SHORT)
                .show()
            return
        }
        // 1: text message
        val param = ShareParam().apply {
            setMessageType(1)
            setText(text)
            setDescription(text)
        }
        api.share(param)
    }

    /**
     * Session counterpart of shareTextToTimeline, with identical parameters.
     */
    fun shareTextToSession(activity: Activity?, text: String, listener: ShareCallBackListener) {
        val api = ShareSdk.createShareAPI(ShareSdk.ShareType.WXSession, activity)
        api.setShareCallBackListener(listener)
        if (!api.isAppInstalled()) {
            Toast.makeText(activity, StringUtils.getString(R.string.account_login_wx_not_installed), Toast.LENGTH_SHORT)
                .show()
            return
        }
        val param = ShareParam().apply {
            setMessageType(1)
            setText(text)
            setDescription(text)
        }
        api.share(param)
    }

    /**
     * When the app is missing, the listener receives ShareResult(-2) after the toast, so the
     * caller still gets a result on this path.
     */
    fun shareWebToSession(context: Activity, shareContent: ShareContentBean, listener: ShareCallBackListener) {
        val api = ShareSdk.createShareAPI(ShareSdk.ShareType.WXSession, context)
        api.setShareCallBackListener(listener)
        if (!api.isAppInstalled()) {
            Toast.makeText(context, StringUtils.getString(R.string.account_login_wx_not_installed), Toast.LENGTH_SHORT)
                .show()
            listener.onShareResult(ShareResult(-2))
            return
        }
        // 2: web page message
        val param = ShareParam().apply {
            setMessageType(2)
            setTitle(shareContent.title)
            // A null sub_title is replaced by a fixed default description. The schema goes out as
            // the web URL, and the photo is used as the thumbnail source.
            setDescription(shareContent.sub_title ?: "这是我的描述")
            setWebUrl(shareContent.schema)
        }
        // The share happens either here or later inside the image loader callback, so this method
        // can return before api.share runs.
        doShareToWx(api, param, shareContent.photo)
    }

    /**
     * Timeline counterpart of shareWebToSession, with the same fields, the same -2 result when the
     * app is missing and the same thumbnail handling.
     */
    fun shareWebToTimeline(context: Activity, shareContent: ShareContentBean, listener: ShareCallBackListener) {
        val api = ShareSdk.createShareAPI(ShareSdk.ShareType.WXTimeLine, context)
        api.setShareCallBackListener(listener)
        if (!api.isAppInstalled()) {
            Toast.makeText(context, StringUtils.getString(R.string.account_login_wx_not_installed), Toast.LENGTH_SHORT)
                .show()
            listener.onShareResult(ShareResult(-2))
            return
        }
        val param = ShareParam().apply {
            setMessageType(2)
            setTitle(shareContent.title)
            setDescription ( shareContent.sub_title?:"这是我的描述")
            setWebUrl(shareContent.schema)
        }
        doShareToWx(api, param, shareContent.photo)
    }
}
