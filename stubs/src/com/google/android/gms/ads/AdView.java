// Stand-in for the Google Mobile Ads SDK (not served by any registry here): a banner view that keeps
// the request it loads and draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest mLoadedRequest;
    private AdListener mAdListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The request may be null when the consent state matched no branch. */
    public void loadAd(AdRequest request) {
        // Nothing is fetched and the listener never hears back.
        mLoadedRequest = request;
    }

    public AdRequest getLoadedRequest() {
        return mLoadedRequest;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }
}
