package com.google.example.games.basegameutils;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 *  {@link GoogleApiClient.ConnectionCallbacks},
 *  {@link GoogleApiClient.OnConnectionFailedListener}
 */
public interface ConnectionCallbacks extends GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener{

}
