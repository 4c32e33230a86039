package com.dralavia.wordwars_english;

/**
 * Implemented by the platform layer so shared game code can request ads without depending on an ad
 * SDK.
 */
public interface Adable {
    
    /** method for showing applications ad */
    void showAppBrain();
    /**
     * method for showing Interstitial
     * Ad which may have closing action
     * @param closingAction a runnable which will running after closing Interstitial Ad
     */
    void showInterstitialAd(Runnable closingAction);
}
