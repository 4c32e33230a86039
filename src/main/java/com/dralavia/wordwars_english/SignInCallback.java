package com.dralavia.wordwars_english;

/**
 * A callback that get's called when the sign in is succeeded or failed.
 */
public interface SignInCallback {
    /**
     * Called when signing in succeeds.
     */
    public void onSignInSucceeded();

    /**
     * Called when signing in fails.
     */
    public void onSignInFailed();
}
