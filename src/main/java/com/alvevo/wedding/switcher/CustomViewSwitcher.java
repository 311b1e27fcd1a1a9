/*
 * Base ViewSwitcher whose two children come from the subclass's createView, each stretched to fill
 * the switcher, with enter and exit animations taken from the Switcher style attributes or the
 * package defaults. The constructor reads the attributes before calling initView, because
 * setFactory builds the children at once and the animations are loaded there. The switcher also
 * records whether it is attached to a window and forwards attach and detach to an optional
 * listener.
 */
package com.alvevo.wedding.switcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import com.bralefen.baseui.R;

public abstract class CustomViewSwitcher<V extends View> extends ViewSwitcher {

    private int enterAnimRes = R.anim.switcher_in;
    private int exitAnimRes = R.anim.switcher_out;
    private OnAttachListener attachListener;
    private boolean attached = false;

    public interface OnAttachListener {
        void onAttach();

        void onDetach();
    }

    public CustomViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The resource ids must be in place before initView loads the animations, and the array is
        // recycled as soon as they are read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Switcher);
        enterAnimRes = array.getResourceId(R.styleable.Switcher_animation, enterAnimRes);
        exitAnimRes = array.getResourceId(R.styleable.Switcher_animation, exitAnimRes);
        array.recycle();
        initView(context);
    }

    private void initView(Context context) {
        setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                // ViewSwitcher asks this factory for each child, so the subclass decides the view
                // type while the switcher fixes its layout to fill the parent.
                V v = createView(getContext());
                v.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                return v;
            }
        });
        // The application context is used only for loading the animation resources.
        setInAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), enterAnimRes));
        setOutAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), exitAnimRes));
    }

    protected abstract V createView(Context context);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is updated before the listener is notified, so it already matches the attach
        // state during the callback.
        attached = true;
        if (attachListener != null) {
            attachListener.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (attachListener != null) {
            attachListener.onDetach();
        }
    }
}
