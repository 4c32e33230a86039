/*
 * Completion callbacks, one per LeaderboardScores load method, each given a boolean result.
 */
package com.dralavia.wordwars_english.gamemodes.utils;

public interface ScoresLoaded {
    void playerCenteredScoresLoaded(boolean result);

    void moreScoresLoaded(boolean result);

    void playerScoreLoaded(boolean result);
}
