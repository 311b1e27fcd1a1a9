package com.bralefen.baseui.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bralefen.baseui.immerse.ImmerseConfig;
import com.bralefen.baseui.immerse.ImmerseUtil;

/**
 * Base of the app's activities: before the subclass sets its layout it applies the status bar
 * settings that getImmerseConfig returns.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Status bar settings of this page. fitsSystemWindow true lays the content out under the status
     * bar; by default the page keeps a white bar with dark icons.
     */
    protected ImmerseConfig getImmerseConfig() {
        return new ImmerseConfig(false, true, Color.WHITE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyImmerseConfig(getImmerseConfig());
    }

    private void applyImmerseConfig(ImmerseConfig config) {
        if (config == null) {
            return;
        }
        if (config.getFitsSystemWindow()) {
            ImmerseUtil.applyImmerseStatusBar(getWindow(), config.getLightStatusBar(), config.getStatusBarColor());
        } else {
            ImmerseUtil.applyStatusBarColor(getWindow(), config.getStatusBarColor());
        }
        // A light status bar gets dark icons so they stay readable on it.
        if (config.getLightStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
