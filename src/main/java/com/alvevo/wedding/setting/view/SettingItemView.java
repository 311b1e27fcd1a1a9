/*
 * A RelativeLayout row made of a left label plus, on the right, a text view, a selectable switch
 * image, or both. Each child is created lazily the first time a setter needs it and is then kept
 * in a field. The constructor reads styled attributes to set the label and to choose between the
 * switch and a prebuilt right text. Whichever right-text builder runs first fixes that view's
 * style, because later setters only reuse the existing field. Switch clicks go to a
 * SwitchClickListener together with the current selected state.
 */
package com.alvevo.wedding.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.alvevo.wedding.R;
import com.alvevo.wedding.setting.SwitchClickListener;

public class SettingItemView extends RelativeLayout {
	private TextView leftTextView;
	private TextView rightTextView;
	private ImageView switchImage;
	/**
	 * Optional; switch clicks are ignored while it is null.
	 */
	private SwitchClickListener switchClickListener;

	public SettingItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SettingItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Attribute indices are positions in R.styleable.SettingItemView: index 3 gives the label,
		// 1 chooses a switch, 2 gives its starting state, and 0 (default true) decides whether to
		// prebuild the ellipsized right text.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
		// Runs before any right text is built, so leftTextView already has its id when
		// createEllipsizedRightText adds its RIGHT_OF rule.
		setLeftText(a.getString(3));
		final boolean hasSwitch = a.getBoolean(1, false);
		if (hasSwitch) {
			setSwitchChecked(a.getBoolean(2, false));
		} else {
			if (a.getBoolean(0, true))
				ensureRightText();
		}
		// Hands the TypedArray back for reuse; it must not be read after this.
		a.recycle();
	}

	/**
	 * Full-width, single-line right text ending in an arrow icon, placed right of the label so
	 * that long text is cut with an ellipsis.
	 */
	private void createEllipsizedRightText() {
		final TextView rightTextView = new TextView(getContext());
		rightTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		rightTextView.setSingleLine(true);
		rightTextView.setEllipsize(TextUtils.TruncateAt.END);
		rightTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_arrow, 0);
		final LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		if (null != leftTextView) {
			rlp.addRule(RelativeLayout.RIGHT_OF, leftTextView.getId());
		}
		rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		rightTextView.setTextColor(getContext().getResources().getColor(R.color.text_c_a6a6a6));
		addView(rightTextView, rlp);
		this.rightTextView = rightTextView;
	}

	/**
	 * Right text sized to its content, with padding, a background shape and white text.
	 */
	private void createRightText() {
		final TextView rightTextView = new TextView(getContext());
		rightTextView.setGravity(Gravity.CENTER_VERTICAL);
		rightTextView.setPadding(30, 10, 30, 10);
		rightTextView.setBackgroundResource(R.drawable.shape_fr_bg_1);
		final LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		rightTextView.setTextColor(Color.WHITE);
		addView(rightTextView, rlp);
		this.rightTextView = rightTextView;
	}

	/**
	 * Repeated calls reuse the first label; the generated id lets sibling layout rules refer to
	 * it.
	 */
	private void createLeftText() {
		if (leftTextView == null) {
			this.leftTextView = new TextView(getContext());
			leftTextView.setTextColor(getContext().getResources().getColor(R.color.text_c_595959));
			leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			leftTextView.setId(ViewCompat.generateViewId());
			final LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rlp.addRule(RelativeLayout.CENTER_VERTICAL);
			addView(leftTextView, rlp);
		}
	}

	/**
	 * Does nothing if any right text already exists, whatever style it was built with.
	 */
	public void ensureRightText() {
		if (null == this.rightTextView) {
			createEllipsizedRightText();
		}
	}

	/**
	 * If the constructor already built the ellipsized text, that view is reused and keeps its
	 * arrow and grey color; the padded style is built only when no right text exists.
	 */
	public void setRightText(final String content) {
		if (null == this.rightTextView) {
			createRightText();
		}
		this.rightTextView.setText(content);
	}

	public void setRightTextWithColor(final String content, int color) {
		if (null == this.rightTextView) {
			createRightText();
		}
		this.rightTextView.setTextColor(color);
		this.rightTextView.setText(content);
	}

	/**
	 * Builds its own plain variant, with no padding, background or arrow, when none exists; the
	 * color and listener are applied on every call.
	 */
	public void setRightTextWithColorAndClick(final String content, int color, OnClickListener listener) {
		if (null == this.rightTextView) {
			this.rightTextView = new TextView(getContext());
			rightTextView.setGravity(Gravity.CENTER_VERTICAL);
			final LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlp.addRule(RelativeLayout.CENTER_VERTICAL);
			rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			addView(rightTextView, rlp);
		}
		this.rightTextView.setTextColor(color);
		this.rightTextView.setText(content);
		this.rightTextView.setOnClickListener(listener);
	}

	public void setRightTextWithClick(final String content, OnClickListener listener) {
		if (null == this.rightTextView) {
			createRightText();
		}
		this.rightTextView.setText(content);
		this.rightTextView.setOnClickListener(listener);

	}

	public void setEllipsizedRightText(String content) {
		if (null == this.rightTextView) {
			createEllipsizedRightText();
		}
		this.rightTextView.setText(content);
	}

	/**
	 * The switch image is added only once; later calls only change its selected state, which the
	 * selector drawable displays.
	 */
	public void setSwitchChecked(boolean isChecked) {
		if (null == this.switchImage) {
			this.switchImage = new ImageView(getContext());
			switchImage.setImageResource(R.drawable.selector_switch);
			final LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlp.addRule(RelativeLayout.CENTER_VERTICAL);
			addView(switchImage, rlp);
			switchImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null != switchClickListener) {
						// Reports the state at click time; the view does not flip it, so the
						// listener must call setSwitchChecked to change the display. For example,
						// a click while selected passes true and the image stays selected.
						switchClickListener.onSwitchClick(v, v.isSelected());
					}
				}
			});
		}
		switchImage.setSelected(isChecked);
	}

	public void setSwitchClickListener(SwitchClickListener switchClickListener) {
		this.switchClickListener = switchClickListener;
	}

	public void setLeftText(String content) {
		createLeftText();
		leftTextView.setText(content);
	}

}
