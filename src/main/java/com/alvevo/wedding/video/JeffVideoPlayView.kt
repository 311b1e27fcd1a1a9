package com.alvevo.wedding.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.widget.RelativeLayout

/**
 * 视频播放控件
 */
class JeffVideoPlayView constructor(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs), TextureView.SurfaceTextureListener {

    /**
     * The texture fills this layout, and this view receives its surface callbacks.
     */
    private val textureView: WDVideoTextureView = WDVideoTextureView(context, null)
    private var surface: Surface? = null
    private var state = WDVideoState.STATE_IDLE

    init {
        textureView.surfaceTextureListener = this
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        params.addRule(CENTER_IN_PARENT)
        addView(textureView, params)
    }

    /**
     * Wraps the new SurfaceTexture in a Surface that this view keeps.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        this.surface = Surface(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself, so its holder
     * must release it.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        this.surface?.release()
        this.surface = null
        surface.release()
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    companion object {

    }

}
