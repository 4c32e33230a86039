package com.dralavia.wordwars_english.gamemodes.utils;

import com.dralavia.wordwars_english.gamemodes.GameMode;

/**
 * Loads scores per game mode and reports through a ScoresLoaded callback; the config carries
 * paging state between calls.
 */
public interface LeaderboardScores {

    /**
     * Load player centered scores of game mode.
     *
     * @param config config object for game mode.
     * @param scores callback on load completed.
     * @param gameMode game mode.
     */
    void loadPlayerCenteredScores(LeaderboardLoaderConfig config, ScoresLoaded scores,
            GameMode gameMode);

    /**
     * Load next scores of game mode.
     *
     * @param config config object for game mode.
     * @param scores callback on load completed.
     * @param gameMode game mode.
     */
    void loadMoreScores(LeaderboardLoaderConfig config, ScoresLoaded scores, GameMode gameMode);

    /**
     * Release score buffer.
     *
     * @param gameMode game mode.
     */
    void releaseBuffer(GameMode gameMode);

    /**
     * Load player score.
     *
     * @param playerInfo player whose score is loaded.
     * @param scores callback on load completed.
     * @param gameMode game mode.
     */
    void loadPlayerScore(LeaderboardPlayerInfo playerInfo, ScoresLoaded scores,
            GameMode gameMode);
}
