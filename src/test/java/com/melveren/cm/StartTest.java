/*
 * Checks the start path: the splash's countdown label, and its handover to MainActivity when the
 * countdown runs out or when skip is tapped. It also checks that the first tab is the home tab
 * carrying both feed labels. JUnit builds a new instance per test, so each test gets its own
 * AppHost and server, and tearDown stops it.
 */
package com.melveren.cm;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melveren.cm.activity.MainActivity;
import com.melveren.cm.activity.SplashActivity;
import com.melveren.cm.activity.TabHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void splashHandsOverToTheHomeTabWithItsTwoTabs() throws Exception {
        SplashActivity splash = host.launch();
        MainActivity main = AppHost.follow(splash, MainActivity.class).get();
        assertNotNull("splash starts MainActivity", main);
        // The splash both started MainActivity and finished itself, so Back would not return to
        // it.
        assertTrue(splash.isFinishing());

        Activity tab = host.openCurrentTab(main);
        assertTrue(tab instanceof TabHomeActivity);
        List<String> texts = new ArrayList<>();
        collect(tab.getWindow().getDecorView(), texts);
        // The message prints every collected text, so a failure shows what the tab did show.
        assertTrue(texts.toString(), texts.contains("关注"));
        assertTrue(texts.toString(), texts.contains("推荐"));
    }

    @Test
    public void splashCountsDownUntilItsSkipIsTapped() {
        ActivityController<SplashActivity> splash = host.splash();
        TextView countdown = splash.get().findViewById(R.id.countdown);
        // The label starts at 5 s. After 2 s of virtual time it reads 3 s, one step per second of
        // looper time.
        assertEquals("跳过广告5s", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("跳过广告3s", countdown.getText().toString());
        assertFalse("the splash stays for its countdown", splash.get().isFinishing());

        countdown.performClick();
        // follow fails the test if the tap did not start MainActivity within 5 s.
        AppHost.follow(splash.get(), MainActivity.class);
        assertTrue(splash.get().isFinishing());
        splash.destroy(); // as Android does after finish: its countdown stops and starts nothing more
    }

    private static void collect(View view, List<String> texts) {
        // Unlike StartApp's walker, hidden views and empty texts are kept, so the labels count
        // even if their tab strip is not shown.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
