/*
 * Shows an in-app web page, inherited from H5InnerActivity, in a window whose height, modality and
 * close button come from query parameters of its own url. initViews builds the web view inside
 * fl_webview and sizes that container. onCreate registers for EventBus so a CloseActivePopup event
 * carrying the same url closes the page, and onDestroy unregisters. finish and onDestroy both tell
 * ActivePopupManager to dismiss the popup for this url. When dot_from marks a sign flow, closing
 * by the button or by back reports a close dot.
 */
package com.alvevo.wedding.dispatch;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bralefen.baseui.immerse.ImmerseConfig;
import com.bralefen.manager.EventBusManager;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.NumberUtils;
import com.alvevo.wedding.R;
import com.alvevo.wedding.h5.CommonWebView;
import com.alvevo.wedding.home.model.SignDotService;
import com.alvevo.wedding.home.model.SignDotType;
import com.alvevo.wedding.popup.ActivePopupManager;
import com.alvevo.wedding.popup.CloseActivePopup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/activity/popup_h5inner")
public class PopupH5InnerActivity extends H5InnerActivity {
    /**
     * Set in initViews from dot_from through SignDotService.isSign; the close button and back both
     * read it to decide whether to report NEW_COMER_SIGN_DOT_CLOSE.
     */
    private boolean shouldReportSignDot = false;

    /**
     * Set only when the url has modal=1; back then does not finish the page, and touches outside
     * the window do not close it.
     */
    private boolean isModal = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_popup_h5inner;
    }

    @Override
    protected boolean shouldFinishOnBack() {
        // A modal popup returns here before the report, so back on a modal page sends no close
        // dot.
        if (isModal) {
            return false;
        }

        if (shouldReportSignDot) {
            new SignDotService().reportDot(SignDotType.NEW_COMER_SIGN_DOT_CLOSE.getValue(), null, null);
        }
        return true;
    }

    @Override
    public ImmerseConfig getImmerseConfig() {
        return new ImmerseConfig(false, false, 0);
    }

    @Override
    public void finish() {
        // The close button and the close event both end in finish, and onDestroy calls
        // dismissCurrent as well, so it can run twice for one popup with the same url.
        super.finish();
        ActivePopupManager.INSTANCE.dismissCurrent(url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard matters because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivePopupManager.INSTANCE.dismissCurrent(url);

        if (EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseActivePopup close) {
        // Matching on url lets an event meant for another popup leave this one open;
        // TextUtils.equals also counts two nulls as equal.
        if (close != null && TextUtils.equals(close.getUrl(), url)) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        // The web view is created in code and added to fl_webview at full size with a transparent
        // background, so the window behind it shows through.
        webView = new CommonWebView(this);
        FrameLayout flWebView = findViewById(R.id.fl_webview);
        flWebView.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

        // Height example: ratio=0.8 on a screen whose shorter side is 1080 px gives 864 px;
        // height=300 replaces that with 300 dp converted to pixels; either value is then capped at
        // 90% of the longer side, 1728 px on a 1920 px side. A missing ratio counts as 1.
        Uri uri = Uri.parse(url);
        String ratio = uri.getQueryParameter("ratio");
        String modal = uri.getQueryParameter("modal");
        String height = uri.getQueryParameter("height");
        String noclose = uri.getQueryParameter("noclose");
        int heightValue = NumberUtils.parseIntOr(height, 0);
        String dotFrom = uri.getQueryParameter("dot_from");
        shouldReportSignDot = SignDotService.isSign(dotFrom);

        float ratioValue = NumberUtils.parseFloatOr(ratio, 1f);
        int heightVal = (int) (DisplayUtils.getMinScreenSide() * ratioValue);
        if (heightValue > 0) {
            heightVal = DisplayUtils.dpToPx(heightValue);
        }

        int maxHeight = (int) (DisplayUtils.getMaxScreenSide() * 0.9f);
        if (maxHeight < heightVal) {
            heightVal = maxHeight;
        }

        ViewGroup.LayoutParams layoutParams = flWebView.getLayoutParams();
        // When the container has no layout params yet, the computed height is not applied and the
        // layout's own height stays.
        if (layoutParams != null) {
            layoutParams.height = heightVal;
        }

        View ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouldReportSignDot) {
                    new SignDotService().reportDot(SignDotType.NEW_COMER_SIGN_DOT_CLOSE.getValue(), null, null);
                }

                finish();
            }
        });

        // The window spans the full width and wraps its height around the sized container.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if ("1".equals(modal)) {
            this.isModal = true;
            setFinishOnTouchOutside(false);
        }

        // noclose=1 hides the close button, leaving back, for a page that is not modal, or a
        // matching CloseActivePopup event as the ways to close it.
        if ("1".equals(noclose)) {
            ivClose.setVisibility(View.GONE);
        }
    }


}
