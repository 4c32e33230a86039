// Stand-in for Google Play services (not served by any registry here): the connection of the local
// player (see com.google.android.gms.games.Games) with the app's context, where the stand-in keeps its data.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    private final Context mContext;
    private boolean mConnected;

    public GoogleApiClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public SharedPreferences getStore() {
        return mContext.getSharedPreferences("play_games_stand_in", Context.MODE_PRIVATE);
    }

    public void connect() {
        // Connects at once and calls no callbacks, unlike Play services, where connecting is
        // asynchronous.
        mConnected = true;
    }

    public void disconnect() {
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
