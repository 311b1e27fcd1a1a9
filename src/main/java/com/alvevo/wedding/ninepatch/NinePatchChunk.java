package com.alvevo.wedding.ninepatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a bitmap decoded from a raw .9.png file (with its one-pixel border of black marks) into a
 * NinePatchDrawable: the top and left marks give the stretchable parts, the bottom and right
 * marks the padding. A bitmap that already carries a compiled chunk is used as it is, and one
 * without marks becomes a plain BitmapDrawable.
 */
public final class NinePatchChunk {

    private static final int NO_COLOR = 0x00000001;

    private NinePatchChunk() {
    }

    public static Drawable createNinePatchDrawable(Context context, Bitmap bitmap, String srcName) {
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), srcName);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width < 3 || height < 3) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        List<Integer> xDivs = marks(bitmap, true, 0, width - 2);
        List<Integer> yDivs = marks(bitmap, false, 0, height - 2);
        if (xDivs.isEmpty() || yDivs.isEmpty()) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        Rect padding = new Rect();
        List<Integer> xPad = marks(bitmap, true, height - 1, width - 2);
        if (!xPad.isEmpty()) {
            padding.left = xPad.get(0);
            padding.right = width - 2 - xPad.get(xPad.size() - 1);
        }
        List<Integer> yPad = marks(bitmap, false, width - 1, height - 2);
        if (!yPad.isEmpty()) {
            padding.top = yPad.get(0);
            padding.bottom = height - 2 - yPad.get(yPad.size() - 1);
        }
        Bitmap content = Bitmap.createBitmap(bitmap, 1, 1, width - 2, height - 2);
        int colors = (xDivs.size() + 1) * (yDivs.size() + 1);
        ByteBuffer buffer = ByteBuffer.allocate(32 + (xDivs.size() + yDivs.size() + colors) * 4)
                .order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        buffer.put((byte) xDivs.size());
        buffer.put((byte) yDivs.size());
        buffer.put((byte) colors);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);
        buffer.putInt(0);
        for (int x : xDivs) {
            buffer.putInt(x);
        }
        for (int y : yDivs) {
            buffer.putInt(y);
        }
        for (int i = 0; i < colors; i++) {
            buffer.putInt(NO_COLOR);
        }
        return new NinePatchDrawable(context.getResources(), content, buffer.array(), padding, srcName);
    }

    /**
     * The edges of the black runs along one border line, as offsets into the content (start
     * inclusive, end exclusive, one pair a run). horizontal reads row `line`, else column `line`.
     */
    private static List<Integer> marks(Bitmap bitmap, boolean horizontal, int line, int length) {
        List<Integer> divs = new ArrayList<>();
        boolean inRun = false;
        for (int i = 0; i < length; i++) {
            int pixel = horizontal ? bitmap.getPixel(i + 1, line) : bitmap.getPixel(line, i + 1);
            boolean black = Color.alpha(pixel) == 0xFF && (pixel & 0x00FFFFFF) == 0;
            if (black != inRun) {
                divs.add(i);
                inRun = black;
            }
        }
        if (inRun) {
            divs.add(length);
        }
        return divs;
    }
}
