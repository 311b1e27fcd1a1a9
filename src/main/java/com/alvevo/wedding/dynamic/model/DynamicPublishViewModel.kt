/*
 * Publishes a post that carries either photos or one video. publish() checks that there is media,
 * then takes the video path or the image path. On the image path, photos are compressed on an IO
 * worker, one storage token is fetched, and each photo not yet uploaded is sent to a COS bucket
 * and recorded in uploadedImages; checkAndPublish sends the post once every photo has an entry. On
 * the video path, the compressed video and a first-frame JPEG cover upload side by side, each
 * marking its VideoUploadData when done, and checkVideoReady sends the post only after both finish
 * with URLs. Every outcome ends in publishResult, and image results persist between calls, so a
 * retried publish skips photos already uploaded.
 */
package com.alvevo.wedding.dynamic.model

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralefen.album.beans.PhotoItem
import com.bralefen.env.AppEnv
import com.bralefen.location.LocationLite
import com.bralefen.manager.LogManager
import com.bralefen.utils.FileUtils
import com.bralefen.utils.JobWorker
import com.bralefen.utils.MD5Util
import com.bralefen.utils.PictureUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.lib_tencent_cos.CosManager
import com.alvevo.lib_tencent_cos.STSTokenBean
import com.alvevo.lib_tencent_cos.STSType
import com.alvevo.wedding.live.model.FeedTopicInfoBean
import com.alvevo.wedding.location.Location
import com.alvevo.wedding.setting.model.VideoElementBean
import com.alvevo.wedding.setting.model.VideoUploadData
import com.alvevo.wedding.topic.request.TopicConfigRequest
import com.alvevo.wedding.upload.UploadService
import com.alvevo.wedding.utils.compressVideo
import com.alvevo.wedding.video.DurationUtil
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.tencent.cos.xml.ktx.cosBucket
import com.tencent.cos.xml.ktx.cosObject
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File

class DynamicPublishViewModel : ViewModel() {

    /**
     * Post text, sent as the content of both image and video posts.
     */
    val content = MutableLiveData<String>()
    val title = MutableLiveData<String>()
    val selectedPhotos = MutableLiveData<ArrayList<PhotoItem>>()
    val topicName = MutableLiveData<String>()
    val topicId = MutableLiveData<String>()
    /**
     * Read only when an image post is sent; video posts go out with no report info.
     */
    val locationEnabled = MutableLiveData<Boolean>()
    /**
     * Single outcome channel: set to false on any token, upload or send failure, or to the
     * server's result on success. A failed image upload sets it while other uploads of the same
     * batch may still be running.
     */
    val publishResult = MutableLiveData<DynamicPublishResult>()
    val hasTopic = MutableLiveData<Boolean>()
    val uploadProgress = MutableLiveData<Int>()

    /**
     * Number of photos the current image round expects; checkAndPublish compares
     * uploadedImages.size against it, so with 3 selected photos the post is sent when the third
     * entry lands.
     */
    private var uploadCount: Int = 0
    /**
     * CDN URL and size per uploaded photo, kept across publish() calls; publish prunes entries for
     * deselected photos and tryUpload skips photos that already have one.
     */
    private val uploadedImages = HashMap<PhotoItem, ImageElementBean>()
    /**
     * Image uploads take their token from this service, while the video and cover path uses
     * uploadService.
     */
    private var sendService = DynamicSendService()

    /**
     * When non-null, publish() takes the video path and ignores selectedPhotos; checkVideoReady
     * also reads its duration and dimensions.
     */
    var videoItem: PhotoItem? = null
    /**
     * Completion flag plus URL for the video and its cover; hasResult is set on success and
     * failure alike so checkVideoReady can tell when both attempts are over.
     */
    private var videoUploadData = VideoUploadData()
    private var coverUploadData = VideoUploadData()
    private val uploadService = UploadService()



    /**
     * Sends the video post with the current text and topic id and no location info; DurationUtil
     * times the request and logs only on success.
     */
    private fun sendVideo(videoElementBean: VideoElementBean) {
        DurationUtil.markStart()

        val topic = content.value
        sendService.sendVideoDynamic(
            video = videoElementBean,
            content = topic,
            topic = topicId.value,
            reportInfo = null
        ) { r ->
            r.either(
                { fail ->
                    LogManager.getInstance()
                        .log("dynamic-publish", "send error, " + fail.toString())
                    ToastUtils.showShortToast(AppEnv.getContext(), fail.message)
                    publishResult.value = DynamicPublishResult(false)
                },
                {
                    publishResult.value = it
                    DurationUtil.logElapsed("publishHttp")
                }
            )
        }
    }

    /**
     * Takes the frame at time 0, encodes it as JPEG at quality 100 and uploads it as the cover
     * with its own token. A null frame or a token failure marks the cover finished without a URL,
     * which makes checkVideoReady fail the whole publish.
     */
    private fun retrieveVideoCover(newPhotoItem: PhotoItem) {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(AppEnv.getContext(), newPhotoItem.imageUri)
        val originalBitmap = retriever.getFrameAtTime(0)
        retriever.release()
        if (null != originalBitmap) {
            val byteArrayOutputStream = ByteArrayOutputStream()
            originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
            val byteArray = byteArrayOutputStream.toByteArray()

            // The bitmap is no longer needed once its bytes are in byteArray.
            originalBitmap.recycle()

            uploadService.getSTSTokenWithCallback(STSType.STS_FEED.ordinal){
                it.either(
                    { fail ->
                        coverUploadData.hasResult = true
                        checkVideoReady()
                    },
                    {
                        uploadBitmap(it, byteArray)
                    }
                )
            }
        } else {
            coverUploadData.hasResult = true
            checkVideoReady()
        }
    }

    /**
     * Runs after preparePhotoCopies with one token for the whole batch, starting uploads only for
     * photos without a stored result. The trailing checkAndPublish sends at once when every photo
     * was uploaded by an earlier attempt; otherwise the sizes differ and the last upload to finish
     * triggers the send.
     */
    private fun tryUpload(photososCopy: ArrayList<PhotoItem>?) {
        sendService.getSTSTokenWithCallback(STSType.STS_FEED.ordinal) { r ->
            r.either(
                { fail ->
                    ToastUtils.showShortToast(AppEnv.getContext(), fail.message)
                    publishResult.value = DynamicPublishResult(false)
                },
                { tokenBean ->
                    if (photososCopy != null) {
                        // Counted from all photos, including ones already uploaded, because those
                        // keep their entries in uploadedImages.
                        uploadCount = photososCopy.size
                        for (photo in photososCopy) {
                            if (uploadedImages[photo] == null) {
                                uploadFile(tokenBean, photo)
                            }
                        }
                        checkAndPublish()
                    } else {
                        ToastUtils.showShortToast(AppEnv.getContext(), "发布动态失败")
                        publishResult.value = DynamicPublishResult(false)
                    }
                }
            )
        }
    }

    /**
     * Uploads the cover bytes under a random key in the token's directory; every outcome marks
     * coverUploadData finished, and only HTTP 200 also stores the URL.
     */
    private fun uploadBitmap(stsTokenBean: STSTokenBean, byteArray: ByteArray) {
        viewModelScope.launch {
            // The key is the directory, a slash, then an MD5 of user id, current time and a random
            // number, so repeated uploads by the same user get distinct object names.
            val bucketKey: String =
                stsTokenBean.directory + "/" + MD5Util.md5(UserUtils.getUid() + System.currentTimeMillis() + Math.random())
            val cosObject = cosObject {
                bucket = (
                    cosBucket {
                        val ctx = AppEnv.getContext()
                        val cosService = CosManager(ctx).cosService
                        service = cosService
                        name = stsTokenBean.bucket.toString()
                    }
                )
                key = bucketKey
            }

            try {
                cosObject.upload(bytes = byteArray, onProgress = { current, total ->
                },   onStateChanged = { state ->
                    // 当状态发生变化时调用
                }).also {
                    if (it.httpCode == 200) {

                        // The public URL is the token's CDN host followed directly by the key,
                        // with no separator added here.
                        val url =
                            stsTokenBean.cdn_host + bucketKey
                        coverUploadData.hasResult = true
                        coverUploadData.url = url
                        checkVideoReady()

                    } else {
                        LogManager.getInstance().log(
                            "dynamic-publish",
                            "failed, httpCode:" + it.httpCode + ",accessUrl:" + it.accessUrl + ", bucketKey:" + bucketKey
                        )
                        coverUploadData.hasResult = true
                        checkVideoReady()
                    }
                }
            } catch (clientException: Exception) {
                LogManager.getInstance()
                    .log("dynamic-publish", "error:" + clientException.message)
                coverUploadData.hasResult = true
                checkVideoReady()
            }

        }

    }
    /**
     * Uploads one photo in viewModelScope, passing the compressed copy when copyPath is set along
     * with the original uri. On 200 it records the URL with the width and height set by
     * preparePhotoCopies and rechecks whether the batch is complete; on failure it posts a failed
     * result but does not stop the batch's other uploads.
     */
    private fun uploadFile(stsTokenBean: STSTokenBean, photoItem: PhotoItem) {
        viewModelScope.launch {
            val bucketKey: String =
                stsTokenBean.directory + "/" + MD5Util.md5(UserUtils.getUid() + System.currentTimeMillis() + Math.random())
            val cosObject = cosObject {
                bucket = (
                    cosBucket {
                        val ctx = AppEnv.getContext()
                        val cosService = CosManager(ctx).cosService
                        service = cosService
                        name = stsTokenBean.bucket.toString()
                    }
                )
                key = bucketKey
            }

            try {
                cosObject.upload(file = photoItem.copyPath?.let { File(it) }, uri = photoItem.imageUri, onProgress = { current, total ->
                },   onStateChanged = { state ->
                    // 当状态发生变化时调用
                }).also {
                    if (it.httpCode == 200) {
                        uploadedImages[photoItem] = ImageElementBean(
                            stsTokenBean.cdn_host + bucketKey,
                            photoItem.width,
                            photoItem.height
                        )
                        checkAndPublish()
                    } else {
                        ToastUtils.showShortToast(AppEnv.getContext(), "发布动态失败")
                        publishResult.value = DynamicPublishResult(false)
                        LogManager.getInstance().log(
                            "dynamic-publish",
                            "failed, httpCode:" + it.httpCode + ",accessUrl:" + it.accessUrl + ", bucketKey:" + bucketKey
                        )
                    }
                }
            } catch (clientException: Exception) {
                LogManager.getInstance()
                    .log("dynamic-publish", "error:" + clientException.message)
                ToastUtils.showShortToast(AppEnv.getContext(), "发布动态失败")
                publishResult.value = DynamicPublishResult(false)
            }

        }
    }


    /**
     * Uploads the file and uri handed back by compressVideo. As with the cover, every outcome
     * marks videoUploadData finished so checkVideoReady can decide once both halves are done.
     */
    private fun uploadVideoFile(
        stsTokenBean: STSTokenBean,
        uri: Uri?,
        file: File?
    ) {
        DurationUtil.markStart()
        viewModelScope.launch {
            val bucketKey: String =
                stsTokenBean.directory + "/" + MD5Util.md5(UserUtils.getUid() + System.currentTimeMillis() + Math.random())
            val cosObject = cosObject {
                bucket = (
                    cosBucket {
                        val ctx = AppEnv.getContext()
                        val cosService = CosManager(ctx).cosService
                        service = cosService
                        name = stsTokenBean.bucket.toString()
                    }
                )
                key = bucketKey
            }

            try {
                cosObject.upload(file = file, uri = uri, onProgress = { current, total ->
                },   onStateChanged = { state ->
                    // 当状态发生变化时调用
                }).also {
                    if (it.httpCode == 200) {
                        val url =
                            stsTokenBean.cdn_host + bucketKey
                        videoUploadData.hasResult = true
                        videoUploadData.url = url
                        DurationUtil.logElapsed("uploadVideo")

                        checkVideoReady()
                    } else {
                        LogManager.getInstance().log(
                            "dynamic-publish",
                            "failed, httpCode:" + it.httpCode + ",accessUrl:" + it.accessUrl + ", bucketKey:" + bucketKey
                        )
                        videoUploadData.hasResult = true
                        checkVideoReady()
                    }
                }
                // The local file is deleted after the attempt whether or not the response was 200;
                // the catch branch deletes it as well.
                file?.let {
                    FileUtils.deleteRecursively(it)
                }
            } catch (clientException: Exception) {
                LogManager.getInstance()
                    .log("dynamic-publish", "error:" + clientException.message)
                file?.let {
                    FileUtils.deleteRecursively(it)
                }
                videoUploadData.hasResult = true
                checkVideoReady()
            }
        }
    }


    /**
     * Sends the image post only when every expected photo has an entry. Images are collected in
     * selectedPhotos order rather than the order uploads finished, skipping any photo without an
     * entry.
     */
    private fun checkAndPublish() {
        if (uploadedImages.size == uploadCount) {
            val topic = content.value
            var locationInfo: ReportInfoBean? = null
            // Location is attached only when the switch is explicitly true; null counts as off.
            if (locationEnabled.value == true) {
                locationInfo = ReportInfoBean(
                    Location.getCityOrProvince(),
                    Location.getProvince(),
                    Location.getCity(),
                    Location.getDistrict(),
                    Location.getStreet(),
                    LocationLite.getLongitude(),
                    LocationLite.getLatitude()
                )
            }
            val imageList = ArrayList<ImageElementBean>()
            selectedPhotos.value?.let {
                for (image in it) {
                    val imageElementBean = uploadedImages[image]
                    if (imageElementBean != null) {
                        imageList.add(imageElementBean)
                    }
                }
            }

            sendService.sendImageDynamic(
                images = imageList,
                content = topic,
                topic = topicId.value,
                reportInfo = locationInfo
            ) { r ->
                r.either(
                    { fail ->
                        LogManager.getInstance()
                            .log("dynamic-publish", "send error, " + fail.toString())
                        ToastUtils.showShortToast(AppEnv.getContext(), fail.message)
                        publishResult.value = DynamicPublishResult(false)
                    },
                    { result -> publishResult.value = result }
                )
            }
        }
    }

    /**
     * Called from both the video and the cover path and does nothing until both have finished. If
     * either lacks a URL after a failed token, missing frame, non-200 response or exception, the
     * publish fails, so a video is never posted without a cover.
     */
    private fun checkVideoReady() {
        if (videoUploadData.hasResult && coverUploadData.hasResult) {
            if (!TextUtils.isEmpty(videoUploadData.url) &&
                !TextUtils.isEmpty(coverUploadData.url) &&
                videoItem != null
            ) {

                // A missing duration becomes 0; the value is integer-divided by 1000, so 15300 is
                // sent as 15.
                val duration = videoItem?.duration ?: 0L
                sendVideo(
                    VideoElementBean(
                        url = videoUploadData.url!!,
                        thumbnail = coverUploadData.url,
                        width = videoItem?.videoWidth,
                        height = videoItem?.videoHeight,
                        duration = duration / 1000
                    )

                )
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), "视频上传失败")
                publishResult.value = DynamicPublishResult(false)
            }
        }
    }

    /**
     * hasTopic becomes true only for a 200 response whose data is a FeedTopicInfoBean with at
     * least one element; null elements count as none.
     */
    fun loadTopicConfig() {
        val request = TopicConfigRequest()
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 200 && response.data is FeedTopicInfoBean) {
                    val data = response.data as FeedTopicInfoBean
                    hasTopic.value = (data.elements?.size ?: 0) > 0
                } else {
                    hasTopic.value = false
                }
            }
        })
        engine.get()
    }

    /**
     * Returns false only when there is neither a video nor any photo, choosing the toast by
     * whether text was entered. Otherwise it starts uploading and returns true, and the final
     * outcome arrives later through publishResult.
     */
    fun publish(): Boolean {
        val topic = content.value
        val photosCopy = selectedPhotos.value
        if (videoItem == null && (photosCopy?.size ?: 0) < 1) {
            if (TextUtils.isEmpty(topic)) {
                ToastUtils.showShortToast(AppEnv.getContext(), "发布的动态内容不能为空哦~")
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), "发布的动态内容必须包含图片或视频哦~")
            }
            return false
        }

        // A set video wins over any selected photos.
        if (videoItem != null) {
            uploadVideo(videoItem!!)
            return true
        }

        // 删除已不在选中列表中的图片的上传结果
        val keys: Set<PhotoItem> = uploadedImages.keys
        // Keys to drop are collected first and removed afterwards, since removing from a HashMap
        // while iterating its key set throws ConcurrentModificationException. Nothing is pruned
        // when selectedPhotos is null.
        val uploadToDelete = ArrayList<PhotoItem>()
        for (photo in keys) {
            if (photosCopy != null && !photosCopy.contains(photo)) {
                uploadToDelete.add(photo)
            }
        }
        for (photo in uploadToDelete) {
            uploadedImages.remove(photo)
        }

        // Compression runs on an IO worker; the prepared list then goes to tryUpload.
        JobWorker.submit_IO(object : JobWorker.Task<ArrayList<PhotoItem>>() {
            override fun doInBackground(): ArrayList<PhotoItem> {
                return preparePhotoCopies(photosCopy!!)
            }

            override fun onComplete(result: ArrayList<PhotoItem>) {
                tryUpload(result)
            }
        })
        return true
    }

    /**
     * Resets both result holders, then runs the two uploads side by side: the token callback leads
     * to compressVideo and uploadVideoFile, while retrieveVideoCover starts right after the token
     * request is issued. A token failure marks the video finished without a URL so the pair still
     * resolves.
     */
    fun uploadVideo(newPhotoItem: PhotoItem) {
        videoUploadData.clear()
        coverUploadData.clear()
        uploadService.getSTSTokenWithCallback(STSType.STS_FEED.ordinal){
            it.either(
                { fail ->
                    videoUploadData.hasResult = true
                    checkVideoReady()
                },
                {
                    compressVideo(newPhotoItem.imageUri, newPhotoItem.fileName){
                        uri, file ->  uploadVideoFile(it, uri, file)
                    }
                }
            )
        }

        retrieveVideoCover(newPhotoItem)
    }


    /**
     * Mutates each PhotoItem in place and returns the same list. Photos that already have copyPath
     * from an earlier attempt are not compressed again and keep their stored size.
     */
    private fun preparePhotoCopies(photos: ArrayList<PhotoItem>): ArrayList<PhotoItem> {
        for (photo in photos) {
            if (photo.copyPath == null) {
                val size = intArrayOf(0, 0)
                photo.copyPath = PictureUtils.performCompress(photo.imageUri, size)
                // performCompress is given the size array, and its two entries are read back as
                // width and height.
                photo.width = size[0]
                photo.height = size[1]
            }
        }
        return photos
    }

    companion object
}
