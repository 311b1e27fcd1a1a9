/*
 * Hosts an inner H5 page as a full-screen, transparent activity: it swaps in its own immersion
 * config, suppresses the opening and closing transition animations, and clears the root and web
 * view backgrounds once the parent's views exist.
 */
package com.alvevo.wedding.dispatch;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bralefen.baseui.immerse.ImmerseConfig;
import com.alvevo.wedding.R;

/**
 * H5内部打开类型：全屏透明背景，无转场动画
 */
@Route(path = "/activity/full_h5inner")
public class FullH5InnerActivity extends H5InnerActivity {

    @Override
    public ImmerseConfig getImmerseConfig() {
        return new ImmerseConfig(true, true, Color.TRANSPARENT);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations after finish removes the exit transition; onCreate does
        // the same for the entry transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        hideTopbar = true;
        findViewById(R.id.ll_common_web_root).setBackgroundColor(Color.TRANSPARENT);
        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
    }
}
