package com.bralefen.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its target weakly, so a pending message does not keep a screen alive.
 * Messages that arrive after the target is gone are dropped.
 */
public class WeakHandler<T extends WeakHandler.IHandler> extends Handler {

    public interface IHandler {
        void handleMessage(Message msg);
    }

    private final WeakReference<T> target;

    public WeakHandler(T target) {
        this.target = new WeakReference<>(target);
    }

    public WeakHandler(T target, Looper looper) {
        super(looper);
        this.target = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        T t = target.get();
        if (t != null) {
            t.handleMessage(msg);
        }
    }
}
