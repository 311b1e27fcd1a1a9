/*
 * Receives encoded-stream callbacks from the native `video_cap_interf` and forwards each one to an
 * optional `IVideoRecordListener`. Exceptions thrown by the listener are logged and never
 * propagate, and every callback returns 0. On end of stream, it can also close local encoding on
 * the render thread.
 */
package com.bralefen.video_render.recoder

import android.util.Log
import com.bralefen.cloudcontrol.BlackWhiteList
import com.bralefen.video_render.IVideoRecordListener
import com.bralefen.video_render.engine.VideoRenderEngine
import com.interf.video_cap_interf
import java.nio.ByteBuffer

class VideoRecordAdapter(
    var listener: IVideoRecordListener?,
    private var closeLocalEncodeOnEof: Boolean
) : video_cap_interf {

    override fun onCapEs(frame: ByteBuffer, size: Int, pts: Long, dts: Long, type: Int): Int {
        // `and` binds tighter than `==`, so this tests that bit 0 of `type` is clear. For example,
        // with size 100 and six or more zero bytes among bytes 92–99, 92 is forwarded.
        val bufSize =
            if (BlackWhiteList.isLocalVideoIosPlayError() && 0 == type and (1 shl 0)) {
                // 末尾8字节中至少6个为0时去掉这8字节
                if (size > 8) {
                    var tailZeroCount = 0
                    for (i in 0..7) {
                        // An absolute `get`, so the buffer's position is not changed.
                        val value = frame[size - 1 - i].toInt()
                        if (0 == value) {
                            ++tailZeroCount
                        }
                    }
                    if (tailZeroCount >= 6) {
                        size - 8
                    } else {
                        size
                    }
                } else {
                    size
                }
            } else {
                size
            }
        try {
            listener?.onCapEs(frame, bufSize, pts, dts, type)
        } catch (e: Exception) {
            Log.e(tag, "onCapEs", e)
        }
        return 0
    }

    override fun onErr(err: Int): Int {
        try {
            listener?.onError(err)
        } catch (e: Exception) {
            Log.e(tag, "onErr $err", e)
        }
        return 0
    }

    override fun onFlag(flag: Int): Int {
        try {
            listener?.onFlag(flag)
        } catch (e: Exception) {
            Log.e(tag, "onFlag", e)
        }
        return 0
    }

    override fun onEof(): Int {
        try {
            listener?.onEof()
        } catch (e: Exception) {
            Log.e(tag, "onEof", e)
        }
        // Runs after the listener has been told, and is posted to the render thread rather than
        // called on the callback thread.
        if (closeLocalEncodeOnEof) {
            VideoRenderEngine.instance.runInRenderThread {
                VideoRenderEngine.instance.glRenderer.closeLocalEncode()
            }
        }
        return 0
    }

    companion object {
        private const val tag = "VideoRenderSurfaceView"
    }
}
