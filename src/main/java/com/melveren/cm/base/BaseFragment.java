/*
 * Base class for support fragments. On each view creation it restores AppState user fields from
 * the saved state, reports the current network type to onNetStateChanged, and subscribes to
 * BroadcastSender's global monitor channel, which onDestroyView unregisters. onSaveInstanceState
 * writes the same four user fields, and onStop dismisses a loadingDialog that is still showing.
 */
package com.melveren.cm.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melveren.cm.R;
import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.BroadcastSender;
import com.melveren.cm.utils.AppUtils;

import rx.Observable;

public class BaseFragment extends com.trello.rxlifecycle.components.support.RxFragment {
    /**
     * Assigned by subclasses; only dismissed here.
     */
    protected AlertDialog loadingDialog;
    private Observable<Intent> globalMonitorObservable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restored here rather than in onCreate, with the same keys onSaveInstanceState writes,
        // and through getActivity(), so the fragment has to be attached.
        if (savedInstanceState != null) {
            AppState.setUserId(getActivity(), savedInstanceState.getString("uid"));
            AppState.setUserState(getActivity(), savedInstanceState.getString("userState"));
            AppState.privateSecret = savedInstanceState.getString("secret");
            AppState.setUserLogin(getActivity(), savedInstanceState.getBoolean("isLogin"));
        }
        // Called on every onCreateView, so each view lifetime gets one subscription, which is
        // released in onDestroyView.
        subscribeGlobalMonitor();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void subscribeGlobalMonitor() {
        // Reports the network type at view creation, before any CHECK_NET_STATE intent arrives.
        onNetStateChanged(AppUtils.getNetworkType(getActivity()));
        globalMonitorObservable = BroadcastSender.getInstance().register("com.melveren.chongmeng.GLOBAL_MONITORING", Intent.class);
        globalMonitorObservable.subscribe(this::handleGlobalIntent);
    }

    private void handleGlobalIntent(Intent intent) {
        String action = intent.getAction();
        // Only intents with an action are considered, and only CHECK_NET_STATE passes its string
        // extra to onNetStateChanged.
        if (AppUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "com.melveren.chongmeng.CHECK_NET_STATE":
                onNetStateChanged(intent.getStringExtra("com.melveren.chongmeng.CHECK_NET_STATE"));
                break;

            default:
                break;
        }
    }

    /**
     * Hook for subclasses; empty by default.
     */
    protected void onNetStateChanged(String netType) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("uid", AppState.getUserId());
        outState.putString("userState", AppState.getUserState());
        outState.putString("secret", AppState.privateSecret);
        outState.putBoolean("isLogin", AppState.isUserLogin());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the observable created in onCreateView from the same channel.
        BroadcastSender.getInstance().unregister("com.melveren.chongmeng.GLOBAL_MONITORING", globalMonitorObservable);
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void playForwardAnimation() {
        // Goes through the host activity, so it only works while the fragment is attached.
        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}
