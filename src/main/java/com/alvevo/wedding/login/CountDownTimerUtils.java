/*
 * Runs a resend-code countdown on a TextView using Android's CountDownTimer. While the timer
 * ticks, the view is disabled and shows the remaining whole seconds; when it finishes, the view
 * shows the resend text and is enabled again. The finished flag starts as true and is cleared only
 * by markStarted, so callers must call markStarted alongside start() for isFinished to report a
 * running timer. onFinish sets the flag back even when no view is attached.
 */
package com.alvevo.wedding.login;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.alvevo.wedding.R;
import com.bralefen.utils.StringUtils;

public class CountDownTimerUtils extends CountDownTimer {
    //用来显示倒计时的文本框
    private TextView textView;
    /**
     * 标记是否已经结束
     */
    private boolean finished = true;
    public boolean isFinished(){
        return finished;
    }

    public void markStarted(){
        this.finished = false;
    }

    /**
     * @param textView          用来显示倒计时的文本框
     * @param millisInFuture    表示以毫秒为单位 倒计时的总数（例如 60s 60*1000）
     * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick() 方法（1000 1s调用一次）
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;

    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView != null) {
            //倒计时期间不可点击
           textView.setEnabled(false);
            //格式化显示
            if (millisUntilFinished > 1000L) {
                // Integer division truncates, so 1999 ms shows 1. Ticks at 1000 ms or less skip
                // this branch and keep the previous text.
                textView.setText(StringUtils.getString(R.string.re_fetch,
                        millisUntilFinished / 1000));
            }
        }
    }

    @Override
    public void onFinish() {
        if (textView != null) {
            textView.setText(StringUtils.getString(R.string.re_send));
            textView.setEnabled(true);
        }
        finished = true;
    }
}
