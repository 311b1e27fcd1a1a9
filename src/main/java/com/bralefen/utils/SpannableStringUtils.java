/*
 * Builds styled text one segment at a time. A Builder holds a pending segment plus the styles set
 * for it; append and build call applySpans, which appends the pending text to the output, attaches
 * one span per active style over exactly that text, then resets each style so it does not carry
 * into the next segment. Styles set after of(text) or append(text) therefore apply to that text:
 * of("a").setClickSpan(c).append("b").build() yields "ab" with c only on "a".
 */
package com.bralefen.utils;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bralefen.env.AppEnv;

public class SpannableStringUtils {
    /**
     * The text is held as pending and reaches the output only on the next append or build.
     */
    public static Builder of(@NonNull CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        /**
         * Pending segment, not yet in builder.
         */
        private CharSequence text;

        // sentinel meaning "no color set"
        private int unsetColor = 0x12000000;

        /**
         * Accumulated output; build returns this same object, not a copy.
         */
        private SpannableStringBuilder builder;


        /**
         * Image sources: when several are enabled, applySpans uses one, preferring bitmap, then
         * drawable, uri and resource id.
         */
        private boolean bitmapEnabled;
        private Bitmap bitmap;


        private boolean drawableEnabled;
        private Drawable drawable;

        private boolean uriEnabled;
        private Uri uri;

        private boolean resEnabled;
        private @DrawableRes
        int drawableRes;

        private Builder(@NonNull CharSequence text) {
            this.text = text;

            spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

            // Colors start at the sentinel so applySpans can tell unset from set; a color equal to
            // the sentinel value is therefore never applied.
            foregroundColor = unsetColor;
            backgroundColor = unsetColor;
            quoteColor = unsetColor;
            relativeSize = -1;
            scaleX = -1;

            builder = new SpannableStringBuilder();

        }

        @ColorInt
        private int foregroundColor;
        private boolean leadingMarginEnabled;
        private int leadingFirst;
        private int leadingRest;
        /**
         * Flags for most spans of the current segment; reset to SPAN_EXCLUSIVE_EXCLUSIVE after
         * each flush.
         */
        private int spanFlags;
        @ColorInt
        private int backgroundColor;
        @ColorInt
        private int quoteColor;
        private boolean bulletEnabled;
        private int bulletGap;
        private int bulletColor;
        /**
         * relativeSize and scaleX use -1 for unset, so only other values produce a
         * RelativeSizeSpan or ScaleXSpan.
         */
        private float relativeSize;
        private float scaleX;
        private boolean strikethroughEnabled;
        private boolean underlineEnabled;
        private boolean superscriptEnabled;
        private boolean subscriptEnabled;
        private boolean boldEnabled;
        private boolean italicEnabled;
        private boolean boldItalicEnabled;
        private String fontFamily;
        private Layout.Alignment alignment;
        private ClickableSpan clickSpan;
        private String url;
        private boolean blurEnabled;
        private float blurRadius;
        private BlurMaskFilter.Blur blurStyle;
        private Typeface typeface;

        private void applySpans() {
            // start and end bracket only the text just appended, so spans never reach earlier
            // segments. With empty text a pending span is zero-length, which
            // SpannableStringBuilder rejects for SPAN_EXCLUSIVE_EXCLUSIVE by throwing.
            int start = builder.length();
            builder.append(this.text);
            int end = builder.length();

            if (this.foregroundColor != this.unsetColor) {
                builder.setSpan(new ForegroundColorSpan(this.foregroundColor), start, end, this.spanFlags);
                this.foregroundColor = this.unsetColor;
            }
            if (this.backgroundColor != this.unsetColor) {
                builder.setSpan(new BackgroundColorSpan(this.backgroundColor), start, end, this.spanFlags);
                this.backgroundColor = this.unsetColor;
            }
            // leadingFirst indents the first line and leadingRest the others, per
            // LeadingMarginSpan.Standard.
            if (this.leadingMarginEnabled) {
                builder.setSpan(new LeadingMarginSpan.Standard(this.leadingFirst, this.leadingRest), start, end, this.spanFlags);
                this.leadingMarginEnabled = false;
            }
            if (this.quoteColor != this.unsetColor) {
                // Quote and bullet spans are set with flags 0 rather than spanFlags, so spanFlags
                // does not affect them.
                builder.setSpan(new QuoteSpan(this.quoteColor), start, end, 0);
                this.quoteColor = this.unsetColor;
            }
            if (this.bulletEnabled) {
                builder.setSpan(new BulletSpan(this.bulletGap, this.bulletColor), start, end, 0);
                this.bulletEnabled = false;
            }
            if (this.relativeSize != -1) {
                builder.setSpan(new RelativeSizeSpan(this.relativeSize), start, end, this.spanFlags);
                this.relativeSize = -1;
            }
            if (this.scaleX != -1) {
                builder.setSpan(new ScaleXSpan(this.scaleX), start, end, this.spanFlags);
                this.scaleX = -1;
            }
            if (this.strikethroughEnabled) {
                builder.setSpan(new StrikethroughSpan(), start, end, this.spanFlags);
                this.strikethroughEnabled = false;
            }
            if (this.underlineEnabled) {
                builder.setSpan(new UnderlineSpan(), start, end, this.spanFlags);
                this.underlineEnabled = false;
            }
            if (this.superscriptEnabled) {
                builder.setSpan(new SuperscriptSpan(), start, end, this.spanFlags);
                this.superscriptEnabled = false;
            }
            if (this.subscriptEnabled) {
                builder.setSpan(new SubscriptSpan(), start, end, this.spanFlags);
                this.subscriptEnabled = false;
            }
            if (this.boldEnabled) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, this.spanFlags);
                this.boldEnabled = false;
            }
            if (this.italicEnabled) {
                builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, this.spanFlags);
                this.italicEnabled = false;
            }
            if (this.boldItalicEnabled) {
                builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, this.spanFlags);
                this.boldItalicEnabled = false;
            }
            // fontFamily is passed to TypefaceSpan by name; null means none.
            if (this.fontFamily != null) {
                builder.setSpan(new TypefaceSpan(this.fontFamily), start, end, this.spanFlags);
                this.fontFamily = null;
            }
            if (this.typeface != null) {
                builder.setSpan(this.typeface, start, end, this.spanFlags);
                this.typeface = null;
            }
            if (this.alignment != null) {
                builder.setSpan(new AlignmentSpan.Standard(this.alignment), start, end, this.spanFlags);
                this.alignment = null;
            }
            if (this.bitmapEnabled || this.drawableEnabled || this.uriEnabled || this.resEnabled) {
                if (this.bitmapEnabled) {
                    // Bitmap, uri and resource images are built with the context from AppEnv.
                    builder.setSpan(new ImageSpan(AppEnv.getContext(), this.bitmap), start, end, this.spanFlags);
                    this.bitmap = null;
                    this.bitmapEnabled = false;
                } else if (this.drawableEnabled) {
                    builder.setSpan(new ImageSpan(this.drawable), start, end, this.spanFlags);
                    this.drawable = null;
                    this.drawableEnabled = false;
                } else if (this.uriEnabled) {
                    builder.setSpan(new ImageSpan(AppEnv.getContext(), this.uri), start, end, this.spanFlags);
                    this.uri = null;
                    this.uriEnabled = false;
                } else {
                    builder.setSpan(new ImageSpan(AppEnv.getContext(), this.drawableRes), start, end, this.spanFlags);
                    this.drawableRes = 0;
                    this.resEnabled = false;
                }
            }
            // The span object itself is attached, so reusing one ClickableSpan on a later segment
            // moves it there, since a span object can hold only one range in a Spanned.
            if (this.clickSpan != null) {
                builder.setSpan(this.clickSpan, start, end, this.spanFlags);
                this.clickSpan = null;
            }
            if (this.url != null) {
                builder.setSpan(new URLSpan(this.url), start, end, this.spanFlags);
                this.url = null;
            }
            // blurRadius and blurStyle feed a BlurMaskFilter wrapped in a MaskFilterSpan only
            // while blurEnabled is set; the radius and style themselves are left as they were.
            if (this.blurEnabled) {
                builder.setSpan(new MaskFilterSpan(new BlurMaskFilter(this.blurRadius, this.blurStyle)), start, end, this.spanFlags);
                this.blurEnabled = false;
            }
            this.spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        }

        /**
         * Flushes the current segment with its styles, then makes text the new pending segment.
         */
        public Builder append(@NonNull CharSequence text) {
            applySpans();
            this.text = text;
            return this;
        }

        /**
         * Flushes the last pending segment before returning the builder.
         */
        public SpannableStringBuilder build() {
            applySpans();
            return builder;
        }

        /**
         * Applies to the current pending segment, the one passed to the latest of or append.
         */
        public Builder setClickSpan(@NonNull ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }
    }
}
