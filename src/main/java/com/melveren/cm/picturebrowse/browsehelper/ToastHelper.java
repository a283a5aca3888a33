/*
 * Builds one shared Toast from the toast_item layout, centered and short, and keeps it, its icon
 * and text views, and the context in static fields. initToast must run before those fields are
 * used; ImagePagerActivity calls it in onCreate with the application context.
 */
package com.melveren.cm.picturebrowse.browsehelper;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melveren.cm.R;

public class ToastHelper {
    private static ImageView toastIcon;
    private static TextView toastText;
    private static Toast toast;
    private static Context appContext;

    /**
     * 初始化自己的toast
     */
    public static void initToast(Context context) {
        appContext = context;
        View view = LayoutInflater.from(appContext).inflate(R.layout.toast_item, null);
        toastIcon = (ImageView) view.findViewById(R.id.img);
        toastText = (TextView) view.findViewById(R.id.content_tx);
        toast = new Toast(appContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);

    }

}
