/*
 * Wraps a TXLiveCloudEngine for voice rooms. startEngine creates the engine, registers it with
 * VideoRenderEngine and subscribes to it, and the other methods forward to it. Until startEngine
 * runs, engine is null and every forwarding call does nothing through its safe calls. Of the
 * engine callbacks, only volume updates act, and they pass the list on only when both the listener
 * and the list are non-null.
 */
package com.alvevo.wedding.party

import android.os.Bundle

import com.bralefen.utils.UserUtils
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.tencent.TCloudListener
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.bralefen.video_render.tencent.TXVoiceRoomInfo
import com.tencent.trtc.TRTCCloudDef

/**
 * Party 语音连麦
 */
class PartyLinkManager : TCloudListener {
    private var engine: TXLiveCloudEngine? = null
    private var voiceListener: UserVoiceListener? = null

    fun startEngine() {
        val newEngine = TXLiveCloudEngine()
        engine = newEngine
        VideoRenderEngine.setLiveCloudEngine(newEngine)
        // The listener is attached after the engine is registered with VideoRenderEngine.
        engine?.listener = this
    }

    fun setVoiceListener(listener: UserVoiceListener?) {
        this.voiceListener = listener
    }

    override fun onExitRoom() {
    }

    override fun onEnterRoom() {
    }

    override fun onError2(errType: Int, errorMsg: String?) {
    }

    override fun onNotify(notifyType: Int, notifyName: String?, bundle: Bundle?) {
    }

    override fun onUserVoiceVolume(volumeInfos: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?) {
        voiceListener?.let {
            volumeInfos?.let { infos ->
                it.onUserVoiceVolumes(infos)
            }
        }
    }

    fun stopEngine() {
        engine?.stopVoicePublish()
        engine?.exitVoiceRoom()
    }

    fun enterVoiceRoomAsAudience(roomId: String) {
        // roomId must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException otherwise; for example "1234" becomes 1234.
        val params = TXVoiceRoomInfo(UserUtils.getUid(), Integer.parseInt(roomId), UserUtils.getTimSign(), 21)
        engine?.enterVoiceRoom(params)
    }

    /**
     * The speaker path calls startVoicePublish rather than enterVoiceRoom, with a different final
     * argument.
     */
    fun enterVoiceRoomAsSpeaker(roomId: String) {
        val params = TXVoiceRoomInfo(UserUtils.getUid(), Integer.parseInt(roomId), UserUtils.getTimSign(), 20)
        engine?.startVoicePublish(params)
    }

    fun setMuted(value: Boolean) {
        engine?.setVoiceMute(value)
    }

    /**
     * Only publishing stops here and the room is kept, whereas stopEngine also exits the room.
     */
    fun leaveVoiceRoom() {
        engine?.stopVoicePublish()
    }
}
