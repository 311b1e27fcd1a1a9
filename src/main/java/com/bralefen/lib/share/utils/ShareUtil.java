package com.bralefen.lib.share.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ShareUtil {

    /** PNG bytes of bitmap, recycling it afterwards when asked. */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) bitmap.recycle();
        return out.toByteArray();
    }

    public static Bitmap bytesToBitmap(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * JPEG bytes of bitmap within maxKb kilobytes (as share thumbnails must be): the quality and
     * then the size go down until it fits.
     */
    public static byte[] compressToBytes(Bitmap bitmap, int maxKb) {
        Bitmap current = bitmap;
        while (true) {
            for (int quality = 90; quality >= 10; quality -= 20) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                current.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= maxKb * 1024 || current.getWidth() <= 1 || current.getHeight() <= 1) {
                    if (current != bitmap) current.recycle();
                    return out.toByteArray();
                }
            }
            Bitmap smaller = Bitmap.createScaledBitmap(current, Math.max(1, current.getWidth() / 2),
                    Math.max(1, current.getHeight() / 2), true);
            if (current != bitmap) current.recycle();
            current = smaller;
        }
    }
}
