/*
 * Enables the login button once the code field holds at least six characters. The button switches
 * between the active and grey backgrounds as the text changes.
 */
package com.melveren.cm.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.melveren.cm.R;

class RegisterLoginCodeWatcher implements TextWatcher
{
    final RegisterLoginActivity activity;

    RegisterLoginCodeWatcher(RegisterLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Any exception while the button is updated is printed and swallowed, and the button keeps
        // its earlier state.
        try
        {
            // Only the length is checked, not the characters: "12345" keeps the button grey and
            // disabled, "123456" enables it, and deleting back to five disables it again.
            if (s.length() >= 6)
            {
                activity.loginBtn.setBackgroundResource(R.drawable.bg_register_gain_code);
                activity.loginBtn.setEnabled(true);
            } else
            {
                activity.loginBtn.setBackgroundResource(R.drawable.bg_register_gain_grey);
                activity.loginBtn.setEnabled(false);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
