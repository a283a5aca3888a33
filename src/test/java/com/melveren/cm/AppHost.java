/*
 * Drives the app under Robolectric the way a phone and its user would. A local server starts when
 * the host is built, and the app's static API base is pointed at it, so every request the screens
 * make lands there. Screens hand over by starting activities, and follow drains the
 * started-activity queue to build the next one. idleUntil pumps the main looper while answers
 * arrive on real threads. signIn, newPet and newMoment make server data through the app's own
 * screens and request classes. stop must run after each test so that late answers, image loads and
 * posted countdowns do not spill into the next test.
 */
package com.melveren.cm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;

import com.alibaba.fastjson.JSON;
import com.melveren.cm.activity.mine.RegisterActivity;
import com.melveren.cm.activity.mine.RegisterLoginActivity;
import com.melveren.cm.activity.mine.SettingActivity;

import com.melveren.cm.activity.MainActivity;
import com.melveren.cm.activity.SplashActivity;
import com.melveren.cm.utils.AppState;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.net.ApiConfig;
import app.api.service.callback.SimpleCallback;
import app.api.service.entity.AddPetEntity;
import app.api.service.entity.IssueDynamicEntity;
import app.api.service.entity.ResultErrorEntity;
import app.api.service.request.NewMomentRequest;
import app.api.service.request.NewPetArchiveRequest;
import backend.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start, as a phone would do it, for the start example and the tests:
 * the backend stand-in, the launcher's intent, the tab content that Robolectric's TabHost does
 * not embed, and waiting for the server's answers on the main looper.
 */
public class AppHost {
    /**
     * One server per host, started during field initialization, so server.url() is already valid
     * when the constructor body runs.
     */
    public final BackendServer server = BackendServer.start();

    public AppHost() {
        // The API base is a static field, so it holds for the whole app until the next AppHost
        // overwrites it. Build the host before any activity so that no request goes to an earlier
        // address.
        ApiConfig.currentRealm = server.url();
    }

    /** Starts the launcher activity as the launcher would and waits out its 5 s countdown, which starts MainActivity. */
    public SplashActivity launch() {
        SplashActivity splash = splash().get();
        // idleFor advances Robolectric's virtual clock instead of sleeping, running every
        // main-looper message that falls due within those 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return splash;
    }

    /** Starts the launcher activity as the launcher would; it shows its countdown and skip until time or a tap moves on. */
    public ActivityController<SplashActivity> splash() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start, postCreate, resume and visible, so the splash is on screen
        // with its countdown already posted when this returns.
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    /** The activity of the class that the app started last (waiting for it, skipping others), built as Android would. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand the match back.
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Each pass drains the whole queue, and intents of other classes are consumed and
            // dropped. If cls was started twice, the later intent overwrites the earlier one.
            for (Intent started; (started = shadowOf(from).getNextStartedActivity()) != null; ) {
                // Implicit intents have no component and are skipped rather than throwing.
                if (started.getComponent() != null && cls.getName().equals(started.getComponent().getClassName())) {
                    found[0] = started;
                }
            }
            return found[0] != null;
        }, 5000);
        // On a timeout found[0] is still null, so the test fails here naming the class instead of
        // inside buildActivity.
        assertNotNull(cls.getSimpleName() + " is started", found[0]);
        // Built from the captured intent, so the new activity's getIntent() carries the extras the
        // app put in.
        return Robolectric.buildActivity(cls, found[0]).setup();
    }

    /** Starts the selected tab's activity from the Intent that MainActivity put in its tab spec. */
    public Activity openCurrentTab(MainActivity main) throws ClassNotFoundException {
        // The tab activity is created and resumed on its own, as a top-level activity rather than
        // inside the tab host's window.
        return currentTab(main).setup().get();
    }

    /** The selected tab's activity, not yet created, so a test can pause and resume it as the tab host would. */
    public ActivityController<? extends Activity> currentTab(MainActivity main) throws ClassNotFoundException {
        TabHost tabHost = main.getTabHost();
        // The current spec and its content intent are read through the shadows, since the real
        // TabHost here holds no started tab activity to ask.
        TabHost.TabSpec spec = ((ShadowTabHost) Shadow.extract(tabHost)).getCurrentTabSpec();
        Intent content = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
        // asSubclass throws ClassCastException if the tab content is not an Activity, and an
        // unknown class name throws the declared ClassNotFoundException.
        Class<? extends Activity> cls = Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class);
        // Returned unbuilt, so the caller chooses when to create, resume or pause it.
        return Robolectric.buildActivity(cls, content);
    }

    /** Runs the main looper until the condition holds, or the time is up. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        // A wall-clock deadline, not looper time, because the server answers on real threads. With
        // millis 5000 the loop gives up after about 5 s, plus one final idle pass.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // idle() runs only messages already due and does not move the virtual clock, so
            // delayed posts stay pending.
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after each pass, so a condition that already holds returns true after a
            // single idle.
            if (condition.getAsBoolean()) {
                return true;
            }
            // The deadline is tested after the condition, so the looper always gets one more pass
            // at the limit.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // A short real sleep gives network threads time to post their answers to the
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait and reports false, the same as a timeout.
                return false;
            }
        }
    }

    /** Lets pending requests reach the server and their answers reach the screen. */
    public static void settle() {
        // The condition never holds, so this always pumps for the full 600 ms and returns false.
        idleUntil(() -> false, 600);
    }

    /** Signs in through the real screens: number and consent on RegisterActivity, then the SMS code. */
    public void signIn(String mobile) {
        // Built without an intent, so the screen starts with no extras, as when opened directly.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.phone_num)).setText(mobile);
        ((CheckBox) register.findViewById(R.id.cb_privacyt)).setChecked(true);
        // The tap asks the server for a code. follow then waits up to 5 s for the code screen, and
        // the code is read back from the server with lastCode.
        register.findViewById(R.id.gain_code_btn).performClick();
        RegisterLoginActivity login = follow(register, RegisterLoginActivity.class).get();
        ((EditText) login.findViewById(R.id.gain_code_et)).setText(server.lastCode(mobile));
        login.findViewById(R.id.login_btn).performClick();
        // Success is judged by the app's stored user info carrying this number, not by which
        // screen shows.
        assertTrue("signed in", idleUntil(() -> mobile.equals(AppState.getUserInfoEntity().mobile), 5000));
        // The result is ignored: if login never finishes, the wait just times out and signIn still
        // goes on.
        idleUntil(login::isFinishing, 5000);
        settle();
        // Started activities are one queue for the whole app: leave none behind for the next step.
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
    }

    /** Signs out through the settings screen's "exit_login". */
    public void signOut() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.exit_login).performClick();
        // Drains the started-activity queue for the same reason as in signIn, so the next follow
        // or getNextStartedActivity sees only later starts.
        while (shadowOf(settings).getNextStartedActivity() != null) {
        }
    }

    /** A pet of the signed-in user with a full profile (5kg, born 2020-03-05, bio, avatar), made by the app's NewPetArchiveRequest; answers its id. */
    public String newPet(String nickname) {
        // Every profile field is filled, so the server stores a complete pet; the coded fields go
        // as the strings the form uses.
        AddPetEntity pet = new AddPetEntity();
        pet.nickname = nickname;
        pet.gender = "1";
        pet.type = "1";
        pet.birthday = "2020-03-05";
        pet.weight = "5";
        pet.sterilization = "1";
        pet.bio = "爱吃鱼";
        // The avatar URL points at the local server's art path, so loading the image never leaves
        // the test machine.
        pet.avatar = server.url() + "art/pet.png?c=ffcc80";
        // Reply records the callback. await pumps the looper until one of its load or error
        // methods sets done.
        Reply<String> reply = new Reply<>();
        new NewPetArchiveRequest().newPetArchive(pet, reply);
        // The item is a JSON string whose "id" is read with fastjson; an answer without id gives
        // null.
        return JSON.parseObject(await(reply)).getString("id");
    }

    /** A moment of the signed-in user about the pet, made by the app's NewMomentRequest; answers its id. */
    public String newMoment(String petId, String content) {
        IssueDynamicEntity moment = new IssueDynamicEntity();
        moment.pet_id = petId;
        moment.content = content;
        moment.platform = "android";
        Reply<String> reply = new Reply<>();
        new NewMomentRequest().publish(moment, reply);
        // Same path as newPet: publish reports through the reply, and the id is pulled from the
        // JSON item.
        return JSON.parseObject(await(reply)).getString("id");
    }

    /** Runs the main looper until the request answers; returns its item, or fails with its msg. */
    public static <T> T await(Reply<T> reply) {
        // A timeout and a server error both throw. After a timeout error is still null, so the
        // message reads "request failed: null".
        if (!idleUntil(() -> reply.done, 5000) || reply.error != null) {
            throw new AssertionError("request failed: " + reply.error);
        }
        // Only onItemLoaded fills item, so for list or page answers this returns null.
        return reply.item;
    }

    /** A request callback that keeps what the request class hands on. */
    public static class Reply<T> extends SimpleCallback<T> {
        /**
         * volatile, so a write from a callback on any thread is seen by the polling loop in await.
         */
        public volatile boolean done;
        public T item;
        public List<T> list;
        /**
         * Holds only the msg of the error entity; any other error detail is dropped.
         */
        public String error;

        @Override
        public void onItemLoaded(T result) {
            item = result;
            done = true;
        }

        @Override
        public void onListLoaded(List<T> result) {
            list = result;
            done = true;
        }

        @Override
        public void onPageLoaded(int total, List<T> result) {
            list = result;
            done = true;
        }

        @Override
        public void onError(ResultErrorEntity result) {
            error = result.msg;
            done = true;
        }

        /**
         * Leaves done unset: a request that reports only success or completion makes await wait
         * out its 5 s and fail.
         */
        @Override
        public void onSuccess(String result) {
        }

        @Override
        public void onComplete() {
        }
    }

    /** Lets the answers still on their way land in this test, not in the next one, then stops the server. */
    public void stop() {
        // Waits until the HTTP client has no call in flight, so their callbacks run now rather
        // than on the next test's looper.
        idleUntil(() -> com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0, 5000);
        com.bumptech.glide.Glide.tearDown(); // waits for the image loads still running
        settle();
        // The code screens' countdown threads post for 60 s: take the windows away so that what
        // they post later lays nothing out in the next test.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // removeView with immediate true detaches each root now instead of on a later looper pass.
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
        // Stopped last, so the requests drained above still found the server running.
        server.stop();
    }
}
