/*
 * Wraps the TRTC SDK and TXLivePlayer for three jobs: entering live or voice rooms, publishing
 * audio plus externally supplied video frames, and pulling FLV streams from CDN URLs. One
 * TRTCCloud shared instance is created lazily by ensureCloud, reused by every room call, and
 * destroyed on exit, so most public calls do nothing until a room has been entered. During
 * publishing a TXVideoFrameReader is started, and each frame it reads is stamped and pushed into
 * the SDK; videoPublishing tracks whether that reader is running. CDN players are cached per URL,
 * and SDK room events are logged and partly forwarded to the TCloudListener.
 */
package com.bralefen.video_render.tencent

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.text.TextUtils
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.VideoRenderEngine
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLivePlayConfig
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

// 腾讯直播引擎
class TXLiveCloudEngine: TRTCCloudListener() {

    // 视频读取
    private var frameReader: TXVideoFrameReader? = null
    /**
     * Set by startPublish before it calls updateVideoRead, which reads it to choose the reader
     * size (720x1280 when true, 360x720 otherwise).
     */
    private var highResolution = false  // 视频是否是高清

    // 回调给上层的监听
    var listener: TCloudListener? = null

    /**
     * Kept here so that every new frame reader gets the current value through setFrontCamera, not
     * just the reader that exists when setVideoEnabled is called.
     */
    private var videoEnabled = true // 是否可以读取视频
    /**
     * Entries are added in startPlayCDN and are not removed by stopPlay, so a stopped player stays
     * cached and is reused the next time the same URL is played.
     */
    private val players = HashMap<String, TXLivePlayer>() // 按url缓存的player
    /**
     * True from the moment updateVideoRead builds a reader until stopVideoRead or stopPublish
     * clears it; comparing against it makes repeated calls that ask for the current state return
     * without doing anything.
     */
    private val videoPublishing = AtomicBoolean(false)

    // 通过url判断是否合法
    private fun isValidPlayUrl(url: String): Boolean {
        // Only the prefix and suffix are checked, so an https URL ending in ".flv" passes, while
        // an rtmp URL or one ending in "flv?x=1" fails.
        return !TextUtils.isEmpty(url) && url.startsWith("http") && url.endsWith("flv")
    }

    /***=====直播=====**/

    // 创建引擎
    private var trtcCloud: TRTCCloud? = null
    /**
     * setListener runs even when the instance already exists, so this object is registered again
     * after every room entry.
     */
    private fun ensureCloud() {
        if(trtcCloud == null) {
            trtcCloud = TRTCCloud.sharedInstance(AppEnv.getContext())
        }
        trtcCloud?.setListener(this)
    }

    /**
     * After this, every trtcCloud?. call in the class is skipped until ensureCloud runs again.
     */
    private fun destroyCloud() {
        TRTCCloud.destroySharedInstance()
        trtcCloud = null
    }

    // 进入直播间
    private fun enterRoom(roomInfo: TXRoomInfo) {
        // Must run first because the enterRoom call below goes through trtcCloud?. and would be
        // skipped on a null instance.
        ensureCloud()
        val param = TRTCCloudDef.TRTCParams()
        param.sdkAppId = TXContants.sdkAppId  // 设置 App id
        param.userId = roomInfo.userId
        param.roomId = roomInfo.roomId
        param.streamId = roomInfo.streamId
        param.userSig = roomInfo.userSig
        param.role = roomInfo.role
        trtcCloud?.enterRoom(param, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
        LogManager.getInstance().log("TXLiveCloudEngine", "enterRoom, roomInfo:$roomInfo")
    }

    // 退出直播间
    private fun exitRoom() {
        // The room is exited before the shared instance is destroyed, so the SDK can still act on
        // the exit request.
        LogManager.getInstance().log("TXLiveCloudEngine", "exitRoom")
        trtcCloud?.exitRoom()
        destroyCloud()
    }

    // 开麦
    fun startVoicePublish(roomInfo: TXVoiceRoomInfo) {
        LogManager.getInstance().log("TXLiveCloudEngine", "startVoicePublish, roomInfo:$roomInfo")
        // roomInfo is only logged here; this acts on whatever room is already entered and does
        // nothing if no cloud exists yet. The role switches to anchor before local audio starts.
        trtcCloud?.run {
            switchRole(TRTCCloudDef.TRTCRoleAnchor)
            startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT)
        }
    }

    // 静麦
    fun stopVoicePublish() {
        LogManager.getInstance().log("TXLiveCloudEngine", "stopVoicePublish")
        // Runs the steps of startVoicePublish in reverse order: audio stops first, then the role
        // returns to audience.
        trtcCloud?.run {
            stopLocalAudio()
            switchRole(TRTCCloudDef.TRTCRoleAudience)
        }
        LogManager.getInstance().logException("TXLiveCloudEngine", RuntimeException())
    }

    /**
     * Differs from enterRoom: no streamId is set, the voice-chatroom scene is used, and volume
     * evaluation is enabled so that onUserVoiceVolume reaches the listener.
     */
    fun enterVoiceRoom(roomInfo: TXVoiceRoomInfo) {
        ensureCloud()
        val param = TRTCCloudDef.TRTCParams()
        param.sdkAppId = TXContants.sdkAppId  // 设置 App id
        param.userId = roomInfo.userId
        param.roomId = roomInfo.roomId
        param.userSig = roomInfo.userSig
        param.role = roomInfo.role
        trtcCloud?.run {
            enterRoom(param, TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM)
            enableAudioVolumeEvaluation(300)
        }
        LogManager.getInstance().log("TXLiveCloudEngine", "enterVoiceRoom, roomInfo:$roomInfo")
    }

    fun exitVoiceRoom() {
        LogManager.getInstance().log("TXLiveCloudEngine", "exitVoiceRoom")
        trtcCloud?.exitRoom()
        destroyCloud()
    }

    // 静音
    fun setMute(mute: Boolean) {
        // Makes the same SDK call as setVoiceMute; only the log text differs.
        trtcCloud?.muteLocalAudio(mute)
        LogManager.getInstance().log("TXLiveCloudEngine", "mute:$mute")
    }

    // 静音观众
    fun setVoiceMute(mute: Boolean) {
        trtcCloud?.muteLocalAudio(mute)
        LogManager.getInstance().log("TXLiveCloudEngine", "muteVoice:$mute")
    }

    // 开启推流
    fun startStream(streamId: String, enableVideo: Boolean, highResolution: Boolean) {
        LogManager.getInstance().log("TXLiveCloudEngine", "onStart, streamId: $streamId")
    }

    fun stopStream() {
        LogManager.getInstance().log("TXLiveCloudEngine", "onStop")
    }

    // 推流
    fun startPublish(roomInfo: TXRoomInfo) {
        // Order matters: enterRoom creates the cloud, then encoder and capture settings are
        // applied to it, and highResolution is assigned before updateVideoRead reads it.
        LogManager.getInstance().log("TXLiveCloudEngine", "startPublish, roomInfo: $roomInfo")
        enterRoom(roomInfo)
        val videoParam = TRTCCloudDef.TRTCVideoEncParam()
        videoParam.videoResolution = roomInfo.videoConfig.level
        videoParam.videoBitrate = roomInfo.videoConfig.maxBitrate
        // Fixed at 15, the same rate that onSurfaceReady passes to VideoRenderEngine.
        videoParam.videoFps = 15
        videoParam.minVideoBitrate = roomInfo.videoConfig.minBitrate
        videoParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
        trtcCloud?.run {
            setVideoEncoderParam(videoParam)
            enableCustomVideoCapture(true)  // 视频的帧需要外部读入
            enableAudioVolumeEvaluation(300)  // 开启音量检测
            startPublishing(roomInfo.streamId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)
            startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT)
        }
        highResolution = roomInfo.videoConfig == TXVideoConfig.CP_CONFIG
        // If videoOpen is false and no reader is running, updateVideoRead returns at once, so only
        // audio is published.
        updateVideoRead(roomInfo.videoOpen)
    }

    // 停止推流
    fun stopPublish() {
        LogManager.getInstance().log("TXLiveCloudEngine", "stopPublish")
        // The reader is released here whatever the videoPublishing flag says, and exitRoom then
        // destroys the cloud. Clearing the flag and the field afterwards lets a later startPublish
        // build a fresh reader.
        frameReader?.release()
        trtcCloud?.stopPublishing()
        trtcCloud?.stopLocalAudio()
        exitRoom()
        videoPublishing.set(false)
        frameReader = null
        LogManager.getInstance().logException("TXLiveCloudEngine", RuntimeException())
    }

    // 停止或恢复视频推送
    fun stopVideoPublish(stop: Boolean) {
        LogManager.getInstance().log("TXLiveCloudEngine", "stopVideoPublish:$stop")
        // Passing false rebuilds the reader through updateVideoRead, using the highResolution
        // value from the last startPublish.
        if(stop) {
            stopVideoRead()
        } else {
            updateVideoRead(true)
        }
    }

    // 修改对方的拉流状态
    fun notifyPublish(pushAudio: Boolean, pushVideo: Boolean, byLiveSdk: Boolean) {

    }

    // 开启视频推送
    private fun updateVideoRead(videoOpen: Boolean) {
        // Trace: true while idle builds a reader; true while running returns here; false while
        // running falls through to stopVideoRead, which releases the reader, and then returns.
        if(videoOpen == videoPublishing.get()) {
            return
        }
        LogManager.getInstance().log("TXLiveCloudEngine", "startVideoRead, videoOpen: $videoOpen, videoPublish:${videoPublishing.get()}")
        stopVideoRead()
        if(!videoOpen) {
            return
        }
        if(videoPublishing.get()) {
            return
        }
        // The flag is set before the reader is built, so a nested call that asks for video sees
        // the reader as running and returns early.
        videoPublishing.set(true)
        if(highResolution) {
            frameReader = TXVideoFrameReader(CountDownLatch(1), 720, 1280)
        } else {
            frameReader = TXVideoFrameReader(CountDownLatch(1), 360, 720)
        }
        frameReader?.run {
            setFrontCamera(videoEnabled)
            setListener(object : TXVideoFrameReadListener {
                override fun onFrameRead(videoFrame: TRTCCloudDef.TRTCVideoFrame) {
                    // The frame's timestamp is replaced with an SDK-generated PTS. Once the cloud
                    // is destroyed, both the stamping and the send are skipped.
                    trtcCloud?.generateCustomPTS()?.let { videoFrame.timestamp = it }
                    trtcCloud?.sendCustomVideoData(videoFrame)
                }

                override fun onSurfaceReady(
                        surfaceTexture: SurfaceTexture,
                        width: Int,
                        height: Int
                ) {
                    // Hands the reader's SurfaceTexture and size to VideoRenderEngine at 15 fps;
                    // onReadEnd below clears it with null and zeros.
                    VideoRenderEngine.instance.setLiveSurface(surfaceTexture, width, height, 15)
                    LivingLog.logError("TXLiveCloudEngine", "onCreateSuccess, $surfaceTexture, $width, $height", null)
                }

                override fun onReadEnd() {
                    VideoRenderEngine.instance.setLiveSurface(null, 0, 0, 0)
                    LivingLog.logError("TXLiveCloudEngine", "onRelease", null)
                }
            })
            // start() runs only after the front-camera flag and the listener have been set on the
            // reader.
            start()
        }
    }

    // 停止画面读取
    private fun stopVideoRead() {
        // The release depends on the flag, so a second call does not release the reader again. The
        // frameReader field itself keeps its value here.
        if(videoPublishing.get()) {
            frameReader?.release()
        }
        videoPublishing.set(false)
    }

    fun setVideoEnabled(enabled: Boolean) {
        videoEnabled = enabled
        // Applies the new value to the current reader, if there is one, as well as storing it for
        // future readers.
        frameReader?.setFrontCamera(videoEnabled)
    }

    fun onRemoteAudio(uid: String, audioOn: Boolean) {

    }

    fun onRemoteVideo(uid: String, videoOn: Boolean) {

    }

    // 连接丢失
    override fun onConnectionLost() {
        LogManager.getInstance().log("TXLiveCloudEngine", "onConnectionLost")
    }

    // 连接恢复
    override fun onConnectionRecovery() {
        LogManager.getInstance().log("TXLiveCloudEngine", "onConnectionRecovery")
    }

    override fun onEnterRoom(result: Long) {
        LogManager.getInstance().log("TXLiveCloudEngine", "onEnterRoom: $result")
        // Forwarded for every result value; the result is only logged.
        listener?.onEnterRoom()
    }

    override fun onError(code: Int, msg: String?, extraInfo: Bundle?) {
        // SDK errors reach the upper layer as onNotify with the code, message and extras
        // unchanged.
        listener?.onNotify(code, msg, extraInfo)
        LogManager.getInstance().log("TXLiveCloudEngine", "onError, code:$code, msg:$msg")
    }

    override fun onExitRoom(reason: Int) {
        LogManager.getInstance().log("TXLiveCloudEngine", "onExitRoom: $reason")
    }

    override fun onFirstAudioFrame(userId: String?) {
        LogManager.getInstance().log("TXLiveCloudEngine", "onFirstAudioFrame, uid:$userId")
    }

    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
        LogManager.getInstance().log("TXLiveCloudEngine", "onFirstVideoFrame: $userId, $streamType, $width, $height")
    }

    override fun onRemoteUserEnterRoom(userId: String?) {
        super.onRemoteUserEnterRoom(userId)
        LogManager.getInstance().log("TXLiveCloudEngine", "onRemoteUserEnterRoom, msg:$userId")
    }

    override fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {
        super.onRemoteUserLeaveRoom(userId, reason)
        // A remote user leaving is reported through onError2, with the leave reason used as the
        // code.
        listener?.onError2(reason, userId)
        LogManager.getInstance().log("TXLiveCloudEngine", "onRemoteUserLeaveRoom, code:$reason, msg:$userId")
    }

    override fun onSendFirstLocalAudioFrame() {
        LogManager.getInstance().log("TXLiveCloudEngine", "onSendFirstLocalAudioFrame")
    }

    override fun onSendFirstLocalVideoFrame(streamType: Int) {
        LogManager.getInstance().log("TXLiveCloudEngine", "onSendFirstLocalVideoFrame: $streamType")
    }

    override fun onStopPublishing(code: Int, msg: String?) {
        LogManager.getInstance().log("TXLiveCloudEngine", "onStopPublishing, code:$code, msg:$msg")
    }

    override fun onTryToReconnect() {
        LogManager.getInstance().log("TXLiveCloudEngine", "onTryToReconnect")
    }

    override fun onUserAudioAvailable(userId: String?, available: Boolean) {
        LogManager.getInstance().log("TXLiveCloudEngine", "onUserAudioAvailable, uid:$userId, available:$available")
        super.onUserAudioAvailable(userId, available)
    }

    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
        super.onUserVoiceVolume(userVolumes, totalVolume)
        // Only arrives after enableAudioVolumeEvaluation was called in enterVoiceRoom or
        // startPublish; the list may be null and is passed on as is.
        listener?.onUserVoiceVolume(userVolumes)
    }

    override fun onWarning(code: Int, msg: String?, extraInfo: Bundle?) {
        super.onWarning(code, msg, extraInfo)
        LogManager.getInstance().log("TXLiveCloudEngine", "onWarning, code:$code, msg:$msg")
    }

    /***=====拉流=====**/

    // 拉流
    fun startPlayCDN(uid: String, url: String, mute: Boolean, view: TXCloudVideoView, restart: Boolean, callback: TRTCCallback) {
        // A rejected URL is reported with code -1, and no player is created or cached.
        if(!isValidPlayUrl(url)) {
            LogManager.getInstance().log("TXLiveCloudEngine", "invalid play url:$url")
            callback.onCallback(-1, "无效的链接:$url")
            return
        }
        LogManager.getInstance().log("TXLiveCloudEngine", "start play, url:$url view:$view")
        // When a player for this URL exists and restart is true, its playback, view and listener
        // are cleared before it is set up again. When restart is false, the existing player is set
        // up again and started without being stopped first.
        var player = players[url]
        if(player == null) {
            player = TXLivePlayer(AppEnv.getContext())
        } else {
            LogManager.getInstance().log("TXLiveCloudEngine", "already have player with url, stop and restart.")
            if(restart) {
                player.stopPlay(true)
                player.setPlayerView(null)
                player.setPlayListener(null)
            }
        }
        player.setPlayListener(object : ITXLivePlayListener {
            override fun onPlayEvent(event: Int, data: Bundle) {
                // Event 2003 maps to code 0, and any negative event is passed through as the code;
                // other positive events are ignored.
                if (event == 2003) {
                    // 收到首个视频帧, 播放
                    callback?.onCallback(0, "播放成功")
                } else if(event < 0) {
                    // 播放失败
                    callback?.onCallback(event, "播放失败")
                }
            }
            override fun onNetStatus(status: Bundle) {

            }
        })
        player.enableAudioVolumeEvaluation(300)
        player.setMute(mute)
        // Volume reports are attached only for unmuted playback. A muted call also removes any
        // listener left on a reused player.
        if(mute) {
            player.setAudioVolumeEvaluationListener(null)
        } else {
            player.setAudioVolumeEvaluationListener(PlayVolumeListener(uid, callback))
        }
        val playConfig = TXLivePlayConfig()
        playConfig.setAutoAdjustCacheTime(true)
        player.setConfig(playConfig)
        // The player is cached before playback starts, so it stays in the map even if
        // startLivePlay returns an error.
        players[url] = player
        player.setPlayerView(view)
        // A non-zero return is reported at once; a successful start is reported later through
        // event 2003.
        val errCode = player.startLivePlay(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV) // 设置直播
        if(errCode != 0) {
            callback.onCallback(errCode, "play fail, errCode:$errCode")
        }
    }

    /**
     * Tags each volume report from a CDN player with the uid given to startPlayCDN and sends it
     * through callback.onMessage.
     */
    inner class PlayVolumeListener(private val uid: String, private val callback: TRTCCallback): TXLivePlayer.ITXAudioVolumeEvaluationListener {
        override fun onAudioVolumeEvaluationNotify(volume: Int) {
            callback.onMessage(uid, volume)
        }
    }

    // 停止拉流
    fun stopPlay(url: String, callback: TRTCCallback) {
        // Uses the same URL rule as startPlayCDN. A found player is stopped but kept in players
        // for reuse.
        if(!isValidPlayUrl(url)) {
            LogManager.getInstance().log("TXLiveCloudEngine", "invalid play url:$url")
            callback.onCallback(-1, "invalid play url:$url")
            return
        }
        val player = players[url]
        LogManager.getInstance().log("TXLiveCloudEngine", "stop play, url:$url")
        if(player == null) {
            LogManager.getInstance().log("TXLiveCloudEngine", "stop play fail, can't find player.")
            callback.onCallback(-1, "can't find player with url.")
        } else {
            player.stopPlay(true)
            callback.onCallback(0, "stop play success.")
        }
    }

    /**
     * Needs a cloud from an earlier room entry; without one, nothing is rendered and no error is
     * reported.
     */
    fun startPlayRTC(userId: String, videoView: TXCloudVideoView) {
        LogManager.getInstance().log("TXLiveCloudEngine", "startPlayRTC, uid:$userId")
        trtcCloud?.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, videoView)
    }

    fun stopPlayRTC(userId: String) {
        LogManager.getInstance().log("TXLiveCloudEngine", "stopPlayRTC, uid:$userId")
        trtcCloud?.stopRemoteView(userId)
    }

    companion object
}
