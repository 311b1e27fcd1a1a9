package com.alvevo.wedding.video

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.HttpUtils
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.player.QHVCPlayerCache
import com.qihoo.videocloud.IQHVCPlayer
import com.qihoo.videocloud.IQHVCPlayerAdvanced
import com.qihoo.videocloud.QHVCPlayer
import com.qihoo.videocloud.view.QHVCTextureView

/**
 * 奇虎视频播放控件
 */
class QHVideoPlayView constructor(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs), IQHVCPlayer.OnPreparedListener,
    IQHVCPlayer.OnInfoListener, IQHVCPlayer.OnCompletionListener,
    IQHVCPlayer.OnErrorListener, IQHVCPlayer.OnBufferingUpdateListener,
    IQHVCPlayer.onProgressChangeListener {
    /**
     * Created lazily by ensurePlayer and set back to null by release. Null together with IDLE is
     * the released state.
     */
    private var player: IQHVCPlayerAdvanced? = null
    private val textureView: QHVCTextureView = QHVCTextureView(context, null)
    private var state = WDVideoState.STATE_IDLE
    private var listener: WDVideoListener? = null
    private var mute = false
    private var dataSource: String? = null
    init {
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        params.addRule(CENTER_IN_PARENT)
        setBackgroundColor(Color.BLACK)
        addView(textureView, params)
        textureView.setDisplayMode(1)
    }

    private fun ensurePlayer() {
        if (player == null) {
            player = QHVCPlayer(context)
        }
    }

    /**
     * setDataSource must have been called first, because the !! throws otherwise. Listeners are
     * attached before prepareAsync, and mute is applied to each new player so an earlier setMute
     * still takes effect.
     */
    private fun prepare() {
        textureView.onPlay()
        textureView.setPlayer(player)
        player?.setDisplay(textureView)
        player?.setDataSource(1, dataSource!!, "")
        player?.setOnPreparedListener(this)
        player?.setOnCompletionListener(this)
        player?.setOnErrorListener(this)
        player?.setOnInfoListener(this)
        player?.setOnBufferingUpdateListener(this)
        player?.setOnProgressChangeListener(this)
        state = WDVideoState.STATE_PREPARING
        player?.prepareAsync()
        player?.setMute(mute)
    }

    /**
     * Starts playback once prepared. State becomes PLAYING only when onInfo reports 2012.
     */
    override fun onPrepared() {
        state = WDVideoState.STATE_PREPARED
        player?.start()
    }

    private fun releaseOnDetach() {
        release()
    }

    fun isPlaying(): Boolean {
        return state == WDVideoState.STATE_PLAYING || state == WDVideoState.STATE_BUFFERING_PLAYING
    }

    fun setMute(m: Boolean) {
        this.mute = m
        player?.setMute(mute)
    }

    fun pause() {
        if (state == WDVideoState.STATE_PLAYING) {
            player?.pause()
            state = WDVideoState.STATE_PAUSED
            listener?.onPause()
        } else if (state == WDVideoState.STATE_BUFFERING_PLAYING) {
            player?.pause()
            state = WDVideoState.STATE_BUFFERING_PAUSED
            listener?.onPause()
        }
    }

    /**
     * Paused restarts in place, or rebuilds if the player was released. Error rebuilds the player,
     * completed seeks to 0, and idle starts fresh. Other states are ignored.
     */
    fun resume() {
        if (state == WDVideoState.STATE_PAUSED) {
            if (player == null) {
                state = WDVideoState.STATE_IDLE
                play()
                return
            }
            player?.start()
            state = WDVideoState.STATE_PLAYING
            listener?.onStart()
        } else if (state == WDVideoState.STATE_BUFFERING_PAUSED) {
            player?.start()
            state = WDVideoState.STATE_BUFFERING_PLAYING
        } else if (state == WDVideoState.STATE_ERROR) {
            release()
            play()
        } else if (state == WDVideoState.STATE_COMPLETED) {
            player?.seekTo(0)
            state = WDVideoState.STATE_PLAYING
            player?.start()
        } else if (state == WDVideoState.STATE_IDLE) {
            play()
        }
    }

    private var autoRestart = true
    /**
     * http URLs go through the player cache, with the url as both key and source. Other paths are
     * used unchanged. The value is read only by the next prepare.
     */
    fun setDataSource(url: String) {
        dataSource = if (url.startsWith("http")) {
            QHVCPlayerCache.getPlayUrl(
                url,
                url,
                QHVCPlayerCache.CACHE_LEVEL.Normal.ordinal
            )
        }else{
            url
        }
    }
    fun setListener(listener: WDVideoListener?) {
        this.listener = listener
    }

    /**
     * Does nothing when no network is available, unless the source is a local path. Non-idle
     * states defer to resume().
     */
    fun play() {
        if (dataSource?.startsWith("http") != false &&
            !HttpUtils.isNetworkAvailable(AppEnv.getContext())) return
        if (state == WDVideoState.STATE_IDLE) {
            ensurePlayer()
            prepare()
        } else {
            resume()
        }
    }

    /**
     * With no player, this only resets state to IDLE, so onStop fires only when a player existed.
     * Stop and release errors are logged, and the player is still dropped.
     */
    fun release() {
        if (player == null) {
            state = WDVideoState.STATE_IDLE
            return
        }
        try {
            player?.stop()
            player?.release()
        } catch (e: Exception) {
            LogManager.getInstance().logException("wd_video", e)
        }
        player = null
        state = WDVideoState.STATE_IDLE
        listener?.onStop()
    }

    fun placeholder() {}

    /**
     * With autoRestart on and the window visible, playback loops from the start. Otherwise the
     * player is freed.
     */
    override fun onCompletion(handle: Int) {
        state = WDVideoState.STATE_COMPLETED
        if (autoRestart && windowVisible) {
            resume()
        } else {
            release()
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseOnDetach()
    }

    /**
     * Returning true marks the error as handled. The next resume or play then rebuilds the player.
     */
    override fun onError(handle: Int, what: Int, extra: Int): Boolean {
        state = WDVideoState.STATE_ERROR
        return true
    }

    override fun onInfo(handle: Int, what: Int, extra: Int) {
        if (what == 2010) {
            // redraw the texture while the player is not paused
            if (player != null && !player!!.isPaused) {
                textureView.render_proc(1, 0)
            }
        } else if (what == 2014) {
            textureView.pauseSurface()
        }else if(what==2012){
            state=WDVideoState.STATE_PLAYING
            listener?.onStart()
        }
    }

    private var windowVisible = true
    /**
     * Hiding the window releases the player, and play must be called again later. windowVisible
     * also gates the loop in onCompletion.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        val v = visibility == View.VISIBLE
        try {
            windowVisible = v
            if (!v) {
                release()
            }
        } catch (e: Exception) {
            LivingLog.logError("wd_video", "onWindowVisibilityChanged", e)
        }
    }

    override fun onBufferingUpdate(what: Int, extra: Int) {
    }

    override fun onProgressChange(handle: Int, total: Int, progress: Int) {
        listener?.onProgress(total,progress)
    }

    companion object {

    }
}
