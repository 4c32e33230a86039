// Stand-in for Google's Consent SDK (not served by any registry here): keeps the app's consent status
// in its shared preferences (UNKNOWN at first) and answers updates on the main looper. Outside the
// EEA unless the debug geography puts the device there.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static final String PREFERENCES = "consent_stand_in";
    private static final String STATUS_KEY = "status";

    private final SharedPreferences mPreferences;
    private DebugGeography mDebugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;

    private static ConsentInformation sInstance;

    private ConsentInformation(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (sInstance == null || sInstance.mPreferences != context.getApplicationContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)) {
            sInstance = new ConsentInformation(context);
        }
        return sInstance;
    }

    public void addTestDevice(String deviceId) {
    }

    public void setDebugGeography(DebugGeography debugGeography) {
        mDebugGeography = debugGeography;
    }

    /**
     * True only under the EEA debug geography, whereas the real SDK also answers from a location
     * it looked up.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return mDebugGeography == DebugGeography.DEBUG_GEOGRAPHY_EEA;
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(mPreferences.getString(STATUS_KEY, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        mPreferences.edit().putString(STATUS_KEY, status.name()).apply();
    }

    /**
     * Always succeeds with the stored status and never asks a server, as the real SDK does.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        final ConsentStatus status = getConsentStatus();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(status);
            }
        });
    }

    public void reset() {
        mPreferences.edit().remove(STATUS_KEY).apply();
    }
}
