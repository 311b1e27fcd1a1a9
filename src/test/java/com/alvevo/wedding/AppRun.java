package com.alvevo.wedding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvevo.wedding.constants.ActivityConstants;
import com.alvevo.wedding.user.UserManager;
import com.bralefen.env.AppEnv;
import com.bralefen.manager.HJMMKVManager;
import com.bralefen.manager.PreferenceManager;
import com.bralefen.utils.UserUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.imsdk.v2.V2TIMManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** What the app's tests share: the backend stand-in on a data folder, a signed-out device on Wi-Fi. */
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
        // and with no room of an earlier test still counted as open
        ActivityConstants.setLiving(false);
        ActivityConstants.setLinking(false);
        PreferenceManager.putBoolean("private_policy_key", true);
        // The router starts once a process and keeps that Application: hand it this test's
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
    }

    /** For tests on the plain Application: the environment and storage the app's own start sets up. */
    public static void initPlain() {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.init(app, app.getPackageName(), "1.0", 1, "wedding");
        HJMMKVManager.init(app);
    }

    /** For screens on the plain Application: image loading and the app's theme as well. */
    public static void initScreens() {
        initPlain();
        Application app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app);
        app.setTheme(R.style.AppTheme);
    }

    /** Signs uid in to the IM stand-in. */
    public void imLogin(String uid) {
        V2TIMManager.getInstance().initSDK(app, 1, null, null);
        V2TIMManager.getInstance().login(uid, "sig", null);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until done holds (or about 5 s passed). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Waits for the backend to have had count requests, then lets their answers in. */
    public void awaitRequests(int count) throws InterruptedException {
        until(() -> backend.getRequests().size() >= count);
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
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

    /** Lays the window out at a phone's size and returns the texts a person sees in it. */
    public static List<String> textsOnScreen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collectShown(root, 0, 0, new Rect(0, 0, 1080, 1920), texts);
        return texts;
    }

    /** Taps the middle of a view as a finger does: a touch down and up dispatched to its window, laid out at a phone's size. */
    public static void tap(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Lays the window out at a phone's size and tells whether the view shows, whole, inside it. */
    public static boolean wholeOnScreen(Activity activity, int id) {
        textsOnScreen(activity);
        View view = activity.findViewById(id);
        if (view == null || !view.isShown() || view.getHeight() == 0) return false;
        // each parent shows only its own bounds; the window's root is laid out at the phone's size
        Rect shown = new Rect(0, 0, view.getWidth(), view.getHeight());
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            shown.offset(child.getLeft() - parent.getScrollX(), child.getTop() - parent.getScrollY());
            if (!shown.intersect(0, 0, parent.getWidth(), parent.getHeight())) return false;
        }
        return shown.width() == view.getWidth() && shown.height() == view.getHeight();
    }

    /** x and y: where the parent's content starts on the screen; clip: the part of the screen the parent shows. */
    private static void collectShown(View view, int x, int y, Rect clip, List<String> texts) {
        int left = x + view.getLeft();
        int top = y + view.getTop();
        Rect shown = new Rect(left, top, left + view.getWidth(), top + view.getHeight());
        if (view.getVisibility() != View.VISIBLE || !shown.intersect(clip)) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShown(((ViewGroup) view).getChildAt(i), left - view.getScrollX(), top - view.getScrollY(), shown, texts);
            }
        }
    }

    public Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    public void stop() {
        System.clearProperty("wedding.backend");
        backend.stop();
        settle();
    }

    /**
     * Lets the background loopers (the render engine's GL threads) finish what is queued: after each
     * test Robolectric empties their queues, which would strand a thread waiting on another's task.
     */
    public static void settle() {
        for (int round = 0; round < 2; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper == Looper.getMainLooper() || !looper.getThread().isAlive()) continue;
                Thread idle = new Thread(() -> {
                    try {
                        shadowOf(looper).idle();
                    } catch (IllegalStateException quit) {
                        // a looper that has quit has nothing left to run
                    }
                });
                idle.start();
                try {
                    idle.join(5000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
