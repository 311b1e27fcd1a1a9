/*
 * Collects a feedback text, an optional contact string and at most one picked image, and submits
 * them through FeedbackViewModel. Text watchers push trimmed input into the view model's LiveData,
 * and observers turn those changes into the enabled state of the send button. The image row asks
 * for storage permission and opens a picker with request code 10001. onActivityResult stores the
 * first returned image's uri in pictureUri, and an observer shows that image as a preview. Tapping
 * send shows a loading dialog and calls submitOrUpload, and the result LiveData then hides the
 * dialog and either shows the error or finishes the screen.
 */
package com.alvevo.wedding.setting

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.launcher.ARouter
import com.bralefen.album.beans.PhotoItem
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.ActivityFeedbackBinding
import com.alvevo.wedding.setting.model.FeedbackViewModel
import com.alvevo.wedding.statistics.EventManager

open class FeedbackActivity : BaseActivity() {
    /**
     * Inflated in onCreate before setupViews and observeViewModel run; reading it earlier throws
     * because it is lateinit.
     */
    private lateinit var binding: ActivityFeedbackBinding
    /**
     * Created on the first tap of send and reused for later submits.
     */
    private var loadingDialog: LoadingDialog? = null

    private lateinit var viewModel: FeedbackViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)

        // Obtained through the activity-scoped provider, so the field values survive a
        // configuration change.
        viewModel = ViewModelProviders.of(this).get(FeedbackViewModel::class.java)

        setContentView(binding.root)
        // Must come after binding and viewModel are assigned, because both listener setup and
        // observers read them.
        setupViews()
        observeViewModel()
    }

    private fun hideLoadingDialog() {
        // Covers two cases: the dialog was never created, or it is already hidden.
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    private fun setupViews() {
        //绑定顶部栏
        binding.topbar.setTitle(StringUtils.getString(R.string.str_feedback_title))
        binding.contact.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Blank input becomes null rather than an empty string, so "  " trims to "" and
                // clears contact.
                if (s != null) {
                    val str = s.toString().trim()
                    if (str.isNotEmpty()) {
                        viewModel.contact.value = str
                    } else {
                        viewModel.contact.value = null
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Same trimming rule as contact, here applied to suggestion.
        binding.context.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    val str = s.toString().trim()
                    if (str.isNotEmpty()) {
                        viewModel.suggestion.value = str
                    } else {
                        viewModel.suggestion.value = null
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        //图片点击选择图片
        binding.flImages.setOnClickListener {
            openPhotoPicker()
        }
        // The container and the preview image both open the picker, so the user can replace an
        // image by tapping the preview.
        binding.img.setOnClickListener {
            openPhotoPicker()
        }
        //提交反馈
        binding.tvSend.setOnClickListener {
            // The dialog stays up until the result observer receives either outcome.
            showLoadingDialog()
            viewModel.submitOrUpload()
        }
    }

    private fun observeViewModel() {
        viewModel.observeUploadToken(this)
        // Any change to suggestion or contact makes the view model recompute submitEnabled.
        viewModel.suggestion.observe(this, Observer {
            viewModel.updateSubmitEnabled()
        })
        viewModel.contact.observe(this, Observer {
            viewModel.updateSubmitEnabled()
        })
        viewModel.submitEnabled.observe(this, Observer {
            binding.tvSend.isEnabled = it
        })
        // The preview becomes visible on the first uri and is never hidden again.
        viewModel.pictureUri.observe(this, Observer {
            binding.img.visibility = View.VISIBLE
            FrescoImageLoader.getInstance().loadUri(binding.img, it, "feedback")
        })
        viewModel.result.observe(this, Observer {
            // The first lambda handles failure and shows its message, so the user can retry. The
            // second handles success: it toasts, closes the screen and reports the submit event.
            it.either({ f ->
                hideLoadingDialog()
                ToastUtils.showShortToast(AppEnv.getContext(), f.message)
            }, {
                hideLoadingDialog()
                ToastUtils.showShortToast(AppEnv.getContext(), "反馈已提交")
                finish()
                EventManager.reportEvent("feedback_submit")
            })
        })
    }

    private fun openPhotoPicker() {
        PermissionManager().requestSinglePermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, object : PermissionManager.PermissionRequstCallBack() {
            override fun onDenied() {
                ToastUtils.showShortToast(AppEnv.getContext(), "允许访问外置存储才能选择图片")
            }

            override fun onGranted() {
                ARouter.getInstance()
                    .build("/localvideo/PhotoPickActivity")
                    .withString("INTENT_TYPE_SHOW", "INTENT_SHOW_PIC")
                    .withInt("INTENT_LIMIT_PHOTO_NUM", 1)
                    .navigation(this@FeedbackActivity, 10001)
            }
        })
    }

    private fun showLoadingDialog() {
        // The message is set only once, when the dialog is first built.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog!!.setMessage(StringUtils.getString(R.string.str_login_tips))
        }
        loadingDialog?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10001) {
            // A null intent, for example after backing out of the picker, leaves the current
            // picture unchanged.
            if (data != null) {
                val fromType = data.getStringExtra("from_type")
                // Only results whose from_type is from_album are read; any other source is
                // ignored.
                if ("from_album" == fromType) {
                    val beanList =
                        data.getParcelableArrayListExtra<PhotoItem>("pending_publish")
                    try {
                        if (beanList!= null && beanList.isNotEmpty()) {
                            // Only the first item is used, which matches the limit of one photo
                            // sent to the picker.
                            val photoItem = beanList[0]
                            if (photoItem.imageUri != null) {
                                viewModel.pictureUri.value = photoItem.imageUri
                            } else {
                                ToastUtils.showShortToast(AppEnv.getContext(),
                                    StringUtils.getString(R.string.str_image_upload_fail))
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception while unpacking the result leads to the same failure
                        // toast.
                        e.printStackTrace()
                        ToastUtils.showShortToast(AppEnv.getContext(),
                            StringUtils.getString(R.string.str_image_upload_fail))
                    }
                }
            }
        }
    }
}
