/*
 * Wraps one GiftDownloadFile in an HttpRequest so the request downloads exactly that file.
 */
package com.alvevo.wedding.gift.request

import com.zenredex.lib.net.file.DownloadFile
import com.zenredex.lib.net.request.HttpRequest

class GiftDownloadRequest(private var downloadFile: GiftDownloadFile): HttpRequest() {
    /**
     * A new one-element list is built on each call.
     */
    override fun getDownloadFiles(): List<DownloadFile?> {
        return mutableListOf<DownloadFile>().apply {
            add(downloadFile)
        }
    }

}
