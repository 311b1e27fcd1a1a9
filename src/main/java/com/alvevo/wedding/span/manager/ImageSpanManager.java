/*
 * Composites two bitmaps at the given x offsets, both at y 0, onto a new ARGB_8888 bitmap of the
 * given size, then recycles both inputs, so callers must not use p1 or p2 afterwards. When either
 * input is null it returns null and leaves both untouched.
 */
package com.alvevo.wedding.span.manager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

public class ImageSpanManager {

    public static Bitmap mergeBitmaps(int width, int height, Bitmap p1, int p1BitmapX, final Bitmap p2, int p2BitmapX) {
        if (p1 == null || p2 == null) {
            return null;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);

        // With no bits cleared and the anti-alias and bitmap-filter bits set, every draw on this
        // canvas is smoothed whatever paint it uses.
        PaintFlagsDrawFilter filter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        Bitmap combineBitmap =  Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combineBitmap);
        canvas.setDrawFilter(filter);

        canvas.drawBitmap(p1, p1BitmapX, 0F, paint);
        // p2 is drawn second, so it covers p1 wherever the two offsets make them overlap.
        canvas.drawBitmap(p2, p2BitmapX, 0F, paint);

        // Recycling happens only after both draws, since the pixels are already in combineBitmap;
        // if p1 and p2 are the same object, the second check skips it.
        if (!p1.isRecycled()) {
            p1.recycle();
        }

        if (!p2.isRecycled()) {
            p2.recycle();
        }

        return combineBitmap;
    }
}
