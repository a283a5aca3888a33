/*
 * Sends named analytics events through MobclickAgent, always using MainApplication's stored
 * application context.
 */
package com.melveren.cm.utils;

import com.melveren.cm.app.MainApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Analytics events, sent with the application context.
 */
public class EventTracker {

    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(MainApplication.appContext, eventId);
    }
}
