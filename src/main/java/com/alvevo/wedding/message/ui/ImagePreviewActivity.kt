/*
 * Shows one image full-screen through Fresco, with a ring-shaped progress drawable while it loads,
 * and closes when the image is tapped. Callers open it with start, which puts the URL into an
 * intent extra. onCreate reads that extra into previewUrl and then calls loadPreviewImage. That
 * method passes the URL through toOriginImageUrl and builds a new drawee controller for the image
 * view.
 */
package com.alvevo.wedding.message.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.imagepipeline.image.ImageInfo
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.toOriginImageUrl
import com.alvevo.wedding.databinding.ActivityImagePreviewBinding
import com.alvevo.wedding.dynamic.ui.ImageLoadingDrawable

class ImagePreviewActivity : BaseActivity() {

    private lateinit var binding: ActivityImagePreviewBinding

    private var previewUrl: String? = null

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, false, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A window feature must be requested before setContentView, so this call and the
        // fullscreen flags come before the layout is inflated and set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // The inflated binding is stored in the lateinit field before loadPreviewImage runs,
        // because that method reads the field.
        val binding = ActivityImagePreviewBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        binding.image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // If the extra is missing, previewUrl stays null and loadPreviewImage decides from what
        // toOriginImageUrl returns for null.
        if (intent.hasExtra(KEY_PREVIEW_URL)) {
            previewUrl = intent.getStringExtra(KEY_PREVIEW_URL)
        }
        loadPreviewImage()
    }

    private fun loadPreviewImage() {
        val url = previewUrl.toOriginImageUrl()
        // TextUtils.isEmpty is true for both null and "", so in either case no request is made and
        // the view keeps its current content.
        if (TextUtils.isEmpty(url)) {
            return
        }
        // Each size is converted from dp to pixels so the loader looks the same on any screen
        // density: an 80dp radius, a 4dp stroke and 18dp white text.
        val drawable  =
            ImageLoadingDrawable().setRadius(DisplayUtils.dpToPx(80f)).setStrokeWidth(DisplayUtils.dpToPx(4f)).setShowText(true).setTextSize(DisplayUtils.dpToPx(18f)).setTextColor(
                Color.WHITE).build()

        // The cast assumes the view uses a GenericDraweeHierarchy; its progress-bar image is shown
        // only while the request is in flight.
        val hierarchy = binding.image.hierarchy as GenericDraweeHierarchy
        hierarchy.setProgressBarImage(drawable)
        val controller: PipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()
        val uri = Uri.parse(url)
        controller.setUri(uri)
        // Passing the current controller lets Fresco reuse it rather than allocate a fresh one.
        controller.setOldController(binding.image.controller)
        controller.setControllerListener(object : BaseControllerListener<ImageInfo?>() {
            override fun onFinalImageSet(
                id: String,
                imageInfo: ImageInfo?,
                animatable: Animatable?,
            ) {
                super.onFinalImageSet(id, imageInfo, animatable)
                if (imageInfo == null) {
                    return
                }
                if (null == binding.image) {
                    return
                }
            }
        })
        binding.image.controller = controller.build()
    }

    companion object {
        /**
         * The same key is written by start and read in onCreate, so both must use this constant.
         */
        private const val KEY_PREVIEW_URL = "key_preview_url"

        @JvmStatic
        fun start(context: Context, url: String) {
            val i = Intent()
            i.putExtra(KEY_PREVIEW_URL, url)
            i.setClass(context, ImagePreviewActivity::class.java)
            context.startActivity(i)
        }
    }
}
