/*
 * Lets the user pick one photo from an album picker or take one with the camera, crops it to a
 * square, and then either returns the local cropped file to the caller or uploads it through
 * ChooseAvatarViewModel and returns the resulting URL. onCreate calls dispatchChooseAction, which
 * opens the picker (request 10001) or the camera (request 10002). onActivityResult sends either
 * result into startCrop, and sends the crop result into submitAvatar. capturePath is shared state:
 * it first holds the camera file and, once startCrop runs, the crop output path, and it is saved
 * across recreation. Every cancel or failure path finishes the activity without setting a result.
 */
package com.alvevo.wedding.user

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.launcher.ARouter
import com.bralefen.album.AlbumUtils
import com.bralefen.album.beans.PhotoItem
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.utils.FileUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.ChooseAvatarViewModel
import com.yalantis.ucrop.UCrop
import java.io.File

class UserChooseAvatarActivity : BaseActivity() {

	// 裁剪完成后选中的图片路径
	private var chosenPath: String? = null

	// 拍照时的文件路径 和 裁剪后的输出文件路径
	private var capturePath: String? = null

	// 只选择图片并返回路径，不上传
	private var justChoose: Boolean = false

	private lateinit var viewModel: ChooseAvatarViewModel

	companion object {
		/**
		 * Uses request code 20, and the caller reads "avatar_result_path" or
		 * "avatar_result_choose_path" from the returned data; chooseType 11 opens the album and 12
		 * the camera, and the camera case needs a non-empty capturePath or the screen closes at
		 * once.
		 */
		fun start(context: Activity, chooseType: Int, capturePath: String?, justChoose: Boolean) {
			val intent = Intent(context, UserChooseAvatarActivity::class.java)
			intent.putExtra("choose_avatar_type", chooseType)
			if (capturePath != null) {
				intent.putExtra("capture_path", capturePath)
			}
			intent.putExtra("just_choose", justChoose)
			context.startActivityForResult(intent, 20)
		}
	}

	/**
	 * A null or empty message finishes silently, which is how the upload-failure branch in
	 * onCreate ends without a toast.
	 */
	private fun showToastAndFinish(msg: String?) {
		if (!TextUtils.isEmpty(msg)) {
			ToastUtils.showShortToast(AppEnv.getContext(), msg)
		}

		this@UserChooseAvatarActivity.finish()
	}

	/**
	 * 直接return路径
	 * @param path
	 */
	private fun returnUploadedPath(path: String) {
		// The result is written onto the launching intent and returned as the result data, so the
		// caller also gets its original extras back.
		intent.putExtra("avatar_result_path", path)
		setResult(Activity.RESULT_OK, intent)
		finish()

		EventManager.reportEvent("upload_pic_success")
	}

	private fun submitAvatar() {

		// In justChoose mode nothing is uploaded; the cropped local path is returned, and a null
		// path ends with a toast and no result set.
		if (justChoose) {
			if (chosenPath != null) {
				// Save and inform completion
				intent.putExtra("avatar_result_choose_path", chosenPath)
				setResult(Activity.RESULT_OK, intent)
			} else {
				ToastUtils.showShortToast(AppEnv.getContext(), "获取照片失败")
			}

			this@UserChooseAvatarActivity.finish()
		} else {
			// 上传图片
			if (chosenPath != null) {
				// The outcome arrives through the loading-state observer registered in onCreate,
				// which finishes the screen.
				viewModel.uploadAvatar(chosenPath as String)
			} else {
				showToastAndFinish("上传失败")
			}
		}
	}

	private fun dispatchChooseAction() {
		justChoose = intent.getBooleanExtra("just_choose", false)
		// The default of 11 means a launch without this extra opens the album.
		val chooseType = intent.getIntExtra("choose_avatar_type", 11)
		when (chooseType) {
			// 相册
			11 -> {
				PermissionManager().requestStoragePermissionWithDialog(this, object : PermissionManager.PermissionRequstCallBack() {
					override fun onGranted() {
						ARouter.getInstance().build("/localvideo/PhotoPickActivity")
								.withString("INTENT_TYPE_SHOW", "INTENT_SHOW_PIC")
								.withInt("INTENT_LIMIT_PHOTO_NUM", 1)
								.navigation(this@UserChooseAvatarActivity, 10001)
					}

					override fun onDenied() {
						this@UserChooseAvatarActivity.finish()
					}
				})
			}

			// 拍照
			12 -> {
				// The camera needs a target file supplied by the caller; without the extra, or
				// with an empty path, the screen simply finishes.
				if (!intent.hasExtra("capture_path")) {
					finish()
					return
				}
				val captureFilePath = intent.getStringExtra("capture_path")
				if (captureFilePath != null && captureFilePath.isEmpty()) {
					finish()
					return
				}
				capturePath = captureFilePath

				PermissionManager().requestStoragePermission(this, object : PermissionManager.PermissionRequstCallBack() {
					override fun onGranted() {
						val captureURI = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
							// The camera writes the full image into this file instead of returning
							// data, so the 10002 branch checks the file on disk.
							putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(AppEnv.getContext(), File(captureFilePath)))
							addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
						}
						// If no app can handle the capture intent, the screen finishes instead of
						// launching.
						if (AppEnv.getContext().packageManager.resolveActivity(captureURI, PackageManager.MATCH_DEFAULT_ONLY) != null) {
							this@UserChooseAvatarActivity.startActivityForResult(captureURI, 10002)
						} else {
							this@UserChooseAvatarActivity.finish()
						}
					}

					override fun onDenied() {
						this@UserChooseAvatarActivity.finish()
					}
				})
			}

			else -> {
				finish()
			}
		}
	}

	private fun startCrop(autoCaptureUri: Uri?) {
		// Album picks pass the photo's own Uri; camera results pass null, so the file at
		// capturePath becomes the source.
		val sourceUri = autoCaptureUri ?: Uri.fromFile(File(capturePath))
		val croppedFilePath = FileUtils.getCropImagePath()
		val destinationUri = Uri.fromFile(File(croppedFilePath))

		// The circular overlay together with the 1:1 ratio and the 1024 cap below means, for
		// example, a 3000x2000 photo yields at most a 1024x1024 image.
		val options = UCrop.Options().apply {
			setHideBottomControls(true)
			setCircleDimmedLayer(true)
			setShowCropFrame(false)
			setShowCropGrid(false)
			setStatusBarColor(Color.BLACK)
		}

		UCrop.of(sourceUri, destinationUri)
				.withAspectRatio(1f, 1f)
				.withMaxResultSize(1024, 1024)
				.withOptions(options)
				.start(this)

		// This is overwritten only after the crop has been launched, so when REQUEST_CROP returns,
		// capturePath names the crop output, not the camera file.
		capturePath = croppedFilePath
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == UCrop.REQUEST_CROP) {
			// RESULT_CANCELED means the crop was cancelled. A missing or empty output file also
			// ends the screen without a result.
			if (resultCode == Activity.RESULT_CANCELED || TextUtils.isEmpty(capturePath) || !File(capturePath).exists()) {
				finish()
				return
			}
			chosenPath = capturePath
			submitAvatar()
			return
		}
		if (requestCode == 10001) {
			// The picker result counts only when it is tagged with from_type "from_album";
			// anything else closes the screen.
			if (data == null || "from_album" != data.getStringExtra("from_type")) {
				finish()
				return
			}
			val pics = data.getParcelableArrayListExtra<PhotoItem>("pending_publish")
			if (pics != null && !pics.isEmpty()) {
				try {
					startCrop(pics[0].imageUri)
				} catch (e: Exception) {
					e.printStackTrace()
					showToastAndFinish(StringUtils.getString(R.string.get_picture_from_album_fail))
				}
			}
		} else if (requestCode == 10002) {
			if (resultCode == Activity.RESULT_CANCELED) {
				this@UserChooseAvatarActivity.finish()
				return
			}

			var hasPic = false
			// The capture is accepted only if the target file now exists, and it is also added to
			// the device album before cropping.
			if (!TextUtils.isEmpty(capturePath) && File(capturePath).exists()) {
				chosenPath = capturePath
				AlbumUtils.addToAlbum(AppEnv.getContext(), chosenPath)
				hasPic = true
			}

			if (hasPic) {
				try {
					startCrop(null)
				} catch (e: Exception) {
					e.printStackTrace()
					showToastAndFinish(StringUtils.getString(R.string.get_picture_from_album_fail))
				}
			} else {
				showToastAndFinish(StringUtils.getString(R.string.get_picture_from_album_fail))
				return
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		viewModel = ViewModelProviders.of(this).get(ChooseAvatarViewModel::class.java)
		// A true value returns the URL held in avatarUrlLiveData, or an empty string if that is
		// null; false ends the screen with no toast and no result.
		viewModel.getLoadingState().observe(this, Observer<Boolean> { success ->
			if (success) {
				returnUploadedPath(viewModel.avatarUrlLiveData.value ?: "")
			} else {
				showToastAndFinish("")
			}
		})
		viewModel.observeResults(this)
		// After recreation the chooser is not launched again; only justChoose and capturePath are
		// restored, so a pending camera or crop result can still find its file.
		if (savedInstanceState == null) {
			dispatchChooseAction()
		} else {
			justChoose = intent.getBooleanExtra("just_choose", false)
			capturePath = savedInstanceState.getString("capture_path_state")
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Keeps capturePath across recreation for the pending result handlers.
		outState.putString("capture_path_state", capturePath)
	}
}
