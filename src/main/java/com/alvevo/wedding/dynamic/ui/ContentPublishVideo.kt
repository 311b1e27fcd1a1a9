/*
 * Handles video content on the publish screen: the chosen PhotoItem lives in the shared view
 * model's videoItem, and handleIntent stores it there and loads its thumbnail. The preview button
 * resolves the item's Uri to a file path before opening the preview screen. The delete button
 * clears the item and pushes TYPE_IMAGE's ordinal into uploadProgress.
 */
package com.alvevo.wedding.dynamic.ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.album.beans.PhotoItem
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import androidx.lifecycle.ViewModelProviders
import com.alvevo.wedding.R
import com.alvevo.wedding.dynamic.MultiImagePreviewActivity
import com.alvevo.wedding.dynamic.PreviewVideoBean
import com.alvevo.wedding.dynamic.Uri2PathUtil
import com.alvevo.wedding.dynamic.model.DynamicPublishViewModel

/**
 * 发布页内容区的视频发布处理器：展示已选视频缩略图，并提供预览与删除操作。
 *
 * - 预览：把已选视频的 Uri 转为路径后打开 MultiImagePreviewActivity。
 * - 删除：清空已选视频，并把内容类型切回图片。
 */
class ContentPublishVideo : ContentPublish() {
    private lateinit var viewModel: DynamicPublishViewModel

    private var thumbView: SimpleDraweeView? = null
    private var deleteButton: View? = null
    private var previewButton: View? = null

    override fun getLayoutId(): Int = R.layout.content_publish_video

    override fun bindView(context: Context, view: View) {
        viewModel = ViewModelProviders.of(context as FragmentActivity)[DynamicPublishViewModel::class.java]

        thumbView = view.findViewById(R.id.pencilVideoThumb)
        deleteButton = view.findViewById(R.id.videoDeleteButton)
        previewButton = view.findViewById(R.id.videoPreviewButton)
        previewButton?.setOnClickListener {
            // Nothing happens when no video is set or when its Uri cannot be turned into a path.
            val imageUri = viewModel.videoItem?.imageUri ?: return@setOnClickListener
            val path = Uri2PathUtil.getPath(AppEnv.getContext(), imageUri) ?: return@setOnClickListener
            MultiImagePreviewActivity.startWithVideo(
                context,
                PreviewVideoBean(path, null, null)
            )
        }

        deleteButton?.setOnClickListener {
            viewModel.videoItem = null
            viewModel.uploadProgress.value = PublishContentType.TYPE_IMAGE.ordinal
        }
    }

    override fun handleIntent(context: Context, intent: Intent, fromType: String) {
        // An intent without the pending_publish_video extra leaves the current video and thumbnail
        // as they are; fromType is not read.
        intent.getParcelableExtra<PhotoItem>("pending_publish_video")?.let { item ->
            viewModel.videoItem = item
            FrescoImageLoader.getInstance().loadUri(thumbView, item.imageUri, "")
        }
    }

    /**
     * There is nothing to collect, because the video is stored in the view model as soon as it
     * arrives.
     */
    override fun collectSelection() {
    }

    /**
     * Unlike the picture version, this leaves videoItem in the view model.
     */
    override fun removeViews() {
        getParentView()?.removeView(previewButton)
        getParentView()?.removeView(deleteButton)
        getParentView()?.removeView(thumbView)
    }
}
