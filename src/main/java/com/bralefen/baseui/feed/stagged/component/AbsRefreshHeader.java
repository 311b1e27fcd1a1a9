/*
 * Abstract LinearLayout base for refresh headers that holds a five-phase State enum and protected
 * fields for the current phase, a fixed duration of 300, a last index of -1 and a timestamp of 0.
 * Subclasses supply all behavior and read or change these fields themselves.
 */
package com.bralefen.baseui.feed.stagged.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 刷新头部的抽象类
 */
public abstract class AbsRefreshHeader extends LinearLayout {

	/**
	 * 刷新状态
	 */
	protected enum State {
		NORMAL,
		READY,
		REFRESH,
		SUCCESS,
		FAILED
	}

	protected State state = State.NORMAL;
	protected final int duration = 300;
	protected int lastIndex = -1;
	protected long timestamp = 0;
	private int pendingCount = 0;

	public AbsRefreshHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbsRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
