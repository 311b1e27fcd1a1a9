/*
 * Mutable holder for an upload outcome; clear() resets both fields to their defaults.
 */
package com.alvevo.wedding.setting.model

data class VideoUploadData(
    var hasResult: Boolean = false,
    var url: String? = null
) {

    fun clear() {
        this.hasResult = false
        this.url = null
    }
}
