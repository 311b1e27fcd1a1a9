package com.alvevo.wedding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alvevo.wedding.user.UserManager;
import com.bralefen.manager.PreferenceManager;
import com.bralefen.utils.UserUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import backend.Backend;

/** What the start tests share: the backend stand-in on a data folder, a signed-out device on Wi-Fi. */
public final class AppRun {
    public final Backend backend;
    public final File data;
    public final Application app = RuntimeEnvironment.getApplication();

    public AppRun(File data) throws Exception {
        this.data = data;
        backend = new Backend(data);
        System.setProperty("wedding.backend", "http://127.0.0.1:" + backend.start(0));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        // Stored values outlive a test: each starts signed out, before the privacy agreement.
        UserUtils.clearUserData();
        ReflectionHelpers.setStaticField(UserManager.class, "currentUser", null);
        PreferenceManager.putBoolean("private_policy_key", true);
    }

    /** The server's reply for a path. */
    public void reply(String path, String json) throws Exception {
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper (its clock included) until the replies and delayed steps are through. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    public Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    public void stop() {
        System.clearProperty("wedding.backend");
        backend.stop();
    }
}
