/*
 * Stateless static helpers used across the app. The one piece of shared state is the reused Toast:
 * showToast creates it on first use and updates it afterwards, and release cancels it and drops
 * it. System services are looked up on each call, and a null service is treated as "nothing there"
 * rather than as an error.
 */
package com.melveren.cm.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melveren.cm.R;
import com.melveren.cm.view.uiview.indicator.TabIndicatorView;
import com.melveren.cm.webview.BaseWebViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * App-wide helpers: text, login state, device and app info, permissions, network state and the
 * keyboard.
 */
public class AppUtils {
    /**
     * The toast showToast(Context,int,int) reuses, so a new one replaces the one on screen.
     */
    private static Toast toast;

    /**
     * Both null and an empty string count as empty.
     */
    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * Reads the login flag kept by AppState.
     */
    public static boolean isLoggedIn() {
        return AppState.isUserLogin();
    }

    /**
     * The versionName of this app, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // versionName can be null when the manifest sets none, so null is turned into "".
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceName(Context context) {
        return Build.MODEL;
    }

    public static String getDeviceId(Context context) {
        // The ANDROID_ID value from secure settings.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dpValue * density + 0.5);
    }

    /**
     * The title text of a tab: the item view itself when it is a TextView, else its tv_classify.
     */
    public static TextView getTabTextView(TabIndicatorView indicatorView, int position) {
        View itemView = indicatorView.getItemView(position);
        if (itemView instanceof TextView) {
            return (TextView) itemView;
        }
        // Gives null when the item has no tv_classify view.
        return (TextView) itemView.findViewById(R.id.tv_classify);
    }

    /**
     * An empty array gives true; the loop stops at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        // The argument order differs from ActivityCompat: here requestCode comes before
        // permissions.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * JSON that Gson reads back into the same class (AppState.getUserInfoEntity).
     */
    public static String toJson(Object object) {
        // A new Gson is made on each call with default settings, so fields are written under their
        // Java names.
        return new Gson().toJson(object);
    }

    public static String valueOf(Object object) {
        // Null becomes the text "null", not an empty string.
        return String.valueOf(object);
    }

    /**
     * The items joined with ",", or "" for null.
     */
    public static String listToString(List<String> list) {
        if (list == null) {
            return "";
        }
        // For example, ["a", "b"] gives "a,b" and an empty list gives "".
        return TextUtils.join(",", list);
    }

    /**
     * True when the focused view is an EditText and the touch falls outside it.
     */
    public static boolean shouldHideKeyboard(View view, MotionEvent event) {
        if (view instanceof EditText) {
            int[] location = new int[2];
            // The EditText's bounds are taken in window coordinates and compared with the event's
            // x and y.
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getWidth();
            int bottom = top + view.getHeight();
            // The comparisons are strict, so a touch exactly on an edge counts as outside: with
            // left 0 and width 100, x = 100 returns true.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // Replaces the clipboard's current content with a plain-text clip labelled "text".
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * The date parsed with the pattern; text that does not parse gives the current time.
     */
    public static Calendar toCalendar(String date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            // A fresh SimpleDateFormat on each call means no formatter is shared between threads.
            calendar.setTime(new SimpleDateFormat(pattern, Locale.getDefault()).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Opens the url in the app's web screen; a non-empty title is shown in its title bar.
     */
    public static void openUrl(Context context, String url, String title) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("weburl", url);
        intent.putExtra("title", title);
        // A non-Activity context has no task to start into, so NEW_TASK is needed for
        // startActivity to work.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isNotificationEnabled(Context context) {
        // Reports the app-level notification switch through the support library, so it also works
        // on older platform versions.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * The UMENG_CHANNEL meta-data of the application, or "" when it is missing.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all.
            if (info.metaData != null) {
                String channel = info.metaData.getString("UMENG_CHANNEL");
                if (channel != null) {
                    return channel;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected network that is not wifi, such as ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * Called once when the app comes back from the background. Nothing is refreshed on return;
     * a restart after a long absence is ActivityLifecycleListener's job.
     */
    public static void onReturnToForeground(Context context, long time) {
    }

    /**
     * True when this app's process is the foreground one.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, which counts as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The process name must equal the package name, so a process of this app that runs
            // under another name is not counted.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the reused toast; the tab host calls it when it is destroyed.
     */
    public static void release() {
        if (toast != null) {
            toast.cancel();
            // Setting the field to null makes the next showToast build a new toast.
            toast = null;
        }
    }

    public static void showToast(Context context, int resId, int duration) {
        if (toast == null) {
            // The application context is used, so the kept toast holds no reference to an
            // activity.
            toast = Toast.makeText(context.getApplicationContext(), resId, duration);
        } else {
            // Updating the existing toast replaces its text and duration instead of queueing a
            // second toast.
            toast.setText(resId);
            toast.setDuration(duration);
        }
        toast.show();
    }
}
