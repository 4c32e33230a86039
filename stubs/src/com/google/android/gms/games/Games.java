// Stand-in for Google Play Games services (not served by any registry here): the local player and the
// other players come from play_games_players.txt beside these stand-ins (lines "player <id> <name>" for
// the one who signs in on this device, "<leaderboard id> <player id> <name> <score>" for the others);
// achievements unlocked are kept in the app's stand-in store.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Games {
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final PlayersApi Players = new PlayersApi();
    public static final AchievementsApi Achievements = new AchievementsApi();

    private static List<String[]> sPlayersFile;

    private Games() {
    }

    /** The data file's lines, split on blanks: names are one word. */
    public static synchronized List<String[]> readPlayersFile() {
        if (sPlayersFile == null) {
            List<String[]> lines = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    Games.class.getResourceAsStream("/play_games_players.txt"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        lines.add(line.trim().split("\\s+"));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            sPlayersFile = lines;
        }
        return sPlayersFile;
    }

    public static class Player {
        private final String mDisplayName;

        Player(String displayName) {
            mDisplayName = displayName;
        }

        public String getDisplayName() {
            return mDisplayName;
        }
    }

    public static class PlayersApi {
        public String getCurrentPlayerId(GoogleApiClient client) {
            return client.isConnected() ? localPlayer()[1] : null;
        }

        public Player getCurrentPlayer(GoogleApiClient client) {
            return client.isConnected() ? new Player(localPlayer()[2]) : null;
        }

        public String getDisplayName(String playerId) {
            for (String[] line : readPlayersFile()) {
                if (line[0].equals("player") && line[1].equals(playerId)) {
                    return line[2];
                }
            }
            return playerId;
        }

        private String[] localPlayer() {
            for (String[] line : readPlayersFile()) {
                if (line[0].equals("player")) {
                    return line;
                }
            }
            throw new IllegalStateException("play_games_players.txt names no local player");
        }
    }

    public static class AchievementsApi {
        public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

        public void unlock(GoogleApiClient client, String achievementId) {
            if (client.isConnected()) {
                client.getStore().edit().putBoolean("achievement/" + achievementId, true).commit();
            }
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent(ACTION_SHOW);
        }
    }
}
