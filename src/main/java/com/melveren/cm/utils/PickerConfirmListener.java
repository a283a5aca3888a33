package com.melveren.cm.utils;

import android.app.Dialog;
import android.view.View;

import com.melveren.cm.view.uiview.NumberPickerView;

/**
 * Reports the picker's current label to the listener, if any, then always dismisses the dialog.
 */
final class PickerConfirmListener implements View.OnClickListener{
    final DialogUtils.OnItemSelectListener listener;
    final NumberPickerView picker;
    final Dialog dialog;

    PickerConfirmListener(DialogUtils.OnItemSelectListener listener, NumberPickerView picker, Dialog dialog) {
        this.listener = listener;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (listener != null)
            listener.onItemSelected(view, picker.getContentByCurrValue());
        dialog.dismiss();
    }
}
