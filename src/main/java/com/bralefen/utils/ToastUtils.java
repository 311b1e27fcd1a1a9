/*
 * Builds toasts from a custom layout and shows them on the main thread, remembering the last one
 * so the next can cancel it. On API 25 only, reflection reaches the toast's internal TN object and
 * swaps its Handler for SafelyHandlerWarpper. That wrapper discards exceptions raised while the
 * toast's messages are dispatched. The string and resource helpers drop null contexts and empty
 * text, then all go through showToast into showToastWithOptions.
 */
package com.bralefen.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bralefen.env.AppEnv;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ToastUtils {

    /**
     * Held weakly so that remembering a toast does not keep it alive. The shown code writes it
     * only on the main thread.
     */
    private static WeakReference<Toast> lastToast;

    private static Field toastTnField;
    private static Field toastHandlerField;

    static {
        // Runs once when the class loads, and only on API 25. If reflection throws, the fields
        // stay null; hookToastHandler then fails inside its own catch and the toast keeps its
        // original handler.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                toastTnField = Toast.class.getDeclaredField("mTN");
                toastTnField.setAccessible(true);
                toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
                toastHandlerField.setAccessible(true);
            } catch (Exception e) {
            }
        }
    }

    public static void cancelLastToast() {
        if (lastToast != null) {
            Toast toast = lastToast.get();
            if (toast != null) {
                toast.cancel();
            }
        }
    }

    private static void hookToastHandler(Toast toast) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                Object tn = toastTnField.get(toast);
                Handler handler = (Handler) toastHandlerField.get(tn);
                // The wrapper uses Handler's no-argument constructor, so it binds to the calling
                // thread's Looper. Every shown call site runs on the main thread.
                toastHandlerField.set(tn, new SafelyHandlerWarpper(handler));
            } catch (Exception e) {
            }

        }
    }


    public static void showToast(final Context context, final String message,
                          final boolean isLongDuration) {
        showToastWithOptions(context, message, isLongDuration, true, true);
    }

    public static void showToastWithOptions(final Context context, final String message,
                                            final boolean isLongDuration, final boolean cancelLast, final boolean centered) {
        if (context == null || message == null) {
            return;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            Toast toast = makeToast(context, message, isLongDuration);
            // The previous toast is cancelled before the new one is shown and recorded, so
            // lastToast never points at the toast just cancelled.
            if (cancelLast) {
                ToastUtils.cancelLastToast();
            }
            if (centered) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            hookToastHandler(toast);
            toast.show();
            lastToast = new WeakReference<Toast>(toast);
        } else {
            // From another thread, the toast is shown only when context is an Activity, through
            // runOnUiThread. For any other context the call does nothing.
            if (context instanceof Activity){
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = makeToast(context, message, isLongDuration);
                        if (cancelLast) {
                            ToastUtils.cancelLastToast();
                        }
                        if (centered) {
                            toast.setGravity(Gravity.CENTER, 0, 0);
                        }
                        hookToastHandler(toast);
                        toast.show();
                        lastToast = new WeakReference<Toast>(toast);

                    }
                });
            }
        }
    }

    public static Toast makeToast(Context context, String message, boolean isLongDuration) {
        // The view is inflated with AppEnv.getContext(), while the Toast itself is built with the
        // caller's context.
        View root = LayoutInflater.from(AppEnv.getContext()).inflate(
                R.layout.toast_view, null);
        TextView textView = ((TextView) root.findViewById(R.id.toast_text));
        textView.setText(message);
        Toast toast = new Toast(context);
        toast.setDuration(isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setView(root);
        return toast;
    }

    public static void showLongResToast(Context context, int msg) {
        if (context == null) {
            return;
        }
        // The resource is resolved before showLongToast's empty check, so a resource that resolves
        // to empty text shows nothing.
        String message = context.getString(msg);
        showLongToast(context, message);
    }

    public static void showLongToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        showToast(context, message, true);
    }

    public static void showShortResToast(Context context, int msg) {
        if (context == null ) {
            return;
        }
        String message = context.getString(msg);
        showShortToast(context, message);
    }

    public static void showShortToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        showToast(context, message, false);
    }

    public static void showToastIfNotEmpty(Context context, String message, boolean durationLong) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }

        showToast(context, message, durationLong);
    }

    /**
     * Forwards handleMessage to the wrapped handler and discards any Exception thrown during
     * dispatch. The base dispatchMessage sends a message that has no callback to that override.
     */
    public static class SafelyHandlerWarpper extends Handler {
        private Handler wrappedHandler;

        public SafelyHandlerWarpper(Handler wrappedHandler) {
            this.wrappedHandler = wrappedHandler;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            wrappedHandler.handleMessage(msg);
        }

    }
}
