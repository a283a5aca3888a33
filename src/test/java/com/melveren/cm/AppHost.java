package com.melveren.cm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.melveren.cm.activity.MainActivity;
import com.melveren.cm.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.util.function.BooleanSupplier;

import app.api.net.ApiConfig;
import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start, as a phone would do it, for the start example and the tests:
 * the backend stand-in, the launcher's intent, the tab content that Robolectric's TabHost does
 * not embed, and waiting for the server's answers on the main looper.
 */
public class AppHost {
    public final BackendServer server = BackendServer.start();

    public AppHost() {
        ApiConfig.currentRealm = server.url();
    }

    /** Starts the launcher activity as the launcher would. */
    public SplashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** Builds the activity that the given one started last, or null. */
    public <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            return null;
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Starts the selected tab's activity from the Intent that MainActivity put in its tab spec. */
    public Activity openCurrentTab(MainActivity main) throws ClassNotFoundException {
        TabHost tabHost = main.getTabHost();
        TabHost.TabSpec spec = ((ShadowTabHost) Shadow.extract(tabHost)).getCurrentTabSpec();
        Intent content = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
        Class<? extends Activity> cls = Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, content).setup().get();
    }

    /** Runs the main looper until the condition holds, or the time is up. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Lets pending requests reach the server and their answers reach the screen. */
    public static void settle() {
        idleUntil(() -> false, 600);
    }

    public void stop() {
        server.stop();
    }
}
