package com.alvevo.wedding.watch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvevo.wedding.live.model.LiveTypeBean;
import com.tencent.imsdk.v2.V2TIMManager;
import com.zenredex.lib.net.OkHttpClientHelper;

import org.junit.Test;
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

@RunWith(RobolectricTestRunner.class)
public class WatchProbeTest {
    @Test
    public void probe() throws Exception {
        File dir = Files.createTempDirectory("wp").toFile();
        File data = new File(dir, "xitang/v1/live/info.json");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), ("{\"live_id\":\"L1\",\"live_type\":1,\"title\":\"Evening\",\"matchmaker_info\":{\"uid\":\"9\",\"nickname\":\"Mia\"}}").getBytes(StandardCharsets.UTF_8));
        Backend backend = new Backend(dir);
        backend.start(0);
        System.setProperty(OkHttpClientHelper.BACKEND_PROPERTY, backend.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        com.bralefen.env.AppEnv.appVersion = 1;
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        V2TIMManager.getInstance().login("7", "sig", null);
        WatchDetailActivity2.start(app, "L1", 1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        WatchDetailActivity2 activity = Robolectric.buildActivity(WatchDetailActivity2.class, intent).setup().get();
        for (int i = 0; i < 300; i++) { Thread.sleep(10); ShadowLooper.idleMainLooper(); }
        System.out.println("PROBE finishing=" + activity.isFinishing() + " fragments=" + activity.getSupportFragmentManager().getFragments());
        backend.stop();
    }
}
