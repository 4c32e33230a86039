// Stand-in for Google Play Games services (not served by any registry here): one player's entry.
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
    private final String mPlayerId;
    private final String mDisplayName;
    private final long mRawScore;
    private final long mRank;

    public LeaderboardScore(String playerId, String displayName, long rawScore, long rank) {
        mPlayerId = playerId;
        mDisplayName = displayName;
        mRawScore = rawScore;
        mRank = rank;
    }

    public String getScoreHolderDisplayName() {
        return mDisplayName;
    }

    /** The stand-in has no pictures: the card keeps its default one. */
    public String getScoreHolderIconImageUrl() {
        return null;
    }

    public Holder getScoreHolder() {
        return new Holder();
    }

    public long getRawScore() {
        return mRawScore;
    }

    public long getRank() {
        return mRank;
    }

    public class Holder {
        public String getPlayerId() {
            return mPlayerId;
        }
    }
}
