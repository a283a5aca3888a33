/*
 * Tests the full-screen image viewer opened by tapping a one-photo moment in the home feed. Setup
 * signs in, uploads a photo and publishes a moment through the app's own request classes,
 * recording the uploaded URL in imageUrl. It then launches the app, opens the home tab and taps
 * the photo. The tests check the viewer's intent and indicator, drag fading, a sticky EventBus
 * message, and saving to DCIM/Camera with permissions granted, refused, or with the server
 * stopped. Lookups use shown(), which collects only visible views with a given id across the whole
 * window.
 */
package com.melveren.cm.picturebrowse;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.alibaba.fastjson.JSON;
import com.melveren.cm.AppHost;
import com.melveren.cm.R;
import com.melveren.cm.activity.MainActivity;
import com.melveren.cm.picturebrowse.picmain.ImagePagerActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.service.entity.IssueDynamicEntity;
import app.api.service.entity.MessageFollow;
import app.api.service.request.NewMomentRequest;
import app.api.service.request.UploadImagesRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The image browser: a moment's image opened full screen from the feed, saved, and the viewer's sheet. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    /**
     * Both storage permissions, granted or refused together by the save tests.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final AppHost host = new AppHost();
    /**
     * Set by aMomentWithOnePhoto from the upload reply; the first test expects it as the viewer's
     * only URL.
     */
    private String imageUrl;

    @After
    public void tearDown() {
        host.stop();
    }

    // ---- jobs ----

    @Test
    public void feedImageOpensFullScreenInTheViewer() throws Exception {
        ImagePagerActivity viewer = openViewerFromTheFeed();

        // The intent must carry exactly the uploaded URL, and the "1/1" indicator follows from
        // there being one image.
        assertEquals(Collections.singletonList(imageUrl), viewer.getIntent().getStringArrayListExtra("image_urls"));
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.indicator)).getText().toString());
        // The page's drawable loads asynchronously, so the test polls until the visible gesture
        // image has one.
        assertTrue(AppHost.idleUntil(() -> {
            List<View> pages = shown(viewer, R.id.gesture_image);
            return !pages.isEmpty() && ((ImageView) pages.get(0)).getDrawable() != null;
        }, 5000));
    }

    @Test
    public void draggingTheImageFadesTheBackgroundAndHidesTheControls() throws Exception {
        ImagePagerActivity viewer = openViewerFromTheFeed();
        assertTrue(AppHost.idleUntil(() -> !shown(viewer, R.id.gesture_image).isEmpty(), 5000));
        GestureImageView image = (GestureImageView) shown(viewer, R.id.gesture_image).get(0);

        // Setting the position animator's state simulates a drag without touch events. The pager
        // background and the indicator must respond right away.
        image.getPositionAnimator().setState(0.17f, false, false);
        assertEquals(0x26000000, ((ColorDrawable) viewer.findViewById(R.id.pager).getBackground()).getColor());
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.indicator).getVisibility());
    }

    @Test
    public void controlsMessagePostedBeforeTheViewerOpensIsApplied() {
        MessageFollow hide = new MessageFollow();
        hide.isShow = "1";
        // Posted as sticky before the activity exists, so the viewer gets it when it registers
        // during create.
        EventBus.getDefault().postSticky(hide);
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class).putStringArrayListExtra(
                    ImagePagerActivity.INTENT_IMAGE_URLS, new ArrayList<>(Collections.singletonList(host.server.url() + "art/photo.png")));
            // Only create() runs, which shows that the sticky message is already applied at
            // creation time.
            ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, open).create().get();
            assertEquals(View.INVISIBLE, viewer.findViewById(R.id.save_image).getVisibility());
        } finally {
            // The default EventBus is shared across tests, so the sticky event is removed even
            // when the assertion fails.
            EventBus.getDefault().removeStickyEvent(hide);
        }
    }

    @Test
    public void saveButtonSavesTheShownImageToTheGallery() throws Exception {
        ImagePagerActivity viewer = openViewerFromTheFeed();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);

        viewer.findViewById(R.id.save_image).performClick();
        // The toast text is the signal that the save finished; after it, a file must exist in
        // DCIM/Camera.
        assertTrue(AppHost.idleUntil(() -> "二维码成功保存到相册".equals(ShadowToast.getTextOfLatestToast()), 5000));
        File saved = savedImages().get(0);
        assertTrue(saved.length() > 0);
    }

    @Test
    public void moreSheetsSaveRowAsksForStorageAndARefusalSavesNothing() throws Exception {
        ImagePagerActivity viewer = openViewerFromTheFeed();

        viewer.findViewById(R.id.more_image).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet opened from the viewer hides else_layout and shows only the save row.
        assertEquals(View.GONE, sheet.findViewById(R.id.else_layout).getVisibility());
        View saveRow = sheet.findViewById(R.id.save_image);
        assertEquals(View.VISIBLE, saveRow.getVisibility());

        // Tapping save must dismiss the sheet and request permissions with code 0x65, which the
        // test then answers with two denials.
        saveRow.performClick();
        assertTrue(!sheet.isShowing());
        ShadowActivity.PermissionsRequest asked = shadowOf(viewer).getLastRequestedPermission();
        assertEquals(0x65, asked.requestCode);
        viewer.onRequestPermissionsResult(0x65, STORAGE, new int[]{-1, -1});
        // On refusal the warning toast is shown, and after settling no file is written.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("手机存储权限被禁用,无法保存图片"));
        AppHost.settle();
        assertTrue(savedImages().isEmpty());
    }

    // ---- rules and branches ----

    @Test
    public void saveThatCannotFetchTheImageSaysSo() throws Exception {
        ImagePagerActivity viewer = openViewerFromTheFeed();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Stopping the server makes the image fetch fail, which must give the failure toast and no
        // saved file.
        host.server.stop();

        viewer.findViewById(R.id.save_image).performClick();
        assertTrue(AppHost.idleUntil(() -> "二维码保存失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(savedImages().isEmpty());
    }

    // ---- the world and the screens ----

    /** Another user posts a moment with one square photo, uploaded and published by the app's requests. */
    private void aMomentWithOnePhoto() throws Exception {
        host.signIn("13800000009");
        String petId = host.newPet("豆豆");
        File photo = File.createTempFile("photo", ".png");
        // Downloads a photo from the test server into a temp file, because the upload request
        // takes files.
        try (InputStream in = new URL(host.server.url() + "art/photo.png?c=ff8a65&w=300&h=300").openStream()) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        AppHost.Reply<String> uploaded = new AppHost.Reply<>();
        new UploadImagesRequest().uploadImages(Collections.singletonList(photo), uploaded);
        String images = AppHost.await(uploaded);
        // The upload reply is a JSON array; the first object's "original" field is the URL the
        // viewer later receives. The whole reply also becomes the moment's images field.
        imageUrl = JSON.parseArray(images).getJSONObject(0).getString("original");

        IssueDynamicEntity moment = new IssueDynamicEntity();
        moment.pet_id = petId;
        moment.content = "豆豆的新照片";
        moment.images = images;
        moment.platform = "android";
        AppHost.Reply<String> published = new AppHost.Reply<>();
        new NewMomentRequest().publish(moment, published);
        // Waits for publish so the moment exists before the feed is loaded.
        AppHost.await(published);
    }

    /** From the app's start: the home tab's feed, then a tap on the moment's photo. */
    private ImagePagerActivity openViewerFromTheFeed() throws Exception {
        aMomentWithOnePhoto();
        MainActivity main = AppHost.follow(host.launch(), MainActivity.class).get();
        Activity home = host.openCurrentTab(main);
        // single_square is the view the feed shows for the moment's photo; the test waits for it,
        // then taps the first visible one.
        assertTrue(AppHost.idleUntil(() -> !shown(home, R.id.single_square).isEmpty(), 5000));
        shown(home, R.id.single_square).get(0).performClick();
        ImagePagerActivity viewer = AppHost.follow(home, ImagePagerActivity.class).get();
        assertNotNull("the photo opens the image viewer", viewer);
        return viewer;
    }

    private static List<File> savedImages() {
        // listFiles returns null when the folder does not exist, which is treated as no saved
        // images.
        File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        List<File> out = new ArrayList<>();
        if (files != null) {
            Collections.addAll(out, files);
        }
        return out;
    }

    /**
     * Unlike findViewById, which returns the first match even if hidden, this keeps every shown
     * view with the id, in depth-first order.
     */
    private static List<View> shown(Activity activity, int id) {
        List<View> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View view, int id, List<View> out) {
        // isShown also checks the ancestors, so views in hidden parents are left out, while the
        // search still goes down into them.
        if (view.getId() == id && view.isShown()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }
}
