package com.bralefen.baseui.base;

import android.graphics.Color;
import android.os.Bundle;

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
    }
}
