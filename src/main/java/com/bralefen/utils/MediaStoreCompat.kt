/*
 * Single entry point for copying, reading and saving media. It picks one storage backend when the
 * object is first initialized: the MediaStore-based one on Android Q and later, and the file-based
 * one before that. Each public method forwards to that backend, so callers never check the API
 * level themselves.
 */
package com.bralefen.utils

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import java.io.File
import java.io.InputStream

object MediaStoreCompat {

    /**
     * Logical save destinations; the file backend maps each one to a directory.
     */
    enum class DIR_TYPE {
        PICTURE,
        ALBUM,
        CAMERA,
        VIDEO,
        WDGalleryPhoto,
        WDGalleryVideo
    }

    private val api: MediaStoreBaseApi

    // MediaStore-based access from Android Q on, plain files before
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            api = MediaStoreMediaApi()
        } else {
            api = MediaStoreFileApi()
        }
    }


    fun copyUriToFile(srcUri: Uri, destFile: File) {
        api.copyToFile(srcUri, destFile)
    }

    fun openInputStream(uri: Uri): InputStream? {
        return api.openInputStream(uri)
    }



    fun saveBitmap(dirType: DIR_TYPE,
                   fileName: String,
                   bitmap: Bitmap,
                   compressFormat: Bitmap.CompressFormat,
                   quality: Int,
                   scanMedia: Boolean): Uri? {

        return api.saveBitmap(dirType, fileName, bitmap, compressFormat, quality, scanMedia)
    }

}
