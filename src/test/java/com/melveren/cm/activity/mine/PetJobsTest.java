/*
 * End-to-end Robolectric tests that drive the app's pet archive, pet page, moment like and
 * favourite, skin shop and can screens by clicking real views. Most tests start in signedInMeTab,
 * seed data through host.newPet and host.newMoment, then move from screen to screen with
 * AppHost.follow. Views fill from asynchronous server replies, so every check polls with
 * AppHost.idleUntil for up to 5000 ms instead of reading once. The helpers at the end force a
 * fixed-size layout pass before reading the screen. Without it, RecyclerViews have no child rows
 * and isShown cannot be relied on.
 */
package com.melveren.cm.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.melveren.cm.AppHost;
import com.melveren.cm.R;
import com.melveren.cm.activity.MainActivity;
import com.melveren.cm.activity.TabMeActivity;
import com.melveren.cm.base.BaseListAdapter;
import com.melveren.cm.utils.AppState;
import com.melveren.cm.view.uiview.NumberPickerView;

import app.api.service.entity.AddPetEntity;
import app.api.service.request.NewPetArchiveRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.api.service.adapter.DynamicListAdapter;
import app.api.service.adapter.PetFileListAdapter;
import app.api.service.entity.DynamicImage;
import app.api.service.entity.DynamicListEntity;
import app.api.service.entity.PetFileListEntity;
import app.api.service.entity.SkinListEntity;

import static com.melveren.cm.AppHost.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pets and cans jobs, from the Me tab through the real screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PetJobsTest {
    /**
     * A new AppHost for every test, because JUnit builds a fresh instance of the class for each
     * test method; the same host is passed to the static navigation helpers.
     */
    private final AppHost host = new AppHost();

    /**
     * Runs after every test, including failed ones, so each test's host is stopped before the next
     * one builds its own.
     */
    @After
    public void tearDown() {
        host.stop();
    }

    // ---- jobs -----------------------------------------------------------------------------

    @Test
    public void createPetArchiveWithAvatarFromTheMeTab() throws Exception {
        TabMeActivity me = signedInMeTab(host, "13800000001");
        me.findViewById(R.id.pet_record_layout).performClick();
        ActivityController<PetFileActivity> files = follow(me, PetFileActivity.class);
        TextView noList = files.get().findViewById(R.id.no_list);
        // The empty view only appears once the list request has answered, which is why this polls
        // instead of asserting straight away.
        assertTrue(AppHost.idleUntil(() -> noList.getVisibility() == View.VISIBLE, 5000));
        assertEquals("还没有宠物档案哦~\n赶紧点击下方按钮创建一个", noList.getText().toString());

        files.get().findViewById(R.id.creation_file).performClick();
        CreationPetFileActivity form = follow(files.get(), CreationPetFileActivity.class).get();
        pickAvatar(form);
        // avatarPath stays empty until the picked image has been uploaded. The form refuses to
        // save without an avatar (see theCreateFormNamesTheFirstMissingField), so the test must
        // wait here before completing.
        assertTrue("avatar uploaded", AppHost.idleUntil(() -> !form.avatarPath.isEmpty(), 5000));
        fillForm(form, "豆豆", "爱吃鱼");
        form.findViewById(R.id.complete).performClick();
        // The form finishing is the only sign on screen that the save succeeded.
        assertTrue("form closes once saved", AppHost.idleUntil(form::isFinishing, 5000));

        // Cycling the list through pause and resume is what the test relies on to make it fetch
        // again and show the new archive.
        files.pause().resume();
        assertTrue(AppHost.idleUntil(() -> texts(files.get()).contains("豆豆"), 5000));
        List<String> shown = texts(files.get());
        // "体重 5kg" comes from fillForm, which sets the weight picker to 4 and checks the result
        // reads "5kg".
        assertTrue(shown.toString(), shown.contains("体重 5kg"));
        assertTrue(shown.toString(), shown.contains("爱吃鱼"));
        assertTrue(shown.toString(), shown.contains("已绝育"));
        // The avatar must point into the server's uploads/ path, which shows the uploaded file's
        // URL was saved on the archive.
        assertTrue("the uploaded avatar is the pet's", files.get().petFiles.get(0).avatar.startsWith(host.server.url() + "uploads/"));
    }

    @Test
    public void petDetailsShowTheProfileAndFeedingFillsTheGaugeOncePerDay() throws Exception {
        // Each test signs in with its own mobile number.
        TabMeActivity me = signedInMeTab(host, "13800000002");
        host.newPet("团团");
        PetDetailsActivity details = openOwnPetDetails(me, "体重 5kg");
        List<String> shown = texts(details);
        assertTrue(shown.toString(), shown.contains("团团"));
        assertTrue(shown.toString(), shown.contains("宠物编号: " + details.petFileInfo.no));
        // A fresh pet starts with nothing fed: the full 1000 g gap and zero cans.
        assertEquals("还差1000g粮食即可获得1个罐头", details.gapNumView.getText().toString());
        assertEquals(" X 0", details.canNumView.getText().toString());

        details.findViewById(R.id.feed_tv).performClick();
        // One feed adds 100 g, so the gap drops from 1000 to 900.
        assertTrue(AppHost.idleUntil(() -> details.gapNumView.getText().toString().startsWith("还差900"), 5000));

        details.findViewById(R.id.feed_tv).performClick();
        // A second feed on the same day is refused with a toast, and the gauge does not move.
        assertTrue(AppHost.idleUntil(() -> "今天已经喂过它了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // Calls the feed callback directly to reach the crossing case. 950 g plus 100 g makes 1050
        // g, which passes 1000 g once; the leftover 50 g leaves a gap of 950, shown as a float
        // ("950.0").
        details.progressValue = 95;   // 950 g fed: the next 100 g earn a can and count toward the next
        new PetFeedCallback(details).updateFeedProgress("100");
        assertEquals("还差950.0g粮食即可获得1个罐头", details.gapNumView.getText().toString());
    }

    @Test
    public void someoneElseFollowsAPetAndTheFollowIsKept() throws Exception {
        TabMeActivity me = signedInMeTab(host, "13800000003");
        host.newPet("咪咪");
        String ownerId = AppState.getUserId();
        // The owner's id is captured before switching accounts, because AppState.getUserId follows
        // whoever is signed in.
        host.signIn("13800000004");

        // Opens the owner's archives with a userid extra, the way a visitor reaches them, rather
        // than from the visitor's own Me tab.
        PetDetailsActivity first = openPetDetails(ownerId);
        TextView follow = first.findViewById(R.id.btn_right_bar);
        // The follow button is shown with its unfollowed label only once the page has loaded and
        // knows the viewer is not the owner.
        assertTrue(AppHost.idleUntil(() -> follow.getVisibility() == View.VISIBLE && "关注".equals(follow.getText().toString()), 5000));
        follow.performClick();
        assertTrue(AppHost.idleUntil(() -> "已关注".equals(follow.getText().toString()), 5000));

        // A fresh details screen reads the follow state from the server, so "已关注" here proves it
        // was stored and not just toggled locally.
        PetDetailsActivity again = openPetDetails(ownerId);
        TextView followAgain = again.findViewById(R.id.btn_right_bar);
        assertTrue("the server holds the follow",
                AppHost.idleUntil(() -> "已关注".equals(followAgain.getText().toString()), 5000));
        assertTrue(AppHost.idleUntil(() -> texts(again).contains("1 粉丝"), 5000));
    }

    @Test
    public void likeAndFavouriteAMomentOnThePetPage() throws Exception {
        TabMeActivity me = signedInMeTab(host, "13800000005");
        String petId = host.newPet("花花");
        host.newMoment(petId, "今天去公园了");
        PetDetailsActivity details = openOwnPetDetails(me, "今天去公园了");
        // A moment with no likes may show an empty count, which is treated as 0. For example, ""
        // becomes 0, so the next read must be "1".
        String before = likes(details, "今天去公园了");
        tapLike(details, "今天去公园了");
        assertEquals(String.valueOf(Integer.parseInt(before.isEmpty() ? "0" : before) + 1), likes(details, "今天去公园了"));
        tapFavourite(details, "今天去公园了", "收藏成功");

        // "1" checks both values at once: the like count and the did_favorite flag the server
        // returns.
        assertServerHolds(me, "今天去公园了", "1");
    }

    @Test
    public void editAndDeleteAPetFromItsMoreMenu() throws Exception {
        TabMeActivity me = signedInMeTab(host, "13800000006");
        host.newPet("小黑");
        PetDetailsActivity details = openOwnPetDetails(me, "体重 5kg");

        // The title bar's right icon opens a "more" dialog; redact_file in it opens the form in
        // edit mode.
        details.findViewById(R.id.iv_title_bar_skip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.redact_file).performClick();
        CreationPetFileActivity form = follow(details, CreationPetFileActivity.class).get();
        // In edit mode the form loads the stored archive asynchronously, so the name field is
        // empty at first.
        assertTrue("the stored archive fills the form",
                AppHost.idleUntil(() -> "小黑".equals(form.nameEdit.getText().toString()), 5000));
        // The complete button reads "保存" when editing an existing archive.
        assertEquals("保存", ((TextView) form.findViewById(R.id.complete)).getText().toString());
        form.nameEdit.setText("小白");
        form.findViewById(R.id.complete).performClick();
        assertTrue(AppHost.idleUntil(form::isFinishing, 5000));

        // Reopening from the Me tab reads the archive back from the server, not from the closed
        // form.
        PetDetailsActivity edited = openOwnPetDetails(me, "体重 5kg");
        assertTrue("the server holds the new name", texts(edited).contains("小白"));

        edited.findViewById(R.id.iv_title_bar_skip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.del_file).performClick();
        // Deleting asks for confirmation in a second dialog; clickText finds its "确定" button by
        // its text.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(AppHost.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A successful delete closes the pet page.
        assertTrue(edited.isFinishing());

        me.findViewById(R.id.pet_record_layout).performClick();
        PetFileActivity files = follow(me, PetFileActivity.class).get();
        TextView noList = files.findViewById(R.id.no_list);
        // Archives opened from the Me tab are back to the empty view once the only pet is gone.
        assertTrue("the archive is gone", AppHost.idleUntil(() -> noList.getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void editingAPetWithoutAWeightLeavesTheWeightHint() throws Exception {
        signedInMeTab(host, "13800000016");
        // Creates a pet straight through the request class with only a nickname, so the stored
        // archive has no weight.
        AddPetEntity pet = new AddPetEntity();
        pet.nickname = "轻轻";
        AppHost.Reply<String> made = new AppHost.Reply<>();
        new NewPetArchiveRequest().newPetArchive(pet, made);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), CreationPetFileActivity.class)
                .putExtra("pet_id", JSON.parseObject(AppHost.await(made)).getString("id"));
        CreationPetFileActivity form = Robolectric.buildActivity(CreationPetFileActivity.class, edit).setup().get();
        assertTrue(AppHost.idleUntil(() -> "轻轻".equals(form.nameEdit.getText().toString()), 5000));
        // With no stored weight, the weight field stays empty so its hint shows, rather than
        // showing a value such as "0kg".
        assertEquals("", form.weightView.getText().toString());
    }

    @Test
    public void myCansShowTheSummaryAndTheGainLog() throws Exception {
        TabMeActivity me = signedInMeTab(host, "13800000007");
        me.findViewById(R.id.my_can).performClick();
        MyCanActivity cans = follow(me, MyCanActivity.class).get();
        // A new account's summary: 2 cans, with 1000 received, 0 spent and 1000 remaining, all
        // from the sign-up bonus.
        assertTrue(AppHost.idleUntil(() -> "2".equals(cans.canNumTv.getText().toString()), 5000));
        assertEquals("1000", cans.grandTv.getText().toString());
        assertEquals("0", cans.consumeTv.getText().toString());
        assertEquals("1000", cans.residueTv.getText().toString());

        // The first layout pass attaches the log fragments so canTab can find them; the second one
        // binds the rows once the gains list has loaded.
        layout(cans);
        MyCanFragment gains = canTab(cans, "0");
        // logs stays null until the tab's request answers, so both the null check and the size are
        // needed.
        assertTrue("the gains tab lists the sign-up bonus", AppHost.idleUntil(() -> gains.logs != null && gains.logs.size() == 1, 5000));
        layout(cans);
        // rowWithText reads only laid-out rows, which is why the second layout pass must come
        // first.
        View bonus = rowWithText(gains.list, "新用户注册奖励");
        assertEquals("+1000g", ((TextView) bonus.findViewById(R.id.count_log_tv)).getText().toString());
        MyCanFragment costs = canTab(cans, "1");
        // The costs tab has no loading state to poll, so the test lets pending work settle and
        // then expects an empty, non-null list.
        AppHost.settle();
        assertEquals("nothing spent yet", 0, costs.logs.size());
    }

    // ---- rules ----------------------------------------------------------------------------

    @Test
    public void theCreateFormNamesTheFirstMissingField() throws Exception {
        TabMeActivity me = signedInMeTab(host, "13800000009");
        me.findViewById(R.id.pet_record_layout).performClick();
        PetFileActivity files = follow(me, PetFileActivity.class).get();
        AppHost.settle();
        files.findViewById(R.id.creation_file).performClick();
        CreationPetFileActivity form = follow(files, CreationPetFileActivity.class).get();

        // With an empty form, the first complaint is about the name.
        form.findViewById(R.id.complete).performClick();
        assertEquals("请输入宠物昵称", ShadowToast.getTextOfLatestToast());
        fillForm(form, "豆豆", "爱吃鱼");
        form.findViewById(R.id.complete).performClick();
        // Once the other fields are filled, the missing avatar is named next: the name is checked
        // before the avatar.
        assertEquals("请设置宠物头像", ShadowToast.getTextOfLatestToast());
        AppHost.settle();
        // A refused form never sends anything and stays open.
        assertFalse("nothing was sent", form.isFinishing());
    }

    @Test
    public void aSkinDearerThanTheBalanceIsRefused() throws Exception {
        TabMeActivity me = signedInMeTab(host, "13800000010");
        host.newPet("点点");
        ConversionActivity shop = openSkinShop(me);
        // A new account holds 1000 g, which does not cover this skin.
        dressButton(shop, "森林物语").performClick();
        assertTrue(AppHost.idleUntil(() -> "罐头余额不足".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After the refusal the button still offers to buy, so nothing was bought.
        assertEquals("兑换", dressButton(shop, "森林物语").getText().toString());
    }

    @Test
    public void withoutPetsTheSkinShopOffersNoPetToSwitchTo() throws Exception {
        TabMeActivity me = signedInMeTab(host, "13800000011");
        me.findViewById(R.id.pet_record_can).performClick();
        ConversionActivity shop = follow(me, ConversionActivity.class).get();
        AppHost.settle();
        // This account has no pets, so the shop has none to offer.
        assertTrue(shop.petFiles.isEmpty());
        // Counts the dialogs shown so far, so the check below only sees new ones.
        int dialogs = ShadowDialog.getShownDialogs().size();
        clickText(shop.getWindow().getDecorView(), "切换宠物");
        assertEquals("no pet picker without pets", dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** The log tab built with the given "type" argument ("0" gains, "1" costs). */
    private static MyCanFragment canTab(MyCanActivity cans, String type) {
        for (android.support.v4.app.Fragment fragment : cans.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyCanFragment && type.equals(fragment.getArguments().getString("type"))) {
                return (MyCanFragment) fragment;
            }
        }
        throw new AssertionError("no can log tab " + type);
    }

    @Test
    public void theArchiveListOffersCreatingOnlyToItsOwnerAndBelowThreePets() throws Exception {
        // The owner's id is kept for opening these archives as someone else later.
        TabMeActivity me = signedInMeTab(host, "13800000012");
        String ownerId = AppState.getUserId();
        host.newPet("一号");
        host.newPet("二号");
        me.findViewById(R.id.pet_record_layout).performClick();
        PetFileActivity own = follow(me, PetFileActivity.class).get();
        assertTrue(AppHost.idleUntil(() -> own.petFiles.size() == 2, 5000));
        // The owner with two pets is still offered creation.
        assertEquals(View.VISIBLE, own.creationButton.getVisibility());

        host.signIn("13800000013");
        // Opened with the owner's userid while the second account is signed in, as a visitor sees
        // it.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PetFileActivity.class);
        intent.putExtra("userid", ownerId);
        PetFileActivity theirs = Robolectric.buildActivity(PetFileActivity.class, intent).setup().get();
        assertTrue(AppHost.idleUntil(() -> theirs.petFiles.size() == 2, 5000));
        assertEquals("not on someone else's archives", View.GONE, theirs.creationButton.getVisibility());

        // These pets are made while the second account is signed in, so the Me tab list below is
        // that account's own.
        host.newPet("三号");
        host.newPet("四号");
        host.newPet("五号");
        me.findViewById(R.id.pet_record_layout).performClick();
        PetFileActivity full = follow(me, PetFileActivity.class).get();
        // After five creation attempts the list holds three, and the create button is gone.
        assertTrue(AppHost.idleUntil(() -> full.petFiles.size() == 3, 5000));
        assertEquals("not with three pets", View.GONE, full.creationButton.getVisibility());
    }

    @Test
    public void secondTapsTakeBackTheLikeAndTheFavourite() throws Exception {
        TabMeActivity me = signedInMeTab(host, "13800000014");
        host.newMoment(host.newPet("花花"), "晒太阳");
        PetDetailsActivity details = openOwnPetDetails(me, "晒太阳");
        tapLike(details, "晒太阳");
        // A second tap takes the like back, so the count returns to "0".
        tapLike(details, "晒太阳");
        assertEquals("0", likes(details, "晒太阳"));
        tapFavourite(details, "晒太阳", "收藏成功");
        // On the second favourite tap the sheet unfavourites, and the toast changes accordingly.
        tapFavourite(details, "晒太阳", "取消成功");

        // "0" checks that the server dropped both the like and the favourite.
        assertServerHolds(me, "晒太阳", "0");
    }

    @Test
    public void aRecycledMomentRowWithoutAnAuthorOrImagesShowsAndSharesItsOwnPost() {
        // Adapter test on a bare Activity with no server: a single view holder is bound twice,
        // first to a full entity and then to a sparse one.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DynamicListEntity withImage = new DynamicListEntity();
        // The first entity has an image and 3 comments, so the row's image area and count get
        // filled on the first bind.
        withImage.imageArray.add(new DynamicImage());
        withImage.comment_count = "3";
        DynamicListEntity noAuthor = new DynamicListEntity();
        // A null author and null image list are what the second bind must cope with.
        noAuthor.author = null;
        noAuthor.imageArray = null;
        noAuthor.comment_count = "0";
        DynamicListAdapter adapter = new DynamicListAdapter(activity);
        adapter.setData(Arrays.asList(withImage, noAuthor));
        List<DynamicListEntity> shared = new ArrayList<>();
        // Records whichever entity the share click reports.
        adapter.setItemListener((v, index, entity) -> shared.add(entity));
        BaseListAdapter.BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        // Rebinding the same holder is how recycling looks. The asserts below check that nothing
        // from the first bind (count 3, the image area) is left behind.
        adapter.onBindViewHolder(row, 1);
        assertEquals("0", ((TextView) row.itemView.findViewById(R.id.comment_num)).getText().toString());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.single_layout).getVisibility());
        row.itemView.findViewById(R.id.share_iv).performClick();
        // The share click reports the entity bound last, not the one the holder was created for.
        assertEquals(Collections.singletonList(noAuthor), shared);
    }

    @Test
    public void theSkinShopDressesThePetChosenWithSwitchPet() throws Exception {
        TabMeActivity me = signedInMeTab(host, "13800000015");
        host.newPet("大福");
        host.newPet("二福");
        ConversionActivity shop = openSkinShop(me);
        // The shop starts on the first pet.
        assertTrue(AppHost.idleUntil(() -> texts(shop).contains("大福"), 5000));
        clickText(shop.getWindow().getDecorView(), "切换宠物");
        // pet2 in the picker dialog chooses the second pet.
        ShadowDialog.getLatestDialog().findViewById(R.id.pet2).performClick();
        assertTrue(AppHost.idleUntil(() -> texts(shop).contains("二福"), 5000));

        // The first tap buys the skin, after which the button offers "穿戴"; the second tap dresses
        // the pet, and the button then reads "穿戴中".
        dressButton(shop, "海洋之心").performClick();
        assertTrue(AppHost.idleUntil(() -> "穿戴".equals(dressButton(shop, "海洋之心").getText().toString()), 5000));
        dressButton(shop, "海洋之心").performClick();
        assertTrue(AppHost.idleUntil(() -> "穿戴中".equals(dressButton(shop, "海洋之心").getText().toString()), 5000));
        AppHost.settle();
        assertEquals("the preview shows the dressed pet", "二福", ((TextView) shop.findViewById(R.id.pet_name)).getText().toString());

        ConversionActivity again = openSkinShop(me);
        // Reopened from the server: the first pet keeps skin "1", and only the second pet moved to
        // skin "2".
        assertEquals("the first pet keeps the default skin", "1", again.dressedId);
        assertEquals("2", again.petFiles.get(1).card_id);
    }

    @Test
    public void aRecycledArchiveRowShowsNoSkinOfThePetBefore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Skin "2" has a red font, and the first pet is dressed in it.
        SkinListEntity skin = new SkinListEntity();
        skin.id = "2";
        skin.font_color = "#FF0000";
        skin.sub_font_color = "#FF0000";
        skin.font_size = "20";
        PetFileListEntity dressed = new PetFileListEntity();
        dressed.card_id = "2";
        // The second pet has no card_id set, so it matches no skin.
        PetFileListAdapter adapter = new PetFileListAdapter(Arrays.asList(dressed, new PetFileListEntity()),
                Collections.singletonList(skin), activity);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        TextView name = row.itemView.findViewById(R.id.pet_name);
        adapter.onBindViewHolder(row, 0);
        // The bound skin's font_color reaches the name's text color.
        assertEquals(Color.RED, name.getCurrentTextColor());
        adapter.onBindViewHolder(row, 1);
        // Rebinding to the undressed pet must restore the default color rather than keep the red.
        assertEquals(ContextCompat.getColor(activity, R.color.pets_text_dark), name.getCurrentTextColor());
    }

    // ---- the way there --------------------------------------------------------------------

    /** The app from its launcher to the Me tab. */
    public static TabMeActivity meTab(AppHost host) throws Exception {
        // host.launch returns the launcher screen, which moves on to MainActivity; the Me tab is a
        // tab hosted inside it, which is why openCurrentTab is used.
        MainActivity main = follow(host.launch(), MainActivity.class).get();
        main.findViewById(R.id.radio_mine).performClick();
        return (TabMeActivity) host.openCurrentTab(main);
    }

    /** The Me tab after signing in through the screens that a logged-out entry opens. */
    public static TabMeActivity signedInMeTab(AppHost host, String mobile) throws Exception {
        // Checks first that a logged-out entry leads to RegisterActivity, then signs in through
        // the host instead of filling that screen. The same Me tab instance is returned.
        TabMeActivity me = meTab(host);
        me.findViewById(R.id.not_login).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        host.signIn(mobile);
        return me;
    }

    /** Me tab → pet archives → the first row. */
    static PetDetailsActivity openOwnPetDetails(TabMeActivity me) {
        // Always opens the signed-in user's archives, because no userid extra is passed.
        me.findViewById(R.id.pet_record_layout).performClick();
        PetFileActivity files = follow(me, PetFileActivity.class).get();
        return openFirstRow(files);
    }

    /** Me tab → pet archives → the first row, once the page shows the text. */
    private static PetDetailsActivity openOwnPetDetails(TabMeActivity me, String text) {
        PetDetailsActivity details = openOwnPetDetails(me);
        // The text is what marks the page as loaded, for example the weight line or a moment's
        // content.
        assertTrue(AppHost.idleUntil(() -> texts(details).contains(text), 5000));
        return details;
    }

    /** The like count shown on the moment's row. */
    private static String likes(PetDetailsActivity details, String content) {
        // Only rows currently laid out are searched, so callers lay out first.
        return ((TextView) rowWithText(details.recyclerView, content).findViewById(R.id.like_num)).getText().toString();
    }

    private static void tapLike(PetDetailsActivity details, String content) {
        rowWithText(details.recyclerView, content).findViewById(R.id.like_layout).performClick();
        // settle lets the vote reply arrive, then layout rebinds the row so the new count is
        // readable.
        AppHost.settle();
        layout(details);
    }

    /** The row's share sheet → collect, until the toast says so. */
    private static void tapFavourite(PetDetailsActivity details, String content, String toast) {
        rowWithText(details.recyclerView, content).findViewById(R.id.share_iv).performClick();
        // The favourite toggle sits in the share sheet, not on the row.
        ShadowDialog.getLatestDialog().findViewById(R.id.show_collect).performClick();
        // The toast is the only signal of success, and it differs between favouriting and taking
        // it back.
        assertTrue(toast, AppHost.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** Reopened, the pet page shows the moment with the likes and favourite flag the server holds. */
    private static void assertServerHolds(TabMeActivity me, String content, String count) {
        PetDetailsActivity reopened = openOwnPetDetails(me, content);
        assertEquals("likes the server holds", count, likes(reopened, content));
        // Reads the first moment only: each caller's pet has exactly one moment.
        assertEquals("favourite the server holds", count, reopened.dynamicList.get(0).did_favorite);
    }

    /** Someone's archives, as the fans, follows and messages lists open them, → the first row. */
    static PetDetailsActivity openPetDetails(String ownerId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PetFileActivity.class);
        intent.putExtra("userid", ownerId);
        return openFirstRow(Robolectric.buildActivity(PetFileActivity.class, intent).setup().get());
    }

    private static PetDetailsActivity openFirstRow(PetFileActivity files) {
        // Waits for at least one archive before laying out. Without the layout pass the list has
        // no child rows and getChildAt(0) returns null.
        assertTrue(AppHost.idleUntil(() -> files.petFiles.size() > 0, 5000));
        layout(files);
        RecyclerView list = files.findViewById(R.id.pet_file_list);
        list.getChildAt(0).performClick();
        return follow(files, PetDetailsActivity.class).get();
    }

    static ConversionActivity openSkinShop(TabMeActivity me) {
        me.findViewById(R.id.pet_record_can).performClick();
        ConversionActivity shop = follow(me, ConversionActivity.class).get();
        // The skin list has loaded once this skin's title shows.
        assertTrue(AppHost.idleUntil(() -> texts(shop).contains("海洋之心"), 5000));
        return shop;
    }

    static TextView dressButton(ConversionActivity shop, String title) {
        // Lays out again each time, because a click rebinds the row and its button text changes.
        layout(shop);
        return rowWithText(shop.conversionList, title).findViewById(R.id.dress_tv);
    }

    /** The picker lists an image on the phone's storage; the user ticks it and taps done. */
    private static void pickAvatar(CreationPetFileActivity form) throws Exception {
        // Writes a 40×40 PNG to external storage so the image picker's grid has something to list.
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "cat.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        form.findViewById(R.id.pet_iv).performClick();
        // The avatar tap starts the picker for a result; that same intent is reused below so the
        // result matches the request.
        Intent pick = shadowOf(form).getNextStartedActivity();
        ActivityController<ImageGridActivity> picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup();
        GridView grid = picker.get().findViewById(R.id.imagepicker_grid);
        // The picker scans storage asynchronously, so the grid starts out empty.
        assertTrue(AppHost.idleUntil(() -> grid.getAdapter().getCount() > 0, 5000));
        grid.performItemClick(null, 0, 0);
        picker.get().findViewById(R.id.imagepicker_complete).performClick();
        assertTrue(picker.get().isFinishing());
        // Hands the picker's result code and intent back to the form, as the system would when the
        // picker closes.
        shadowOf(form).receiveResult(pick, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
    }

    /** Name, cat, male, neutered, birthday 2020-03-05 and 5kg through their pickers, and a bio. */
    private static void fillForm(CreationPetFileActivity form, String name, String bio) {
        form.nameEdit.setText(name);
        form.catRadio.performClick();
        form.maleRadio.performClick();
        form.neuterYesRadio.performClick();
        form.findViewById(R.id.birth_date).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // DatePicker months count from zero, so month 2 is March, giving 2020-03-05.
        findAll(picker, DatePicker.class).get(0).updateDate(2020, 2, 5);
        clickText(picker, "确定");
        form.findViewById(R.id.weight).performClick();
        Dialog weights = ShadowDialog.getLatestDialog();
        ((NumberPickerView) weights.findViewById(R.id.picker)).setValue(4);
        weights.findViewById(R.id.sure).performClick();
        form.bioEdit.setText(bio);
        assertEquals("2020-03-05", form.birthDateView.getText().toString());
        assertEquals("5kg", form.weightView.getText().toString());
    }

    // ---- reading the screen ---------------------------------------------------------------

    public static void layout(Activity activity) {
        // Forces a measure and layout pass at a fixed 1080×4000. The tall height lets long lists
        // lay out rows further down as well.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
    }

    /** The texts of the visible TextViews, after a layout pass. */
    public static List<String> texts(Activity activity) {
        // The layout pass comes first so RecyclerView rows exist and isShown reflects real
        // visibility.
        layout(activity);
        List<String> out = new ArrayList<>();
        for (TextView view : findAll(activity.getWindow().getDecorView(), TextView.class)) {
            if (view.isShown()) {
                out.add(view.getText().toString());
            }
        }
        return out;
    }

    /**
     * Depth-first and in tree order; the root is included when it matches.
     */
    public static <V extends View> List<V> findAll(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    public static void clickText(View root, String text) {
        for (TextView view : findAll(root, TextView.class)) {
            // Only an exact, shown match counts, and the first in tree order wins.
            if (text.equals(view.getText().toString()) && view.isShown()) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** The list row that shows the text. */
    public static View rowWithText(RecyclerView list, String text) {
        // Searches the RecyclerView's direct children, which are the laid-out rows. Any TextView
        // inside a row may match, shown or not, and the first matching row is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (TextView view : findAll(row, TextView.class)) {
                if (text.equals(view.getText().toString())) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
