// Stand-in for the Google Mobile Ads SDK (not served by any registry here): ad event callbacks.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
