/*
 * Shows the about screen and unlocks a hidden log mode. Tapping the version label enough times,
 * with each tap close enough to the one before, saves a persisted flag and pushes true into a
 * ViewModel LiveData. The observer on that LiveData shows the entry that opens LogModeActivity and
 * disables further taps on the version label. A WeakHandler message clears the tap counter once
 * tapping stops.
 */
package com.alvevo.wedding.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bralefen.base.WeakHandler;
import com.bralefen.baseui.base.BaseActivity;
import com.bralefen.baseui.base.BaseViewModelProvider;
import com.bralefen.baseui.views.widget.TopBar;
import com.bralefen.env.AppEnv;
import com.bralefen.manager.PreferenceManager;
import com.bralefen.utils.ToastUtils;
import com.alvevo.wedding.R;
import com.alvevo.wedding.setting.view.SettingItemView;

public class AboutActivity extends BaseActivity implements View.OnClickListener, WeakHandler.IHandler{

    private SettingItemView settingItemView;
    /**
     * Counts consecutive quick taps on the version label. handleMessage sets it back to 0, and a
     * tap that comes too late sets it to 1.
     */
    private int clickCount = 0;
    /**
     * Time of the previous version tap in milliseconds. Because it starts at 0, the first tap
     * always falls outside the interval.
     */
    private long lastClickTime = 0;
    private WeakHandler handler = new WeakHandler(this);
    private AboutViewModel viewModel;
    /**
     * A tap counts toward the streak only if it comes at most this many milliseconds after the
     * previous one. clickThreshold taps unlock log mode, and resetDelayMs without a tap clears the
     * counter.
     */
    private long clickIntervalMs = 500;
    private int clickThreshold = 5;
    private int resetDelayMs = 2000;
    private TextView versionText;

    private void initView() {
        TopBar topBar = findViewById(R.id.top_bar);
        topBar.setTitle("关于示例");
        settingItemView = findViewById(R.id.setting_itemview);
        settingItemView.setLeftText("日志模式");
        settingItemView.setOnClickListener(this);

        versionText = findViewById(R.id.version_text);

        StringBuilder sb = new StringBuilder();
        // The label is "v" followed by the AppEnv app key value.
        sb.append("v").append(AppEnv.getAppKey());
        versionText.setText(sb.toString());
        versionText.setOnClickListener(this);
    }

    /**
     * Applies log mode to the views: true shows the log mode entry and disables the version label,
     * and false hides the entry. Both callers in this class pass a non-null value.
     */
    private void updateViewState(Boolean logMode) {
        if (settingItemView != null) {
            settingItemView.setVisibility(logMode ? View.VISIBLE : View.GONE);
        }
        if (versionText != null) {
            versionText.setEnabled(!logMode);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        clickCount = 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_itemview:
                startActivity(new Intent(AboutActivity.this, LogModeActivity.class));
                break;
            case R.id.version_text:
                // 在间隔时间内连续点击版本号达到次数后开启日志模式
                long currentTime = System.currentTimeMillis();
                // Example with the defaults: the first tap sets the count to 1. Four more taps,
                // each within 500 ms, give counts 2, 3 and 4 with 3, 2 and 1 remaining, and the
                // fifth saves the flag and turns log mode on. A gap over 500 ms restarts the count
                // at 1.
                if (currentTime - lastClickTime <= clickIntervalMs) {
                    clickCount++;
                    if (clickCount < clickThreshold) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("还差").append(clickThreshold - clickCount).append("次将开启日志模式");
                        ToastUtils.showToastIfNotEmpty(AppEnv.getContext(), sb.toString(), false);
                    } else {
                        ToastUtils.showToastIfNotEmpty(AppEnv.getContext(), "已开启日志模式", false);
                        PreferenceManager.putBoolean("key_zip_log_mode", true);
                        viewModel.getLogMode().setValue(true);
                    }
                } else {
                    clickCount = 1;
                    StringBuilder sb = new StringBuilder();
                    sb.append("连击").append(clickThreshold).append("次将开启日志模式");
                    ToastUtils.showToastIfNotEmpty(AppEnv.getContext(), sb.toString(), false);
                }
                // Cancels the pending reset and schedules a new one, so the counter clears 2000 ms
                // after the last tap rather than the first.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, resetDelayMs);
                lastClickTime = currentTime;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        // The ViewModel is scoped to this activity under a fixed key, so it outlives configuration
        // changes.
        viewModel = new ViewModelProvider(this, new BaseViewModelProvider()).get("about_model_key", AboutViewModel.class);
        // The observer is registered before the stored flag is set. LiveData delivers that value
        // once the activity is started, so the views match the persisted mode on every creation.
        viewModel.getLogMode().observe(this, logMode -> updateViewState(logMode));
        viewModel.getLogMode().setValue(PreferenceManager.getBoolean("key_zip_log_mode", false));
    }

    public static class AboutViewModel extends ViewModel {

        private MutableLiveData<Boolean> logMode = new MutableLiveData<>();

        public MutableLiveData<Boolean> getLogMode() {
            return logMode;
        }

    }
}
