/*
 * Groups span objects into numbered slots and applies them to one shared SpannableStringBuilder.
 * addSpans gives each non-null span a slot index, and slots grow at most one past the highest slot
 * used so far. applySpanBean then runs each span whose slot bit is not yet set in markParams. Once
 * a span's slot becomes marked, its width is added to markedLength. markParams, spannable and
 * controllerBean are the same objects for every span in one pass.
 */
package com.alvevo.wedding.span.wrapper;

import android.text.SpannableStringBuilder;

import com.alvevo.wedding.span.base.SpanBean;
import com.alvevo.wedding.span.base.SpanImp;
import com.alvevo.wedding.span.spanbean.DrawaSpanControllerBean;

import java.util.ArrayList;

public class SpanArrayWrapper implements BaseSpannableImp {

    public ArrayList<SpanImp> spanList;
    public SpanMarkParams markParams;
    /**
     * The constructor's reset overwrites this with -1, so the first addSpans call always gets slot
     * 0.
     */
    public int lastIndex = 0;
    public int markedLength = 0;
    public SpannableStringBuilder spannable;
    public DrawaSpanControllerBean controllerBean;
    private String text;

    public SpanArrayWrapper(String text) {
        spanList = new ArrayList<>();
        markParams = new SpanMarkParams();
        this.text = text;
        reset();
    }

    private void reset() {
        lastIndex = -1;
        markParams = new SpanMarkParams();
        spannable = new SpannableStringBuilder();
        controllerBean = new DrawaSpanControllerBean();
    }

    /**
     * Example: with lastIndex -1, addSpans(5, a) puts a in slot 0; addSpans(0, b) also uses slot
     * 0; addSpans(3, c) is clamped to slot 1. Null entries in spansImp are skipped.
     */
    public final SpanArrayWrapper addSpans(int index, SpanImp... spansImp) {
        if (index < 0) {
            index = 0;
        }
        if (index > lastIndex) {
            index = lastIndex + 1;
            lastIndex = index;
        }
        for (int i = 0; i < spansImp.length; i++) {
            if (spansImp[i] == null) {
                continue;
            }
            spansImp[i].setIndex(index);
            spanList.add(spansImp[i]);
        }
        return this;
    }

    public final void applySpanBean(SpanBean spanBean) {
        if (spanBean == null||spanList==null||spanList.size()<=0) {
            return;
        }
        for (int i = 0; i < spanList.size(); i++) {
            // A slot's bit is 1 << index, so slot 2 checks bit value 4; spans sharing a marked
            // slot are skipped.
            if (markParams.isMark(1 << spanList.get(i).index)) {
                continue;
            }
            this.spanList.get(i)
                    .applySpan(spannable, markParams, spanBean, controllerBean);
            // The width is counted only if applySpan left this slot marked.
            if (markParams.isMark(1 << spanList.get(i).index)) {
                markedLength += spanList.get(i).getSpanWidth();
            }

        }
    }
}
