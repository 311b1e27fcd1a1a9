/*
 * Fades the edges of a RecyclerView by drawing its items into an offscreen layer and masking that
 * layer with linear alpha gradients. onDraw runs before the children are drawn. It opens the layer
 * and keeps its id in saveLayerId. onDrawOver runs after the children, paints the gradient strips
 * with DST_IN and restores to that id, so the two calls must pair within one frame. As
 * initialized, only the top edge is faded.
 */
package com.bralefen.baseui.gradual;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralefen.utils.DisplayUtils;

public class DSTINDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;
    private Xfermode xfermode;
    private int saveLayerId;
    private int edgeSize = DisplayUtils.dpToPx(30f);//渐变的距离
    private LinearGradient topGradient;
    private LinearGradient bottomGradient;
    private LinearGradient leftGradient;
    private LinearGradient rightGradient;
    private boolean showTop = true, showBottom = false, showLeft = false, showRight = false;
    private RecyclerView recyclerView;

    public DSTINDecoration(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        initGradients();
    }

    private void initGradients() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

        // Each gradient runs from alpha 0 at the outer border to full alpha edgeSize inward, and
        // CLAMP holds full alpha past that; e.g. a pixel halfway into the top strip keeps about
        // half its opacity. The bottom and right gradients read the RecyclerView's size once, at
        // construction.
        topGradient = new LinearGradient(0, 0, 0, edgeSize, new int[]{0x00000000, 0xff000000}, null, Shader.TileMode.CLAMP);
        bottomGradient = new LinearGradient(0, recyclerView.getHeight() - edgeSize,
                0, recyclerView.getHeight(), new int[]{0xff000000, 0x00000000}, null, Shader.TileMode.CLAMP);
        leftGradient = new LinearGradient(0, 0, edgeSize, 0, new int[]{0x00000000, 0xff000000}, null, Shader.TileMode.CLAMP);
        rightGradient = new LinearGradient(recyclerView.getWidth() - edgeSize,
                0, recyclerView.getWidth(), 0, new int[]{0xff000000, 0x00000000}, null, Shader.TileMode.CLAMP);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        paint.setXfermode(null);
        // Opens a layer over the whole parent before the items are drawn, so the DST_IN pass in
        // onDrawOver masks only item pixels inside this layer and leaves what lies behind the
        // RecyclerView untouched.
        saveLayerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // With DST_IN the rect's alpha multiplies the pixels already in the layer, so only the
        // gradient's alpha matters and its black colour is never seen.
        paint.setXfermode(xfermode);

        if (showLeft) {
            paint.setShader(leftGradient);
            c.drawRect(0, 0, edgeSize, recyclerView.getHeight(), paint);
        }
        if (showRight) {
            paint.setShader(rightGradient);
            c.drawRect(recyclerView.getWidth() - edgeSize, 0, recyclerView.getWidth(), recyclerView.getHeight(), paint);
        }
        if (showTop) {
            paint.setShader(topGradient);
            c.drawRect(0, 0, recyclerView.getWidth(), edgeSize, paint);
        }
        if (showBottom) {
            paint.setShader(bottomGradient);
            c.drawRect(0, recyclerView.getHeight() - edgeSize, recyclerView.getWidth(), recyclerView.getHeight(), paint);
        }
        //画完BlendMode为DST_IN的图片需要重置后再画其他的。
        paint.setXfermode(null);
        // Composites the masked layer back onto the RecyclerView's canvas and closes the save
        // opened in onDraw.
        c.restoreToCount(saveLayerId);
    }
}
