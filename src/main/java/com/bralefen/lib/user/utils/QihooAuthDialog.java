/*
 * Full-screen dialog that hosts a WebView for the 360 authorization page under a green title bar
 * with a cancel button. The constructor builds the views and sets up the window.
 * setOnPageStartedListener must be called before loadAuthUrl so that the first page start is
 * reported, and loadAuthUrl both starts the load and shows the dialog. Each page start shows the
 * spinner and passes the URL to the listener, and each page finish hides the spinner.
 */
package com.bralefen.lib.user.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.utils.DeviceUtils;

/**
 * 360用户授权登录dialog
 */

public class QihooAuthDialog extends Dialog {

    private OnPageStartedListener listener;
    /**
     * Public, but set only in createContentView; both fields are non-null once the constructor
     * returns.
     */
    public WebView webView;
    public ProgressBar progressBar;

    public QihooAuthDialog(Context context) {
        super(context);
        // Must precede setContentView, because Android rejects window feature requests after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContentView(context));
        configureWindow();
    }

    private View createContentView(Context context) {
        LinearLayout layout=new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout relativeLayout=new RelativeLayout(context);
        // A full-width title bar 50dp high.
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPxWithContext(context, 50));
        relativeLayout.setLayoutParams(params);
        relativeLayout.setBackgroundColor(Color.parseColor("#22AC38"));

        TextView textView=new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setText("360账号登录");
        textView.setGravity(Gravity.CENTER);
        // The size is in sp, so the title follows the user's font scale.
        textView.setTextSize(20);
        // Wraps the text width and fills the bar height.
        RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(textView, params2);

        TextView cancleView=new TextView(context);
        cancleView.setPadding(DeviceUtils.dpToPxWithContext(context, 15), 0, DeviceUtils.dpToPxWithContext(context, 15), 0);
        cancleView.setTextColor(Color.WHITE);
        cancleView.setText("取消");
        cancleView.setGravity(Gravity.CENTER);
        cancleView.setTextSize(18);
        // Dismissing here tells no listener, so QiHooUserAPI reports no result for a cancelled
        // login.
        cancleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With no horizontal rule, the button sits at the left edge of the bar.
        params3.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(cancleView, params3);

        layout.addView(relativeLayout);

        // The variable is reused for the content area under the bar.
        relativeLayout=new RelativeLayout(context);
        //progressBar
        progressBar=new ProgressBar(context);
        webView=new WebView(context);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptEnabled(true);
        // These calls empty the WebView cache, including disk files, and the history and form data
        // before the first load, so a new dialog does not start with an earlier login's pages or
        // entries.
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.setBackgroundColor(Color.WHITE);
        webView.setWebViewClient(new WebViewClientExtend());
        relativeLayout.addView(webView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams params4=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params4.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added after the WebView, so the RelativeLayout draws the spinner on top of the page.
        relativeLayout.addView(progressBar,params4);
        layout.addView(relativeLayout);
        return layout;
    }
    /**
     * Must run after setContentView in the constructor, because it edits the window that the
     * content now lives in.
     */
    private void configureWindow(){
        Window window=getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params=window.getAttributes();
        // MATCH_PARENT makes the dialog fill the screen, and a null background drops the default dialog
        // frame.
        params.width=ViewGroup.LayoutParams.MATCH_PARENT;
        params.height=ViewGroup.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(null);
        window.setAttributes(params);
    }

    public void setOnPageStartedListener(OnPageStartedListener l){
        listener=l;
    }
    public void loadAuthUrl(String url){
        webView.loadUrl(url);
        // Loading is asynchronous, so page callbacks arrive on the UI thread after the dialog is
        // shown.
        super.show();
    }

    /**
     * An inner class, so it reaches the dialog's progressBar and listener; every navigation,
     * including the redirect to the callback URL, passes through it.
     */
    class WebViewClientExtend extends WebViewClient{
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if(progressBar!=null){
                progressBar.setVisibility(View.GONE);
            }
        }
        /**
         * The spinner reappears for each new page, including redirects, and the listener gets the
         * raw URL before that page's content loads.
         */
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            if(progressBar!=null){
                progressBar.setVisibility(View.VISIBLE);
            }
            if(listener!=null){
                listener.onPageStarted2(url);
            }
        }
    }
    /**
     * A single-method callback for URLs as pages start; QiHooUserAPI uses it to spot the redirect
     * carrying the token.
     */
    public interface OnPageStartedListener{
        void onPageStarted2(String url);
    }
}
