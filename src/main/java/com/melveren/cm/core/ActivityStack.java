/*
 * Keeps a static list of pushed activities so exitApp can finish them all and then kill the
 * process.
 */
package com.melveren.cm.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

	private static List<Activity> activities;

	public static void exitApp() {

		finishAll();

		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public static void push(Activity ac) {
		if (activities == null) {
			activities = new ArrayList<Activity>();
		}
		activities.add(ac);
	}

	public static void pop(Activity ac) {
		if (activities != null && activities.size() > 0
				&& activities.contains(ac)) {
			activities.remove(ac);
		}
	}

	/**
	 * Finishes each non-null entry in list order and then empties the list. push must have run at
	 * least once, or the list does not exist yet.
	 */
	public static void finishAll() {
		int size = activities.size();
		for (int i = 0; i < size; i++) {
			if (i < size && activities.get(i) != null) {
				activities.get(i).finish();
			}
		}

		activities.clear();
	}
}
