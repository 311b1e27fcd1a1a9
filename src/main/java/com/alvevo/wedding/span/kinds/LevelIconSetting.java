/*
 * Level badge: reads the level plate from a UserOperatorPrivilegeBean under key 66 and, when the
 * plate is valid, caches its URI and level number. A missing URI makes the badge both skipped and
 * invisible. The badge has a fixed 28x14dp size, a resource drawable as its image, and the level
 * number as a white text overlay whose size depends on the digit count.
 */
package com.alvevo.wedding.span.kinds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.alvevo.wedding.R;
import com.bralefen.baseui.manager.FontsManager;
import com.bralefen.env.AppEnv;
import com.bralefen.imageloader.LiveSpanBitmapCache;
import com.bralefen.utils.DisplayUtils;
import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean;
import com.alvevo.wedding.span.base.SpanBean;
import com.alvevo.wedding.span.base.SpanImp;
import com.alvevo.wedding.span.span.LiveImageSpanTextParmas;
import com.alvevo.wedding.span.spanbean.LiveImageSpanDrawableParmas;
import com.alvevo.wedding.user.model.LevelPlateBean;

public class LevelIconSetting extends SpanImp {

    /**
     * While null, the lookup repeats on every call; level stays 1 until a valid plate is read.
     */
    private String iconUri = null;
    private int level = 1;
    private int iconHeight;
    private int iconWidth;

    /**
     * 17dp is used for levels up to 9; levels above 9 have two or more digits and use the smaller
     * 15dp.
     */
    private int normalTextSize = DisplayUtils.dpToPx(17f);
    private int largeTextSize = DisplayUtils.dpToPx(15f);

    public LevelIconSetting() {
        iconHeight = DisplayUtils.dpToPx(14.0f);
        iconWidth = DisplayUtils.dpToPx(28.0f);
    }

    private String getIconUri(SpanBean bean) {
        if (iconUri != null) {
            return iconUri;
        }
        if (bean == null) {
            return null;
        }
        Object value = bean.getData(66);
        if (value instanceof UserOperatorPrivilegeBean) {
            LevelPlateBean plateBean = ((UserOperatorPrivilegeBean) value).getLevel_plate();
            // An invalid or absent plate leaves iconUri null, so null is returned.
            if (plateBean != null && plateBean.isValid()) {
                iconUri = plateBean.getUri();
                level = plateBean.getLv();
            }
            return iconUri;
        }
        return null;
    }

    @Override
    public Bitmap loadBitmap(SpanBean bean) {
        // The bitmap field, when set, wins over the cache.
        if (bitmap != null) {
            return bitmap;
        }

        String url = getIconUri(bean);
        if (url == null) {
            return null;
        }

        Bitmap b = LiveSpanBitmapCache.getBitmap(url);
        if (b != null) {
            return b;
        }
        return null;
    }

    @Override
    public boolean isVisible(SpanBean bean) {
        return !shouldSkip(bean);
    }

    @Override
    public LiveImageSpanDrawableParmas getDrawableParams(SpanBean bean) {
        // Unlike the name-plate kinds, the first value is 0 rather than 2dp.
        return new LiveImageSpanDrawableParmas(DisplayUtils.dpToPx(0.0f), DisplayUtils.dpToPx(2.0f), iconWidth, iconHeight);
    }

    @Override
    public LiveImageSpanTextParmas[] getTextParams(SpanBean bean) {
        // Only a null bean is rejected; text is returned even without a URI, using the default
        // level. Level 12 gives "12" at 15dp, and level 5 gives "5" at 17dp.
        if (bean == null) {
            return null;
        }

        LiveImageSpanTextParmas textParam = new LiveImageSpanTextParmas(String.valueOf(level), Color.WHITE, 10, false,
                level > 9 ? largeTextSize : normalTextSize,
                FontsManager.getCondensedBoldFont());
        return new LiveImageSpanTextParmas[] {textParam};
    }

    @Override
    public Drawable getDrawable2(SpanBean bean) {
        Drawable drawable = AppEnv.getContext().getResources().getDrawable(R.drawable.level_span_icon);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // -1 means no intrinsic size, so it is clamped to 0.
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
    public int getSpanWidth() {
        // Fixed width plus a 2dp gap.
        return iconWidth + DisplayUtils.dpToPx(2.0f);
    }

    @Override
    public String getUrl(SpanBean bean) {
        // A non-null value here makes applySpan register the URI with the 28x14dp size from
        // getDrawableParams.
        return getIconUri(bean);
    }

    @Override
    public LiveImageSpanDrawableParmas getIconParams(SpanBean bean) {
        return null;
    }

    @Override
    public String getIconUrl(SpanBean bean) {
        return null;
    }

    @Override
    public void drawIcon(Canvas canvas, Paint paint) {

    }

    @Override
    public boolean shouldSkip(SpanBean bean) {
        return getIconUri(bean) == null;
    }
}
