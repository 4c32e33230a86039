/*
 * Lists the analytics calls the game makes for game events, rating, help views and arbitrary
 * scored events.
 */
package com.dralavia.wordwars_english;

/**
 * Common interface for analytics trackers
 *
 */

public interface Trackable {

    public void trackGame(String eventLabel, String eventType);

    public void trackAnything(String gameMode, String label, String gameOver, long score);

    public void trackRate();

    public void trackHelp(String gameMode);
}
