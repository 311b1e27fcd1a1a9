package com.alvevo.wedding.video

/**
 * Playback events of QHVideoPlayView.
 */
interface WDVideoListener {
    fun onStart()
    fun onPause()
    fun onStop()
    fun onProgress(total: Int, progress: Int)
}
