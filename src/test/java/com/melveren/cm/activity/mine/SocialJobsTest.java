/*
 * Robolectric tests for the Me tab's social screens: the header, the gate for logged-out users,
 * the contact-us sheet, followed pets, fans, favourites, message notices with replies, system
 * notices and push notifications. Most tests first build a two-user world in
 * twoUsersFollowEachOther, calling the app's request classes directly and waiting on each reply
 * with AppHost.await. That method switches accounts as it goes, ends signed in as A, and fills
 * userB, petA, petB and momentA, which later assertions read. The screens are then driven through
 * PetJobsTest.meTab, and checks poll with AppHost.idleUntil.
 */
package com.melveren.cm.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melveren.cm.AppHost;
import com.melveren.cm.R;
import com.melveren.cm.activity.MainActivity;
import com.melveren.cm.activity.TabMeActivity;
import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.CopywriterConfig;
import com.melveren.cm.webview.BaseWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.api.net.ApiConfig;
import com.lzy.imagepicker.bean.ImageItem;
import app.api.service.entity.AddPetEntity;
import app.api.service.entity.CommentsEntity;
import app.api.service.entity.DynamicListEntity;
import app.api.service.request.CommentListRequest;
import app.api.service.request.FavoriteListRequest;
import app.api.service.request.FavoriteMomentRequest;
import app.api.service.request.FollowPetRequest;
import app.api.service.request.NewCommentRequest;
import app.api.service.request.NewPetArchiveRequest;
import app.api.service.request.VoteRequest;

import static com.melveren.cm.activity.mine.PetJobsTest.meTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's social jobs: header, contact us, follows, fans, favourites, messages, system notices. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {
    /**
     * A's account is the one the screens are driven as; B's only supplies the other side's
     * follows, likes and comments.
     */
    private static final String MOBILE_A = "13800000001";
    private static final String MOBILE_B = "13800000002";

    private final AppHost host = new AppHost();
    /**
     * Filled only by twoUsersFollowEachOther (userB by signIn), so they stay null in tests that
     * skip it.
     */
    private String userB, petA, petB, momentA;

    @Before
    public void setUp() {
        // Kept in a static map by the app: a config read by an earlier test must not leak in.
        CopywriterConfig.copywriterMap.clear();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    // ---- jobs ----

    @Test
    public void meTabHeaderShowsNameAvatarAndCountsFromUserInfo() throws Exception {
        // A is signed in when this returns, so the header shows A's counts.
        twoUsersFollowEachOther();
        TabMeActivity me = meTab(host);

        // Each count is 1: A follows B's pet, and B follows A's pet.
        assertTrue(AppHost.idleUntil(() -> "1关注".equals(text(me, R.id.attention_tv)), 5000));
        assertEquals("1粉丝", text(me, R.id.fans_tv));
        assertEquals("宠友0001", text(me, R.id.user_name));
        assertEquals(View.GONE, me.findViewById(R.id.not_login).getVisibility());
        // The avatar is stored as a server URL under art/avatar.png.
        assertTrue(AppState.getAvatar(), AppState.getAvatar().startsWith(host.server.url() + "art/avatar.png"));
    }

    @Test
    public void loggedOutMeTabAsksForSignInExceptSettings() throws Exception {
        TabMeActivity me = meTab(host);
        assertEquals(View.VISIBLE, me.findViewById(R.id.not_login).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.login_layout).getVisibility());

        // Every one of these entries must send a logged-out user to RegisterActivity.
        for (int id : new int[]{R.id.attention_tv, R.id.fans_tv, R.id.my_collect, R.id.message_notice, R.id.not_login,
                R.id.pet_record_layout, R.id.pet_record_can, R.id.pet_record_steward, R.id.my_can}) {
            me.findViewById(id).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click.
            assertEquals(RegisterActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        }
        // Settings is the one entry that opens without signing in.
        me.findViewById(R.id.setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactUsShowsTheWechatSheetFromAboutUsAndSavesTheQr() throws Exception {
        TabMeActivity me = meTab(host);
        // The splash screen asked for the configuration; its answer fills the about-us copy.
        assertTrue(AppHost.idleUntil(() -> !CopywriterConfig.getCopywriter(CopywriterConfig.aboutUs).isEmpty(), 5000));
        // Storage permissions are granted so that saving the QR image is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        me.findViewById(R.id.contact_we).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("关于我们", ((TextView) sheet.findViewById(R.id.title)).getText().toString());
        assertEquals("萌宠社区：晒宠物、领罐头、换皮肤。", ((TextView) sheet.findViewById(R.id.content)).getText().toString());

        sheet.findViewById(R.id.copy_btn).performClick();
        // The button closes the sheet before the save finishes; the toast below confirms the save.
        assertFalse(sheet.isShowing());
        assertTrue(AppHost.idleUntil(() -> "二维码成功保存到相册".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The QR must land as the single file in DCIM/Camera.
        assertTrue(savedImage().isFile());
    }

    @Test
    public void followedPetsListTheFollowedPetAndOpenItsFile() throws Exception {
        twoUsersFollowEachOther();
        MyAttentionActivity attention = fromMeTab(R.id.attention_tv, MyAttentionActivity.class).get();

        assertTrue(AppHost.idleUntil(() -> texts(attention).contains("豆豆"), 5000));
        assertTrue(texts(attention).contains("爱吃罐头的柯基"));
        // Tapping the pet_file area of the first shown row opens that pet's archives.
        shown(attention, R.id.pet_file).get(0).performClick();
        Intent file = shadowOf(attention).getNextStartedActivity();
        assertEquals(PetFileActivity.class.getName(), file.getComponent().getClassName());
        // The archives open for B, the followed pet's owner, through a userid extra.
        assertEquals(userB, file.getStringExtra("userid"));
    }

    @Test
    public void myFansListTheUserWhoFollowsMyPet() throws Exception {
        twoUsersFollowEachOther();
        MyFansActivity fans = fromMeTab(R.id.fans_tv, MyFansActivity.class).get();

        assertTrue(AppHost.idleUntil(() -> texts(fans).contains("宠友0002"), 5000));
        shown(fans, R.id.pet_file).get(0).performClick();
        // The fan row opens the fan's own archives.
        assertEquals(userB, shadowOf(fans).getNextStartedActivity().getStringExtra("userid"));
    }

    @Test
    public void emptyFansAndNoticeListsShowTheEmptyView() throws Exception {
        // A signs in with no world built, so nobody follows A.
        signIn(MOBILE_A);
        MyFansActivity fans = fromMeTab(R.id.fans_tv, MyFansActivity.class).get();
        assertTrue("no fans", AppHost.idleUntil(() -> texts(fans).contains("暂无数据"), 5000));

        SystemMessageActivity system = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        // A new account's system list holds the welcome notice.
        assertTrue(AppHost.idleUntil(() -> texts(system).contains("欢迎加入萌宠社区"), 5000));
        // Feeding the callback an empty first page covers the case with no notices, which the
        // server never produces for a new account.
        new SystemMessageListCallback(system, 1).onListLoaded(new ArrayList<>());
        assertTrue("a first page without notices", texts(system).contains("暂无数据"));
    }

    @Test
    public void myFavouritesListTheMomentAndUnfavouriteIt() throws Exception {
        twoUsersFollowEachOther();
        signIn(MOBILE_B);
        String momentB = moment(petB, "豆豆学会了握手");
        signIn(MOBILE_A);
        // A favourites B's moment through the request class, so the screen starts with one
        // favourite.
        AppHost.await(withReply(r -> new FavoriteMomentRequest().setFavorite("1", momentB, "1", r)));

        MyCollectActivity collect = fromMeTab(R.id.my_collect, MyCollectActivity.class).get();
        assertTrue(AppHost.idleUntil(() -> texts(collect).contains("豆豆学会了握手"), 5000));

        shown(collect, R.id.share_iv).get(0).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView collectRow = (TextView) sheet.findViewById(R.id.show_collect);
        // For a moment already favourited, the sheet offers to take the favourite back.
        assertEquals("取消收藏", collectRow.getText().toString());
        collectRow.performClick();
        assertTrue(AppHost.idleUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        AppHost.Reply<DynamicListEntity> list = new AppHost.Reply<>();
        // Reads the favourites from the server to prove the removal was stored, not only shown.
        new FavoriteListRequest().fetchFavorites("1", "1", list);
        assertTrue(AppHost.idleUntil(() -> list.done, 5000));
        assertTrue(list.list.isEmpty());
    }

    @Test
    public void messagesListOthersLikesCommentsFollowsAndReplyToAComment() throws Exception {
        twoUsersFollowEachOther();
        MessageNotificationActivity messages = openMessages();

        List<String> texts = texts(messages);
        assertTrue(texts.toString(), texts.contains("宠友0002赞了你的动态"));
        assertTrue(texts.toString(), texts.contains("宠友0002....评论了你"));
        assertTrue(texts.toString(), texts.contains("宠友0002关注了咪咪"));
        // The badge shows 1, for the welcome notice.
        assertEquals("1", ((TextView) messages.findViewById(R.id.tv_praise_comment_count1)).getText().toString());
        assertTrue(texts.contains("你有1系统消息，请注意查看"));

        openReplyToBsComment(messages);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.comment_layout).getVisibility());
        // reply presses send; the box is cleared once the reply succeeds.
        EditText edit = reply(messages, "谢谢喜欢");
        assertTrue(AppHost.idleUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("", edit.getText().toString());

        // The reply is a comment on the moment the notification points at.
        AppHost.Reply<CommentsEntity> comments = new AppHost.Reply<>();
        // The reply is checked on the server by listing momentA's comments.
        new CommentListRequest().fetchComments(momentA, "", "1", "0", comments);
        assertTrue(AppHost.idleUntil(() -> comments.done, 5000));
        List<String> said = new ArrayList<>();
        for (CommentsEntity c : comments.list) {
            said.add(c.content);
        }
        assertTrue(said.toString(), said.contains("谢谢喜欢"));
    }

    @Test
    public void anImageCommentLoadsItsImageIntoTheMessageRow() throws Exception {
        twoUsersFollowEachOther();
        signIn(MOBILE_B);
        // The image URL points at the server's own art, so it can load during the test.
        String url = host.server.url() + "art/photo.png?c=ff8a65";
        // The comment's image field is a JSON array of objects holding "original" and "thumb"
        // URLs.
        String image = "[{\"original\":\"" + url + "\",\"thumb\":\"" + url + "\"}]";
        AppHost.await(withReply(r -> new NewCommentRequest().postComment(momentA, "", image, "", "", r)));
        signIn(MOBILE_A);
        ImageView commentImage = (ImageView) shown(openMessages(), R.id.comment_image).get(0);
        // The image loads asynchronously, so its drawable starts out null.
        assertTrue(AppHost.idleUntil(() -> commentImage.getDrawable() != null, 5000));
    }

    @Test
    public void systemNoticesOpenInTheWebViewAndClearTheBadge() throws Exception {
        twoUsersFollowEachOther();
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<MessageNotificationActivity> screen = messagesScreen();
        MessageNotificationActivity messages = screen.get();
        messages.findViewById(R.id.system_message).performClick();
        SystemMessageActivity system = AppHost.follow(messages, SystemMessageActivity.class).get();

        assertTrue(AppHost.idleUntil(() -> texts(system).contains("欢迎加入萌宠社区"), 5000));
        assertTrue(texts(system).contains("新用户注册即送1000g罐头，快去给宠物换个皮肤吧。"));
        rowOf(system, "欢迎加入萌宠社区").performClick();
        Intent web = shadowOf(system).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        // System notices open the web view with titleType "8", which shows the "系统通知" title
        // checked below.
        assertEquals("8", web.getStringExtra("titleType"));
        assertTrue(texts(Robolectric.buildActivity(BaseWebViewActivity.class, web).setup().get()).contains("系统通知"));
        // Lets any requests the web screen started finish before the messages screen asks again.
        AppHost.settle();

        // Back on the messages screen the header asks again: nothing unread is left.
        screen.pause().resume();
        assertTrue(AppHost.idleUntil(() -> texts(messages).contains("暂时没有系统通知 "), 5000));
        // With nothing unread left, the badge is hidden.
        assertEquals(View.GONE, messages.findViewById(R.id.tv_praise_comment_count1).getVisibility());
    }

    @Test
    public void aPushMessageNotificationOpensTheAppWithThatMessage() {
        for (String message : new String[]{"第一条推送", "第二条推送"}) {
            // Sends the push SDK's message-received broadcast, carrying the text as the SDK's
            // message extra.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                    .putExtra("cn.jpush.android.MESSAGE", message));
            // A zero-wait idleUntil with a condition already true gives the receiver a turn before
            // the next message is sent.
            AppHost.idleUntil(() -> true, 0);
        }
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // Only the newest notification is checked, and it must carry the second message.
        Notification last = shown.get(shown.size() - 1);
        assertEquals("第二条推送", shadowOf(last).getContentText());
        // Tapping the notification must deliver that same message to the screen it opens.
        assertEquals("第二条推送", shadowOf(last.contentIntent).getSavedIntent().getStringExtra("cn.jpush.android.MESSAGE"));
    }

    // ---- rules and branches ----

    @Test
    public void contactUsWithoutTheAboutUsCopyShowsNoSheet() throws Exception {
        ApiConfig.currentRealm = host.server.url() + "offline/";   // the configuration never arrives
        MainActivity main = AppHost.follow(host.launch(), MainActivity.class).get();
        // settle lets the failed configuration request finish before the Me tab is opened.
        AppHost.settle();
        main.findViewById(R.id.radio_mine).performClick();
        TabMeActivity me = (TabMeActivity) host.openCurrentTab(main);
        me.findViewById(R.id.contact_we).performClick();
        // A null latest dialog means no dialog was shown at any point in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void systemNoticeBadgeShowsTheCountUpTo99() throws Exception {
        twoUsersFollowEachOther();
        MessageNotificationActivity messages = openMessages();
        // Calls the badge callback directly to cover counts the server never sends.
        SystemMessageCountCallback badge = new SystemMessageCountCallback(messages);
        TextView count = (TextView) messages.findViewById(R.id.tv_praise_comment_count1);

        badge.updateSystemMessageBadge("150");
        // Counts above 99 are capped on the badge as "99+", while the header line still shows the
        // full number.
        assertEquals("99+", count.getText().toString());
        assertTrue(texts(messages).contains("你有150系统消息，请注意查看"));
        badge.updateSystemMessageBadge("99");
        assertEquals("99", count.getText().toString());
        badge.updateSystemMessageBadge("0");
        // A count of 0 hides the badge.
        assertEquals(View.GONE, count.getVisibility());
    }

    @Test
    public void emptyReplyIsRefusedAndNotSent() throws Exception {
        twoUsersFollowEachOther();
        MessageNotificationActivity messages = openMessages();
        openReplyToBsComment(messages);
        reply(messages, "");
        // An empty reply is refused on the device with a toast.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        AppHost.settle();
        // After letting any request finish, momentA still has only B's comment, so nothing was
        // posted.
        assertEquals("nothing was sent: only B's comment", 1, commentsOnA().size());
    }

    @Test
    public void replyWithAPickedImageUploadsItFirst() throws Exception {
        twoUsersFollowEachOther();
        MessageNotificationActivity messages = openMessages();
        openReplyToBsComment(messages);

        messages.findViewById(R.id.add_image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(messages).getNextStartedActivityForResult();
        // The image picker is started with request code 100.
        assertEquals(100, picker.requestCode);
        ImageItem picked = new ImageItem();
        picked.path = photo().getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(picked);
        // Returns the picker's result as code 1004, with the picked ImageItem list under
        // "extra_result_items".
        shadowOf(messages).receiveResult(picker.intent, 1004, new Intent().putExtra("extra_result_items", items));
        // Once an image is picked, its preview area shows above the reply bar.
        assertEquals(View.VISIBLE, messages.findViewById(R.id.comment_image_layout).getVisibility());

        reply(messages, "看图");
        assertTrue(AppHost.idleUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        List<CommentsEntity> comments = commentsOnA();
        CommentsEntity last = comments.get(comments.size() - 1);
        assertEquals("看图", last.content);
        // The comment's image points into the server's uploads/ path, so the picked file was
        // uploaded before the comment was posted.
        assertTrue(last.imageArray.get(0).original.startsWith(host.server.url() + "uploads/"));
    }

    @Test
    public void likeRowOffersToOpenTheLikedMoment() throws Exception {
        twoUsersFollowEachOther();
        MessageNotificationActivity messages = openMessages();
        rowOf(messages, "宠友0002赞了你的动态").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A tap on the like row opens a dialog whose only action views the moment.
        assertEquals("查看动态", ((TextView) dialog.findViewById(R.id.copy_tv)).getText().toString());
        dialog.findViewById(R.id.copy_tv).performClick();
        Intent details = shadowOf(messages).getNextStartedActivity();
        // The details screen opens with the liked moment's id as "dynamic_id".
        assertEquals(momentA, details.getStringExtra("dynamic_id"));
    }

    // ---- the world: two users through the app's request classes ----

    /** A has pet 咪咪 and a moment; B has pet 豆豆; B follows, likes and comments on A's; A follows B's pet. */
    private void twoUsersFollowEachOther() {
        // B is made first so that userB holds B's id. Every request is awaited before the next
        // account switch so it runs as the intended user. The order of the steps is the order the
        // assertions depend on, and the method ends signed in as A.
        userB = signIn(MOBILE_B);
        petB = pet("豆豆", "爱吃罐头的柯基");
        signIn(MOBILE_A);
        petA = pet("咪咪", "橘猫一只");
        momentA = moment(petA, "咪咪在晒太阳");
        signIn(MOBILE_B);
        // B follows A's pet, likes A's moment and comments on it, which gives A one of each
        // notice.
        AppHost.await(withReply(r -> new FollowPetRequest().follow(petA, "1", r)));
        AppHost.await(withReply(r -> new VoteRequest().vote(momentA, "1", "1", r)));
        AppHost.await(withReply(r -> new NewCommentRequest().postComment(momentA, "好可爱", "", "", "", r)));
        signIn(MOBILE_A);
        // A follows B's pet; this is the follow the attention list shows.
        AppHost.await(withReply(r -> new FollowPetRequest().follow(petB, "1", r)));
    }

    private String signIn(String mobile) {
        host.signIn(mobile);
        // Returns the id of the account just signed in.
        return AppState.getUserId();
    }

    private String pet(String nickname, String bio) {
        AddPetEntity pet = new AddPetEntity();
        pet.nickname = nickname;
        pet.bio = bio;
        // The create reply is JSON, and its "id" is the new pet's id.
        return JSON.parseObject(AppHost.await(withReply(r -> new NewPetArchiveRequest().newPetArchive(pet, r)))).getString("id");
    }

    private String moment(String petId, String content) {
        return host.newMoment(petId, content);
    }

    /** The comments on A's moment, as the server holds them. */
    private List<CommentsEntity> commentsOnA() {
        AppHost.Reply<CommentsEntity> comments = new AppHost.Reply<>();
        // Waits until the reply is done, then returns whatever list it holds.
        new CommentListRequest().fetchComments(momentA, "", "1", "0", comments);
        assertTrue(AppHost.idleUntil(() -> comments.done, 5000));
        return comments.list;
    }

    /**
     * Creates the reply, starts the request through the consumer and returns the reply for
     * AppHost.await. It starts nothing by itself.
     */
    private static AppHost.Reply<String> withReply(java.util.function.Consumer<AppHost.Reply<String>> send) {
        AppHost.Reply<String> reply = new AppHost.Reply<>();
        send.accept(reply);
        return reply;
    }

    // ---- screens ----

    /** The screen that a Me tab entry opens. */
    private <T extends Activity> ActivityController<T> fromMeTab(int entry, Class<T> cls) throws Exception {
        // Starts from a fresh launch through PetJobsTest.meTab each time.
        TabMeActivity me = meTab(host);
        me.findViewById(entry).performClick();
        return AppHost.follow(me, cls);
    }

    private MessageNotificationActivity openMessages() throws Exception {
        return messagesScreen().get();
    }

    private ActivityController<MessageNotificationActivity> messagesScreen() throws Exception {
        ActivityController<MessageNotificationActivity> screen = fromMeTab(R.id.message_notice, MessageNotificationActivity.class);
        MessageNotificationActivity messages = screen.get();
        // The screen is only treated as ready once both the comment notice and the system count
        // line have loaded.
        assertTrue(AppHost.idleUntil(() -> texts(messages).contains("宠友0002....评论了你")
                && texts(messages).contains("你有1系统消息，请注意查看"), 5000));
        return screen;
    }

    /** B's comment row, then 回复 in its sheet: the reply bar shows. */
    private static void openReplyToBsComment(MessageNotificationActivity messages) {
        // A tap on the comment row opens a sheet; its reply action shows the reply bar.
        rowOf(messages, "宠友0002....评论了你").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.reply_tv).performClick();
    }

    /**
     * Types into the shown reply bar and presses the keyboard's send key. Robolectric's
     * Activity.getCurrentFocus() answers only what the test set, not the focused view, so the tap
     * into the box hands it the focus as a device would.
     */
    private static EditText reply(Activity activity, String text) {
        EditText edit = (EditText) activity.findViewById(R.id.comment_et);
        // Polls until the box accepts focus, which can fail until the reply bar is shown.
        assertTrue(AppHost.idleUntil(edit::requestFocus, 2000));
        shadowOf(activity).setCurrentFocus(edit);
        edit.setText(text);
        // 4 is EditorInfo.IME_ACTION_SEND, the send key on the keyboard.
        edit.onEditorAction(4);
        return edit;
    }

    private File photo() throws java.io.IOException {
        // createTempFile leaves an empty file behind, which REPLACE_EXISTING lets the download
        // overwrite.
        File photo = File.createTempFile("photo", ".png");
        try (java.io.InputStream in = new java.net.URL(host.server.url() + "art/photo.png?c=ff8a65&w=300&h=300").openStream()) {
            java.nio.file.Files.copy(in, photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        return photo;
    }

    private static File savedImage() {
        // listFiles returns null when the folder is missing, which the assertNotNull below
        // reports.
        File[] files = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        return files[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Unlike PetJobsTest.texts, no layout pass is forced here; only isShown is checked.
     */
    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        for (View v : all(activity.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /**
     * Every shown view with this id, in tree order; callers take index 0 as the first row.
     */
    private static List<View> shown(Activity activity, int id) {
        List<View> out = new ArrayList<>();
        for (View v : all(activity.getWindow().getDecorView())) {
            if (v.getId() == id && v.isShown()) {
                out.add(v);
            }
        }
        return out;
    }

    /** The list row that shows this text. */
    private static View rowOf(Activity activity, String text) {
        // The text must sit inside a RecyclerView row: the loop climbs from the matching TextView
        // until its parent is the list and returns that child.
        for (View v : all(activity.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
                while (!(v.getParent() instanceof RecyclerView)) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Depth-first and in tree order, with the root first.
     */
    private static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
