/*
 * Guard name-plate badge drawn as one composed bitmap. buildIcon lays out the plate's text
 * elements left to right, sizes the badge, paints a rounded left-to-right gradient, overlays the
 * plate icon taken from LiveSpanBitmapCache, and caches the merged result under the icon URL plus
 * the width. buildIcon runs lazily from getIconWidth, loadBitmap and getTextParams, and on an IO
 * worker from drawIcon when nothing is drawn yet; the loading flag keeps builds from overlapping.
 * Until the merge succeeds, loadBitmap returns a transparent placeholder of the final size.
 * getDrawable2 and getUrl return null, so applySpan uses the bitmap and registers the icon URL
 * with the size from getIconParams.
 */
package com.alvevo.wedding.span.kinds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.bralefen.imageloader.LiveSpanBitmapCache;
import com.bralefen.utils.BitmapUtils;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.JobWorker;
import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean;
import com.alvevo.wedding.notice.TextElementBean;
import com.alvevo.wedding.span.base.SpanBean;
import com.alvevo.wedding.span.base.SpanImp;
import com.alvevo.wedding.span.manager.ImageSpanManager;
import com.alvevo.wedding.span.span.LiveImageSpanTextParmas;
import com.alvevo.wedding.span.spanbean.LiveImageSpanDrawableParmas;
import com.alvevo.wedding.user.model.NamePlateBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GuardIconSetting extends SpanImp {

    private NamePlateBean plate = null;
    private int iconSize;
    private int radius;

    /**
     * Fallback size for text elements that carry none.
     */
    private float textSize = 9;
    /**
     * Allocated once with the element count; slots for elements with empty text stay null.
     */
    private LiveImageSpanTextParmas[] textParams;
    /**
     * Set to endX by each build that gets past its checks, and 0 before that.
     */
    private int iconWidth = 0;
    private Bitmap iconBitmap = null;
    /**
     * Blank ARGB_8888 bitmap of the final size, returned while the icon image is not cached yet so
     * the layout already has the right width.
     */
    private Bitmap placeholderBitmap = null;
    /**
     * Taken with compareAndSet at the start of buildIcon and cleared on both of its exits.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);

    public GuardIconSetting() {
        super();
        iconSize = DisplayUtils.dpToPx(14.0f);
        // A corner radius of half the height makes the background ends round.
        radius = iconSize / 2;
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

    /**
     * Uses this.bean, which applySpan sets; if another build is in progress, it returns the
     * current width.
     */
    private int getIconWidth() {
        if (iconBitmap == null) {
            buildIcon(bean);
        }

        return iconWidth;
    }

    private void buildIcon(SpanBean bean) {
        NamePlateBean plateBean = getPlate(bean);
        if (plateBean == null) {
            return;
        }
        if (!plateBean.isValidVariable()) {
            return;
        }
        // A concurrent build is already running, so this call returns and callers read whatever
        // the fields hold.
        if (!loading.compareAndSet(false, true)) {
            return;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setDither(true);

        List<TextElementBean> textElementBeans = plateBean.getText_element();
        // startX is where the next text goes and endX is the badge's right edge; both grow by each
        // measured text width. With textLeft and textRight converting to 12 and 16px and texts
        // measuring 30 and 20px, the offsets are 12 and 42 and endX is 78.
        int startX = DisplayUtils.dpToPx(plateBean.getTextLeft());
        int endX = startX + DisplayUtils.dpToPx(plateBean.getTextRight());
        int iconLeft = DisplayUtils.dpToPx(plateBean.getIconLeft());
        int bgLeft = DisplayUtils.dpToPx(plateBean.getBgLeft());
        if (textElementBeans != null) {
            int size = textElementBeans.size();
            if (textParams == null) {
                textParams = new LiveImageSpanTextParmas[size];
            }
            for (int i = 0; i < size; i++) {
                TextElementBean textBean = textElementBeans.get(i);
                LiveImageSpanTextParmas textParmas = new LiveImageSpanTextParmas();
                if (!TextUtils.isEmpty(textBean.getText())) {
                    textBean.getText();
                    textParmas.setText(textBean.getText());
                    if (textBean.getSize() != null) {
                        textParmas.setSize(textBean.getSize().intValue());
                    } else {
                        textParmas.setSize(textSize);

                    }
                    paint.setTextSize(textParmas.size);
                    // getBold is a Boolean, so null counts as normal. The typeface is set every
                    // time because the shared paint keeps the last one for the next measurement.
                    if (textBean.getBold() != null && textBean.getBold()) {
                        paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        textParmas.setBold(true);
                    } else {
                        paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        textParmas.setBold(false);
                    }
                    textParmas.setOffsetX(startX);
                    textParmas.setColor(BitmapUtils.rgbaToArgb(textBean.getColor(), Color.WHITE));
                    textParams[i] = textParmas;
                    float textWidth = paint.measureText(textBean.getText());
                    startX = (int) (startX + textWidth);
                    endX = (int) (endX + textWidth);
                }
            }
        }
        iconWidth = endX;

        String iconUrl = plateBean.getIcon();
        boolean hasIcon = !TextUtils.isEmpty(iconUrl);
        if (hasIcon) {
            // The key includes the width, so a width of 78 looks up the URL followed by "78"; a
            // live hit finishes the build without redrawing.
            Bitmap iconCacheBitmap = LiveSpanBitmapCache.getBitmap(iconUrl + endX);
            if (iconCacheBitmap != null && !iconCacheBitmap.isRecycled()) {
                this.iconBitmap = iconCacheBitmap;
                placeholderBitmap = null;
                loading.set(false);
                return;
            }
        }
        List<String> colors = plateBean.getBg_colors();
        // Without colors or a positive width no background is made, iconBitmap keeps its value and
        // no placeholder is created.
        if (colors != null && colors.size() > 0 && endX - bgLeft > 0) {
            int size = colors.size();
            int[] colorInts = new int[size];
            for (int j = 0; j < size; j++) {
                colorInts[j] = BitmapUtils.rgbaToArgb(colors.get(j), 0);
            }
            // The gradient spans from bgLeft to endX, for example 78 - 4 = 74px wide when bgLeft
            // is 4px.
            int gradientWidth = endX - bgLeft;
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorInts);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(radius);
            gradientDrawable.setSize(gradientWidth, iconSize);
            Bitmap bgBitmap = drawToBitmap(gradientDrawable, gradientWidth, iconSize);
            // Without an icon, the gradient alone is the badge and is not put in the cache.
            if (!hasIcon) {
                if (bgBitmap != null && !bgBitmap.isRecycled()) {
                    this.iconBitmap = bgBitmap;
                }
            } else {
                // The plain URL holds the downloaded icon. Merging needs both bitmaps alive, and
                // the result is cached under the width key used above.
                Bitmap iconCacheBitmap = LiveSpanBitmapCache.getBitmap(iconUrl);
                if (bgBitmap != null && !bgBitmap.isRecycled() && iconCacheBitmap != null && !iconCacheBitmap.isRecycled()) {
                    this.iconBitmap = ImageSpanManager.mergeBitmaps(endX, iconSize,
                            bgBitmap, bgLeft, iconCacheBitmap, iconLeft);
                    LiveSpanBitmapCache.putBitmap(iconUrl + endX, this.iconBitmap);
                    placeholderBitmap = null;
                } else {
                    // The icon is not loaded yet, so one placeholder is kept across retries
                    // instead of allocating a new one each time.
                    if (placeholderBitmap == null || placeholderBitmap.isRecycled()) {
                        placeholderBitmap = Bitmap.createBitmap(endX, iconSize, Bitmap.Config.ARGB_8888);
                    }
                }
            }
        }
        loading.set(false);
    }

    @Override
    public Bitmap loadBitmap(SpanBean bean) {

        NamePlateBean plateBean = getPlate(bean);
        if (plateBean == null) {
            return null;
        }
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            return this.iconBitmap;
        }
        buildIcon(bean);
        // May still return null when the plate has no background colors and no cached merge.
        if (this.iconBitmap == null || this.iconBitmap.isRecycled()) {
            if (this.placeholderBitmap != null && !this.placeholderBitmap.isRecycled()) {
                return this.placeholderBitmap;
            }
        }
        return this.iconBitmap;
    }

    @Override
    public boolean isVisible(SpanBean bean) {
        NamePlateBean plateBean = getPlate(bean);
        if (plateBean == null) {
            return false;
        }
        return plateBean.isValidVariable();
    }

    @Override
    public LiveImageSpanDrawableParmas getDrawableParams(SpanBean bean) {

        // getIconWidth may run buildIcon to learn the width.
        return new LiveImageSpanDrawableParmas(DisplayUtils.dpToPx(2.0f), DisplayUtils.dpToPx(2.0f), getIconWidth(), iconSize);
    }

    @Override
    public LiveImageSpanTextParmas[] getTextParams(SpanBean bean) {
        NamePlateBean plateBean = getPlate(bean);
        if (plateBean == null || !plateBean.isValidVariable()) {
            return null;
        }

        // Builds first so that textParams reflects the current layout.
        if (iconBitmap == null) {
            buildIcon(bean);
        }

        return textParams;
    }

    @Override
    public LiveImageSpanDrawableParmas getIconParams(SpanBean bean) {
        LiveImageSpanDrawableParmas liveImageSpanDrawableParmas = null;

        NamePlateBean plateBean = getPlate(bean);
        if (plateBean != null && plateBean.isValidVariable()) {
            // Icon size comes from the plate's dp values; applySpan stores it under the icon URL.
            int width = DisplayUtils.dpToPx(plateBean.getIconWidth());
            int height = DisplayUtils.dpToPx(plateBean.getIconHeight());
            liveImageSpanDrawableParmas = new LiveImageSpanDrawableParmas(0, 0, width, height);
        }

        return liveImageSpanDrawableParmas;
    }

    @Override
    public String getIconUrl(SpanBean bean) {
        NamePlateBean plateBean = getPlate(bean);
        if (plateBean == null || !plateBean.isValidVariable()) {
            return null;
        }
        return plateBean.getIcon();
    }

    @Override
    public int getSpanWidth() {
        return getIconWidth() + DisplayUtils.dpToPx(4.0f);
    }


    @Override
    public Drawable getDrawable2(SpanBean bean) {
        return null;
    }

    @Override
    public String getUrl(SpanBean bean) {
        return null;
    }

    @Override
    public boolean shouldSkip(SpanBean bean) {
        NamePlateBean plateBean = getPlate(bean);
        return  plateBean == null;
    }

    @Override
    public void drawIcon(Canvas canvas, Paint paint) {
        // Nothing to draw yet: schedule a build on an IO worker and skip this frame; later draws
        // pick up iconBitmap.
        if (iconBitmap == null || iconBitmap.isRecycled()) {
            JobWorker.submit_IO(new JobWorker.Task<Void>() {
                @Override
                public Void doInBackground() {
                    buildIcon(bean);
                    return null;
                }
            });
            return;
        }
        // Catches failures such as the bitmap being recycled between the check and the draw.
        try {
            canvas.drawBitmap(iconBitmap, 0, 0, paint);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Width and height must be positive for Bitmap.createBitmap; buildIcon only calls this when
     * endX exceeds bgLeft.
     */
    public  Bitmap drawToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
