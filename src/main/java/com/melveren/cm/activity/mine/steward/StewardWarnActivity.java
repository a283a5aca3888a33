/*
 * Shows the user's reminders above three animated seek bars. onCreate wires the list, adapter and
 * listeners, styles the bars, requests the list and starts a Timer. Each tick goes through
 * ProgressTimerTask and ProgressHandler to move the bars on the UI thread, and list results arrive
 * in RemindListCallback.
 */
package com.melveren.cm.activity.mine.steward;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import app.api.service.adapter.RemindListAdapter;
import app.api.service.request.PetRemindListRequest;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.utils.NumberSeekBar;
import com.melveren.cm.view.xrecylerview.XRecyclerView;

import java.util.Timer;

public class StewardWarnActivity extends BaseActivity {

    /**
     * Set to 1 on refresh and incremented on load-more by ListRefreshListener.
     */
    int pageNo = 1;


    /**
     * Set to this in initList; RemindListCallback uses it to toast and RemindItemClickListener
     * uses it to build its intent.
     */
    Activity activity;

    NumberSeekBar seekBar0;
    NumberSeekBar seekBar1;
    NumberSeekBar seekBar2;
    XRecyclerView warnListView;
    RemindListAdapter adapter;


    @SuppressLint("HandlerLeak")
    Handler handler = new ProgressHandler(this);

    /** Drives the bars while the screen lives; cancelled in onDestroy. */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steward_warn);
        // initList must run first, because initBarsAndList requests the list and its callback
        // needs the adapter.
        initList();
        // The bars must be found before initBarsAndList styles them and before the first
        // timer tick.
        seekBar0 = (NumberSeekBar) findViewById(R.id.bar0);
        seekBar1 = (NumberSeekBar) findViewById(R.id.bar1);
        seekBar2 = (NumberSeekBar) findViewById(R.id.bar2);

        initBarsAndList();
        startProgressTimer();
    }

    /**
     * 设置进度条样式并加载提醒列表
     */
    private void initBarsAndList() {
        seekBar0.setTextSize(30);
        seekBar0.setTextColor(Color.WHITE);
        seekBar0.setPaddingOffsets(10, 10, 10, 10);
        seekBar0.setThumbOffset(-10, 1);
        seekBar0.setTextOffset(-2, 0);

        seekBar1.setTextSize(20);
        seekBar1.setTextColor(Color.WHITE);
        seekBar1.setPaddingOffsets(10, 10, 10, 10);
        seekBar1.setThumbOffset(0, 1);
        seekBar1.setTextOffset(0, 0);

        seekBar2.setTextSize(20);
        seekBar2.setTextColor(Color.WHITE);
        seekBar2.setPaddingOffsets(10, 10, 10, 10);
        seekBar2.setThumbOffset(0, 1);
        seekBar2.setTextOffset(0, 0);
        /**
         * 加载提醒列表
         */
        loadRemindList("");


    }

    private void startProgressTimer() {
        ProgressTimerTask timerTask = new ProgressTimerTask(this);

        timer = new Timer();
        // The first tick comes after 1 second and then one every 2 seconds, each adding 5, 5 and
        // 10 to the three bars.
        timer.schedule(timerTask, 1000, 2000);
    }


    @Override
    protected void onDestroy() {
        // Stops further ticks once the screen is being destroyed.
        timer.cancel();
        super.onDestroy();
    }

    private void initList() {
        setTitleBar("", "提醒列表", "");
        activity = this;
        warnListView = (XRecyclerView) findViewById(R.id.warn_list);
        warnListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RemindListAdapter(activity);
        warnListView.setAdapter(adapter);
        warnListView.setLoadingListener(new ListRefreshListener(this));
        adapter.setOnItemClickListener(new RemindItemClickListener(this));

    }

    /**
     * 提醒列表
     */
    public void loadRemindList(String type) {
        // type goes straight to the request; each caller in this package passes an empty string.
        new PetRemindListRequest().getPetRemindList(type, new RemindListCallback(this));
    }
}
