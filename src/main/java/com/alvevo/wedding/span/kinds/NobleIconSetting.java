/*
 * Supplies a noble badge span for users whose UserOperatorPrivilegeBean, stored under SpanBean
 * data key 66, carries a non-empty noble URL. Every lookup goes through resolveNobleUrl, which
 * keeps the first non-empty URL in the instance, so later calls return it even for a different or
 * null SpanBean. Visibility and skipping both depend only on whether that URL resolves. loadBitmap
 * returns either the inherited bitmap or a LiveSpanBitmapCache hit for the URL. The drawable
 * fallback is a packaged resource sized to its intrinsic bounds, while layout uses a fixed 16dp
 * square.
 */
package com.alvevo.wedding.span.kinds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bralefen.env.AppEnv;
import com.bralefen.imageloader.LiveSpanBitmapCache;
import com.bralefen.utils.DisplayUtils;
import com.alvevo.wedding.R;
import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean;
import com.alvevo.wedding.span.base.SpanBean;
import com.alvevo.wedding.span.base.SpanImp;
import com.alvevo.wedding.span.span.LiveImageSpanTextParmas;
import com.alvevo.wedding.span.spanbean.LiveImageSpanDrawableParmas;

/**
 * 贵族图标
 *
 */
public class NobleIconSetting extends SpanImp {

    /**
     * Cached URL; it stays null until a non-empty URL is found, and once set it is never
     * reassigned or cleared.
     */
    private String nobleUrl     = null;
    /**
     * Pixel size used for both the width and height in the drawable params and as the base of the
     * span width.
     */
    private int iconSize      = DisplayUtils.dpToPx(16f);

    /**
     * Returns the cached URL first. Otherwise it reads key 66 and stores the URL only when it is
     * non-empty, so an empty URL yields null and the lookup is retried on the next call.
     */
    private String resolveNobleUrl(SpanBean spanBean) {
        if (nobleUrl != null) {
            return nobleUrl;
        }

        if (spanBean == null) {
            return null;
        }

        Object object = spanBean.getData(66);

        if (object instanceof UserOperatorPrivilegeBean) {
            String url = ((UserOperatorPrivilegeBean) object).getNobleUrl();
            if (!TextUtils.isEmpty(url)) {
                nobleUrl = url;
            }

            return nobleUrl;
        }
        return null;
    }

    @Override
    public Bitmap loadBitmap(SpanBean spanBean) {
        // Checked before the URL, so a bitmap already held by the base class is returned even when
        // no URL resolves.
        if (bitmap != null) {
            return bitmap;
        }

        String url = resolveNobleUrl(spanBean);
        if(url == null) {
            return null;
        }

        // A cache miss falls through to null, leaving the caller without a bitmap.
        Bitmap cachedBitmap = LiveSpanBitmapCache.getBitmap(url);
        if(cachedBitmap != null) {
            return cachedBitmap;
        }

        return null;
    }

    @Override
    public boolean isVisible(SpanBean spanBean) {
        return !shouldSkip(spanBean);
    }

    @Override
    public LiveImageSpanDrawableParmas getDrawableParams(SpanBean spanBean) {
        return new LiveImageSpanDrawableParmas(
                DisplayUtils.dpToPx(0f),
                DisplayUtils.dpToPx(2f),
                iconSize,
                iconSize);
    }

    @Override
    public LiveImageSpanTextParmas[] getTextParams(SpanBean spanBean) {
        return null;
    }

    @Override
    public String getUrl(SpanBean spanBean) {
        return resolveNobleUrl(spanBean);
    }

    @Override
    public LiveImageSpanDrawableParmas getIconParams(SpanBean spanBean) {
        return null;
    }

    @Override
    public void drawIcon(Canvas canvas, Paint paint) {
    }

    @Override
    public String getIconUrl(SpanBean spanBean) {
        return null;
    }

    @Override
    public Drawable getDrawable2(SpanBean spanBean) {
        // The packaged drawable is returned only when a URL resolves, so non-noble users get null
        // here too.
        String url = resolveNobleUrl(spanBean);
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Drawable drawable = AppEnv.getContext().getResources().getDrawable(R.drawable.pic_span_noble);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Negative intrinsic sizes, such as -1 for a drawable without one, are clamped to 0 so the
        // bounds are never inverted.
        drawable.setBounds(0, 0, width > 0 ? width : 0, height > 0 ? height : 0);
        return drawable;
    }

    @Override
    public int getSpanWidth() {
        return iconSize + DisplayUtils.dpToPx(2f);
    }

    @Override
    public boolean shouldSkip(SpanBean spanBean) {
        // The same test as isVisible, inverted.
        return resolveNobleUrl(spanBean) == null;
    }
}
