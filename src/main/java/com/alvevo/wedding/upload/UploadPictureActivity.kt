/*
 * Lets the user pick one image from the album through a routed picker, or take one with the camera
 * app at a path the caller gives, then optionally crops it square with UCrop and hands it to
 * UploadPictureViewModel for upload. onCreate subscribes to the upload result and the token
 * stream, then handleIntentExtras starts the chosen flow. onActivityResult routes each request
 * code: album picks and camera shots both pass through startCrop, which either uploads directly or
 * launches UCrop, and the crop result then calls startUpload. captureUri and resultUri carry the
 * chosen file between these callbacks. A successful upload returns the bucket key and the file uri
 * with RESULT_OK; a cancel or failure finishes the activity, with a toast when a message exists.
 */
package com.alvevo.wedding.upload

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bralefen.album.beans.PhotoItem
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.utils.FileUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.lib_tencent_cos.STSType
import com.alvevo.wedding.R
import com.yalantis.ucrop.UCrop

import java.io.File

@Route(path = "/upload/UploadPictureActivity")
class UploadPictureActivity : BaseActivity() {
	/**
	 * Holds the camera output uri, and after a crop is launched it holds the crop destination;
	 * onActivityResult reads it for both the camera and crop results.
	 */
	private var captureUri: Uri? = null
	private var cropEnabled = false
	/**
	 * The file that startUpload sends, also returned to the caller as the result uri.
	 */
	private var resultUri: Uri? = null
	private lateinit var viewModel: UploadPictureViewModel
	/**
	 * Passed unchanged to requestSTSToken; defaults to the ordinal of STS_UNSPECIFIED when the
	 * caller gives none.
	 */
	private var tokenType: Int = STSType.STS_UNSPECIFIED.ordinal
	/**
	 * Defaults to true, which caps the crop output at 1024x1024, unless the caller passes false.
	 */
	private var compressEnabled: Boolean = true

	/**
	 * Crop and compress are overwritten only when their extras are present, so a caller that omits
	 * them keeps false and true; an unknown picture type finishes at once.
	 */
	private fun handleIntentExtras() {
		val intent = intent
		val type = intent.getIntExtra(
				INTENT_CHOOSE_PICTURE_TYPE,
				INTENT_CHOOSE_FROM_ALBUM
		)
		tokenType = intent.getIntExtra(INTENT_TOKEN_TYPE, STSType.STS_UNSPECIFIED.ordinal)
		if (intent.hasExtra(INTENT_KEY_CROP)) {
			cropEnabled = intent.getBooleanExtra(
					INTENT_KEY_CROP, false
			)
		}
		if (intent.hasExtra(INTENT_KEY_COMPRESS)) {
			compressEnabled = intent.getBooleanExtra(
					INTENT_KEY_COMPRESS, true
			)
		}
		when (type) {
			INTENT_CHOOSE_FROM_ALBUM -> {
				PermissionManager().requestStoragePermissionWithDialog(
						this,
						object : PermissionManager.PermissionRequstCallBack() {
							override fun onDenied() {
								finish()
							}

							override fun onGranted() {
								// The picker is limited to one photo and answers under
								// REQUEST_CODE_CHOOSE_PHOTO.
								ARouter.getInstance().build("/localvideo/PhotoPickActivity")
										.withString(
												"INTENT_TYPE_SHOW",
												"INTENT_SHOW_PIC"
										)
										.withInt(
												"INTENT_LIMIT_PHOTO_NUM",
												1
										).navigation(this@UploadPictureActivity, REQUEST_CODE_CHOOSE_PHOTO)
							}

						})
			}
			INTENT_TAKE_PHOTO -> {
				if (!intent.hasExtra(INTENT_UPLOAD_PHOTO_PATH)) {
					finish()
					return
				}
				val capturePath = intent.getStringExtra(INTENT_UPLOAD_PHOTO_PATH)
				// An empty path ends the activity, since there is no file for the camera to write
				// to.
				if (capturePath?.isEmpty() == true) {
					finish()
					return
				}
				// Converts the path to a uri through FileUtils so it can be handed to the camera
				// app as EXTRA_OUTPUT.
				captureUri = FileUtils.getFileUri(AppEnv.getContext(), File(capturePath!!))
				PermissionManager().requestStoragePermission(
						this, object : PermissionManager.PermissionRequstCallBack() {
					@Override
					override fun onGranted() {
						val intent =
								Intent(MediaStore.ACTION_IMAGE_CAPTURE)
						intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
						//对目标应用临时授权该Uri所代表的文件
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
						// Capture starts only when some activity can handle ACTION_IMAGE_CAPTURE.
						if (AppEnv.getContext().packageManager.resolveActivity(
										intent,
										PackageManager.MATCH_DEFAULT_ONLY
								) != null) {
							startActivityForResult(
									intent,
									REQUEST_CODE_TAKE_PHOTO
							)
						}
					}

					@Override
					override fun onDenied() {
						finish()
					}

				})
			}
			else -> finish()
		}
	}

	/**
	 * A null message finishes without a toast.
	 */
	private fun showToastAndFinish(msg: String?) {
		msg?.let {
			ToastUtils.showShortToast(AppEnv.getContext(), it)
		}
		finish()
	}

	/**
	 * Reuses the launching intent as the result data, so the caller also gets back the extras it
	 * sent.
	 */
	private fun setResultAndFinish(path: String?) {
		intent.putExtra(INTENT_UPLOAD_PHOTO_PATH_RESULT, path)
		intent.putExtra(INTENT_UPLOAD_PHOTO_RESULT_URI, resultUri)
		setResult(Activity.RESULT_OK, intent)
		finish()
	}

	/**
	 * The upload outcome comes back asynchronously through the uploadResult observer set up in
	 * onCreate; a null resultUri ends with a failure toast.
	 */
	private fun startUpload() {
		resultUri?.let {
			viewModel.selectFile(it, tokenType)
		} ?: run {
			showToastAndFinish("上传失败")
		}
	}

	/**
	 * For an album pick uri is the picked image; for the camera it is null and the crop falls back
	 * to captureUri. Without crop, a null uri leaves resultUri as the camera branch already set
	 * it.
	 */
	private fun startCrop(uri: Uri?) {
		if (!cropEnabled) {
			uri?.let { resultUri = uri }
			startUpload()
		} else {
			val cropUri = uri ?: captureUri
			val cropSavePath = FileUtils.getCropImagePath()
			val destinationUri = Uri.fromFile(File(cropSavePath))
			val options = UCrop.Options()
			options.setHideBottomControls(true)
			options.setShowCropFrame(false)
			options.setShowCropGrid(false)
			options.setStatusBarColor(Color.BLACK)
			// Forces a 1:1 crop; with compression on, the output is limited to 1024 by 1024
			// pixels.
			UCrop.of(cropUri!!, destinationUri)
					.withAspectRatio(1.0f, 1.0f)
					.apply {
						if (compressEnabled) {
							withMaxResultSize(1024, 1024)
						}
					}
					.withOptions(options)
					.start(this)
			// Set after launching the crop so the REQUEST_CROP branch uploads the cropped file
			// instead of the original.
			captureUri = destinationUri
		}
	}

	@Override
	override fun onActivityResult(
			requestCode: Int, resultCode: Int, data: Intent?
	) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == UCrop.REQUEST_CROP) {
			// A cancelled crop or a missing destination ends without uploading.
			if (resultCode == Activity.RESULT_CANCELED || captureUri == null) {
				finish()
			} else {
				resultUri = captureUri
				startUpload()
			}
		} else if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
			// Only results tagged "from_album" are used; any other result, including no data,
			// finishes the activity.
			if (data != null && "from_album" == data.getStringExtra("from_type")) {
				val list =
						data.getParcelableArrayListExtra<PhotoItem>(
								"pending_publish"
						)
				if (list?.isNotEmpty() == true) {
					try {
						startCrop(list[0].imageUri)
					} catch (e: Exception) {
						e.printStackTrace()
						showToastAndFinish(StringUtils.getString(R.string.photo_lock_take_photo_error))
					}
				}
			} else {
				finish()
			}
		} else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			if (resultCode == Activity.RESULT_CANCELED) {
				finish()
			} else {
				// An assignment inside let returns Unit, so captureResult is non-null exactly when
				// captureUri was non-null, and in that case resultUri now holds it.
				val captureResult = captureUri?.let { resultUri = it }
				if (captureResult != null) {
					try {
						startCrop(null)
					} catch (e: Exception) {
						e.printStackTrace()
						showToastAndFinish(StringUtils.getString(R.string.photo_lock_take_photo_error))
					}
				} else {
					showToastAndFinish(StringUtils.getString(R.string.photo_lock_take_photo_error))
				}
			}
		}
	}

	@Override
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		viewModel = ViewModelProviders.of(this).get(
				UploadPictureViewModel::class.java
		)
		// Left carries the failure code and message, shown as a toast; Right carries the bucket
		// key, returned as the path result.
		viewModel.getUploadResult().observe(this, Observer {
			it.either({
				showToastAndFinish(it.message)
			}, {
				setResultAndFinish(it)
			})
		})
		// Registers the token observer, which starts the upload when a token arrives after
		// selectFile.
		viewModel.observeToken(this)
		handleIntentExtras()
	}

	companion object {
		const val INTENT_CHOOSE_PICTURE_TYPE = "choose_picture_type"
		/**
		 * Values for INTENT_CHOOSE_PICTURE_TYPE; any other value makes the activity finish.
		 */
		const val INTENT_TAKE_PHOTO = 32
		const val INTENT_CHOOSE_FROM_ALBUM = 31
		const val INTENT_TOKEN_TYPE = "token_type"

		const val INTENT_UPLOAD_PHOTO_PATH = "upload_capture_path"
		const val INTENT_UPLOAD_PHOTO_RESULT_URI = "upload_result_file_uri"
		const val INTENT_UPLOAD_PHOTO_PATH_RESULT = "upload_bucket_result_path"
		/**
		 * Request code used by both start helpers; the caller matches it in its own
		 * onActivityResult.
		 */
		const val INTENT_RESULT_CODE = 30

		const val INTENT_KEY_CROP = "key_crop"
		const val INTENT_KEY_COMPRESS = "key_compress"

		@JvmStatic
		private val REQUEST_CODE_CHOOSE_PHOTO = 10001
		private val REQUEST_CODE_TAKE_PHOTO = 10002

		/**
		 * Nullable options are put only when non-null, so omitting them keeps the activity's
		 * defaults.
		 */
		fun start(
				context: Activity, pictureType: Int, tokenType: Int, crop: Boolean? = null, compress: Boolean? = null,
				capturePhotoPath: String? = null
		) {
			val intent = Intent(
					context,
					UploadPictureActivity::class.java
			)
			intent.apply {
				putExtra(INTENT_CHOOSE_PICTURE_TYPE, pictureType)
				putExtra(INTENT_TOKEN_TYPE, tokenType)
				crop?.let { putExtra(INTENT_KEY_CROP, crop) }
				compress?.let { putExtra(INTENT_KEY_COMPRESS, compress) }
				capturePhotoPath?.let { putExtra(INTENT_UPLOAD_PHOTO_PATH, capturePhotoPath) }
			}
			context.startActivityForResult(intent, INTENT_RESULT_CODE)
		}

		/**
		 * The result goes to the fragment; there is no compress option here, so compression stays
		 * at its default of true.
		 */
		fun startForFragment(
				context: Activity, fragment: Fragment, pictureType: Int, tokenType: Int, crop: Boolean? = null,
				capturePhotoPath: String? = null
		) {
			val intent = Intent(
					context,
					UploadPictureActivity::class.java
			)
			intent.apply {
				putExtra(INTENT_CHOOSE_PICTURE_TYPE, pictureType)
				putExtra(INTENT_TOKEN_TYPE, tokenType)
				crop?.let { putExtra(INTENT_KEY_CROP, crop) }
				capturePhotoPath?.let { putExtra(INTENT_UPLOAD_PHOTO_PATH, capturePhotoPath) }
			}

			fragment.startActivityForResult(intent, INTENT_RESULT_CODE)
		}
	}
}
