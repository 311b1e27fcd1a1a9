/*
 * Reads a picked image fully into memory, measures it and reads its rotation, then either scales
 * it down through compressScaled, rewrites it rotated as a JPEG, or leaves it alone. The result is
 * the new file path, or null when no new file was made or anything failed.
 */
package com.bralefen.utils;

import android.net.Uri;

import com.bralefen.env.AppEnv;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PictureUtils {

    /**
     * Reports the original width and height through wh when it has exactly two slots. Returns null
     * when the image is within 1080 by 1440 and has no positive rotation, when the rotated write
     * fails, or when anything throws.
     */
    public static String performCompress(Uri uri, int[] wh) {
        InputStream src = null;
        InputStream inputStream1 = null;
        InputStream inputStream2 = null;
        InputStream inputStream3 = null;
        try {
            src = MediaStoreCompat.INSTANCE.openInputStream(uri);
            // Three streams over the same bytes, because measuring, EXIF reading and decoding each
            // consume the stream they read.
            byte[] all = BitmapUtils.readAllBytes(src);
            inputStream1 = new ByteArrayInputStream(all);
            inputStream2 = new ByteArrayInputStream(all);
            inputStream3 = new ByteArrayInputStream(all);
            BitmapUtils.BitmapWH wh1 = BitmapUtils.getBitmapSize(inputStream1);
            int rotation = BitmapUtils.readExifRotation(inputStream2);
            if (wh != null && wh.length == 2) {
                wh[0] = wh1.width;
                wh[1] = wh1.height;
            }

            if (wh1.width > 1080 || wh1.height > 1440) {
                return compressFallback(wh1, inputStream3, wh, rotation);
            }

            if (rotation > 0) {
                String filepath = FileUtils.createPhotoFilePath(AppEnv.getContext());
                if (BitmapUtils.decodeToJpegFile(inputStream3, filepath, rotation)) {
                    return filepath;
                }
            }
        } catch (Throwable e) {
            LivingLog.logError("PictureUtils", "performCompress " + uri, e);
        } finally {
            // Each stream is closed in its own try so one failing close does not skip the rest.
            try {
                if (src != null) {
                    src.close();
                    src = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (inputStream1 != null) {
                    inputStream1.close();
                    inputStream1 = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (inputStream2 != null) {
                    inputStream2.close();
                    inputStream2 = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (inputStream3 != null) {
                    inputStream3.close();
                    inputStream3 = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    private static String compressFallback(BitmapUtils.BitmapWH getBitmapSize, InputStream inputStream3, int[] wh, int rotation) {
        return compressScaled(getBitmapSize, inputStream3, wh, rotation);
    }

    private static String compressScaled(BitmapUtils.BitmapWH getBitmapSize, InputStream inputStream3, int[] wh, int rotation) {
        float widthScale = getBitmapSize.width / 1080f;
        float heightScale = getBitmapSize.height / 1440f;
        // The scale is the ceiling of the larger ratio, so both sides fit: 3000x2000 gives ratios
        // 2.78 and 1.39, hence 3; 1081x100 gives 2.
        int scale = (int) (widthScale > heightScale ? Math.ceil(widthScale) : Math.ceil(heightScale));
        return BitmapUtils.cropAndSave(inputStream3, scale, 1080, 1440, 80, wh, rotation);
    }
}
