// Stand-in for Google Play services (not served by any registry here): the outcome of a failed connection.
package com.google.android.gms.common;

public class ConnectionResult {
}
