/*
 * Sets up the system messages screen: it applies the layout, sets the title bar text and keeps
 * references to the activity and the list view.
 */
package com.melveren.cm.activity.mine;

import android.app.Activity;
import android.os.Bundle;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.view.xrecylerview.XRecyclerView;

public class SystemNewsActivity extends BaseActivity {
    private Activity activity;
    private XRecyclerView newsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_news);
        initViews();
    }

    private void initViews() {
        // Only the middle title slot is filled, and the other two are passed as empty strings.
        setTitleBar("", "系统消息", "");
        this.activity = this;
        this.newsList = (XRecyclerView) findViewById(R.id.system_recy);
    }
}
