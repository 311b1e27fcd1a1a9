package com.alvevo.wedding.h5;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class CommonWebView extends WebView implements IJSCallback {


    /**
     * Instantiates a new Common web view.
     *
     * @param context the context
     */
    public CommonWebView(@NonNull Context context) {
        super(context);
    }

    /**
     * Instantiates a new Common web view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public CommonWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Common web view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public CommonWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call js function.
     *
     * @param functionName the function name
     * @param data         the data
     */
    public void callJsFunction(String functionName, JSONObject data) {
        if (TextUtils.isEmpty(functionName)) {
            return;
        }
        if (data != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                evaluateJavascript(functionName + "(" + data.toString() + ")", null);
            } else {
                loadUrl("javascript:" + functionName + "(" + data.toString() + ")");
            }
        } else {
            loadUrl("javascript:" + functionName + "()");
        }
    }
}
