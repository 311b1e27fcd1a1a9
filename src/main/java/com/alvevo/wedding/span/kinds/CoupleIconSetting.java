/*
 * Couple name-plate badge: pulls a NamePlateBean out of a UserOperatorPrivilegeBean stored under
 * key 66 and caches it in plate for all later calls. The plate decides skipping (when absent),
 * visibility (isValidStable), the registered URL and the width, which is scaled from the plate's
 * aspect ratio to a 14dp height. getDrawable2 loads a resource drawable, so applySpan takes its
 * drawable branch, and loadBitmap's cache lookup is only reached if that returns null.
 */
package com.alvevo.wedding.span.kinds;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alvevo.wedding.R;
import com.bralefen.env.AppEnv;
import com.bralefen.imageloader.LiveSpanBitmapCache;
import com.bralefen.utils.DisplayUtils;
import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean;
import com.alvevo.wedding.span.base.SpanBean;
import com.alvevo.wedding.span.base.SpanImp;
import com.alvevo.wedding.span.span.LiveImageSpanTextParmas;
import com.alvevo.wedding.span.spanbean.LiveImageSpanDrawableParmas;
import com.alvevo.wedding.user.model.NamePlateBean;

public class CoupleIconSetting extends SpanImp {

    /**
     * Filled only on the first successful lookup; a null result is retried on the next call.
     */
    private NamePlateBean plate = null;
    private int iconSize;

    public CoupleIconSetting() {
        super();
        this.iconSize = DisplayUtils.dpToPx(14.0f);
    }

    @Override
    public int getSpanWidth() {
        // Adds a 4dp gap after the badge.
        return getIconWidth() + DisplayUtils.dpToPx(4.0f);
    }

    private NamePlateBean getPlate(SpanBean bean) {
        if (plate != null) {
            return plate;
        }
        if (bean == null) {
            return null;
        }
        Object value = bean.getData(66);
        if (value instanceof UserOperatorPrivilegeBean) {
            plate = ((UserOperatorPrivilegeBean) value).getName_plate();
            return plate;
        }
        return null;
    }

    private int getIconWidth() {
        // Reads this.bean, so before applySpan has run, and with no cached plate, it falls back to
        // this 55dp default.
        int iconWidth = DisplayUtils.dpToPx(55.0f);
        NamePlateBean plateBean = getPlate(this.bean);
        if (plateBean != null) {
            int width = plateBean.getWidth();
            int height = plateBean.getHeight();
            if (width > 0 && height > 0) {
                // Height is fixed at iconSize and the width keeps the plate's ratio: at density 2,
                // iconSize is 28px and a 120x40 plate gives 28 * 120 / 40 = 84px.
                iconWidth = (int) (iconSize * 1f * width / height);
            }
        }

        return iconWidth;
    }

    @Override
    public Bitmap loadBitmap(SpanBean bean) {

        NamePlateBean plateBean = getPlate(bean);
        if (plateBean == null || TextUtils.isEmpty(plateBean.getUri())) {
            return null;
        }

        if (bitmap != null) {
            return bitmap;
        }

        Bitmap b = LiveSpanBitmapCache.getBitmap(plateBean.getUri());
        if (b != null) {
            return b;
        }
        return null;
    }

    @Override
    public boolean isVisible(SpanBean bean) {
        NamePlateBean plateBean = getPlate(bean);
        return plateBean != null && plateBean.isValidStable();
    }

    @Override
    public LiveImageSpanDrawableParmas getDrawableParams(SpanBean bean) {
        return new LiveImageSpanDrawableParmas(DisplayUtils.dpToPx(2.0f), DisplayUtils.dpToPx(2.0f), getIconWidth(), iconSize);
    }

    @Override
    public Drawable getDrawable2(SpanBean bean) {
        Drawable drawable = AppEnv.getContext().getResources().getDrawable(R.drawable.couple_span_icon);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // getIntrinsicWidth and getIntrinsicHeight return -1 for a drawable without an intrinsic
        // size, so they are clamped to 0.
        if (width <= 0) {
            width = 0;
        }
        if (height <= 0) {
            height = 0;
        }
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    @Override
    public LiveImageSpanTextParmas[] getTextParams(SpanBean bean) {
        return null;
    }

    @Override
    public String getUrl(SpanBean bean) {
        NamePlateBean plateBean = getPlate(bean);

        // applySpan registers this URI with the size from getDrawableParams.
        return plateBean != null ? plateBean.getUri() : null;
    }

    @Override
    public boolean shouldSkip(SpanBean bean) {
        NamePlateBean plateBean = getPlate(bean);
        return  plateBean == null;
    }
}
