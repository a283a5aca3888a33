/*
 * Opens the home tab the way a user starts the app and finds feed rows by their moment text.
 * openHome waits until the app holds the banner copy setting before opening the tab, so the home
 * tab's first load already has it. row polls the list's attached children for up to 3 s, so it
 * sees rows added by late answers but not rows scrolled out of view.
 */
package com.melveren.cm.activity.home;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melveren.cm.AppHost;
import com.melveren.cm.R;
import com.melveren.cm.activity.MainActivity;
import com.melveren.cm.activity.TabHomeActivity;
import com.melveren.cm.utils.CopywriterConfig;

/** The home tab's two feeds as the feed and moment tests read them. */
public class HomeFeeds {

    /** From the launcher to the home tab, as the user starts the app. */
    public static TabHomeActivity openHome(AppHost host) throws Exception {
        MainActivity main = AppHost.follow(host.launch(), MainActivity.class).get();
        // The banner setting arrives through earlier requests; the wait's result is ignored, and
        // the tab opens after at most 5 s either way.
        AppHost.idleUntil(() -> CopywriterConfig.getCopywriter(CopywriterConfig.showBanner) != null, 5000);
        TabHomeActivity tab = (TabHomeActivity) host.openCurrentTab(main);
        AppHost.settle();
        return tab;
    }

    static <T extends Fragment> T fragment(TabHomeActivity home, Class<T> cls) {
        // Returns the first fragment of that class in the activity's manager; fragments nested
        // inside other fragments are not searched.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The "推荐" feed's row that shows this moment text, or null. */
    public static View recommendRow(TabHomeActivity home, String content) {
        return row(fragment(home, HomeFragment.class).recyclerView, content);
    }

    /** The "关注" feed's row that shows this moment text, or null. */
    public static View followRow(TabHomeActivity home, String content) {
        return row(fragment(home, RecommendFragment.class).recyclerView, content);
    }

    /** The row of the list that shows this moment text, or null. */
    static View row(RecyclerView list, String content) {
        View[] found = new View[1];
        AppHost.idleUntil(() -> {
            // getChildCount counts only rows currently laid out, not every item the adapter holds.
            for (int i = 0; i < list.getChildCount(); i++) {
                // Header rows have no content_tv and are skipped.
                TextView text = list.getChildAt(i).findViewById(R.id.content_tv);
                if (text != null && content.equals(text.getText().toString())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, 3000);
        // Still null if no row matched within 3 s.
        return found[0];
    }
}
