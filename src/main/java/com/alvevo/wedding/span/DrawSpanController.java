/*
 * Puts a prefix Spannable, followed by optional text, into an EmojiTextView and starts image loads
 * for span icon URLs that are not yet cached. Without a prefix spannable it shows only the text,
 * or clears the view when there is none.
 */
package com.alvevo.wedding.span;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.bralefen.imageloader.FrescoImageLoader;
import com.bralefen.imageloader.LiveSpanBitmapCache;
import com.alvevo.wedding.input.EmojiTextView;
import com.alvevo.wedding.span.wrapper.SpanArrayWrapper;

public class DrawSpanController {

	public static void setSpannableText(EmojiTextView textView, SpanArrayWrapper wrapper, CharSequence textContent, int circleWidth) {
		if (textView == null) {
			return;
		}

		if (wrapper != null && wrapper.spannable != null) {
			//设置文本
			if (textContent != null) {
				SpannableStringBuilder sb = new SpannableStringBuilder();
				// The prefix spans come first, followed by the plain content.
				sb.append(wrapper.spannable).append(textContent);

				textView.setFaceText(sb);
			} else {

				textView.setFaceText(wrapper.spannable);
			}

			if (wrapper.controllerBean != null) {
				for (int i = 0; i < wrapper.controllerBean.urlMap.size(); i++) {
					int key = wrapper.controllerBean.urlMap.keyAt(i);
					final String url = wrapper.controllerBean.urlMap.get(key);
					if (TextUtils.isEmpty(url)) {
						continue;
					}
					//先从缓存拿
					if (LiveSpanBitmapCache.getBitmap(url) != null) {
						continue;
					}
					// The width/height map is stored as the view tag before each load; the same
					// map is set again on every iteration.
					textView.setTag(wrapper.controllerBean.widthHeightMap);
					FrescoImageLoader.getInstance().loadImageSpan(textView, wrapper.controllerBean.viewTag.toString(), url, circleWidth, "image-span");
				}
			}
			// Returns here so that the plain-text branch below does not overwrite the spanned
			// text.
			return;
		}

		if (textContent != null) {
			textView.setFaceText(textContent);
		} else {
			// Clears any text left from an earlier call when there is nothing to show.
			textView.setText("");
		}
	}

}
