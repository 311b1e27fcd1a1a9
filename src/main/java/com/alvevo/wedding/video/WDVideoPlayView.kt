/*
 * Shows a video in a centered TextureView and keeps a playback state in step with MediaPlayer
 * callbacks. Preparation starts playback; rendering-start and buffering info events move the state
 * between playing, paused and buffering; completion and error set end states. Video size changes
 * go to the TextureView so it can re-measure to the video's ratio, and detaching from the window
 * releases audio focus, player, Surface and SurfaceTexture in that order.
 */
package com.alvevo.wedding.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.widget.RelativeLayout

import com.bralefen.manager.LogManager

class WDVideoPlayView(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs), TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {
    companion object {
        private const val TAG = "wd_video"
    }

    private var mediaPlayer: MediaPlayer? = null
    private var surface: Surface? = null
    private var audioManager: AudioManager? = null
    /**
     * The view fills the parent and is centered, so when its onMeasure shrinks one side to fit the
     * video ratio, the picture stays in the middle.
     */
    private val textureView = WDVideoTextureView(context = context)
    private var surfaceTexture: SurfaceTexture? = null

    private var state = WDVideoState.STATE_IDLE

    init {
        textureView.surfaceTextureListener = this
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            addRule(CENTER_IN_PARENT)
        })
    }

    private fun releaseResources() {
        audioManager?.abandonAudioFocus(null)
        audioManager = null

        // The player is released first, and releasePlayer detaches it with setSurface(null), so
        // the Surface below is no longer attached when it is released.
        releasePlayer()
        surface?.let {
            it.release()
            surface = null
        }

        surfaceTexture?.let {
            it.release()
            surfaceTexture = null
        }

    }

    fun releasePlayer() {
        // stop can throw when the player is in a state that does not allow it. The catch only
        // logs, and the lines after it still clear the field and reset the state to idle.
        try {
            mediaPlayer?.let {
                it.setSurface(null)
                it.stop()
                it.reset()
                it.release()
            }
        } catch (e: Exception) {
            LogManager.getInstance().logException(TAG, e)
        }
        mediaPlayer = null
        state = WDVideoState.STATE_IDLE
    }

    override fun onCompletion(mp: MediaPlayer?) {
        state = WDVideoState.STATE_COMPLETED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseResources()
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        state = WDVideoState.STATE_ERROR
        // Returning true marks the error as handled, so the MediaPlayer does not also call
        // onCompletion, and the error state stays.
        return true
    }

    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        when (what) {
            MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                state = WDVideoState.STATE_PLAYING
            }
            MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                // Buffering keeps the paused or playing side: PAUSED or BUFFERING_PAUSED becomes
                // BUFFERING_PAUSED, and anything else becomes BUFFERING_PLAYING. BUFFERING_END
                // below maps each one back.
                state = if (state == WDVideoState.STATE_PAUSED || state == WDVideoState.STATE_BUFFERING_PAUSED) {
                    WDVideoState.STATE_BUFFERING_PAUSED
                } else {
                    WDVideoState.STATE_BUFFERING_PLAYING
                }
            }
            MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                if (state == WDVideoState.STATE_BUFFERING_PLAYING) {
                    state = WDVideoState.STATE_PLAYING
                } else if (state == WDVideoState.STATE_BUFFERING_PAUSED) {
                    state = WDVideoState.STATE_PAUSED
                }
            }
        }
        return false
    }

    override fun onPrepared(mp: MediaPlayer?) {
        // PREPARED lasts only briefly, because playback starts at once and the state becomes
        // PLAYING when the first frame renders in onInfo.
        state = WDVideoState.STATE_PREPARED
        mp?.start()
    }


    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        surfaceTexture = surface
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true lets the TextureView release the SurfaceTexture itself once it is
        // destroyed.
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
        textureView.setVideoSize(width, height)
    }

    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
    }
}
