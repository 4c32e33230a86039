package com.dralavia.wordwars_english;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

/**
 * The application, holding the analytics tracker the launcher sends its events to.
 */
public class AnalyticsApplication extends Application {
	private Tracker mTracker;

	/**
	 * Created on first use. It is synchronized so that callers on different threads all share one
	 * tracker.
	 */
	synchronized public Tracker getDefaultTracker() {
		if (mTracker == null) {
			mTracker = new Tracker();
		}
		return mTracker;
	}
}
