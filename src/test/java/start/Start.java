/*
 * start follows a chain of activities. launchIntent builds the first intent from system
 * properties. Each pass builds and sets up that activity, pumps the main looper for start.seconds,
 * then takes the next intent the app asked Robolectric to start, for up to ten activities. Only
 * the last activity, plus the latest dialog if it is still showing, is rendered to a 1080 by 1920
 * PNG and has its visible texts collected. Along the way the texts list gets a header line for
 * each activity.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part of starting the program under Robolectric. Android has already
 * created the manifest's Application; this opens the launcher activity (or -Dstart.activity with
 * -Dstart.extras=name=value,name:int=1,...), follows each activity the program starts, runs the main
 * looper for -Dstart.seconds, and writes screen-N.png and texts.txt of each window into -Dstart.out.
 * The backend stand-in serves -Dstart.data, and -Dwedding.backend points the network layer at it.
 * Run: mvn test -Dtest=Start -Dstart.data=DIR [-Dstart.activity=CLASS] [-Dstart.out=DIR]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // start.data defaults to start-data, relative to the working directory.
        Backend backend = new Backend(new File(System.getProperty("start.data", "start-data")));
        // start returns the port taken, so port 0 lets the system choose; the property is set
        // before the first activity is built so its requests go to this backend.
        System.setProperty("wedding.backend", "http://127.0.0.1:" + backend.start(0));
        File out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // The device is on Wi-Fi, and its network names its type as a phone's does.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        Intent intent = launchIntent(app);
        long seconds = Long.getLong("start.seconds", 5);
        List<String> texts = new ArrayList<>();
        Activity activity = null;
        // At most ten activities are followed, which ends a chain of activities that keep starting
        // one another; intent becomes null once nothing new was started.
        for (int n = 0; intent != null && n < 10; n++) {
            // setup() takes the activity through create, start, post-create, resume and visible,
            // so its first screen and requests begin here.
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            texts.add("== " + activity.getClass().getName());
            // Looper time passes before asking for the next started activity, so starts queued by
            // timers or replies are caught.
            run(seconds);
            intent = shadowOf(app).getNextStartedActivity();
        }
        // Only the last activity built is drawn; earlier ones appear in texts only as their ==
        // line.
        if (activity != null) {
            int screen = 0;
            // screen++ leaves 1 for the dialog's image.
            shoot(activity.getWindow().getDecorView(), new File(out, "screen-" + screen++ + ".png"), texts);
            // Robolectric keeps the most recently created dialog; it is drawn only if still
            // showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                texts.add("== dialog " + dialog.getClass().getName());
                shoot(dialog.getWindow().getDecorView(), new File(out, "screen-" + screen + ".png"), texts);
            }
        }
        try (PrintWriter w = new PrintWriter(new File(out, "texts.txt"), "UTF-8")) {
            texts.forEach(w::println);
        }
        texts.forEach(System.out::println);
        backend.stop();
    }

    private static Intent launchIntent(Application app) {
        String name = System.getProperty("start.activity");
        Intent intent;
        if (name != null && !name.isEmpty()) {
            intent = new Intent().setClassName(app, name);
        } else {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // Picks the activity matching MAIN and LAUNCHER in the app's own package; if none
            // resolves, info is null and the run stops here with an exception.
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(app, info.activityInfo.name);
        }
        // Example: start.extras=id:int=5,name=Ann gives an int extra id = 5 and a string extra
        // name = Ann; an entry with no = is skipped, as is the empty string when the property is
        // unset.
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            int eq = extra.indexOf('=');
            if (eq < 0) continue;
            // Only the first = splits, so a value may itself contain =.
            String key = extra.substring(0, eq), value = extra.substring(eq + 1);
            // The suffix is cut off the name: "id:int" has length 6, minus 4 leaves "id".
            if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            else if (key.endsWith(":long")) intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            else if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        return intent;
    }

    /** Runs the main looper for the given time, so replies from the backend reach the screen. */
    private static void run(long seconds) throws InterruptedException {
        // Wall-clock time bounds the loop, and each 50 ms sleep gives background network threads
        // time to deliver before the next pass.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            // the paused looper's clock moves only when told, so delayed steps run as time passes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void shoot(View root, File png, List<String> texts) throws Exception {
        // Measured and laid out at a fixed 1080 by 1920, so the image size is the same on any
        // emulated display.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode makes this draw real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream o = new FileOutputStream(png)) {
            // For PNG, which is lossless, the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        collect(root, texts);
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not VISIBLE, so hidden subtrees add
        // nothing.
        if (!view.isShown()) return;
        // TextView subclasses such as buttons and edit fields count too; empty ones add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
