/*
 * ViewFlipper that marks the shown child as selected and the outgoing child as unselected, so
 * children can react to their selected state as it flips. Flipping may be requested from any
 * thread: off the main thread the call is posted to a handler on the main looper and repeated
 * there. With fewer than two children it does not flip and only selects the shown view. Errors
 * thrown while detaching are caught and printed.
 */
package com.alvevo.wedding.switcher;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.bralefen.base.WeakHandler;
import com.bralefen.baseui.R;

public class MixViewSwitcher extends ViewFlipper implements WeakHandler.IHandler {

    private int enterAnimRes = R.anim.switcher_in;
    private int exitAnimRes = R.anim.switcher_out;
    private WeakHandler handler = new WeakHandler(this, Looper.getMainLooper());

    public MixViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context);
    }

    private void initAnimations(Context context) {
        setInAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), enterAnimRes));
        setOutAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), exitAnimRes));
    }

    /**
     * 设置子控件选中，同时将当前子控件设置未未选中
     */
    public void selectChild(int index) {
        // Only the selected states change here; the displayed child stays the same.
        View current = getCurrentView();
        View child = getChildAt(index);
        // Returns early when either view is missing or the index already names the current child,
        // so a view is never deselected and then reselected.
        if (current == null || child == null || current == child) {
            return;
        }
        current.setSelected(false);
        child.setSelected(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // Anything thrown by the superclass detach is printed instead of being passed to the
            // caller.
            super.onDetachedFromWindow();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showNext() {
        View current = getCurrentView();
        if (current != null) {
            // The outgoing view loses its selection before the switch starts.
            current.setSelected(false);
        }
        super.showNext();
        final View next = getCurrentView();
        if (next != null) {
            // The incoming view is selected 800 ms after the switch, not at once, and the runnable
            // runs on that view's queue.
            next.postDelayed(new Runnable() {
                @Override
                public void run() {
                    next.setSelected(true);
                }
            }, 800);
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void startFlipping() {
        // Flipping only starts on the main thread; from any other thread the same method is posted
        // through the main-looper handler and runs again there.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            // A second call while already flipping is ignored, so the flip timer is not restarted.
            if (isFlipping()) {
                return;
            }
            int childCount = getChildCount();
            // With two or more children the ViewFlipper timer takes over; with one child the shown
            // view is just marked selected, and with none nothing happens.
            if (childCount > 1) {
                super.startFlipping();
            } else {
                View current = getCurrentView();
                if (current != null) {
                    current.setSelected(true);
                }
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startFlipping();
                }
            });
        }
    }
}
