/*
 * Plays the bundled login video on this surface in a loop. Surface callbacks drive it: creation
 * stores the holder and starts playback, a size change resumes the existing player or builds one,
 * and destruction tears the player down. A completion listener restarts playback unless a release
 * was requested or an error occurred. An error also notifies the registered failure listener.
 */
package com.alvevo.wedding.login

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.R

/**
 * 连续播放循环某视频
 */
class LoginMediaView : SurfaceView {
    companion object {
        private const val TAG = "LoginMediaView"
    }

    private var player: MediaPlayer? = null
    private var holder: SurfaceHolder? = null
    /**
     * Set only by releasePlayer. When true, the completion listener stops restarting, but surface
     * events can still build a new player.
     */
    private var released = false
    /**
     * Set on the first playback error and never cleared, so any later player built here also plays
     * only once.
     */
    private var hasError = false
    private var failedListener: LoginMediaFailedListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        getHolder().addCallback(holderCallback)
    }

    private val holderCallback = object : SurfaceHolder.Callback {
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            LivingLog.logWarn(TAG, "surfaceChanged, holder:$holder, format:$format, w:$width, h:$height")
            // This follows surfaceCreated, so start is usually called on a player that is already
            // running.
            startPlayback()
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            LivingLog.logWarn(TAG, "surfaceCreated, holder:$holder")
            this@LoginMediaView.holder = holder

            startPlayback()
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            LivingLog.logWarn(TAG, "surfaceDestroyed, holder:$holder")
            releasePlayer(false)
        }
    }

    private fun startPlayback() {
        // With no surface yet there is nothing to draw on, so playback waits for surfaceCreated.
        val hd = holder ?: return
        val oldPlayer = player
        if (oldPlayer != null) {
            LivingLog.logWarn(TAG, "restart")
            try {
                oldPlayer.start()
            } catch (e: Exception) {
                LogManager.getInstance().logException(TAG, e)
            }
        } else {
            // MediaPlayer.create returns null on failure; apply is then skipped and the view stays
            // blank.
            player = MediaPlayer.create(context, R.raw.login_video)
            player?.apply {
                setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)

                setOnCompletionListener {
                    if (!released && !hasError) {
                        try {
                            start()
                        } catch (e: Exception) {
                            LogManager.getInstance().logException(TAG, e)
                        }
                    }
                }
                setOnErrorListener(object: MediaPlayer.OnErrorListener{
                    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                        hasError = true
                        LogManager.getInstance().log(TAG, "videoerror, $what, $extra")
                        failedListener?.onLoginMediaFailed()
                        // Returning true marks the error handled, so the completion listener is
                        // not also fired for it.
                        return true
                    }
                })

                setDisplay(hd)

                start()
            }
        }
    }

    fun releasePlayer(release: Boolean) {
        // Stored before teardown so that a completion callback arriving meanwhile does not restart
        // playback.
        released = release
        try {
            player?.run {
                setDisplay(null)
                stop()
                reset()
                release()
            }
        } catch (e: Exception) {
            LogManager.getInstance().logException(TAG, e)
        }
        // Cleared even if teardown threw, so the next startPlayback builds a fresh player.
        player = null
    }

    fun setLoginMediaFailedListener(failedListener: LoginMediaFailedListener) {
        this.failedListener = failedListener
    }
}
