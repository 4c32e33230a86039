/*
 * Carries paging state for leaderboard loads: page and player counters, the step size, a
 * force-reload flag and the players gathered so far. An instance is passed to the
 * LeaderboardScores load methods together with a ScoresLoaded callback. The add methods let the
 * counters and the list grow across successive calls. Counters start at zero and the list starts
 * empty.
 */
package com.dralavia.wordwars_english.gamemodes.utils;

import java.util.ArrayList;

public class LeaderboardLoaderConfig {
    private int mLoadedPagesCount;
    private int mLoadedPlayersCount;
    private int mPlayersCountPerStep;
    private boolean mForceReload;
    /**
     * getPlayers returns this same list object, so callers see later additions; setPlayers swaps
     * in the caller's list object itself.
     */
    private ArrayList<LeaderboardPlayerInfo> mPlayers = new ArrayList<LeaderboardPlayerInfo>();

    public LeaderboardLoaderConfig(boolean forceReload, int playersCountPerStep) {
        mForceReload = forceReload;
        mPlayersCountPerStep = playersCountPerStep;
    }

    public int getLoadedPagesCount() {
        return mLoadedPagesCount;
    }

    public void setLoadedPagesCount(int mLoadedPagesCount) {
        this.mLoadedPagesCount = mLoadedPagesCount;
    }

    public int getLoadedPlayersCount() {
        return mLoadedPlayersCount;
    }

    public void setLoadedPlayersCount(int mLoadedPlayersCount) {
        this.mLoadedPlayersCount = mLoadedPlayersCount;
    }

    public ArrayList<LeaderboardPlayerInfo> getPlayers() {
        return mPlayers;
    }

    public void setPlayers(ArrayList<LeaderboardPlayerInfo> mPlayers) {
        this.mPlayers = mPlayers;
    }

    public void addPlayers(ArrayList<LeaderboardPlayerInfo> mPlayers) {
        this.mPlayers.addAll(mPlayers);
    }

    public int getPlayersCountPerStep() {
        return mPlayersCountPerStep;
    }

    public void setPlayersCountPerStep(int mPlayersCountPerStep) {
        this.mPlayersCountPerStep = mPlayersCountPerStep;
    }

    public boolean isForceReload() {
        return mForceReload;
    }

    public void setForceReload(boolean mForceReload) {
        this.mForceReload = mForceReload;
    }

    /**
     * Increments rather than overwrites: after two steps of 25 players, calling
     * addLoadedPagesCount(1) twice and addLoadedPlayersCount(25) twice leaves the counters at 2
     * and 50.
     */
    public void addLoadedPagesCount(int pagesCount) {
        mLoadedPagesCount += pagesCount;
    }

    public void addLoadedPlayersCount(int playersCount) {
        mLoadedPlayersCount += playersCount;
    }
}
