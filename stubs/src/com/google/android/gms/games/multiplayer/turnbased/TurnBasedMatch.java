// Stand-in for Google Play Games services (not served by any registry here): only the type is used.
package com.google.android.gms.games.multiplayer.turnbased;

public interface TurnBasedMatch {
}
