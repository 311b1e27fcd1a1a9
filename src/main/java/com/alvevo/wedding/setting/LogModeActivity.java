/*
 * Shows a log mode screen with the build channel, a manual log upload action and a set of debug
 * controls. The debug controls appear only when a file named mm_log under the root path contains
 * "open"; they cover the HTTP test environment, HTTP header debugging, an H5 test page and the
 * push token. Each debug switch tap asks for storage permission and, once it is granted, flips a
 * global HttpConstants flag and the matching LiveData. Observers set in onCreate copy the LiveData
 * into the switches, and onResume reloads both values from HttpConstants so the switches match the
 * global state each time the screen returns.
 */
package com.alvevo.wedding.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bralefen.base.WeakHandler;
import com.bralefen.baseui.base.BaseActivity;
import com.bralefen.baseui.base.BaseViewModelProvider;
import com.bralefen.baseui.immerse.ImmerseConfig;
import com.bralefen.baseui.permission.PermissionManager;
import com.bralefen.constants.HttpConstants;
import com.bralefen.env.AppEnv;
import com.bralefen.log.LogUploadMode;
import com.bralefen.utils.NumberUtils;
import com.bralefen.utils.FileUtils;
import com.bralefen.utils.JumpUtils;
import com.bralefen.utils.ToastUtils;
import com.bralefen.utils.UserUtils;
import com.alvevo.wedding.databinding.ActivityLogmodeBinding;
import com.alvevo.wedding.upload.LogUpload;
import com.tencent.android.tpush.XGPushConfig;

import java.io.File;

public class LogModeActivity extends BaseActivity implements WeakHandler.IHandler {

    /**
     * Created in onCreate after initView. The switch callbacks read it only when a switch is
     * tapped, so it is set by then.
     */
    private LogViewModel viewModel;

    private ActivityLogmodeBinding binding = null;

    private void initView() {
        binding.topbar.setTitle("日志模式");
        String bitCount = "32";
        if (AppEnv.nativeLoadFailed) {
            bitCount = "64";
        }
        // The label text is the channel id, then the sub-channel suffix, then "32位", or "64位" if
        // AppEnv.nativeLoadFailed is set.
        binding.hnetCancelButton.setText("渠道： "+ AppEnv.getChannelId() + AppEnv.getSubChannelSuffix() + " " + bitCount + "位");

        binding.itemsImageEncoders.setLeftText("上传日志");
        binding.itemsImageEncoders.setRightTextWithClick("立即上传", view -> {
            ToastUtils.showToastIfNotEmpty(AppEnv.getContext(), "正在上传,请稍候...", true);
            // The upload runs in LogUploadMode.MANUAL with the user id parsed as an int, passing 0
            // as the fallback value.
            LogUpload.upload(LogUploadMode.MANUAL, NumberUtils.parseIntOr(UserUtils.getUid(), 0), true);
        });

        // Any exception while reading the gate file is swallowed. That skips the rest of the debug
        // setup and keeps the screen open.
        try {
            File file = new File(FileUtils.getRootPath(), "mm_log");
            if (file.exists()) {
                String content = FileUtils.readTextFile(file.getAbsolutePath());
                if (content != null) {
                    // The content is trimmed before the comparison, so a trailing newline in the
                    // file still matches "open". A missing file or null content configures no
                    // debug items.
                    if ("open".equals(content.trim())) {

                        binding.itemVideoEncoder.setVisibility(View.VISIBLE);
                        binding.itemVideoEncoder.setLeftText("Test Environment");
                        binding.itemVideoEncoder.setSwitchClickListener((view, checked) -> {
                            onTestEnvToggled(view, checked);
                        });
                        binding.itemsCurrentType.setVisibility(View.VISIBLE);
                        binding.itemsCurrentType.setLeftText("Http Header debug");
                        binding.itemsCurrentType.setSwitchClickListener((view, checked) -> {
                            onHeaderDebugToggled(view, checked);
                        });

                        //H5测试地址
                        binding.itemsAacEncoder.setVisibility(View.VISIBLE);
                        binding.itemsAacEncoder.setLeftText("H5测试链接");
                        binding.itemsAacEncoder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JumpUtils.H5Inner.forUrl("https://testm.example/m/nativeDemo/index.html")
                                        .setUserId(UserUtils.getUid())
                                        .setShare(false)
                                        .stampRandom(true)
                                        .open();
                            }
                        });

                        // 显示推送token, 点击复制
                        String token = XGPushConfig.getToken(AppEnv.getContext());
                        // The token row is shown only for a non-empty token, and tapping the
                        // preview button copies the token to the clipboard.
                        if (!TextUtils.isEmpty(token)) {
                            binding.hnetDumpLayout.setVisibility(View.VISIBLE);
                            binding.hlogCancelButton.setText(token);
                            binding.hlogPreviewButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UserUtils.copyToClipboard(token, "");
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The switch reports its checked state, and on permission grant the new state is !value. That
     * state is written to the view, then the LiveData, then HttpConstants. Example: tapping an off
     * switch passes false, so all three become true. On denial nothing changes.
     */
    private void onTestEnvToggled(View view, boolean value) {
        PermissionManager preManager = new PermissionManager();
        preManager.requestStoragePermissionWithDialog(this, new PermissionManager.PermissionRequstCallBack() {

            @Override
            public void onGranted() {
                view.setSelected(!value);
                viewModel.getTestEnv().setValue(!value);
                HttpConstants.setDebugEnv(!value);
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /**
     * Follows the same flow as onTestEnvToggled, but for the HTTP header debug flag in
     * HttpConstants.
     */
    private void onHeaderDebugToggled(View view, boolean value) {
        PermissionManager preManager = new PermissionManager();
        preManager.requestStoragePermissionWithDialog(this, new PermissionManager.PermissionRequstCallBack() {

            @Override
            public void onGranted() {
                view.setSelected(!value);
                viewModel.getHeaderDebug().setValue(!value);
                HttpConstants.setHeaderDebugEnv(!value);
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /**
     * Called by the LiveData observer, with a value that comes from HttpConstants in onResume or
     * from a granted toggle.
     */
    private void updateTestEnvSwitch(Boolean isOn) {
        binding.itemVideoEncoder.setSwitchChecked(isOn);
    }

    private void updateHeaderDebugSwitch(Boolean isOn) {
        binding.itemsCurrentType.setSwitchChecked(isOn);
    }

    @Override
    protected ImmerseConfig getImmerseConfig() {
        // Immersive config with an opaque white colour (alpha and RGB all 255).
        return new ImmerseConfig(false, true, Color.argb(255, 255, 255, 255));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The trace calls wrap super.onCreate and the setup with a start marker (true) and an end
        // marker (false) under the same method name.
        ActivityAgent.onTrace("com.alvevo.wedding.setting.LogModeActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        binding = ActivityLogmodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        // Uses the same key string as AboutActivity, but each activity has its own ViewModel
        // store, so the two models do not collide.
        viewModel = new ViewModelProvider(this, new BaseViewModelProvider()).get("about_model_key", LogViewModel.class);
        viewModel.getTestEnv().observe(this, isOn -> updateTestEnvSwitch(isOn));
        viewModel.getHeaderDebug().observe(this, isOn -> updateHeaderDebugSwitch(isOn));
        ActivityAgent.onTrace("com.alvevo.wedding.setting.LogModeActivity", "onCreate", false);
    }

    @Override
    protected void onResume() {
        ActivityAgent.onTrace("com.alvevo.wedding.setting.LogModeActivity", "onResume", true);
        super.onResume();
        // Refreshes from HttpConstants each time the screen resumes, so the switches show the
        // global flags even if they changed while the screen was in the background.
        viewModel.getTestEnv().setValue(HttpConstants.isDebugEnv());
        viewModel.getHeaderDebug().setValue(HttpConstants.isHeaderDebugEnv());
        ActivityAgent.onTrace("com.alvevo.wedding.setting.LogModeActivity", "onResume", false);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.alvevo.wedding.setting.LogModeActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.alvevo.wedding.setting.LogModeActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.alvevo.wedding.setting.LogModeActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.alvevo.wedding.setting.LogModeActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.alvevo.wedding.setting.LogModeActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Holds the two debug switch states for the observers. onResume writes them from
     * HttpConstants, and a granted toggle writes the new state.
     */
    public static class LogViewModel extends ViewModel {

        private MutableLiveData<Boolean> testEnvLive = new MutableLiveData<>();
        private MutableLiveData<Boolean> headerDebugLive = new MutableLiveData<>();

        public MutableLiveData<Boolean> getTestEnv() {
            return testEnvLive;
        }

        public MutableLiveData<Boolean> getHeaderDebug() {
            return headerDebugLive;
        }
    }
}
