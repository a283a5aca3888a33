/*
 * Tab screen that only inflates activity_my_marketing on top of what BaseTabActivity sets up, with
 * no logic of its own.
 */
package com.melveren.cm.activity;

import android.os.Bundle;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseTabActivity;

public class TabMyMarketingActivity extends BaseTabActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_marketing);
    }

    }
