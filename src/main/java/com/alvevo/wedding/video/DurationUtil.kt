package com.alvevo.wedding.video

/**
 * One shared start time, so overlapping markStart calls overwrite each other.
 */
object DurationUtil {
    private var startTime = 0L

    fun markStart() {
        startTime = System.currentTimeMillis()
    }

    fun logElapsed(pre: String) {
        System.currentTimeMillis()
    }
}
