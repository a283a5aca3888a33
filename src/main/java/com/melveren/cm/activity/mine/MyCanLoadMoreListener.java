/*
 * Loads the next page of logs for MyCanFragment and advances the counter of the kind the fragment
 * shows. Filter "1" increments pageTypeZero and requests kind "0"; any other filter increments
 * pageTypeOne and requests kind "1". Refresh does nothing, since the fragment turns pull refresh
 * off.
 */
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
            this.fragment.pageTypeZero++;
            this.fragment.loadLog("0", this.fragment.pageTypeZero);
            return;
        }
        this.fragment.pageTypeOne++;
        this.fragment.loadLog("1", this.fragment.pageTypeOne);
    }
}
