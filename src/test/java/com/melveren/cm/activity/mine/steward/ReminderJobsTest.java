/*
 * Drives the pet steward's reminder screens through the real UI under Robolectric. Each flow signs
 * in, creates pets, and opens the steward from the Me tab. It taps a tile to get the add form,
 * fills it through its dialogs, and follows the started activities to the list and the details
 * screen. The shared AppHost is stopped after every test, and the static helpers borrowed from
 * PetJobsTest find views and texts. One test binds RemindListAdapter directly, with no host flow,
 * to check how a reused row is rebound.
 */
package com.melveren.cm.activity.mine.steward;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melveren.cm.AppHost;
import com.melveren.cm.R;
import com.melveren.cm.activity.TabMeActivity;
import com.melveren.cm.base.BaseListAdapter;
import com.melveren.cm.view.uiview.NumberPickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.api.service.adapter.RemindListAdapter;
import app.api.service.entity.RemindListEntity;

import static com.melveren.cm.AppHost.follow;
import static com.melveren.cm.activity.mine.PetJobsTest.clickText;
import static com.melveren.cm.activity.mine.PetJobsTest.findAll;
import static com.melveren.cm.activity.mine.PetJobsTest.rowWithText;
import static com.melveren.cm.activity.mine.PetJobsTest.signedInMeTab;
import static com.melveren.cm.activity.mine.PetJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reminders: the pet steward's tiles, the add form, the list and a reminder's details. */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {
    /**
     * One host per test instance, so each test starts with its own sign-in and pets, and tearDown
     * stops it.
     */
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void addABathReminderThenReadItInTheListAndItsDetails() throws Exception {
        TabMeActivity me = signedInMeTab(host, "13900000001");
        host.newPet("豆豆");
        PetStewardActivity steward = openSteward(me);
        StewardAddWarnActivity form = openAddForm(steward, R.id.bath);
        // The pet label fills in after the form loads the pets, so the test polls rather than
        // reading it at once.
        assertTrue("the first pet is chosen",
                AppHost.idleUntil(() -> "豆豆".equals(form.warnPetTextView.getText().toString()), 5000));

        // Next year's date keeps the reminder in the future whenever the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        form.findViewById(R.id.warn_time_layout).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // DatePicker months count from zero, so 5 is June, which is where "-06-01" in the expected
        // text below comes from.
        findAll(picker, DatePicker.class).get(0).updateDate(year, 5, 1);
        TimePicker clock = findAll(picker, TimePicker.class).get(0);
        clock.setHour(9);
        clock.setMinute(30);
        clickText(picker, "确定");
        // The expected form is year-MM-dd HH:mm:ss, so the picked 9:30 shows as "09:30:00". The
        // same string is later looked for in the list and on the details screen.
        String time = year + "-06-01 09:30:00";
        assertEquals(time, form.timeTextView.getText().toString());
        form.findViewById(R.id.repetition_layout).performClick();
        Dialog repeats = ShadowDialog.getLatestDialog();
        ((NumberPickerView) repeats.findViewById(R.id.picker)).setValue(3);
        repeats.findViewById(R.id.sure).performClick();
        assertEquals("一周一次", form.repetitionTextView.getText().toString());
        form.remarkEditText.setText("记得带毛巾");
        form.findViewById(R.id.save_tv).performClick();
        // Saving finishes the form only after the request completes, hence the wait on
        // isFinishing.
        assertTrue("the form closes once saved", AppHost.idleUntil(form::isFinishing, 5000));

        // The title bar's skip button on the steward screen is what opens the reminder list.
        steward.findViewById(R.id.layout_title_bar_skip).performClick();
        StewardWarnActivity list = follow(steward, StewardWarnActivity.class).get();
        assertTrue(AppHost.idleUntil(() -> texts(list).contains(time), 5000));
        assertTrue(texts(list).contains("豆豆"));

        // Finds the list row by the time text and taps it, which opens the same form class in
        // read-only details mode.
        rowWithText(list.warnListView, time).performClick();
        StewardAddWarnActivity details = follow(list, StewardAddWarnActivity.class).get();
        assertTrue(AppHost.idleUntil(() -> time.equals(details.timeTextView.getText().toString()), 5000));
        assertEquals("记得带毛巾", details.remarkEditText.getText().toString());
        assertEquals("一周一次", details.repetitionTextView.getText().toString());
        assertTrue(AppHost.idleUntil(() -> "豆豆".equals(details.warnPetTextView.getText().toString()), 5000));
        assertTrue(texts(details).contains("提醒详情"));
        // In details mode the save button must be GONE, so the reminder cannot be saved again from
        // there.
        assertEquals("read-only: no save", View.GONE, details.findViewById(R.id.save_tv).getVisibility());
    }

    @Test
    public void aRecycledReminderRowShowsAPendingTimeInDarkText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RemindListEntity past = new RemindListEntity();
        past.remain_seconds = -1;
        RemindListEntity pending = new RemindListEntity();
        pending.remain_seconds = 60;
        pending.remain_time = "1分钟";
        RemindListAdapter adapter = new RemindListAdapter(activity);
        adapter.setData(Arrays.asList(past, pending));
        // One view holder is bound twice, to a past row and then a pending one. This checks that
        // the second bind overwrites both the text and the colour left by the first.
        BaseListAdapter.BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        TextView remain = row.itemView.findViewById(R.id.remain_time);
        adapter.onBindViewHolder(row, 0);
        // A negative remain_seconds makes the row show "已提醒" instead of remain_time.
        assertEquals("已提醒", remain.getText().toString());
        adapter.onBindViewHolder(row, 1);
        assertEquals("1分钟", remain.getText().toString());
        // After the past row, the pending row's text colour must be set back to #333333, not kept
        // from the earlier bind.
        assertEquals(Color.parseColor("#333333"), remain.getCurrentTextColor());
    }

    @Test
    public void theReminderIsForThePetChosenInTheForm() throws Exception {
        TabMeActivity me = signedInMeTab(host, "13900000003");
        host.newPet("大福");
        host.newPet("二福");
        PetStewardActivity steward = openSteward(me);
        StewardAddWarnActivity form = openAddForm(steward, R.id.examination);
        assertTrue(AppHost.idleUntil(() -> "大福".equals(form.warnPetTextView.getText().toString()), 5000));
        form.findViewById(R.id.warn_pet_layout).performClick();
        // Picking the second pet in the chooser dialog must replace the default first pet.
        ShadowDialog.getLatestDialog().findViewById(R.id.pet2).performClick();
        assertEquals("二福", form.warnPetTextView.getText().toString());
        form.findViewById(R.id.warn_time_layout).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Only the date is set here and the picker's time is left as it is; that is enough to pass
        // the time check on save.
        findAll(picker, DatePicker.class).get(0).updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 2);
        clickText(picker, "确定");
        form.findViewById(R.id.save_tv).performClick();
        assertTrue(AppHost.idleUntil(form::isFinishing, 5000));

        steward.findViewById(R.id.layout_title_bar_skip).performClick();
        ActivityController<StewardWarnActivity> screen = follow(steward, StewardWarnActivity.class);
        StewardWarnActivity list = screen.get();
        // Polls until the adapter has rows, so the texts read below come from loaded data.
        assertTrue(AppHost.idleUntil(() -> list.adapter.getItemCount() > 0, 5000));
        List<String> shown = texts(list);
        // The list must show the chosen pet, and must not show the default one that was replaced.
        assertTrue(shown.toString(), shown.contains("二福"));
        assertFalse(shown.toString(), shown.contains("大福"));

        // Destroying the list screen must stop its repeating handler message 1.
        screen.destroy();
        AppHost.settle();
        // Waits over two seconds after destroy, so a timer that was still running would have
        // posted message 1 again.
        Thread.sleep(2100);
        assertFalse("the bars' timer ends with the screen", list.handler.hasMessages(1));
    }

    @Test
    public void withNotificationsOffTheFormOffersTheAppSettings() throws Exception {
        signedInMeTab(host, "13900000004");
        // Turns notifications off before the form is created, so the banner is shown during setup.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        Intent add = new Intent(RuntimeEnvironment.getApplication(), StewardAddWarnActivity.class);
        // The extras go in as strings, "1" for both type and isAdd, which the form reads as an add
        // form.
        add.putExtra("type", "1");
        add.putExtra("isAdd", "1");
        StewardAddWarnActivity form = Robolectric.buildActivity(StewardAddWarnActivity.class, add).setup().get();
        View banner = form.findViewById(R.id.system_notification);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        Intent settings = shadowOf(form).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The banner opens the app details settings page for this package through a "package:"
        // URI.
        assertEquals("package:" + form.getPackageName(), settings.getDataString());
    }

    @Test
    public void aReminderWithoutATimeIsNotSent() throws Exception {
        TabMeActivity me = signedInMeTab(host, "13900000002");
        host.newPet("豆豆");
        PetStewardActivity steward = openSteward(me);
        StewardAddWarnActivity form = openAddForm(steward, R.id.vaccine);
        // Settles the form's loading first, so the toast checked below comes from the save tap and
        // not from startup.
        AppHost.settle();
        form.findViewById(R.id.save_tv).performClick();
        // No time was picked, so save shows this toast, sends nothing and leaves the form open.
        assertEquals("请设置提醒时间", ShadowToast.getTextOfLatestToast());
        AppHost.settle();
        assertFalse(form.isFinishing());
    }

    private static PetStewardActivity openSteward(TabMeActivity me) {
        // The steward entry on the Me tab starts PetStewardActivity, and follow returns the
        // controller for the activity it started.
        me.findViewById(R.id.pet_record_steward).performClick();
        return follow(me, PetStewardActivity.class).get();
    }

    /** The add form for the steward's tile (bath, vaccine, examination...). */
    private static StewardAddWarnActivity openAddForm(PetStewardActivity steward, int tile) {
        // The tile's id selects which reminder type the add form opens for.
        steward.findViewById(tile).performClick();
        return follow(steward, StewardAddWarnActivity.class).get();
    }
}
