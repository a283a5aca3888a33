package com.melveren.cm.activity.mine;

import com.melveren.cm.view.xrecylerview.RecyclerLoadMoreListener;

class MyCanLoadMoreListener implements RecyclerLoadMoreListener {
    final MyCanFragment fragment;

    MyCanLoadMoreListener(MyCanFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.melveren.cm.view.xrecylerview.RecyclerLoadMoreListener
    public void onRefresh() {
    }

    @Override // com.melveren.cm.view.xrecylerview.RecyclerLoadMoreListener
    public void onLoadMore() {
        if ("1".equals(this.fragment.typeFilter)) {
            MyCanFragment myCanFragment = this.fragment;
            myCanFragment.pageTypeZero++;
            this.fragment.loadLog("0", this.fragment.pageTypeZero);
            return;
        }
        MyCanFragment myCanFragment2 = this.fragment;
        myCanFragment2.pageTypeOne++;
        this.fragment.loadLog("1", this.fragment.pageTypeOne);
    }
}
