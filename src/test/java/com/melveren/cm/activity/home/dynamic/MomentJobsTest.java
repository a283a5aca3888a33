package com.melveren.cm.activity.home.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.melveren.cm.AppHost;
import com.melveren.cm.R;
import com.melveren.cm.activity.MainActivity;
import com.melveren.cm.activity.TabHomeActivity;
import com.melveren.cm.activity.home.HomeFeeds;
import com.melveren.cm.activity.mine.RegisterActivity;
import com.melveren.cm.activity.publish.IssueDynamicActivity;
import com.melveren.cm.utils.CopywriterConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Moment details, comment details and publishing, from the home feed and the Post button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp") // a phone's screen, so the comment lists show more than one row
public class MomentJobsTest {
    /** A 2x1 PNG, as a photo on the phone. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAIAAAB7QOjdAAAAEElEQVR4nGP4z8DAwMDAAAAN/gH/VwCdwgAAAABJRU5ErkJggg==";

    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    private static void photoOnThePhone() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/cat.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
    }

    /** Opens the picker the activity started, taps the photo and hands the answer back. */
    private static void pickThePhoto(Activity from) {
        Intent pick = shadowOf(from).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        GridView grid = picker.findViewById(R.id.imagepicker_grid);
        assertTrue("the picker lists the photo", AppHost.idleUntil(() -> grid.getAdapter().getCount() > 0, 5000));
        grid.performItemClick(null, 0, 0);
        if (!picker.isFinishing()) {
            picker.findViewById(R.id.imagepicker_complete).performClick();
        }
        shadowOf(from).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The copy the other side gets: the system parcels intents between activities. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(MomentJobsTest.class.getClassLoader());
        return copy;
    }

    private static View row(RecyclerView list, int id, String text) {
        View[] found = new View[1];
        AppHost.idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView view = list.getChildAt(i).findViewById(id);
                if (view != null && view.getText().toString().contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, 3000);
        return found[0];
    }

    /** Taps the comment box (Robolectric keeps the focus it reports apart), types and presses send. */
    private static void send(Activity screen, String text) {
        EditText edit = screen.findViewById(R.id.comment_et);
        edit.requestFocus();
        shadowOf(screen).setCurrentFocus(edit);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A posts a moment, B signs in, opens the home tab and taps the moment's row. */
    private Opened openMomentAsAnotherUser(String content) throws Exception {
        host.signIn("13800000001");
        host.newMoment(host.newPet("豆豆"), content);
        host.signIn("13800000002");
        return openMoment(content);
    }

    private Opened openMoment(String content) throws Exception {
        Opened o = new Opened();
        o.home = HomeFeeds.openHome(host);
        HomeFeeds.recommendRow(o.home, content).performClick();
        o.intent = shadowOf(o.home).getNextStartedActivity();
        assertEquals(DynamicDetailsActivity.class.getName(), o.intent.getComponent().getClassName());
        o.details = Robolectric.buildActivity(DynamicDetailsActivity.class, parcelled(o.intent)).setup().get();
        AppHost.settle();
        return o;
    }

    private static class Opened {
        TabHomeActivity home;
        Intent intent;
        DynamicDetailsActivity details;
    }

    @Test
    public void momentDetailsTakeALikeAndACommentWithAnImageAndTheFeedRowFollows() throws Exception {
        Opened o = openMomentAsAnotherUser("看我的新窝");
        DynamicDetailsActivity details = o.details;
        assertEquals("看我的新窝", text(details, R.id.content_tv));
        assertEquals("豆豆", text(details, R.id.name));

        details.findViewById(R.id.like_layout).performClick();
        AppHost.idleUntil(() -> "1".equals(text(details, R.id.like_num)), 3000);
        assertEquals("1", text(details, R.id.like_num));

        photoOnThePhone();
        details.findViewById(R.id.add_image).performClick();
        pickThePhoto(details);
        assertEquals(View.VISIBLE, details.findViewById(R.id.comment_image_layout).getVisibility());
        send(details, "好可爱");
        View comment = row(details.commentRecycler, R.id.comment_content, "好可爱");
        assertNotNull("the comment is listed", comment);
        assertEquals("its image is shown", View.VISIBLE, comment.findViewById(R.id.single_layout).getVisibility());
        assertEquals("1", text(details, R.id.comment_num));

        details.onBackPressed();
        shadowOf(o.home).receiveResult(o.intent, shadowOf(details).getResultCode(), parcelled(shadowOf(details).getResultIntent()));
        View feedRow = HomeFeeds.recommendRow(o.home, "看我的新窝");
        assertEquals("1", ((TextView) feedRow.findViewById(R.id.like_num)).getText().toString());
        assertEquals("1", ((TextView) feedRow.findViewById(R.id.comment_num)).getText().toString());
    }

    @Test
    public void aReplyToACommentShowsUnderItAndInCommentDetails() throws Exception {
        DynamicDetailsActivity details = openMomentAsAnotherUser("来聊天").details;
        send(details, "第一");
        View first = row(details.commentRecycler, R.id.comment_content, "第一");

        first.findViewById(R.id.comment_linear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.reply_tv).performClick();
        send(details, "回复你");
        first = row(details.commentRecycler, R.id.conmment_1, "回复你");
        assertNotNull("the reply shows under the comment", first);

        first.findViewById(R.id.comment_layout).performClick();
        Intent open = shadowOf(details).getNextStartedActivity();
        CommentDetailsActivity thread = Robolectric.buildActivity(CommentDetailsActivity.class, open).setup().get();
        assertEquals("第一", text(thread, R.id.comment_content));
        assertNotNull("comment details list the reply", row(thread.commentRecycler, R.id.comment_content, "回复你"));

        photoOnThePhone();
        thread.findViewById(R.id.add_image).performClick();
        pickThePhoto(thread);
        send(thread, "再回一句");
        View reply = row(thread.commentRecycler, R.id.comment_content, "再回一句");
        assertNotNull("a reply made there is listed", reply);
        assertEquals("with its photo", View.VISIBLE, reply.findViewById(R.id.single_layout).getVisibility());
    }

    @Test
    public void publishFromThePostButtonPutsTheMomentInTheFeed() throws Exception {
        host.signIn("13800000001");
        host.newPet("豆豆");
        MainActivity main = AppHost.follow(host.launch(), MainActivity.class).get();
        AppHost.idleUntil(() -> CopywriterConfig.getCopywriter(CopywriterConfig.showBanner) != null, 5000);
        TabHomeActivity home = (TabHomeActivity) host.openCurrentTab(main);
        photoOnThePhone();

        main.findViewById(R.id.radio_post).performClick();
        pickThePhoto(main);
        Intent issue = shadowOf(main).getNextStartedActivity();
        assertEquals(IssueDynamicActivity.class.getName(), issue.getComponent().getClassName());
        IssueDynamicActivity publish = Robolectric.buildActivity(IssueDynamicActivity.class, issue).setup().get();
        AppHost.settle();
        ((EditText) publish.findViewById(R.id.content_et)).setText("第一次发动态");
        publish.findViewById(R.id.pet_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pet1).performClick();
        assertEquals("豆豆", text(publish, R.id.pet_tv));
        publish.findViewById(R.id.btn_title_bar_skip).performClick();

        assertTrue(AppHost.idleUntil(publish::isFinishing, 5000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        View row = HomeFeeds.recommendRow(home, "第一次发动态");
        assertNotNull("the refreshed feed shows the new moment", row);
        assertEquals("with its photo", View.VISIBLE, row.findViewById(R.id.single_layout).getVisibility());
        assertNotNull("the follow feed shows the user's own moment too", HomeFeeds.followRow(home, "第一次发动态"));
    }

    @Test
    public void signedOutLikeAndCommentAskForSignIn() throws Exception {
        host.signIn("13800000001");
        host.newMoment(host.newPet("豆豆"), "谁都能看");
        host.signOut();
        DynamicDetailsActivity details = openMoment("谁都能看").details;

        details.findViewById(R.id.like_layout).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        send(details, "路过");
        assertEquals(RegisterActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", text(details, R.id.like_num));
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        DynamicDetailsActivity details = openMomentAsAnotherUser("说点什么").details;
        send(details, "");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDetailsShareSheetFavouritesAndUnfavourites() throws Exception {
        DynamicDetailsActivity details = openMomentAsAnotherUser("收藏这条").details;
        for (String toast : new String[]{"收藏成功", "取消成功"}) {
            details.findViewById(R.id.share_iv).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.show_collect).performClick();
            AppHost.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 3000);
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void publishingNeedsContentAndAPet() throws Exception {
        host.signIn("13800000001");
        IssueDynamicActivity publish = Robolectric.buildActivity(IssueDynamicActivity.class).setup().get();
        publish.findViewById(R.id.btn_title_bar_skip).performClick();
        assertEquals("请输入内容或选择图片", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.content_et)).setText("没选宠物");
        publish.findViewById(R.id.btn_title_bar_skip).performClick();
        assertEquals("请选择宠物", ShadowToast.getTextOfLatestToast());
    }
}
