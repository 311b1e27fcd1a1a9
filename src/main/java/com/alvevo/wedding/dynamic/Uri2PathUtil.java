/*
 * Resolves a Uri to a file system path string, choosing a strategy by Android API level: below 11
 * a direct ContentResolver query, 11 to 18 a CursorLoader, 19 and up a document-aware parser.
 * Every strategy ends by reading the MediaStore DATA column, except file Uris and primary external
 * storage documents, whose paths come straight from the Uri. getDataColumn is the shared query
 * helper for the document-aware branch, and the authority checks decide which document provider
 * rules apply. When no branch or row matches, the result is null.
 */
package com.alvevo.wedding.dynamic;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

public class Uri2PathUtil {

    /**
     * 根据不同的uri进行不同的解析
     *
     * @param context 上下文
     * @param uri     地址
     * @return 返回路径
     */
    public static String getPath(Context context, Uri uri) {
        // Dispatch depends only on SDK_INT; for example API 16 goes to the CursorLoader path and
        // API 21 to the document path.
        if (Build.VERSION.SDK_INT < 11) {

            return getPathFromResolver(context, uri);
        } else if (Build.VERSION.SDK_INT < 19) {

            return getPathFromCursorLoader(context, uri);
        } else {
            return getPathFromDocument(context, uri);
        }
    }

    /**
     * 适配api19以上,根据uri获取图片的绝对路径
     *
     * @param context 上下文对象
     * @param uri     图片的Uri
     * @return 如果Uri对应的图片存在, 那么返回该图片的绝对路径, 否则返回null
     */
    @TargetApi(19)
    private static String getPathFromDocument(Context context, Uri uri) {
        String filePath = null;
        // Document Uris keep their identity in a document id rather than a directly queryable data
        // column, so they are parsed according to the provider authority.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的 uri, 则通过document id来进行处理
            if (isExternalStorageDocument(uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                // External storage document ids have the form "volume:relative/path"; only the
                // "primary" volume is mapped, so "primary:DCIM/a.jpg" becomes the external storage
                // directory plus "/DCIM/a.jpg", and any other volume leaves the result null.
                String type = documentId.split(":")[0];
                if ("primary".equalsIgnoreCase(type)) {
                    filePath = Environment.getExternalStorageDirectory() + "/" + documentId.split(":")[1];
                }
            } else if (isDownloadsDocument(uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                try {
                    // The downloads document id is parsed as a number and appended to the public
                    // downloads content Uri; a non-numeric id throws NumberFormatException, which
                    // is caught and yields null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                    filePath = getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    filePath = null;
                }
            } else if (isMediaDocument(uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                // 使用':'分割
                String id = documentId.split(":")[0];
                String type = id;
                switch (type) {
                    case "image":
                        type = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
                        break;
                    case "video":
                        type = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString();
                        break;
                    case "audio":
                        type = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString();
                        break;
                    // Any kind other than image, video or audio falls back to the generic external
                    // files table.
                    default:
                        type = MediaStore.Files.getContentUri("external").toString();
                        break;
                }
                // _ID is the same column name in every MediaStore table, so the Images constant
                // serves for all kinds.
                String selection = MediaStore.Images.Media._ID + "=?";
                String selectionArgs[] = {documentId.split(":")[1]};
                filePath = getDataColumn(context, Uri.parse(type), selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是 content 类型的 Uri
            filePath = getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // 如果是 file 类型的 Uri,直接获取图片对应的路径
            filePath = uri.getPath();
        }
        return filePath;
    }

    /**
     * 适配api11-api18,根据uri获取图片的绝对路径
     *
     * @param context 上下文对象
     * @param uri     图片的Uri
     * @return 如果Uri对应的图片存在, 那么返回该图片的绝对路径, 否则返回null
     */
    private static String getPathFromCursorLoader(Context context, Uri uri) {
        String filePath = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        // loadInBackground runs the query directly on the calling thread, projecting only the DATA
        // column.
        CursorLoader cursorLoader = new CursorLoader(context, uri, proj, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(cursor.getColumnIndex(proj[0]));
            }
            // The cursor is closed whether or not a first row existed.
            cursor.close();
        }
        return filePath;
    }

    /**
     * 适配api11以下(不包括api11),根据uri获取图片的绝对路径
     *
     * @param context 上下文对象
     * @param uri     图片的Uri
     * @return 如果Uri对应的图片存在, 那么返回该图片的绝对路径, 否则返回null
     */
    private static String getPathFromResolver(Context context, Uri uri) {
        String filePath = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        // query can return null, so both the read and the close below are guarded.
        Cursor actualImageCursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (actualImageCursor != null && actualImageCursor.moveToFirst()) {
            int actual_image_column_index = actualImageCursor.getColumnIndex(proj[0]);
            filePath = actualImageCursor.getString(actual_image_column_index);
        }
        // Closing separately from the read releases a cursor that exists but has no rows.
        if (actualImageCursor != null) {
            actualImageCursor.close();
        }
        return filePath;
    }

    /**
     * These three checks compare the Uri authority with the external storage, downloads and media
     * document providers; a null authority gives false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Queries the DATA column with an optional selection and returns the first row's value. It
     * returns null when the cursor is null or empty or when any exception is thrown (the exception
     * is printed). The cursor is always closed in finally.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // A missing DATA column throws here; the catch below turns that into a null
                // result.
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }
}
