/*
 * Same shape as DownLoadDialog: a Dialog subclass built only through a protected constructor that
 * passes a null context.
 */
package com.melveren.cm.picturebrowse.viewdialog;

import android.app.Dialog;

public class ImgSelectDialog extends Dialog {
    protected ImgSelectDialog() {
        super(null);
    }
}
