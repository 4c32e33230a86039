/*
 * Leaderboard entry that adds a player id, a score and a rank position to the name and image kept
 * by PlayerInfo. Equality depends on the id alone, so one player loaded twice with different
 * scores or positions counts as the same entry.
 */
package com.dralavia.wordwars_english.gamemodes.utils;

public class LeaderboardPlayerInfo extends PlayerInfo {
    private String mPlayerId;
    private long mScore;
    private long mPosition;

    public LeaderboardPlayerInfo() {}

    public LeaderboardPlayerInfo(String playerName, String imageUrl, String getPlayerId,
            long score, long position) {
        super(playerName, imageUrl);
        mPlayerId = getPlayerId;
        mScore = score;
        mPosition = position;
    }

    /**
     * Name and image come from PlayerInfo's no-argument constructor; only the id, score and
     * position are set here.
     */
    public LeaderboardPlayerInfo(String getPlayerId, long score, long position) {
        mPlayerId = getPlayerId;
        mScore = score;
        mPosition = position;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public void setPlayerId(String mPlayerId) {
        this.mPlayerId = mPlayerId;
    }

    public long getScore() {
        return mScore;
    }

    public void setScore(long mScore) {
        this.mScore = mScore;
    }

    public long getPosition() {
        return mPosition;
    }

    public void setPosition(long mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    public boolean equals(Object otherObj) {
        boolean result = false;

        if (otherObj != null) {
            if (this == otherObj) {
                result = true;
            } else if (otherObj.getClass() == LeaderboardPlayerInfo.class) {
                LeaderboardPlayerInfo otherPlayer = (LeaderboardPlayerInfo) otherObj;
                result = mPlayerId.equals(otherPlayer.mPlayerId);
            }
        }

        return result;
    }

    @Override
    public String toString() {
        // Example output: {id: p1, name: x, position: 3, score: 1200}; %d accepts these fields
        // because position and score are long.
        return String.format("{id: %s, name: %s, position: %d, score: %d}", mPlayerId, getName(),
                mPosition, mScore);
    }
}
