package com.alvevo.wedding.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alvevo.wedding.user.model.ModifyUserViewModel;
import com.alvevo.wedding.user.model.UpdateAccountResult;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

/** The nickname editor saves a name through the server and refuses an empty one. */
@RunWith(RobolectricTestRunner.class)
public class DialogModifyNicknameTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Backend backend;
    private FragmentActivity activity;
    private DialogModifyNickname dialog;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        File data = new File(folder.getRoot(), "xitang/v1/account/update.json");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), "{\"uid\":\"7\",\"nickname\":\"Ann\"}".getBytes(StandardCharsets.UTF_8));
        backend = new Backend(folder.getRoot());
        backend.start(0);
        System.setProperty(OkHttpClientHelper.BACKEND_PROPERTY, backend.getUrl());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog = new DialogModifyNickname(activity);
    }

    @After
    public void tearDown() {
        System.clearProperty(OkHttpClientHelper.BACKEND_PROPERTY);
        backend.stop();
    }

    private void save(String name) {
        ((EditText) dialog.findViewById(com.alvevo.wedding.R.id.modify_nickname_input)).setText(name);
        dialog.findViewById(com.bralefen.baseui.R.id.top_bar_right).performClick();
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast", toast);
        return ((TextView) toast.getView().findViewById(com.bralefen.utils.R.id.toast_text)).getText().toString();
    }

    @Test
    public void aNicknameIsSavedThroughTheServer() throws Exception {
        ModifyUserViewModel model = ViewModelProviders.of(activity).get(ModifyUserViewModel.class);
        dialog.show();

        save("Ann");
        for (int i = 0; i < 500 && model.getUpdateResult().getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        UpdateAccountResult result = model.getUpdateResult().getValue();
        assertNotNull("no result", result);
        assertEquals("nickname", result.getKey());
        assertTrue(result.getEither().isRight());
        assertEquals("/xitang/v1/account/update", backend.getRequests().get(0).path);
        assertEquals("{\"nickname\":\"Ann\"}", backend.getRequests().get(0).body);
    }

    @Test
    public void anEmptyNicknameIsRefusedWithoutARequest() throws Exception {
        dialog.show();

        save("");
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();

        assertEquals("昵称不可为空", latestToast());
        assertEquals(0, backend.getRequests().size());
    }

    /** Only letters and digits stay in a nickname; the count shows the kept length over 8. */
    @Test
    public void symbolsAreStrippedFromTheNickname() {
        dialog.show();

        ((EditText) dialog.findViewById(com.alvevo.wedding.R.id.modify_nickname_input)).setText("A-n n!");

        assertEquals("Ann", ((EditText) dialog.findViewById(com.alvevo.wedding.R.id.modify_nickname_input)).getText().toString());
        assertEquals("3/8", ((TextView) dialog.findViewById(com.alvevo.wedding.R.id.modify_nickname_count)).getText().toString());
    }
}
