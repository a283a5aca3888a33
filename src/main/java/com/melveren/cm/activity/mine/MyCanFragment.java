/*
 * Shows one paged list of log entries on the MyCan screen, and the "type" argument picks which
 * kind of log it loads. The fragment keeps a separate page counter for each kind and starts the
 * first request while building its views. Load-more is handed to MyCanLoadMoreListener, while
 * CanLogCallback fills logs and the adapter.
 */
package com.melveren.cm.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.service.adapter.CanGainLogAdapter;
import app.api.service.entity.CanGainLogEntity;
import app.api.service.request.CanLogListRequest;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseFragment;
import com.melveren.cm.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyCanFragment extends BaseFragment {
    CanGainLogAdapter adapter;
    List<CanGainLogEntity> logs;
    /**
     * These are the page counters for log kinds "1" and "0", and only the counter matching this
     * fragment's kind advances.
     */
    int pageTypeOne = 1;
    int pageTypeZero = 1;
    private View rootView;
    XRecyclerView list;
    String typeFilter = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.mycan_fragment, null);
        initViews();
        return this.rootView;
    }

    private void initViews() {
        // getArguments() must be set, with a "type" string, before the view is created, or this
        // call throws NullPointerException.
        this.typeFilter = getArguments().getString("type");
        // A filter of "1" requests log kind "0" with pageTypeZero. Any other filter, null
        // included, requests kind "1" with pageTypeOne.
        if ("1".equals(this.typeFilter)) {
            loadLog("0", this.pageTypeZero);
        } else {
            loadLog("1", this.pageTypeOne);
        }
        this.logs = new ArrayList<>();
        this.list = (XRecyclerView) this.rootView.findViewById(R.id.mycan_recy);
        this.list.setPullRefreshEnabled(false);
        this.list.setLoadMoreEnabled(true);
        this.adapter = new CanGainLogAdapter(getActivity());
        this.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.list.setAdapter(this.adapter);
        this.list.setLoadingListener(new MyCanLoadMoreListener(this));
    }

    public void setType(String type) {
        this.typeFilter = type;
    }

    public void loadLog(String type, int page) {
        new CanLogListRequest().listCanLogs(type, "" + page, new CanLogCallback(this, page));
    }
}
