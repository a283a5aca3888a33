package com.melveren.cm.activity.mine;

import android.view.View;

class MyCollectNoopClickSix implements View.OnClickListener {

    private final MyCollectActivity activity;

    MyCollectNoopClickSix(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }

}
