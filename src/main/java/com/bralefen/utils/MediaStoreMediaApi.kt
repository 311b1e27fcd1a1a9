/*
 * Saves bitmaps into shared storage under DCIM through MediaStore and copies content URIs into
 * local files, on API 29 and later. A directory type is mapped to a folder below DCIM. A
 * MediaStore row is then inserted with a MIME type and collection picked from the file extension,
 * and the bitmap is compressed into that row's output stream. If writing fails, the row is deleted
 * again so no empty entry is left. copyToFile streams a content URI into a plain file and closes
 * both streams whether it succeeds or fails.
 */
package com.bralefen.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.MediaStoreCompat.DIR_TYPE
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale

@RequiresApi(Build.VERSION_CODES.Q)
class MediaStoreMediaApi : MediaStoreBaseApi {

    // path = DCIM/subDir/file
    private fun createMediaFile(context: Context, subDir: String, fileName: String): Uri? {
        val resolver = context.contentResolver
        val contentValue = ContentValues()
        contentValue.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        contentValue.put(MediaStore.Images.ImageColumns.DESCRIPTION, fileName)
        // The extension is the text after the last dot, lowercased. For example, "IMG_1.JPG" gives
        // "jpg", which maps to image/jpeg in the Images collection.
        val ext = File(fileName).extension.toLowerCase(Locale.getDefault())
        LivingLog.logDebug("MediaStoreCompat", "createFile $subDir/$fileName ext=$ext")
        val uri: Uri
        when (ext) {
            "png" -> {
                contentValue.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }

            "jpg" -> {
                contentValue.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }

            "jpeg" -> {
                contentValue.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }

            "mp4" -> {
                contentValue.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }

            else -> {
                // Any other extension throws instead of returning null, and so does a name with no
                // extension. The public saveBitmap therefore reports an error rather than a null
                // Uri.
                throw NotImplementedError("not support file extension $fileName")
            }
        }
        // For example, a subDir of "Camera" gives the relative path "DCIM/Camera".
        contentValue.put(
            MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM
                    + File.separator + subDir
        )
        // Insert returns null when the provider rejects the row, and saveBitmap then returns null
        // without writing.
        val writeUri = resolver.insert(uri, contentValue)
        LivingLog.logDebug(
            "MediaStoreCompat",
            "createFile $subDir/$fileName -> $writeUri  -- $contentValue"
        )
        return writeUri
    }

    /**
     * Only CAMERA uses a fixed folder name; every other mapped type is nested under
     * FileUtils.albumFolder. An unmapped type throws.
     */
    private fun getMediaDir(type: DIR_TYPE): String {
        return when (type) {
            DIR_TYPE.CAMERA -> {
                "Camera"
            }

            DIR_TYPE.PICTURE -> {
                FileUtils.albumFolder
            }

            DIR_TYPE.ALBUM -> {
                FileUtils.albumFolder + File.separator + FileUtils.appFolder
            }

            DIR_TYPE.VIDEO -> {
                FileUtils.albumFolder + File.separator + FileUtils.mediaFolder
            }

            DIR_TYPE.WDGalleryPhoto -> {
                FileUtils.albumFolder + File.separator + "WDGallery" + File.separator + "photo"
            }

            DIR_TYPE.WDGalleryVideo -> {
                FileUtils.albumFolder + File.separator + "WDGallery" + File.separator + "video"
            }

            else -> {
                throw NotImplementedError("getMediaDir dirtype=$type ")
            }
        }
    }

    private fun copyStream(fout: OutputStream?, fin: InputStream?) {
        val out = DataOutputStream(fout)
        val input = DataInputStream(fin)
        // Reads fill a 200 KB buffer, and only the len bytes actually read are written, so short
        // reads are handled.
        val bufferSize = 1024 * 200
        val buffer = ByteArray(bufferSize)
        var len = input.read(buffer)
        while (len != -1) {
            out.write(buffer, 0, len)
            len = input.read(buffer)
        }
        // The streams are flushed but not closed here; closing them is left to copyToFile's
        // finally block.
        fout!!.flush()
    }

    private fun writeBitmap(
        context: Context,
        uri: Uri,
        bitmap: Bitmap,
        compressFormat: Bitmap.CompressFormat,
        quality: Int,
    ): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false
        }
        var saved = true
        var out: OutputStream? = null
        try {
            out = context.contentResolver.openOutputStream(uri)
            // compress returns false when encoding fails without throwing, and that case also
            // counts as not saved.
            if (!bitmap.compress(compressFormat, quality, out!!)) {
                saved = false
            }
            out!!.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            LogManager.getInstance().logException("MediaStoreCompat", e)
            saved = false
        } finally {
            // The stream is closed whether compress succeeded, failed or threw.
            out?.close()
        }
        return saved
    }

    private fun saveBitmap(
        subFolder: String,
        fileName: String,
        bitmap: Bitmap,
        compressFormat: Bitmap.CompressFormat,
        quality: Int
    ): Uri? {
        val context: Context = AppEnv.getContext()
        val uri: Uri = createMediaFile(context, subFolder, fileName) ?: return null
        if (writeBitmap(
                AppEnv.getContext(),
                uri,
                bitmap,
                compressFormat,
                quality
            )
        ) {
            return uri
        }
        // Removes the row that was just inserted so that a failed write does not leave an empty
        // media entry behind.
        context.contentResolver.delete(uri, null, null)
        return null
    }

    override fun openInputStream(uri: Uri): InputStream? {
        return AppEnv.getContext().contentResolver.openInputStream(uri)
    }

    override fun saveBitmap(
        dirType: DIR_TYPE,
        fileName: String,
        bitmap: Bitmap,
        compressFormat: Bitmap.CompressFormat,
        quality: Int,
        useTemp: Boolean,
    ): Uri? {
        // getMediaDir throws for unmapped types before any MediaStore row is created.
        val subFolder: String = getMediaDir(dirType)
        return saveBitmap(subFolder, fileName, bitmap, compressFormat, quality)
    }

    /**
     * Errors are logged and rethrown, so the caller can tell that destFile is not complete.
     * Both streams are closed either way.
     */
    override fun copyToFile(srcUri: Uri, destFile: File) {
        var fin: InputStream? = null
        var fout: OutputStream? = null
        try {
            fin = AppEnv.getContext().contentResolver.openInputStream(srcUri)
            fout = FileOutputStream(destFile)
            copyStream(fout, fin)
        } catch (e: Throwable) {
            LivingLog.logError("MediaStoreCompat", "copyMedia2File $srcUri $destFile", e)
            LogManager.getInstance().logException("MediaStoreCompat", e)
            // Rethrown after logging, so a partly written destFile is never reported as a success.
            throw e
        } finally {
            fin?.close()
            fout?.close()
        }
    }
}
