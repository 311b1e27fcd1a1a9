package com.alvevo.wedding.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import com.alvevo.wedding.R;
import com.alvevo.wedding.message.im.ChatHelperKt;
import com.alvevo.wedding.message.msgbean.UserOperatorBean;
import com.alvevo.wedding.user.UserManager;
import com.alvevo.wedding.user.model.UserDetailBean;
import com.bralefen.env.AppEnv;
import com.bralefen.manager.HJMMKVManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMManager;
import com.zenredex.lib.net.OkHttpClientHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.Backend;

/** A chat opened from its caller sends what is typed to the server, addressed to the chat's user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.init(app, app.getPackageName(), "1.0", 1, "wedding");
        HJMMKVManager.init(app);
        Fresco.initialize(app);
        app.setTheme(R.style.AppTheme);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        backend = new Backend(folder.getRoot());
        backend.start(0);
        System.setProperty(OkHttpClientHelper.BACKEND_PROPERTY, backend.getUrl());
        String me = "{\"uid\":\"me\",\"nickname\":\"Me\",\"avatar\":\"a.jpg\"}";
        UserManager.INSTANCE.updateUserDetail(new Gson().fromJson(me, UserDetailBean.class), me);
        V2TIMManager.getInstance().initSDK(app, 1, null, null);
        V2TIMManager.getInstance().login("me", "sig", null);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        System.clearProperty(OkHttpClientHelper.BACKEND_PROPERTY);
        backend.stop();
    }

    @Test
    public void typedTextGoesToTheServerForTheChatsUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserOperatorBean pat = new Gson().fromJson("{\"uid\":\"p5\",\"nickname\":\"Pat\"}", UserOperatorBean.class);
        ChatHelperKt.openChatActivity("p5", "Pat", pat);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        int before = backend.getRequests().size();

        EditText text = activity.findViewById(R.id.chat_input_text);
        text.setText("hello Pat");
        View send = activity.findViewById(R.id.chat_input_send);
        send.performClick();

        Backend.Request sent = null;
        for (int i = 0; i < 500 && sent == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            List<Backend.Request> requests = backend.getRequests();
            for (Backend.Request r : requests.subList(before, requests.size())) {
                if (r.path.equals("/platform/v1/message/im")) {
                    sent = r;
                }
            }
        }
        assertTrue("no send request", sent != null);
        JsonObject body = JsonParser.parseString(sent.body).getAsJsonObject();
        assertEquals("p5", body.get("target").getAsString());
        assertEquals("hello Pat", body.get("text").getAsString());
        assertEquals("", text.getText().toString());
    }
}
