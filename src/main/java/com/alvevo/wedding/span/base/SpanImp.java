/*
 * Abstract base for one inline badge, which applySpan inserts into a SpannableStringBuilder as a
 * single placeholder character covered by an ImageSpanPanelWrapper's image span. applySpan stores
 * the bean, calls prepare and asks SpanMarkParams.getSpanIndex for the insertion point. It then
 * builds the wrapper from getCachedDrawable, or else getCachedBitmap, sets bit 1 << index in the
 * mark, and records the URL and size in the controller bean. Subclasses implement SpanInterface
 * and override the hooks here, whose defaults return null, 0, false or true. index must be made
 * non-negative, for example through setIndex, before applySpan does anything.
 */
package com.alvevo.wedding.span.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.alvevo.wedding.span.span.ImageSpanPanelWrapper;
import com.alvevo.wedding.span.spanbean.DrawaSpanControllerBean;
import com.alvevo.wedding.span.spanbean.LiveImageSpanDrawableParmas;
import com.alvevo.wedding.span.wrapper.SpanMarkParams;

public abstract class SpanImp implements SpanInterface {
    /**
     * Once set, later applySpan calls reuse its image span and skip both the mark and the URL
     * registration.
     */
    public ImageSpanPanelWrapper panelWrapper;
    public SpanBean bean;
    /**
     * Also the bit position for the mark: index 3 sets 1 << 3 = 8.
     */
    public int index = -1;
    /**
     * When non-null, returned by getCachedDrawable instead of calling getDrawable2; bitmap works
     * the same way for loadBitmap.
     */
    public Drawable drawable = null;
    public Bitmap bitmap = null;

    public int getSpanWidth() {
        return 0;
    }

    private Bitmap getCachedBitmap(SpanBean bean) {
        if (this.bitmap != null) {
            return this.bitmap;
        }
        return loadBitmap(bean);
    }

    private Drawable getCachedDrawable(SpanBean bean) {
        if (this.drawable != null) {
            return this.drawable;
        }
        return getDrawable2(bean);
    }

    public String getUrl(SpanBean bean) {
        return null;
    }

    public String getIconUrl(SpanBean bean) {
        return null;
    }

    public boolean shouldSkip(SpanBean bean) {
        return false;
    }

    public void prepare(SpanBean spanBean) {

    }

    public boolean isEnabled() {
        return true;
    }

    public SpanImp setIndex(int index) {
        this.index = index;
        return this;
    }

    public int measureWidth(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        return 0;
    }

    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    }

    @RequiresApi(api = 4)
    public final void applySpan(SpannableStringBuilder stringBuilder, SpanMarkParams spanMarkParams, SpanBean bean, DrawaSpanControllerBean drawaSpanControllerBean) {
        if (stringBuilder == null || spanMarkParams == null || bean == null || shouldSkip(bean)) {
            return;
        }
        if (index < 0) {
            return;
        }
        // Stored before prepare and the subclass getters run, since some of them read this.bean
        // rather than their argument.
        this.bean = bean;
        prepare(bean);
        int spanIndex = SpanMarkParams.getSpanIndex(index, spanMarkParams.markParams);
        if (spanIndex < 0) {
            return;
        }
        if (!isVisible(bean)) {
            return;
        }
        if (panelWrapper != null) {
            // placeholder character that carries the image span
            String empty = "a";
            // Inserting shifts the following text right by one, so the span covers exactly the new
            // character.
            stringBuilder.insert(spanIndex, empty);
            stringBuilder.setSpan(panelWrapper.getImageSpan(), spanIndex, spanIndex + empty.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // The drawable is preferred and the bitmap is only tried when it is null; when both
            // are null nothing is inserted, but the URL is still registered below.
            if (getCachedDrawable(bean) != null) {

                ImageSpanPanelWrapper imageSpanWrapper = new ImageSpanPanelWrapper(getCachedDrawable(bean), this, bean);
                String empty = "a";
                stringBuilder.insert(spanIndex, empty);
                this.panelWrapper = imageSpanWrapper;
                stringBuilder.setSpan(this.panelWrapper.getImageSpan(), spanIndex, spanIndex + empty.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanMarkParams.setMark(1 << index);
            } else if (getCachedBitmap(bean) != null) {
                ImageSpanPanelWrapper imageSpanWrapper = new ImageSpanPanelWrapper(getCachedBitmap(bean), this, bean);

                String empty = "a";
                stringBuilder.insert(spanIndex, empty);
                this.panelWrapper = imageSpanWrapper;
                stringBuilder.setSpan(this.panelWrapper.getImageSpan(), spanIndex, spanIndex + empty.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanMarkParams.setMark(1 << index);
            }
            // A non-empty getUrl wins over getIconUrl. The size entry is keyed by that URL and
            // added only when its params are non-null, while urlMap is keyed by index.
            if (drawaSpanControllerBean != null) {
                if (!TextUtils.isEmpty(getUrl(bean))) {
                    if (getDrawableParams(bean) != null) {
                        PointF sizePointF = new PointF(getDrawableParams(bean).width, getDrawableParams(bean).height);
                        drawaSpanControllerBean.widthHeightMap.put(getUrl(bean), sizePointF);
                    }
                    drawaSpanControllerBean.urlMap.put(index, getUrl(bean));
                    drawaSpanControllerBean.viewTag.append(index);
                } else if (!TextUtils.isEmpty(getIconUrl(bean))) {
                    if (getIconParams(bean) != null) {
                        PointF sizePointF = new PointF(getIconParams(bean).width, getIconParams(bean).height);
                        drawaSpanControllerBean.widthHeightMap.put(getIconUrl(bean), sizePointF);
                    }
                    drawaSpanControllerBean.urlMap.put(index, getIconUrl(bean));
                    drawaSpanControllerBean.viewTag.append(index);
                }
            }
        }
    }

    /**
     * Default null means no size entry is recorded for the icon URL.
     */
    public LiveImageSpanDrawableParmas getIconParams(SpanBean bean) {
        return null;
    }

    public void drawIcon(Canvas canvas, Paint paint) {
    }
}
