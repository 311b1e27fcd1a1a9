/*
 * Gives the user a set of login buttons and runs a login through UserSDK for the chosen type,
 * reporting the outcome in a toast. Each tap builds a new API object and stores it in oauthApi.
 * The onActivityResult and onNewIntent overrides pass their data to the object from the latest
 * tap. Several lifecycle methods also wrap their super calls in begin and end trace calls.
 */
package com.alvevo.wedding;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bralefen.lib.share.base.ShareResult;
import com.bralefen.lib.user.UserSDK;
import com.bralefen.lib.user.base.IOAuthAPI;

public class UserSampleActivity extends AppCompatActivity {

    /**
     * Stays null until the first button tap, which is why both forwarding callbacks check for
     * null. Each later tap replaces it, so only the newest login attempt gets forwarded data.
     */
    private IOAuthAPI<ShareResult> oauthApi;

    private void initLoginButtons() {

        findViewById(R.id.qq_login).setOnClickListener(v -> startLogin(UserSDK.UserType.QQ));

        findViewById(R.id.wechat_login).setOnClickListener(v -> startLogin(UserSDK.UserType.WXSESSION));

        // The handler is set but empty, so taps on this button start no login and show no message.
        findViewById(R.id.weibo_login).setOnClickListener(v -> {
            // 微博登录暂不处理
        });

        findViewById(R.id.qihoo_login).setOnClickListener(v -> startLogin(UserSDK.UserType.QIHOO));

        findViewById(R.id.cmic_login).setOnClickListener(v -> startLogin(UserSDK.UserType.CMIC));

        findViewById(R.id.cucc_login).setOnClickListener(v -> startLogin(UserSDK.UserType.CUCC));
    }

    private void startLogin(UserSDK.UserType loginType) {
        // If isAvailable() returns false, only a toast is shown. No listener is set and login() is not called.
        oauthApi = UserSDK.createUserAPI(this, loginType);
        if (!oauthApi.isAvailable()) {
            Toast.makeText(this, "暂时不支持此种登录方式", Toast.LENGTH_SHORT).show();
            return;
        }
        // The listener is attached before login() is called, so the result handler is already in
        // place when the login starts.
        oauthApi.setOauthListener(new IOAuthAPI.OauthListener<ShareResult>() {
            @Override
            public void onResult(ShareResult shareResult) {
                // Code zero counts as success. Any other value shows msg as the toast text.
                if (shareResult.code == 0) {
                    Toast.makeText(UserSampleActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UserSampleActivity.this, shareResult.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        oauthApi.login();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result is forwarded, whatever its request code. No filtering by request code
        // happens here.
        super.onActivityResult(requestCode, resultCode, data);
        if (oauthApi != null) {
            oauthApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The begin and end trace calls bracket super.onCreate, layout inflation and button
        // wiring, so the traced span covers the whole setup.
        ActivityAgent.onTrace("com.alvevo.wedding.UserSampleActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_sample);
        // This must run after setContentView, because findViewById looks up views in the inflated
        // layout.
        initLoginButtons();
        ActivityAgent.onTrace("com.alvevo.wedding.UserSampleActivity", "onCreate", false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents that arrive before any login button has been tapped are dropped here.
        if (oauthApi != null) {
            oauthApi.onNewIntent(intent);
        }
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.alvevo.wedding.UserSampleActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.alvevo.wedding.UserSampleActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.alvevo.wedding.UserSampleActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.alvevo.wedding.UserSampleActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.alvevo.wedding.UserSampleActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.alvevo.wedding.UserSampleActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.alvevo.wedding.UserSampleActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
