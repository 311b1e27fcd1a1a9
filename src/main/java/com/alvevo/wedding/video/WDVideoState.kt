package com.alvevo.wedding.video

/**
 * Playback state of QHVideoPlayView and JeffVideoPlayView.
 */
enum class WDVideoState {
    STATE_IDLE,
    STATE_PREPARING,
    STATE_PREPARED,
    STATE_PLAYING,
    STATE_PAUSED,
    STATE_BUFFERING_PLAYING,
    STATE_BUFFERING_PAUSED,
    STATE_COMPLETED,
    STATE_ERROR
}
