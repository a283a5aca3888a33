/*
 * Enables the get-code button only while the phone field holds a matching number, and greys it out
 * and disables it otherwise.
 */
package com.melveren.cm.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.melveren.cm.R;

class RegisterPhoneWatcher implements TextWatcher
{
    final RegisterActivity activity;

    RegisterPhoneWatcher(RegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        try
        {
            // The trimmed text must be 1 followed by exactly ten digits, 11 digits in all, so a
            // ten-digit number fails. The second check uses the untrimmed length, which also needs
            // 11 or more characters.
            if (activity.phoneInput.getText().toString().trim().matches("^1\\d{10}$") && s.length() >= 11)
            {
                activity.gainCodeButton.setBackgroundResource(R.drawable.bg_register_gain_code);
                activity.gainCodeButton.setEnabled(true);
            } else
            {
                activity.gainCodeButton.setBackgroundResource(R.drawable.bg_register_gain_grey);
                activity.gainCodeButton.setEnabled(false);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
