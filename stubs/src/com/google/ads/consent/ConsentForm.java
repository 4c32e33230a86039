// Stand-in for Google's Consent SDK (not served by any registry here): a form that reports itself
// loaded on load() and opened on show(); it stays open, as nobody answers it here.
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

public class ConsentForm {
    private final ConsentFormListener mListener;
    private boolean mLoaded;
    private boolean mShowing;

    private ConsentForm(Builder builder) {
        mListener = builder.mListener;
    }

    public void load() {
        // Loaded at once with nothing fetched, where the Consent SDK loads the form
        // asynchronously.
        mLoaded = true;
        if (mListener != null) {
            mListener.onConsentFormLoaded();
        }
    }

    public void show() {
        if (!mLoaded) {
            if (mListener != null) {
                mListener.onConsentFormError("Consent form is not ready to be displayed.");
            }
            return;
        }
        mShowing = true;
        if (mListener != null) {
            mListener.onConsentFormOpened();
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public static class Builder {
        private ConsentFormListener mListener;

        public Builder(Context context, URL privacyPolicyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            mListener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
