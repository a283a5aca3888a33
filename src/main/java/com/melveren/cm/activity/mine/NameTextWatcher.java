/*
 * A TextWatcher bound to CreationPetFileActivity whose three callbacks are empty, so edits trigger
 * no validation, counting or state change on the activity while the user types.
 */
package com.melveren.cm.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the pet name box. The name is read from the box when the form is submitted, so typing
 * changes nothing here.
 */
class NameTextWatcher implements TextWatcher {

    final CreationPetFileActivity activity;

    NameTextWatcher(CreationPetFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * No length limit or trimming is applied to the text at this point.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }
}
