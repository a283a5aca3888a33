/*
 * Runs the home tab's feeds end to end against the local server. Data is made through the app's
 * own sign-in and request classes, then the home tab is opened from the launcher and rows are
 * found by their moment text. Most tests post as one user and act as a second, so the acting user
 * sees another user's moment with its follow button. Effects are checked on screen after settle,
 * or by reopening the home tab so the feed reloads from the server.
 */
package com.melveren.cm.activity.home;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melveren.cm.AppHost;
import com.melveren.cm.R;
import com.melveren.cm.activity.TabHomeActivity;
import com.melveren.cm.activity.mine.RegisterActivity;
import com.melveren.cm.base.BaseFragment;
import com.melveren.cm.webview.BaseWebViewActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's two feeds: "推荐" (HomeFragment, all moments) and "关注" (RecommendFragment, followed pets). */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
    private final AppHost host = new AppHost();
    /**
     * Set by each test that opens the home tab; tearDown only needs the host.
     */
    private TabHomeActivity home;

    @After
    public void tearDown() {
        host.stop();
    }

    /** User A posts about a pet; user B signs in. */
    private void momentByAnotherUser(String content) {
        // Two accounts, so the moment belongs to the first and the second sees it as someone
        // else's, with like and follow on offer.
        host.signIn("13800000001");
        host.newMoment(host.newPet("豆豆"), content);
        host.signIn("13800000002");
    }

    static String text(View row, int id) {
        // Throws if the row has no view with this id or it is not a TextView, which fails the test
        // at that lookup.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recommendTabShowsBannerCansAndEveryonesMoments() throws Exception {
        momentByAnotherUser("豆豆今天去公园");
        home = HomeFeeds.openHome(host);
        HomeFragment recommend = HomeFeeds.fragment(home, HomeFragment.class);

        View row = HomeFeeds.row(recommend.recyclerView, "豆豆今天去公园");
        assertNotNull("the recommend feed shows A's moment", row);
        assertEquals("豆豆", text(row, R.id.name));
        assertEquals("关注", text(row, R.id.attention_tv));
        // The banner and can counter are items of the same list, so they are found by id inside
        // the RecyclerView.
        View header = recommend.recyclerView.findViewById(R.id.vp_layout);
        assertEquals(View.VISIBLE, header.getVisibility());
        // The dot count follows the number of banners the server serves.
        assertEquals("one dot per banner", 2, ((android.view.ViewGroup) header.findViewById(R.id.ad_point)).getChildCount());
        assertEquals("您有罐头2个", ((TextView) recommend.recyclerView.findViewById(R.id.can_num)).getText().toString());

        host.newMoment(host.newPet("二哈"), "刚发的动态");
        // Posted after the feed loaded, so it is absent until a refresh; row waits its full 3 s
        // before returning null.
        assertNull(HomeFeeds.row(recommend.recyclerView, "刚发的动态"));
        pullDown(recommend.recyclerView);
        assertNotNull("pulling down at the top refreshes the feed", HomeFeeds.row(recommend.recyclerView, "刚发的动态"));
    }

    /** A finger drags down from the top of the list and lets go. */
    private static void pullDown(View list) {
        // All events share one down time, so the list treats them as a single gesture.
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves at y 30, 50 and on up to 390, each timed y ms after the down, so the finger
        // travels about 1 px per ms before lifting at 400.
        for (int y = 30; y <= 400; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 420, MotionEvent.ACTION_UP, x, 400, 0));
    }

    /** A page on BaseFragment that counts the network changes it is told of. */
    public static class NetStatePage extends BaseFragment {
        /**
         * Package-private, so the test reads the count directly.
         */
        int told;

        @Override
        protected void onNetStateChanged(String netType) {
            told++;
        }
    }

    @Test
    public void aPageWhoseViewIsGoneHearsNoMoreNetworkChanges() throws Exception {
        home = HomeFeeds.openHome(host);
        NetStatePage page = new NetStatePage();
        // commitNow runs the add synchronously, so the page is attached before the first broadcast
        // goes out.
        home.getSupportFragmentManager().beginTransaction().add(page, null).commitNow();
        int told = page.told;
        // The broadcast reaches receivers through the main looper, so settle runs before the count
        // is read.
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.settle();
        // Only a change is asserted, not an exact count, so one broadcast may be reported more
        // than once.
        assertNotEquals("shown, it hears them", told, page.told);
        told = page.told;

        // Removed synchronously as well; after this the same broadcast must leave the count where
        // it was.
        home.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.settle();
        assertEquals(told, page.told);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        host.signIn("13800000001");
        String pet = host.newPet("豆豆");
        // Eleven moments posted oldest first, so the newest, number 11, heads page 1 and number 1
        // lies at the far end.
        for (int i = 1; i <= 11; i++) {
            host.newMoment(pet, "第" + i + "条");
        }
        home = HomeFeeds.openHome(host);
        RecyclerView list = HomeFeeds.fragment(home, HomeFragment.class).recyclerView;
        assertNotNull("page 1 starts with the newest", HomeFeeds.row(list, "第11条"));

        // The first scroll reaches page 1's end and asks for the next page, and settle lets that
        // answer land. The second scroll brings the appended rows on screen, because row only
        // searches attached children.
        scrollToTheEnd(list);
        AppHost.settle();
        scrollToTheEnd(list);
        assertNotNull("page 2 is appended", HomeFeeds.row(list, "第1条"));
    }

    /** A fling to the bottom of the list, until it settles. */
    private static void scrollToTheEnd(RecyclerView list) {
        // Targets the current last item. idleFor runs the scroll animation's frames in virtual
        // time until it settles.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void aLikeOnTheRecommendFeedIsKeptByTheServer() throws Exception {
        momentByAnotherUser("喜欢我吗");
        home = HomeFeeds.openHome(host);
        View row = HomeFeeds.recommendRow(home, "喜欢我吗");
        // The like count is read as text from the row.
        assertEquals("0", text(row, R.id.like_num));

        row.findViewById(R.id.like_layout).performClick();
        AppHost.settle();
        // The row is looked up again, since the adapter may rebind or replace row views after the
        // tap.
        assertEquals("the row counts the like at once", "1", text(HomeFeeds.recommendRow(home, "喜欢我吗"), R.id.like_num));

        // openHome launches the app anew, so this feed comes fresh from the server rather than
        // from the tapped row.
        View again = HomeFeeds.recommendRow(HomeFeeds.openHome(host), "喜欢我吗");
        assertEquals("a fresh feed shows the stored like", "1", text(again, R.id.like_num));
    }

    @Test
    public void followingAPetBringsItsMomentsToTheFollowTab() throws Exception {
        momentByAnotherUser("关注我吧");
        home = HomeFeeds.openHome(host);
        assertNull("nothing followed yet", HomeFeeds.followRow(home, "关注我吧"));

        View row = HomeFeeds.recommendRow(home, "关注我吧");
        row.findViewById(R.id.attention_tv).performClick();
        AppHost.settle();
        // Checked on the same row view that was tapped, after settle lets the follow answer
        // arrive.
        assertEquals("a followed pet's button hides", View.GONE, row.findViewById(R.id.attention_tv).getVisibility());

        // The follow feed lives in RecommendFragment, and a fresh launch makes it reload the
        // followed pets' moments.
        assertNotNull("the follow feed shows the followed pet's moment",
                HomeFeeds.followRow(HomeFeeds.openHome(host), "关注我吧"));
    }

    @Test
    public void theShareSheetFavouritesUnfavouritesAndSharesThroughWeChat() throws Exception {
        momentByAnotherUser("收藏我");
        home = HomeFeeds.openHome(host);
        View row = HomeFeeds.recommendRow(home, "收藏我");

        row.findViewById(R.id.share_iv).performClick();
        // The latest dialog is the share sheet just opened; the same collect button favourites the
        // first time and unfavourites the second.
        ShadowDialog.getLatestDialog().findViewById(R.id.show_collect).performClick();
        // The toast follows the server's answer, so the test waits for it. The wait's result is
        // ignored, and assertEquals then reports the actual toast text.
        AppHost.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.share_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.show_collect).performClick();
        AppHost.idleUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.share_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wx).performClick();
        // No wait: this toast must already be showing when the tap returns.
        assertEquals("no WeChat on this phone", "请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutLikeFollowAndCansAskForSignIn() throws Exception {
        host.signIn("13800000001");
        host.newMoment(host.newPet("豆豆"), "未登录");
        // The moment stays on the server while no user is signed in.
        host.signOut();
        home = HomeFeeds.openHome(host);
        HomeFragment recommend = HomeFeeds.fragment(home, HomeFragment.class);
        View row = HomeFeeds.row(recommend.recyclerView, "未登录");

        row.findViewById(R.id.like_layout).performClick();
        // getNextStartedActivity consumes each intent, so every assertion sees only the start
        // caused by its own tap.
        assertEquals(RegisterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        row.findViewById(R.id.attention_tv).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        recommend.recyclerView.findViewById(R.id.earn_can_layout).performClick();
        Intent cans = shadowOf(home).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), cans.getComponent().getClassName());
        // The can entry marks its sign-in start with from "web"; the like and follow starts are
        // not checked for that extra.
        assertEquals("web", cans.getStringExtra("from"));
    }

    @Test
    public void signedInCansOpenTheSignInPage() throws Exception {
        host.signIn("13800000001");
        home = HomeFeeds.openHome(host);
        // Signed in, the can text itself is tapped, a different view from the earn_can_layout used
        // when signed out.
        HomeFeeds.fragment(home, HomeFragment.class).recyclerView.findViewById(R.id.earn_can_tv).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("1", web.getStringExtra("titleType"));
    }
}
