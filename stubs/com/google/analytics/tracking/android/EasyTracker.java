// Stand-in for Google Analytics v3's EasyTracker, written for this game: it notes which activities are started and
// sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public class EasyTracker {
	private static EasyTracker sInstance;
	private final ArrayList<Activity> mStartedActivities = new ArrayList<Activity>();

	public static EasyTracker getInstance(final Context pContext) {
		if (sInstance == null) {
			sInstance = new EasyTracker();
		}
		return sInstance;
	}

	public void activityStart(final Activity pActivity) {
		mStartedActivities.add(pActivity);
	}

	public void activityStop(final Activity pActivity) {
		mStartedActivities.remove(pActivity);
	}

	public boolean isTracking(final Activity pActivity) {
		return mStartedActivities.contains(pActivity);
	}
}
