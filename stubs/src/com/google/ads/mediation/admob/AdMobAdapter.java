// Stand-in for the AdMob mediation adapter (not served by any registry here): only its class is used,
// as the key of the network extras in an AdRequest.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
