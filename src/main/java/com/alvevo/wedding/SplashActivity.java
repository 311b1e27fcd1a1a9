/*
 * A launch screen that runs a privacy-consent step, then a permission request, then opens the main
 * or login screen. Each onResume calls showPrivacyDialog, which either shows a first consent
 * dialog or goes straight to requestPermissionAndPrivacy; rejecting that dialog leads to a second
 * one, and rejecting the second finishes the activity. Both permission outcomes call
 * jumpAfterPermission, which guards with hasJumped, posts message 0 to the WeakHandler after 200
 * ms and schedules activity reporting after 500 ms. handleMessage then calls jumpToNext, which
 * picks MainActivity or OneKeyLoginActivity by login state and finishes the splash.
 */
package com.alvevo.wedding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bralefen.base.WeakHandler;
import com.bralefen.baseui.base.BaseActivity;
import com.bralefen.baseui.immerse.ImmerseConfig;
import com.bralefen.baseui.permission.PermissionManager;
import com.bralefen.env.AppEnv;
import com.bralefen.manager.LogManager;
import com.bralefen.manager.PreferenceManager;
import com.bralefen.statistics.Statistics;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.ThreadUtils;
import com.alvevo.wedding.home.model.ActiveDotService;
import com.alvevo.wedding.home.model.ActiveOaidService;
import com.alvevo.wedding.home.ui.MainActivity;
import com.alvevo.wedding.login.OneKeyLoginActivity;
import com.alvevo.wedding.login.model.LoginService;
import com.alvevo.wedding.openinstall.OpenInstallManager;
import com.alvevo.wedding.privacy.PrivacyCommon;
import com.alvevo.wedding.privacy.PrivacyConfig;
import com.alvevo.wedding.privacy.PrivatePolicyDialogWelcome;
import com.alvevo.wedding.privacy.PrivatePolicyDialogWelcomeSecond;
import com.alvevo.wedding.privacy.PrivatePolicyManager;
import com.alvevo.wedding.user.UserManager;

public class SplashActivity extends BaseActivity implements WeakHandler.IHandler {
    private static final String TAG = SplashActivity.class.getSimpleName();

    PermissionManager permissionManager;
    /**
     * Delay before message 0 reaches handleMessage and the next screen opens.
     */
    private final long splashDelayMs = 200;
    /**
     * Set by the first permission callback, so a second onGranted or onDenied, or a permission
     * round repeated by a later onResume, cannot schedule another jump.
     */
    private boolean hasJumped = false;
    /**
     * Guards showPrivacyDialog so repeated onResume calls do not stack first dialogs; cleared by
     * either dialog button.
     */
    boolean isPrivacyDialogShowing = false;
    private PrivatePolicyManager privatePolicyManager = PrivatePolicyManager.getInstance();
    /**
     * This activity is the IHandler; message 0 from jumpAfterPermission arrives in handleMessage.
     */
    private WeakHandler handler = new WeakHandler(this);
    private boolean isSecondDialogShowing = false;

    @Override
    protected ImmerseConfig getImmerseConfig() {
        return new ImmerseConfig(true, true, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.alvevo.wedding.SplashActivity", "onCreate", true);
        AppEnv.appVersion = 1;
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A logged-in user starts fastLogin here, before any consent dialog from onResume.
        if (UserManager.INSTANCE.isLoggedIn()){
            new LoginService().fastLogin();
        }
        // Wake-up handling runs here, in onNewIntent and again in jumpToNext, each with its own
        // label.
        OpenInstallManager.handleWakeUp(getIntent(),"onCreate");
        ActivityAgent.onTrace("com.alvevo.wedding.SplashActivity", "onCreate", false);
    }

    @Override
    protected void onResume() {
        ActivityAgent.onTrace("com.alvevo.wedding.SplashActivity", "onResume", true);
        super.onResume();
        // Runs on every resume, not only the first; the showing flags and hasJumped stop repeated
        // dialogs and jumps.
        showPrivacyDialog();
        ActivityAgent.onTrace("com.alvevo.wedding.SplashActivity", "onResume", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OpenInstallManager.handleWakeUp(intent,"onNewIntent");
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.alvevo.wedding.SplashActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.alvevo.wedding.SplashActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.alvevo.wedding.SplashActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.alvevo.wedding.SplashActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.alvevo.wedding.SplashActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    private void jumpToNext() {
        OpenInstallManager.handleWakeUp(getIntent(),"onJump");
        OpenInstallManager.initInstallListener();

        // Login state is read again at jump time, not reused from onCreate.
        if (UserManager.INSTANCE.isLoggedIn()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, OneKeyLoginActivity.class));
        }
        // Finishing removes the splash, so going back from the next screen does not return here.
        finish();
    }

    private void requestPermissionAndPrivacy() {
        LivingLog.logDebug(TAG, "requestPrivateAndPermission() called requestPermission " + isPrivacyDialogShowing);

        if (permissionManager == null) {
            permissionManager = new PermissionManager();
        }
        // Grant and denial both lead to the jump, so the app continues without the permissions.
        permissionManager.requestPermissions(SplashActivity.this, new PermissionManager.PermissionRequstCallBack() {
            @Override
            public void onGranted() {
                jumpAfterPermission();
            }

            @Override
            public void onDenied() {
                jumpAfterPermission();
            }
        });

        // Only for two channel ids is a preference stored recording that the phone permission was
        // requested; other channels store nothing.
        String channelId = AppEnv.getChannelId();
        if ("vivo".equals(channelId) || "yingyongbao".equals(channelId)) {
            PreferenceManager.putBoolean("has_requested_phone_permission", true);
        }
    }

    /**
     * 首次弹窗
     */
    private void showPrivacyDialog() {
        if (isPrivacyDialogShowing) {
            return;
        }
        // A true isAgreed() shows the dialog; false goes straight to the permission request.
        boolean agreed = privatePolicyManager.isAgreed();
        if (agreed) {
            isPrivacyDialogShowing = true;
            PrivacyCommon privacy = PrivacyConfig.instance;
            PrivatePolicyDialogWelcome dialog = new PrivatePolicyDialogWelcome(this, privacy.getTitle(), privacy.getContent());
            dialog.setDismissListener(new PrivatePolicyDialogWelcome.DismissListener() {
                @Override
                public void onDismissed(Object data) {
                    LivingLog.logDebug(TAG, "PrivatePolicyDialog Trigger");
                }

                @Override
                public void onRejected() {
                    LivingLog.logDebug(TAG, "PrivatePolicyDialog onClickCancel");
                    isPrivacyDialogShowing = false;
                    // Rejecting does not finish here; it hands over to the second dialog.
                    showSecondPrivacyDialog();
                }

                @Override
                public void onAgreed() {
                    LivingLog.logDebug(TAG, "PrivatePolicyDialog onCLickOk");
                    isPrivacyDialogShowing = false;
                    // Agreement clears the stored flag and tags statistics with the sub-channel
                    // before permissions are requested.
                    privatePolicyManager.clearAgreed();
                    BaseApplication.getInstance().saveSubChannelInfo();
                    Statistics.setExtraTag(SplashActivity.this.getApplicationContext(), AppEnv.getSubChannelId());
                    LogManager.getInstance().log("ByteDanceChannel", "splash ok subChannel:" + AppEnv.getSubChannelId());
                    Statistics.disableSafeMode(SplashActivity.this);
                    requestPermissionAndPrivacy();
                }
            });
            dialog.show();
        } else {
            requestPermissionAndPrivacy();
        }
    }

    private void jumpAfterPermission() {
        if (hasJumped) {
            return;
        }
        hasJumped = true;
        // Two timers: message 0 opens the next screen after 200 ms, and the reporting runnable
        // runs after 500 ms, later than the jump was scheduled.
        handler.sendEmptyMessageDelayed(0, splashDelayMs);
        ThreadUtils.postMainDelayedSafe(new Runnable() {
            @Override
            public void run() {
                LogManager.getInstance().log("ByteDanceChannel", "splash jump subChannel:" + AppEnv.getSubChannelId());
                Statistics.setExtraTag(AppEnv.getContext(), AppEnv.getSubChannelId());
                new ActiveDotService().reportActive("splash");
                // The oaid report goes out only when Statistics.oaid is non-empty;
                // TextUtils.isEmpty treats null as empty too.
                if(!TextUtils.isEmpty(com.bralefen.statistics.Statistics.oaid)){
                    new ActiveOaidService().reportOaid("splash");
                }
            }
        }, 500);
    }

    /**
     * 二次弹窗
     */
    private void showSecondPrivacyDialog() {
        if (isSecondDialogShowing) {
            return;
        }
        // Same isAgreed branch as the first dialog; false goes straight to the permission request.
        boolean agreed = privatePolicyManager.isAgreed();
        if (agreed) {
            isSecondDialogShowing = true;
            PrivacyCommon privacy = PrivacyConfig.instance;
            PrivatePolicyDialogWelcomeSecond dialog = new PrivatePolicyDialogWelcomeSecond(this, privacy.getTitle(), privacy.getContent());
            dialog.setDismissListener(new PrivatePolicyDialogWelcomeSecond.DismissListener() {
                @Override
                public void onDismissed(Object data) {
                    LivingLog.logDebug(TAG, "PrivatePolicyDialog Trigger");
                }

                @Override
                public void onRejected() {
                    LivingLog.logDebug(TAG, "PrivatePolicyDialog onClickCancel");
                    isSecondDialogShowing = false;
                    // Rejecting twice finishes the splash without starting another screen.
                    finish();
                }

                @Override
                public void onAgreed() {
                    LivingLog.logDebug(TAG, "PrivatePolicyDialog onCLickOk");
                    isSecondDialogShowing = false;
                    // Same agreement steps as the first dialog's onAgreed.
                    privatePolicyManager.clearAgreed();
                    BaseApplication.getInstance().saveSubChannelInfo();
                    Statistics.setExtraTag(SplashActivity.this.getApplicationContext(), AppEnv.getSubChannelId());
                    LogManager.getInstance().log("ByteDanceChannel", "splash ok subChannel:" + AppEnv.getSubChannelId());
                    Statistics.disableSafeMode(SplashActivity.this);
                    requestPermissionAndPrivacy();
                }
            });
            dialog.show();
        } else {
            requestPermissionAndPrivacy();
        }
    }

    @Override
    public void handleMessage(Message message) {
        // Only what == 0 is acted on; other messages are ignored.
        if (message.what == 0) {
            jumpToNext();
        }
    }
}
