// Stand-in for the Google Mobile Ads SDK (not served by any registry here): a full-screen ad that
// reports itself opened and then closed when shown after a load; each load is shown once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String mAdUnitId;
    private AdListener mAdListener;
    private AdRequest mRequest;
    private int mShownCount;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        mRequest = request;
    }

    public AdRequest getLoadedRequest() {
        return mRequest;
    }

    /**
     * True right after loadAd, where the real SDK waits for a fetch.
     */
    public boolean isLoaded() {
        return mRequest != null;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void show() {
        if (mRequest == null) {
            return;
        }
        mRequest = null;
        mShownCount++;
        if (mAdListener != null) {
            mAdListener.onAdOpened();
            mAdListener.onAdClosed();
        }
    }

    public int getShownCount() {
        return mShownCount;
    }
}
