/*
 * Records rendered video together with mixed audio into a file at a caller-given path, using a
 * native BaseRecord recorder, the render engine's local encoder and an AudioMixer. start() creates
 * the BaseRecord and a fresh mixer, then starts audio capture on every live widget. The first AAC
 * or PCM chunk that reaches this object calls beginEncode and startRecordVideo, so encoding is set
 * up from the audio that arrives first. Encoded video reaches BaseRecord through recordAdapter and
 * videoRecordListener, while audio arrives through onCapAudioAAC or onCapAudioPCM. stop() halts
 * audio and then closes or aborts the encoder; call setListener before start, because the
 * callbacks dereference the listener with !!.
 */
package com.bralefen.video_render.recoder

import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.JobWorker
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.AudioMixer
import com.bralefen.video_render.IVideoRecordListener
import com.bralefen.video_render.IVideoRenderRecorder
import com.bralefen.video_render.IVideoRenderRecorderListener
import com.bralefen.video_render.RenderRecorderListener
import com.bralefen.video_render.engine.VideoRenderEngine
import com.nativecore.utils.LogDebug
import com.bribenor.BaseRender
import com.utils.base.BaseRecord
import com.utils.base.UrlAttr
import java.io.File
import java.nio.ByteBuffer

class VideoRenderRecorder : IVideoRenderRecorder, RenderRecorderListener {
    private var isPreview: Boolean = true

    private var listener: IVideoRenderRecorderListener? = null

    private var baseRecord: BaseRecord? = null

    private var recordListener: BaseRecord.record_listen? = null

    private var videoPath: String? = null

    private var imagePath: String? = null

    /**
     * Sink passed to openLocalEncode; initListeners attaches videoRecordListener to it, so encoder
     * output and errors come back to this class.
     */
    private val recordAdapter: VideoRecordAdapter = VideoRecordAdapter(null, true)

    /**
     * Set by the first audio chunk: true when AAC arrives first, false for PCM. beginEncode picks
     * its format code from it.
     */
    private var isVideoSource = true

    /**
     * Guards one-time setup: the first audio chunk after start sets it and begins encoding, and
     * startRecording and stopRecording clear it.
     */
    private var encodeStarted = false

    /**
     * Flag given to stop(), passed back unchanged in onSuccess.
     */
    private var stopFlag = 0

    /**
     * Set by stop, so audio callbacks that still arrive from the mixer are dropped rather than fed
     * to a stopped recorder.
     */
    private var stopped = false

    /**
     * Direct buffer reused for PCM chunks; pcmBufferCapacity tracks its size so the buffer is only
     * reallocated for a larger chunk.
     */
    private var pcmBuffer: ByteBuffer? = null

    private var pcmBufferCapacity = 0

    /**
     * Last PCM timestamp in ms passed to onCapPCM.
     */
    private var lastTimestamp: Long = 0
    private var timeOffset: Long = 0 //某些设备录制的音频时间戳延后了一段时间2s
    /**
     * PCM format taken from the first chunk and written into the pcm_info string by beginEncode.
     */
    private var pcmSampleRate = 0
    private var pcmChannels = 0
    private var pcmBitDepth = 0

    private var videoRecordListener: IVideoRecordListener? = null

    private var audioMixer: AudioMixer? = null

    private var offsetY = 0

    private var encoderType = 0

    private var aacStyle = 0

    /**
     * Codec extra data from onExtraReady, kept so it can be handed to baseRecord again when
     * onCapAAC asks for it; extraFlag holds its size argument.
     */
    private var extraBuffer: ByteBuffer? = null

    private var extraFlag = 0

    /**
     * Configures and opens the native recorder for dstUrl; the capture size comes from the engine,
     * and the format options follow from the bits of rec_av_format.
     */
    private fun beginEncode(dstUrl: String?) {
        // The format code follows the audio source: 9 for AAC, 5 for PCM.
        val rec_av_format: Int = if (isVideoSource) {
            9
        } else {
            5
        }

        val urlAttr = UrlAttr()
        val queryInfo = urlAttr.query_info()
        queryInfo.m_pUrl = "capvideo" // 固定的录制
        queryInfo.m_nCodecStyle = 0
        queryInfo.m_nMediaStyle = 5
        queryInfo.m_rec_av_format = rec_av_format
        queryInfo.m_nCapStyle = 4
        queryInfo.m_pTrsDstUrl = dstUrl

        queryInfo.m_nCapWidth = VideoRenderEngine.getInstance().getHeight(isPreview)// 设备宽高互换
        queryInfo.m_nCapHeight = VideoRenderEngine.getInstance().getWidth(isPreview)

        // Traced: 9 has bits 1 and 8, so it gets color style 3 and a 44100 capture sample rate; 5
        // has bits 1 and 4, so it gets color style 3 and the pcm_info string.
        if (rec_av_format and 2 != 0) {
            queryInfo.m_nCodecStyle = 2
            queryInfo.m_nTrsDstFps = 15
            queryInfo.m_nTrsCodeRate = 1000000 // 压缩后码率
        } else if (rec_av_format and 1 != 0) {
            queryInfo.m_nColorStyle = 3
        }

        if (rec_av_format and 4 != 0) {
            // Rate, channels and depth appear twice, then 0; 44100 Hz, 2 channels and 16 bits give
            // "{44100;2;16;44100;2;16;0}".
            val pcmInfo = "{" + pcmSampleRate + ";" + pcmChannels + ";" + pcmBitDepth + ";" + pcmSampleRate + ";" + pcmChannels + ";" + pcmBitDepth + ";0}"
            queryInfo.m_pcm_info = pcmInfo
        } else if (rec_av_format and 8 != 0) {
            queryInfo.m_nCapSampleRate = 44100
        }


        // A negative result is only logged here; the caller goes on to startRecordVideo.
        val errValue = baseRecord!!.begin(urlAttr.attr, queryInfo.m_rec_av_format, aacStyle)
        LivingLog.logDebug(
            TAG,
            "begin_encode AACStyle=$aacStyle  ret=$errValue"
        )
        if (errValue < 0) {
            LogDebug.e(TAG, "begin record err")
        }

    }


    /**
     * Deletes the video and thumbnail files if their paths are set and the files exist; the paths
     * stay set.
     */
    private fun cleanRecordFiles() {
        if (!TextUtils.isEmpty(videoPath)) {
            val file: File = File(
                (videoPath as String)
            )
            if (file.exists()) {
                val del = file.delete()
                LivingLog.logDebug(
                    TAG,
                    "cleanRecordFiles " + del + "  " + videoPath
                )
            }
        }

        if (!TextUtils.isEmpty(imagePath)) {
            val file: File = File(
                (imagePath as String)
            )
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * Creates both callback objects once and reuses them across recordings; the adapter listener
     * is reattached on every call.
     */
    private fun initListeners() {
        if (recordListener == null) {
            recordListener = object : BaseRecord.record_listen {
                override fun onRecordErr(what: Int, extra: Int) {
                    // The RuntimeException only serves to put a stack trace into the log.
                    Log.e(
                        TAG,
                        "onRecordErr what=$what extra=$extra",
                        RuntimeException("log")
                    )
                    baseRecord?.reset()
                    cleanRecordFiles()
                    // Order: the recorder is reset, the files are removed, and then the caller is
                    // told of a RecordError with the native codes.
                    listener!!.onFailed(IVideoRenderRecorderListener.ErrorType.RecordError, what, extra)
                }

                override fun onRecordComplete() {
                    if (AppEnv.DEBUG) {
                        val exist: Boolean = File(videoPath!!).exists()
                        LivingLog.logWarn(
                            TAG,
                            "onRecordComplete " + videoPath + " exist=" + exist
                        )
                    }
                    baseRecord?.reset()
                    // The image step runs on a JobWorker background thread. onComplete then
                    // reports success and clears the paths, so a later cleanRecordFiles finds
                    // nothing to delete.
                    JobWorker.submit(object : JobWorker.Task<Boolean>() {
                        override fun doInBackground(): Boolean {
                            // Example: "/x/clip.mp4" becomes "/x/clip.jpg"; every ".mp4" in the
                            // path is replaced, and the match is case-sensitive.
                            imagePath = videoPath!!.replace(".mp4", ".jpg", false)
                            val isSuccess = deleteFile(
                                videoPath,
                                imagePath!!
                            )
                            LivingLog.logDebug(
                                TAG,
                                "saveVideoImage  " + videoPath + " success=" + isSuccess
                            )
                            return isSuccess
                        }

                        override fun onComplete(result: Boolean) {
                            if (result) {
                                listener!!.onSuccess(videoPath, imagePath, stopFlag)
                                clearPaths()
                            } else {
                                // A failed image step takes the error path: reset, delete files,
                                // then report RecordError with -1 and -1.
                                onRecordErr(-1, -1)
                            }
                        }
                    })
                }
            }
        }

        if (videoRecordListener == null) {
            videoRecordListener = object : IVideoRecordListener {
                override fun onCapEs(
                    data: ByteBuffer,
                    len: Int,
                    pts: Long,
                    dts: Long,
                    ready: Int
                ) {
                    // Encoder output is passed straight to baseRecord; it is dropped when no
                    // BaseRecord exists.
                    baseRecord?.onCapEs(data, len, pts, dts, ready)
                }

                override fun onError(errorCode: Int) {
                    LivingLog.logInfo(
                        TAG,
                        "IVideoRecordListener onError $errorCode"
                    )
                    LogManager.getInstance().logEvent("IVideoRecordListener onError $errorCode")
                    // Audio stops first, so no more chunks reach the recorder being reset; the
                    // files are deleted after the listener is notified.
                    stopRecordAudio()
                    baseRecord?.reset()
                    listener!!.onFailed(IVideoRenderRecorderListener.ErrorType.RenderError, errorCode, 0)
                    cleanRecordFiles()
                }

                override fun onFlag(flag: Int): Int {
                    return 0
                }

                override fun onEof() {
                    // Signals end of video input to baseRecord.
                    baseRecord?.cap_eof()
                }
            }
        }

        recordAdapter.setListener(videoRecordListener!!)
    }

    private fun clearPaths() {
        videoPath = null
        imagePath = null
    }

    /**
     * Removes any existing file at imgPath and reports true.
     */
    private fun deleteFile(
        videoPath: String?,
        imgPath: String
    ): Boolean {
        val file: File = File(imgPath)
        if (file.exists()) {
            file.delete()
        }
        return true
    }

    /**
     * Order matters: the listeners must exist before BaseRecord.init receives recordListener, and
     * videoPath must be set before audio starts, because the first audio chunk calls
     * beginEncode(videoPath).
     */
    private fun startRecording(path: String) {
        stopped = false
        initListeners()
        if (baseRecord == null) {
            baseRecord = BaseRecord()
            baseRecord!!.init(recordListener)
        }

        videoPath = path
        encodeStarted = false

        // 録制有声音时再开启录制
        startRecordAudio()
    }

    /**
     * Audio stops before the encoder, so no late chunk is written. With isSave false, the recorder
     * is reset and both files are deleted at once; with isSave true, the files are kept and the
     * result comes through the record listener.
     */
    private fun stopRecording(isSave: Boolean, stopFlag: Int) {
        stopped = true
        this.stopFlag = stopFlag

        stopRecordAudio()

        LogManager.getInstance().logEvent("VideoRenderRecorderstopRecord:isSave = $isSave")
        stopRecordVideo(isSave)
        if (!isSave) {
            baseRecord?.reset()
            cleanRecordFiles()
        }
        encodeStarted = false
    }

    override fun onCapAudioAAC(i_pAacBuf: ByteBuffer, i_nSize: Int, i_nSysTime: Long, i_nFlag: Int) {
        LivingLog.logDebug(
            TAG,
            "onCapAudioAAC i_nSize=$i_nSize i_nSysTime=$i_nSysTime i_nFlag=$i_nFlag  stoped$stopped"
        )
        if (stopped) {
            return
        }

        // Runs only when baseRecord is non-null; the takeIf always passes.
        baseRecord?.takeIf { _ -> true }?.also {
            if (!encodeStarted) {
                encodeStarted = true
                isVideoSource = true
                // aac作为视频源 启动视频录制
                beginEncode(videoPath)
                // Video encoding opens at 1,000,000 bit/s and 15 fps, using the stored offsetY and
                // encoderType.
                startRecordVideo(1000000, 15, 1, offsetY, encoderType)
            }

            val ret = baseRecord!!.onCapAAC(i_pAacBuf, 0, i_nSize, i_nSysTime, i_nFlag)
            LivingLog.logDebug(TAG, "onCapAudioAAC = $ret")
            // When onCapAAC returns 3, the extra data cached by onExtraReady is handed to
            // baseRecord again.
            if (ret == 3) {
                if (baseRecord != null && extraBuffer != null) {
                    baseRecord!!.set_extra(extraBuffer!!, extraFlag)
                }
            }
        }
    }

    override fun onCapAudioPCM(
        audioData: ByteArray,
        channel: Int,
        sampleRate: Int,
        bitWidth: Int
    ) {
        if (stopped) {
            return
        }

        baseRecord?.takeIf { _ -> true }?.also {
            if (!encodeStarted) {
                encodeStarted = true
                isVideoSource = false
                pcmSampleRate = sampleRate
                pcmChannels = channel
                pcmBitDepth = bitWidth

                // pcm作为视频源 启动视频录制
                beginEncode(videoPath)

                // Matches one board and device name, ignoring case, and gives that device's PCM
                // timestamps a 2000 ms forward offset.
                val isPRO5 = "Meizu".equals(Build.BOARD, true) && "PRO5".equals(Build.DEVICE, true)
                if (isPRO5){
                    timeOffset = 2000 //某些设备录制的音频时间戳延后了一段时间2s
                }

                startRecordVideo(1000000, 15, 1, offsetY, encoderType)
            }

            // Example: a 4096-byte chunk after 2048-byte ones reallocates to 4096, and later
            // 2048-byte chunks reuse that buffer.
            if (pcmBufferCapacity < audioData.size) {
                pcmBuffer = ByteBuffer.allocateDirect(audioData.size)
                pcmBufferCapacity = audioData.size
            }
            // clear resets the position to 0, so each chunk is written from the start; offset 0
            // and len are passed explicitly, since the position ends at len.
            pcmBuffer!!.clear()
            pcmBuffer!!.put(audioData)
            val len = audioData.size
            val time = System.currentTimeMillis() + timeOffset
            // Equal timestamps are nudged forward so they stay distinct. Two chunks both at 1000
            // ms are sent as 1000 and 1001, and a third at 1001 becomes 1002. A timestamp below
            // the last one sent is also nudged forward from the last one.
            if (time <= lastTimestamp) {
                lastTimestamp++
            } else {
                lastTimestamp = time
            }
            val bRet = baseRecord!!.onCapPCM(pcmBuffer, 0, len, lastTimestamp, 0)
            // A non-zero result is only logged, and the chunk is not resent.
            if (bRet != 0) {
                Log.e(TAG, "onCapAudioPCM err$bRet")
            }
        }
    }

    /**
     * Stores the extra data even before a recorder exists, so onCapAudioAAC can apply it later;
     * always returns 0.
     */
    override fun onExtraReady(buf: ByteBuffer, size: Int): Int {
        extraBuffer = buf
        extraFlag = size
        if (baseRecord != null) {
            baseRecord!!.set_extra(buf, size)
        }
        return 0
    }

    /**
     * Replaces audioMixer with a new mixer sized to the current widget count, created under the
     * mixer's shared lock, then starts audio capture on each widget. The mixer calls back into
     * this object.
     */
    fun startRecordAudio() {
        if (AppEnv.DEBUG) {
            Log.d(TAG, "startRecordAudio: ")
        }
        val widgets = VideoRenderEngine.getInstance().liveWidgets
        synchronized(AudioMixer.mAudioMixerLocker) {
            val audioMixer = AudioMixer()
            this@VideoRenderRecorder.audioMixer = audioMixer
            audioMixer.init(widgets.size, this@VideoRenderRecorder)
        }
        for ((_, value) in widgets) {
            value.startAudioRecording()
        }
    }

    /**
     * Stops capture on every live widget first, then releases the mixer if one exists.
     */
    fun stopRecordAudio() {
        if (AppEnv.DEBUG) {
            Log.d(TAG, "stopRecordAudio: ")
        }
        val widgets = VideoRenderEngine.getInstance().liveWidgets
        for ((_, value) in widgets) {
            value.stopAudioRecording()
        }
        if (audioMixer != null) {
            audioMixer!!.release()
        }
    }

    override fun setAACStyle(style: Int) {
        aacStyle = style
    }

    override fun setEncoderType(type: Int) {
        encoderType = type
    }

    override fun setListener(listener: IVideoRenderRecorderListener) {
        this.listener = listener
    }

    override fun setRecordOffsetY(offset: Int) {
        offsetY = offset
    }

    override fun start(path: String) {
        startRecording(path)
    }

    /**
     * Sizes are read on the caller's thread, then the encoder opens on the render thread with
     * recordAdapter as its sink; a negative return goes to recordAdapter.onErr.
     */
    override fun startRecordVideo(
        bitRate: Int,
        frameRate: Int, // 帧率
        flag: Int,
        offset: Int, // y轴偏移
        type: Int
    ) {
        if (AppEnv.DEBUG) {
            Log.d(
                TAG,
                "startRecordVideo: $bitRate, $frameRate, $flag, $offset, $type"
            )
        }

        val width = VideoRenderEngine.getInstance().getHeight(isPreview)// 设备宽高互换
        val height = VideoRenderEngine.getInstance().getWidth(isPreview)
        VideoRenderEngine.getInstance().runInRenderThread {
            val videoRenderEngine = VideoRenderEngine.getInstance()
            val ret: Int =
                videoRenderEngine.glRenderer.openLocalEncode(
                    true,
                    recordAdapter,
                    width,
                    height,
                    bitRate,
                    frameRate,
                    flag,
                    type
                )
            if (ret < 0) {
                recordAdapter.onErr(ret)
            }
            // Sets the small video surface's viewport to the full encode size; skipped when the
            // surface has no render.
            videoRenderEngine.smallVideoSurface.render?.setViewport(BaseRender.DisplayMode.FULL, 0, 0, width, height)
        }
    }

    override fun stop(isSave: Boolean, stopFlag: Int) {
        stopRecording(isSave, stopFlag)
    }

    /**
     * Both branches run on the render thread. Saving uses requestCloseLocalEncode and routes a
     * negative result to recordAdapter.onErr; discarding calls closeLocalEncode.
     */
    override fun stopRecordVideo(isSave: Boolean) {
        if (AppEnv.DEBUG) {
            Log.d(TAG, "stopRecordVideo: $isSave")
        }

        VideoRenderEngine.getInstance().runInRenderThread {
            if (isSave) {
                val videoRenderEngine = VideoRenderEngine.getInstance()
                val ret: Int =
                    videoRenderEngine.glRenderer.requestCloseLocalEncode()
                if (ret < 0) {
                    recordAdapter.onErr(ret)
                }
            } else {
                VideoRenderEngine.getInstance().glRenderer.closeLocalEncode()
            }
        }
    }

    /**
     * Per-player PCM goes to the current mixer; it is ignored while no mixer exists.
     */
    override fun onCapAudioPCM(
        playerId: Int,
        i_nChannelCount: Int,
        i_pPCMBuf: ByteBuffer?,
        i_nSysTime: Long,
        i_nSampleRate: Int,
        i_nBitWidth: Int,
        i_nSize: Int
    ) {
        if (audioMixer != null) {
            audioMixer!!.onPlayerCapAudioPCM(
                playerId,
                i_nChannelCount,
                i_pPCMBuf,
                i_nSysTime,
                i_nSampleRate,
                i_nBitWidth,
                i_nSize
            )
        }
    }

    companion object {
        private const val TAG = "VideoRenderRecorder"
    }
}
