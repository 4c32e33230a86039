// Stand-in for Google Play Games services (not served by any registry here): leaderboards kept on
// this device. Each leaderboard holds the players listed in play_games_players.txt (beside these
// stand-ins) and the best score submitted per player, kept in the app's stand-in store; ranks are
// computed from them. Results arrive through PendingResult callbacks on the main looper.
package com.google.android.gms.games.leaderboard;

import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Play Games services load scores from their server for the requested time span and public or
 * social collection, but every method here ignores span, collection and forceReload and builds its
 * result at once from the players file and the local store.
 */
public class Leaderboards {
    public static final String ACTION_SHOW_ALL = "com.google.android.gms.games.SHOW_ALL_LEADERBOARDS";
    public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
    private static final String SCORE_KEY = "score/";

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId,
            int span, int collection) {
        if (!client.isConnected()) {
            return new PendingResult<>(new LoadPlayerScoreResult(new Status(GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED), null));
        }
        List<LeaderboardScore> scores = rankedScores(client, leaderboardId);
        int own = indexOfCurrentPlayer(client, scores);
        return new PendingResult<>(new LoadPlayerScoreResult(new Status(GamesStatusCodes.STATUS_OK),
                own < scores.size() ? scores.get(own) : null));
    }

    /** The window of maxResults entries around the current player; a player with no score stands last. */
    public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client, String leaderboardId, int span,
            int collection, int maxResults, boolean forceReload) {
        if (!client.isConnected()) {
            return new PendingResult<>(new LoadScoresResult(new Status(GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED), null));
        }
        List<LeaderboardScore> scores = rankedScores(client, leaderboardId);
        int own = indexOfCurrentPlayer(client, scores);
        int from = Math.max(0, Math.min(own - maxResults / 2, scores.size() - maxResults));
        int to = Math.min(scores.size(), from + maxResults);
        return new PendingResult<>(new LoadScoresResult(new Status(GamesStatusCodes.STATUS_OK),
                new LeaderboardScoreBuffer(new ArrayList<>(scores.subList(from, to)))));
    }

    public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
        if (!client.isConnected()) {
            return new PendingResult<>(new SubmitScoreResult(new Status(GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED)));
        }
        String key = SCORE_KEY + leaderboardId + "/" + Games.Players.getCurrentPlayerId(client);
        SharedPreferences store = client.getStore();
        if (score > store.getLong(key, Long.MIN_VALUE)) {
            store.edit().putLong(key, score).commit();
        }
        return new PendingResult<>(new SubmitScoreResult(new Status(GamesStatusCodes.STATUS_OK)));
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW_ALL);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent(ACTION_SHOW).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    /** The current player's place in the scores, or their count when the player has no score. */
    private static int indexOfCurrentPlayer(GoogleApiClient client, List<LeaderboardScore> scores) {
        for (int i = 0; i < scores.size(); i++) {
            if (scores.get(i).getScoreHolder().getPlayerId().equals(Games.Players.getCurrentPlayerId(client))) {
                return i;
            }
        }
        return scores.size();
    }

    /** Listed and submitted scores of one leaderboard, best first, with their ranks. */
    private List<LeaderboardScore> rankedScores(GoogleApiClient client, String leaderboardId) {
        List<String[]> entries = new ArrayList<>();
        for (String[] listed : Games.readPlayersFile()) {
            if (listed[0].equals(leaderboardId)) {
                entries.add(new String[]{listed[1], listed[2], listed[3]});
            }
        }
        String prefix = SCORE_KEY + leaderboardId + "/";
        for (Map.Entry<String, ?> stored : client.getStore().getAll().entrySet()) {
            if (stored.getKey().startsWith(prefix)) {
                String playerId = stored.getKey().substring(prefix.length());
                entries.add(new String[]{playerId, Games.Players.getDisplayName(playerId), stored.getValue().toString()});
            }
        }
        Collections.sort(entries, new Comparator<String[]>() {
            @Override
            public int compare(String[] first, String[] second) {
                return Long.compare(Long.parseLong(second[2]), Long.parseLong(first[2]));
            }
        });
        List<LeaderboardScore> result = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            long score = Long.parseLong(entries.get(i)[2]);
            long rank = (i > 0 && score == result.get(i - 1).getRawScore()) ? result.get(i - 1).getRank() : i + 1;
            result.add(new LeaderboardScore(entries.get(i)[0], entries.get(i)[1], score, rank));
        }
        return result;
    }

    public static class LeaderboardScoreBuffer {
        private List<LeaderboardScore> mScores;

        LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
            mScores = scores;
        }

        public int getCount() {
            return mScores.size();
        }

        public LeaderboardScore get(int index) {
            return mScores.get(index);
        }
    }

    public static class LoadScoresResult {
        private final Status mStatus;
        private final LeaderboardScoreBuffer mScores;

        LoadScoresResult(Status status, LeaderboardScoreBuffer scores) {
            mStatus = status;
            mScores = scores;
        }

        public Status getStatus() {
            return mStatus;
        }

        public LeaderboardScoreBuffer getScores() {
            return mScores;
        }

        /**
         * This release does nothing, whereas the public result's release frees the score buffer it
         * holds.
         */
        public void release() {
        }
    }

    public static class LoadPlayerScoreResult {
        private final Status mStatus;
        private final LeaderboardScore mScore;

        LoadPlayerScoreResult(Status status, LeaderboardScore score) {
            mStatus = status;
            mScore = score;
        }

        public Status getStatus() {
            return mStatus;
        }

        public LeaderboardScore getScore() {
            return mScore;
        }
    }

    public static class SubmitScoreResult {
        private final Status mStatus;

        SubmitScoreResult(Status status) {
            mStatus = status;
        }

        public Status getStatus() {
            return mStatus;
        }
    }
}
