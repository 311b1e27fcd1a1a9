package com.alvevo.wedding.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.alvevo.wedding.R;
import com.alvevo.wedding.party.model.ChatGroupGetInfoBean;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;
import kotlin.Unit;

/** A party joined from its caller: the group is fetched by id and the party screen opens showing it. */
@RunWith(RobolectricTestRunner.class)
public class PartyEnterHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Backend backend;
    private Boolean joined;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        backend = new Backend(folder.getRoot());
        backend.start(0);
        System.setProperty(OkHttpClientHelper.BACKEND_PROPERTY, backend.getUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(OkHttpClientHelper.BACKEND_PROPERTY);
        backend.stop();
    }

    private Activity join(String groupId) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PartyEnterHelper(host).joinParty(groupId, "list", ok -> {
            joined = ok;
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 500 && joined == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no answer", joined);
        return host;
    }

    @Test
    public void joinedGroupOpensThePartyScreen() throws Exception {
        File data = new File(folder.getRoot(), "platform/v1/chat_group/info.json");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), ("{\"data\":{\"group_id\":\"G1\",\"group_name\":\"Friday\",\"master\":\"9\"},"
                + "\"role\":3,\"master\":{\"uid\":\"9\",\"nickname\":\"Mia\"}}").getBytes(StandardCharsets.UTF_8));

        Activity host = join("G1");

        assertTrue(joined);
        Backend.Request sent = backend.getRequests().get(0);
        assertEquals("/platform/v1/chat_group/info", sent.path);
        assertTrue(sent.query, sent.query.contains("identity=G1"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PartyActivity.class.getName(), intent.getComponent().getClassName());
        ChatGroupGetInfoBean info = intent.getParcelableExtra("key_party_group_info");
        assertEquals("Friday", info.getData().getGroup_name());
        assertEquals("list", intent.getStringExtra("key_party_from"));

        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1, null, null);
        V2TIMManager.getInstance().login("7", "sig", null);
        PartyActivity party = Robolectric.buildActivity(PartyActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        TextView name = party.findViewById(R.id.party_name_text);
        assertEquals("Friday", name.getText().toString());
    }

    @Test
    public void unknownGroupOpensNothing() throws Exception {
        Activity host = join("G2");

        assertFalse(joined);
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
