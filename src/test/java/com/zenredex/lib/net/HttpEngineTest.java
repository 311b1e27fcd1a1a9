/*
 * Runs the app's HTTP engine end to end against a local Backend serving a temporary folder. setUp
 * initialises AppEnv and HJMMKVManager, gives Robolectric a connected Wi-Fi network, starts the
 * backend and sets OkHttpClientHelper.BACKEND_PROPERTY to its address; tearDown clears the
 * property and stops the server. post sends a request through an engine from HttpEngineFactory and
 * pumps the main looper until the listener gets a reply. The tests cover a parsed 200 reply, a 404
 * that comes back as Failure.FailureCodeMsg, and the URL rewrite with and without the property.
 */
package com.zenredex.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.bralefen.constants.HttpConstants;
import com.bralefen.env.AppEnv;
import com.bralefen.kotlin.Failure;
import com.bralefen.manager.HJMMKVManager;
import com.bralefen.request.CommonHttpRequest;
import com.bralefen.utils.JSONUtils;
import com.zenredex.lib.net.request.IRequest;
import com.zenredex.lib.net.response.IResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpEngineTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Created anew for each test in setUp, serving files from the temporary folder's root.
     */
    private Backend backend;

    static class Profile {
        String nickname;
        int age;
    }

    /** A request written the way the app's *Request classes are. */
    static class ProfileRequest extends CommonHttpRequest {
        @Override
        public Uri.Builder getUriBuilder() {
            // The host is HttpConstants.gatewayHost, whose URLs the rewrite test expects to be
            // moved onto the backend; the path maps to xitang/v1/profile.json in the data folder.
            return new Uri.Builder().scheme("https").authority(HttpConstants.gatewayHost).path("/xitang/v1/profile");
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            // postComesBackParsed expects this map to arrive as the JSON body {"uid":"7"}.
            params.put("uid", "7");
            return params;
        }

        @Override
        public Object parseJsonBody(String json) {
            // Profile's field names match the keys of the JSON file written in
            // postComesBackParsed.
            return JSONUtils.fromJson(Profile.class, json);
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.init(app, app.getPackageName(), "1.0", 1, "wedding");
        HJMMKVManager.init(app);
        // A device's connected network names its type; Robolectric's default one names none.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Set by reflection because newInstance takes no type name.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        backend = new Backend(folder.getRoot());
        // Port 0 takes any free port; getUrl then reports the one chosen.
        backend.start(0);
        // Set after start, since the address carries a port known only then.
        System.setProperty(OkHttpClientHelper.BACKEND_PROPERTY, backend.getUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(OkHttpClientHelper.BACKEND_PROPERTY);
        backend.stop();
    }

    private IResponse post(IRequest request) throws InterruptedException {
        // A one-slot array lets the anonymous listener hand back the reply, as a captured local
        // must be effectively final.
        final IResponse[] result = new IResponse[1];
        IHttpEngine engine = HttpEngineFactory.create();
        engine.setRequest(request);
        engine.setRequestListener(new RequestListener() {
            @Override
            public void onResponse(IRequest r, IResponse response) {
                result[0] = response;
            }
        });
        engine.postJson();
        // Waits up to 500 rounds of 10 ms, about five seconds; each round runs the main looper's
        // due tasks, so a reply posted there can reach the listener.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no response", result[0]);
        return result[0];
    }

    @Test
    public void postComesBackParsed() throws Exception {
        // The backend maps the path /xitang/v1/profile to this file in its data folder.
        File data = new File(folder.getRoot(), "xitang/v1/profile.json");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), "{\"nickname\":\"Ann\",\"age\":30}".getBytes(StandardCharsets.UTF_8));

        IResponse response = post(new ProfileRequest());

        assertEquals(200, response.getCode());
        Profile profile = (Profile) response.getData();
        assertEquals("Ann", profile.nickname);
        assertEquals(30, profile.age);
        // The first logged request, with method, path and body as the backend received them.
        Backend.Request sent = backend.getRequests().get(0);
        assertEquals("POST", sent.method);
        assertEquals("/xitang/v1/profile", sent.path);
        assertEquals("{\"uid\":\"7\"}", sent.body);
    }

    @Test
    public void missingDataComesBackAsFailure() throws Exception {
        // No data file is written, so the backend answers 404 with its own JSON message.
        IResponse response = post(new ProfileRequest());

        assertEquals(404, response.getCode());
        assertTrue(response.getData() instanceof Failure.FailureCodeMsg);
        assertEquals(404, ((Failure.FailureCodeMsg) response.getData()).getCode());
    }

    @Test
    public void rewriteKeepsPathAndQuery() {
        HttpUrl url = HttpUrl.get("https://" + HttpConstants.gatewayHost + "/a/b?x=1");

        HttpUrl rewritten = OkHttpClientHelper.rewrite(url);

        // The gateway's scheme, host and port are replaced by the backend's; path and query stay.
        assertEquals(backend.getUrl() + "/a/b?x=1", rewritten.toString());
        // With the property cleared, rewrite returns an equal URL; tearDown's clear then has
        // nothing left to remove.
        System.clearProperty(OkHttpClientHelper.BACKEND_PROPERTY);
        assertEquals(url, OkHttpClientHelper.rewrite(url));
    }
}
