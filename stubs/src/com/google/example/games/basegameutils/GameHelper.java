// Stand-in for the Play Games sample's GameHelper (not served by any registry here): signs the local
// player of the Games stand-in in and out. A player who signed in before is reconnected on start.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    private static final String SIGNED_IN_KEY = "signed_in";

    private final Activity mActivity;
    private final ConnectionCallbacks mConnectionCallbacks;
    private GoogleApiClient mApiClient;
    private GameHelperListener mListener;

    public GameHelper(Activity activity, ConnectionCallbacks connectionCallbacks, int requestCode) {
        mActivity = activity;
        mConnectionCallbacks = connectionCallbacks;
    }

    /**
     * Ignored in this stub, unlike the sample's GameHelper, which logs when this is on.
     */
    public void enableDebugLog(boolean enabled) {
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
        mApiClient = new GoogleApiClient(mActivity);
    }

    public GoogleApiClient getApiClient() {
        return mApiClient;
    }

    /** Automatic sign-in of a new player is all this would start; a returning player reconnects anyway. */
    public void setConnectOnStart(boolean connectOnStart) {
    }

    public void onStart(Activity activity) {
        if (!mApiClient.isConnected() && mApiClient.getStore().getBoolean(SIGNED_IN_KEY, false)) {
            connect();
        }
    }

    /**
     * Ignored in this stub, unlike the sample's GameHelper, which completes a sign-in resolution
     * from it.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public void beginUserInitiatedSignIn() {
        if (mApiClient.isConnected()) {
            mListener.onSignInSucceeded();
            return;
        }
        mApiClient.getStore().edit().putBoolean(SIGNED_IN_KEY, true).commit();
        connect();
    }

    public void signOut() {
        mApiClient.getStore().edit().putBoolean(SIGNED_IN_KEY, false).commit();
        mApiClient.disconnect();
    }

    public boolean isSignedIn() {
        return mApiClient != null && mApiClient.isConnected();
    }

    private void connect() {
        mApiClient.connect();
        mConnectionCallbacks.onConnected(null);
        mListener.onSignInSucceeded();
    }

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }
}
