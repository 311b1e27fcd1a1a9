/*
 * Handles picture content on the publish screen: it inflates an add button and a picture grid,
 * keeps the picked PhotoItems in pendingItems, and pushes them to the shared view model's
 * selectedPhotos after each change. Album and camera results arrive through handleIntent, which
 * redraws the grid. Before the picker opens, and when the selection is collected, updateSelection
 * reorders pendingItems to match the grid. The album bucket and its position are kept and passed
 * back to the picker.
 */
package com.alvevo.wedding.dynamic.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.bralefen.album.beans.PhotoItem
import com.bralefen.baseui.permission.PermissionManager
import androidx.lifecycle.ViewModelProviders
import com.alvevo.wedding.R
import com.alvevo.wedding.dynamic.model.DynamicPublishViewModel

/**
 * 发布页内容区的图片发布处理器：展示添加按钮与已选图片网格。
 *
 * - 已有选中图片时，点击添加按钮直接打开图片选择页（请求码 10001）；
 *   否则弹出 DynamicActionDialog，可选择视频（请求码 10004）或图片。
 * - handleIntent 处理相册与系统相机回传的图片，并同步到 DynamicPublishViewModel。
 */
open class ContentPublishPicture : ContentPublish() {
    private var publishButton: View? = null

    private val picGrid = PublishPicGrid()
    private lateinit var viewModel: DynamicPublishViewModel

    private var onEmpty: ((Int) -> Any)? = null
    private var selectedBuckets: String? = null
    private var selectedBucketPosition = 0
    /**
     * Holds the actual selection; the grid only holds Uris, so items are matched back to this list
     * by imageUri.
     */
    private var pendingItems: ArrayList<PhotoItem> = arrayListOf()

    override fun getLayoutId(): Int = R.layout.content_publish_picture

    override fun bindView(context: Context, view: View) {
        // The view model is scoped to the activity, so whatever reads selectedPhotos on this
        // screen sees the same list; the cast fails if the context is not a FragmentActivity.
        viewModel = ViewModelProviders.of(context as FragmentActivity)[DynamicPublishViewModel::class.java]

        publishButton = view.findViewById(R.id.publishPicButton)
        picGrid.setup(context, getParentView(), publishButton)
        picGrid.setOnEmptyListener(onEmpty)

        publishButton?.setOnClickListener {
            showPicker()
        }
    }

    override fun handleIntent(context: Context, intent: Intent, fromType: String) {
        when(fromType) {
            "from_system_camera" -> {
                // 从系统相机回传的数据
                val resultViews = intent.getParcelableArrayListExtra<PhotoItem>("pending_publish")
                if (resultViews != null) {
                    // Camera results are appended to the current selection, unlike album results,
                    // which replace it.
                    pendingItems.addAll(resultViews)
                    val realUriList = mutableListOf<Uri>()
                    pendingItems.forEach {
                        realUriList.add(it.imageUri)
                    }
                    picGrid.showPics(context, realUriList)
                    viewModel.selectedPhotos.value = pendingItems
                }
            }

            "from_album" -> {
                // 从相册选择回传的数据
                selectedBuckets = intent.getStringExtra("selected_buckets")
                selectedBucketPosition = intent.getIntExtra("selected_bucket_position", 0)
                val resultViews = intent.getParcelableArrayListExtra<PhotoItem>("pending_publish")
                // The album returns the whole selection, so the old list is dropped; a missing
                // extra leaves the selection empty.
                pendingItems.clear()
                resultViews?.let { pendingItems.addAll(it) }
                picGrid.showPics(context, pendingItems.map { it.imageUri })
                viewModel.selectedPhotos.value = pendingItems
            }

            else -> {
            }
        }
    }

    override fun removeViews() {
        getParentView()?.removeView(publishButton)
        picGrid.clearViews()
        pendingItems.clear()
        // Publishing the cleared list tells observers that nothing is selected any more.
        viewModel.selectedPhotos.value = pendingItems
    }

    override fun collectSelection() {
        updateSelection(picGrid.getPics())
    }

    protected fun getSelectedBuckets(): String? = selectedBuckets
    protected fun getSelectedBucketPosition(): Int = selectedBucketPosition
    protected fun getPendingItems(): ArrayList<PhotoItem> = pendingItems

    // 按网格中的顺序重排已选图片，并从 1 开始重新编号
    private fun updateSelection(uris: List<Uri>) {
        val map = pendingItems.associateBy { it.imageUri }
        val ordered = ArrayList<PhotoItem>()
        var index = 1
        uris.forEach { uri ->
            map[uri]?.apply {
                setSelectedIndex(index)
                ordered.add(this)
                index++
            }
        }
        pendingItems = ordered
        viewModel.selectedPhotos.value = pendingItems
    }

    protected fun showPicker() {
        // Syncing first makes the emptiness check and the list handed to the picker reflect
        // removals made in the grid.
        updateSelection(picGrid.getPics())
        // With photos already chosen the dialog is skipped, so no video can be picked alongside
        // them.
        if (pendingItems.size > 0) {
            openPhotoPicker()
        } else {
            DynamicActionDialog(
                getContext() as Activity,
                object : DynamicActionListener {
                    // onDynamicLike is the dialog's video entry and onDynamicComment is its
                    // picture entry.
                    override fun onDynamicLike() {
                        openVideoPicker()
                    }
                    override fun onDynamicComment() {
                        openPhotoPicker()
                    }
                }).show()
        }
    }

    private fun openPhotoPicker() {
        PermissionManager().requestStoragePermissionWithDialog(getContext(), object : PermissionManager.PermissionRequstCallBack() {
            override fun onGranted() {
                getContext().let { ctx ->
                    if (ctx is Activity) {
                        // The current selection and last bucket are passed to the picker, which is
                        // capped at 9 photos; the result returns to the activity under request
                        // code 10001.
                        ARouter.getInstance().build("/localvideo/PhotoPickActivity")
                            .withString("INTENT_TYPE_SHOW", "INTENT_SHOW_PIC")
                            .withString("selected_buckets", getSelectedBuckets())
                            .withInt("INTENT_LIMIT_PHOTO_NUM", 9)
                            .withInt("selected_bucket_position", getSelectedBucketPosition())
                            .withParcelableArrayList("pending_publish", getPendingItems())
                            .navigation(ctx, 10001)
                    }
                }
            }

            override fun onDenied() {}
        })
    }

    private fun openVideoPicker() {
        PermissionManager().requestStoragePermissionWithDialog(getContext(), object : PermissionManager.PermissionRequstCallBack() {
            override fun onGranted() {
                getContext().let { ctx ->
                    if (ctx is Activity) {
                        // Video picking allows 1 item and passes no earlier selection; the result
                        // returns under request code 10004.
                        ARouter.getInstance().build("/localvideo/PhotoPickActivity")
                            .withString("INTENT_TYPE_SHOW", "INTENT_SHOW_VIDEO")
                            .withInt("INTENT_LIMIT_PHOTO_NUM", 1)
                            .navigation(ctx, 10004)
                    }
                }
            }

            override fun onDenied() {}
        })
    }

    companion object
}
