/*
 * Storage backend for devices before Android Q that treats each Uri as a plain filesystem path and
 * works on files directly. Saving turns the DIR_TYPE into a FileUtils directory, adds the file
 * name, compresses the bitmap there and returns a file Uri, with an optional media scan. Reading
 * opens a FileInputStream on the Uri's path, and copying passes the work to FileUtils.copyFile.
 */
package com.bralefen.utils

import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class MediaStoreFileApi : MediaStoreBaseApi {

    /**
     * Maps each DIR_TYPE to its directory path from FileUtils.
     */
    private fun getMediaDir2(type: MediaStoreCompat.DIR_TYPE): String {
        return when (type) {
            MediaStoreCompat.DIR_TYPE.PICTURE -> FileUtils.getExternalRootPath()
            MediaStoreCompat.DIR_TYPE.ALBUM -> FileUtils.getAppFolderPath()
            MediaStoreCompat.DIR_TYPE.CAMERA -> FileUtils.getCameraPath()
            MediaStoreCompat.DIR_TYPE.VIDEO -> FileUtils.getMediaPath()
            MediaStoreCompat.DIR_TYPE.WDGalleryPhoto -> FileUtils.getGalleryPhotoPath()
            MediaStoreCompat.DIR_TYPE.WDGalleryVideo -> FileUtils.getGalleryVideoPath()
            else -> {
                throw NotImplementedError("getMediaDir dirtype=$type ")
            }
        }
    }

    private fun saveBitmapToFile(path: String,
                                   bitmap: Bitmap,
                                   format: Bitmap.CompressFormat,
                                   quality: Int,
                                   scanMedia: Boolean): Uri? {
        // When this returns false, the method returns null and skips the media scan.
        val ret = BitmapUtils.compressToFile(bitmap, File(path), quality, false, format)
        if (ret) {
            if (scanMedia) {
                FileUtils.scanMediaFile(path)
            }
            return Uri.fromFile(File(path))
        } else {
            return null
        }

    }

    override fun openInputStream(uri: Uri): InputStream? {
        var imageStream: InputStream? = null
        // A Uri with no path gives null, but a missing file makes FileInputStream throw
        // FileNotFoundException instead of returning null.
        uri.path?.let {
            val file = File(it)
            imageStream = FileInputStream(file)
        }
        return imageStream
    }


    override fun saveBitmap(
            dirType: MediaStoreCompat.DIR_TYPE,
            fileName: String,
            bitmap: Bitmap,
            compressFormat: Bitmap.CompressFormat,
            quality: Int,
            scanMedia: Boolean): Uri? {
        // Example: the name pic.jpg with CAMERA becomes the camera directory path followed by
        // /pic.jpg, made absolute.
        val path = File(getMediaDir2(dirType), fileName).absolutePath
        return saveBitmapToFile(path, bitmap, compressFormat, quality, scanMedia)
    }


    override fun copyToFile(srcUri: Uri, destFile: File) {
        // A Uri with no path is ignored without any error, and a failed copy becomes an
        // IOException that names both the source and the destination.
        srcUri.path?.let {
            val srcFile = File(it)
            if (!FileUtils.copyFile(srcFile, destFile)) throw IOException("copy $srcUri to $destFile failed")

        }
    }

}
