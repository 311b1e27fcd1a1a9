/*
 * Hooks that SpanImp.applySpan calls: image sources tried drawable first and then bitmap, a
 * visibility gate, the drawable size used when registering the URL, and text overlays.
 */
package com.alvevo.wedding.span.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.alvevo.wedding.span.span.LiveImageSpanTextParmas;
import com.alvevo.wedding.span.spanbean.LiveImageSpanDrawableParmas;

public interface SpanInterface {

    Drawable getDrawable2(SpanBean bean);

    Bitmap loadBitmap(SpanBean bean);

    boolean isVisible(SpanBean bean);

    LiveImageSpanDrawableParmas getDrawableParams(SpanBean bean);

    LiveImageSpanTextParmas[] getTextParams(SpanBean bean);

}
