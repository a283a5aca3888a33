/*
 * Opens the detail screen when an entry row is tapped, with the comment flag always "0". It
 * records the tapped position on the host, starts the screen with request code 1000 and applies a
 * slide transition.
 */
package com.melveren.cm.activity.home;

import android.content.Intent;
import android.view.View;

import app.api.service.entity.DynamicListEntity;

import com.melveren.cm.R;
import com.melveren.cm.activity.home.dynamic.DynamicDetailsActivity;
import com.melveren.cm.base.BaseListAdapter;
import com.melveren.cm.utils.LogUtils;
import com.melveren.cm.utils.AppUtils;

class DynamicItemClickListener implements BaseListAdapter.OnItemClickListener<DynamicListEntity> {
    final HomeFragment host;

    DynamicItemClickListener(HomeFragment home) {
        host = home;
    }

    @Override
    public void onItemClick(View v, int position, DynamicListEntity dynamicListEntity) {
        Intent intent = new Intent(host.getActivity(), DynamicDetailsActivity.class);
        // The entry comes from the host's list by position, not from the entity passed in by the
        // adapter.
        intent.putExtra("dynamic", host.dynamicList.get(position));
        host.clickedPosition = position;
        intent.putExtra("isComment", "0");
        host.startActivityForResult(intent, 1000);
        LogUtils.debug("sssssssss=", AppUtils.toJson(host.dynamicList.get(position)));
        // The transition override comes straight after the start call, so it applies to this
        // launch.
        host.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}
