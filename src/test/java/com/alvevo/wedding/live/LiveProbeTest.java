package com.alvevo.wedding.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvevo.wedding.live.model.LivePrepareBean;
import com.google.gson.Gson;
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
import java.nio.file.Files;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LiveProbeTest {
    @Test
    public void probe() throws Exception {
        File dir = Files.createTempDirectory("lp").toFile();
        Backend backend = new Backend(dir);
        backend.start(0);
        System.setProperty(OkHttpClientHelper.BACKEND_PROPERTY, backend.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        com.bralefen.env.AppEnv.appVersion = 1;
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        try {
            LivePrepareActivity a = Robolectric.buildActivity(LivePrepareActivity.class).setup().get();
            for (int i = 0; i < 100; i++) { Thread.sleep(10); ShadowLooper.idleMainLooper(); }
            System.out.println("PROBE prepare ok finishing=" + a.isFinishing());
        } catch (Throwable t) { System.out.println("PROBE prepare failed"); t.printStackTrace(System.out); }
        try {
            LivePrepareBean bean = new Gson().fromJson("{\"live_id\":\"L1\"}", LivePrepareBean.class);
            Intent intent = new Intent(app, LiveActivity.class);
            intent.putExtra("key_prepare_bean", bean);
            intent.putExtra("key_live_type", 1);
            LiveActivity a = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
            for (int i = 0; i < 100; i++) { Thread.sleep(10); ShadowLooper.idleMainLooper(); }
            System.out.println("PROBE live ok finishing=" + a.isFinishing());
        } catch (Throwable t) { System.out.println("PROBE live failed"); t.printStackTrace(System.out); }
        backend.stop();
    }
}
