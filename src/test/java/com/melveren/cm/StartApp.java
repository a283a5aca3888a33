/*
 * Walks the app from the splash to MainActivity and its first tab, and prints what each screen
 * shows. It is a runnable walkthrough rather than a check: at each step it prints the visible text
 * and writes a bitmap of the window. GraphicsMode NATIVE makes drawing produce real pixels, which
 * the PNG files need. The host is stopped in finally, so a failing step still shuts the server
 * down.
 */
package com.melveren.cm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melveren.cm.activity.MainActivity;
import com.melveren.cm.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric with the backend stand-in and shows each screen on the way:
 * its visible text on the console and a PNG under target/start/.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Built inside the test, after Robolectric has set up the application, so the API base is
        // set before the splash sends anything.
        AppHost host = new AppHost();
        try {
            SplashActivity splash = host.splash().get();
            show(splash, "splash");
            // Five seconds of virtual looper time, so the walkthrough does not really wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // its countdown runs out
            MainActivity main = AppHost.follow(splash, MainActivity.class).get();
            show(main, "main");
            Activity tab = host.openCurrentTab(main);
            // The tab's first requests answer on real threads; settle gives them 600 ms to reach
            // the screen before the snapshot.
            AppHost.settle();
            show(tab, "tab");
        } finally {
            host.stop();
        }
    }

    private static void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "):" + text);
        // A view not yet laid out may be 0 by 0, and createBitmap rejects zero sizes, so each side
        // is at least 1.
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + name + ".png");
        // mkdirs returns false when the folder already exists, which is harmless here.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   " + file.getPath());
    }

    private static void collectText(View view, StringBuilder text) {
        // isShown also checks every ancestor, so a hidden parent prunes its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, so the console line lists only words a user could read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }
}
