package com.bralefen.video_render.tencent

import java.util.concurrent.CountDownLatch

/** Reads the engine's live picture for a publisher: start sets it up, renderFrame reads one frame. */
abstract class BaseReader(protected val countDownLatch: CountDownLatch) {
    @Volatile
    var paused = false

    abstract fun start()

    abstract fun renderFrame()

    abstract fun release()
}
