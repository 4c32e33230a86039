// Stand-in for the AppBrain SDK (not served by any registry here): an interstitial that shows no ad;
// built with setFinishOnExit it finishes that activity when shown, as the exit ad does.
package com.appbrain;

import android.app.Activity;

public class InterstitialBuilder {
    private AdId mAdId;
    private Activity mFinishOnExit;

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        mAdId = adId;
        return this;
    }

    public InterstitialBuilder setFinishOnExit(Activity activity) {
        mFinishOnExit = activity;
        return this;
    }

    public boolean show(Activity activity) {
        if (mFinishOnExit != null) {
            mFinishOnExit.finish();
        }
        return true;
    }
}
