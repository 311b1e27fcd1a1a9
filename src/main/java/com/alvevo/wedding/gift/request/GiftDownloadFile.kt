/*
 * Pairs a gift resource download, handing url and tempPath to DownloadFile, with its final path
 * and GiftResBean.
 */
package com.alvevo.wedding.gift.request

import com.alvevo.wedding.gift.model.GiftResBean
import com.zenredex.lib.net.file.DownloadFile

class GiftDownloadFile(private val url: String, val tempPath: String, val path: String,val giftResBean:GiftResBean) : DownloadFile(url,
    tempPath
)
