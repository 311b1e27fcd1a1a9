/*
 * Static helpers that turn image streams into JPEG files and read a colour string. The
 * decode-and-save paths read a stream through BitmapFactory, pass the bitmap through rotate, and
 * finish in compressToFile. compressToFile writes the file and, when asked, recycles the bitmap.
 * decodeToJpegFile and cropAndSave both ask it to recycle. readExifRotation gives the angle these
 * two expect, but it consumes its own stream, so the picture itself must come from a separate one.
 */
package com.bralefen.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.bralefen.env.AppEnv;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtils {

    /**
     * getBitmapSize fills these; both are -1 when the header can't be decoded.
     */
    public static class BitmapWH {
        public int width;
        public int height;
    }

    /**
     * Reads a server colour "#RRGGBBAA" (or "#RRGGBB", opaque) as an Android ARGB int; null, empty
     * or unreadable text gives defaultColor.
     */
    public static int rgbaToArgb(String rgba, int defaultColor) {
        if (TextUtils.isEmpty(rgba)) return defaultColor;
        String hex = rgba.startsWith("#") ? rgba.substring(1) : rgba;
        try {
            if (hex.length() == 6) {
                // Six digits are RGB and get full alpha: "#112233" gives 0xFF112233.
                return 0xFF000000 | (int) Long.parseLong(hex, 16);
            } else if (hex.length() == 8) {
                long v = Long.parseLong(hex, 16);
                // Eight digits carry alpha last, so the low byte moves to the top and the rest
                // shifts down: "#11223344" gives v = 0x11223344, then (0x44 << 24) | 0x112233 =
                // 0x44112233.
                return (int) (((v & 0xFF) << 24) | (v >> 8));
            }
        } catch (NumberFormatException e) {
            // falls through to the default
        }
        // Any other length, such as 3 or 7 digits, also ends here.
        return defaultColor;
    }

    /**
     * Reads to the end of the stream in 8 KB chunks and leaves the stream open for the caller to
     * close.
     */
    public static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
        return out.toByteArray();
    }

    public static BitmapWH getBitmapSize(InputStream in) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is parsed, so no pixel memory is allocated; the stream is consumed, so
        // decoding the picture afterwards needs a new stream.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        BitmapWH wh = new BitmapWH();
        wh.width = options.outWidth;
        wh.height = options.outHeight;
        return wh;
    }

    /** The clockwise rotation in degrees that the EXIF orientation asks for, 0 when none. */
    public static int readExifRotation(InputStream in) throws IOException {
        int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        // Mirrored orientations (flip, transpose, transverse) have no case and give 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    public static boolean decodeToJpegFile(InputStream in, String path, int rotation) {
        // A stream that doesn't decode gives a null bitmap; rotate passes it through and this
        // returns false.
        Bitmap bitmap = rotate(BitmapFactory.decodeStream(in), rotation);
        return bitmap != null && compressToFile(bitmap, new File(path), 90, true, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Decodes at 1/sampleSize, scales down to fit maxWidth x maxHeight, rotates, and writes a JPEG
     * to a new photo path. Returns that path, or null on failure; wh receives the written size.
     */
    public static String cropAndSave(InputStream in, int sampleSize, int maxWidth, int maxHeight,
                                     int quality, int[] wh, int rotation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Values below 1 are raised to 1, which means full size.
        options.inSampleSize = Math.max(1, sampleSize);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        if (bitmap == null) return null;
        // The smaller ratio fits both bounds, and the cap at 1 means the picture is never
        // enlarged. Example: 4000x3000 decoded at sampleSize 2 is 2000x1500; with bounds 1080x1920
        // the ratios are 0.54 and 1.28, so scale is 0.54 and the result is 1080x810.
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        // Bounds are checked before the turn, so after 90 or 270 degrees the width and height
        // stand swapped against maxWidth and maxHeight.
        bitmap = rotate(bitmap, rotation);
        // wh gets the final, rotated size; it is left untouched unless it has exactly two slots.
        if (wh != null && wh.length == 2) {
            wh[0] = bitmap.getWidth();
            wh[1] = bitmap.getHeight();
        }
        String path = FileUtils.createPhotoFilePath(AppEnv.getContext());
        return compressToFile(bitmap, new File(path), quality, true, Bitmap.CompressFormat.JPEG) ? path : null;
    }

    public static boolean compressToFile(Bitmap bitmap, File file, int quality, boolean recycle,
                                         Bitmap.CompressFormat format) {
        File parent = file.getParentFile();
        // Missing folders are created so the FileOutputStream can open the file.
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            LivingLog.logError("BitmapUtils", "compressToFile " + file, e);
            return false;
        } finally {
            // This runs after the return value is computed and on failure too, so whenever recycle
            // is true the bitmap is gone, whatever the outcome.
            if (recycle) bitmap.recycle();
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int rotation) {
        // Multiples of 360, including 0, keep the same bitmap; negative angles such as -90 still
        // rotate.
        if (bitmap == null || rotation % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return its input unchanged; recycling only a different result keeps the
        // returned bitmap usable.
        if (rotated != bitmap) bitmap.recycle();
        return rotated;
    }
}
