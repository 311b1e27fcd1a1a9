/*
 * CountDownTimer that forwards ticks and finish to abstract hooks while the paused flag is false;
 * while it is true, both events are dropped.
 */
package com.alvevo.wedding.gift;

import android.os.CountDownTimer;

public abstract class CustomCountDownTimer extends CountDownTimer {

	private boolean paused;

	public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() {
		// A finish that arrives while paused is swallowed and is not replayed later.
		if (paused) {
			return;
		}
		onCountdownFinished();
	}

	public abstract void onCountdownFinished();

	@Override
	public void onTick(long millisUntilFinished) {
		if (paused) {
			return;
		}
		onCountdownTick(millisUntilFinished);
	}

	public abstract void onCountdownTick(long millisUntilFinished);

}
