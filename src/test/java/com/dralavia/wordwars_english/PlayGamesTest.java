/*
 * Robolectric tests of the Play Games side of the app. They cover the sign-in dialog on the main
 * menu, the leaderboard rival in a time-mode game, the reset of local scores when a different
 * player signs in, and the achievement that a long word unlocks. Private fields and the API
 * client's store are read through Play's reflection helper.
 */
package com.dralavia.wordwars_english;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dralavia.wordwars_english.gamemodes.OfflineMode;
import com.dralavia.wordwars_english.gamemodes.timemode.TimeMode;
import com.dralavia.wordwars_english.gamemodes.utils.LeaderboardPlayerInfo;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

    private static GoogleApiClient client(Device device) {
        // The activity's private GameHelper supplies the API client whose store the last test
        // searches for achievement keys.
        return Play.<GameHelper>field(device.activity, "mGameHelper").getApiClient();
    }

    private static TimeMode signedInTimeMode(Device device) {
        // Signing in before the game opens makes createCards take the signed-in branch and load
        // the rival at once.
        device.activity.signIn(null);
        device.step();
        TimeMode view = BaseGameViewTest.timeModeOn(device, BaseGameViewTest.BOARD);
        return view;
    }

    @Test
    public void dialogSignsInAndOutAndOpensAchievements() {
        Device device = Play.startToMainMenu();
        Stage stage = Play.field(Play.screen(), "mLocalStage");
        Play.tap(device, Play.button(stage, "google_play.png"));
        device.steps(2);
        assertTrue(device.activity.isSignedIn());
        assertNotNull(Play.label(stage, "Hi, Player"));

        Play.tap(device, Play.button(stage, "dialogs/sign_out.png"));
        assertFalse(device.activity.isSignedIn());
        Play.tap(device, Play.button(stage, "dialogs/sign_in.png"));
        assertTrue(device.activity.isSignedIn());

        Play.tap(device, Play.button(stage, "dialogs/achievement.png"));
        Intent started = shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Games.AchievementsApi.ACTION_SHOW, started.getAction());
    }

    @Test
    public void rivalIsTheNearestPlayerAboveAndIsReplacedWhenPassed() {
        Device device = Play.startToMainMenu();
        TimeMode view = signedInTimeMode(device);
        OfflineMode mode = view;
        LeaderboardPlayerInfo rival = Play.field(mode, "mRival");
        assertEquals("Alice", rival.getName());
        // After the load, the player ranks 5 and the rival is the nearest player above.
        assertEquals(5, mode.getPlayer().getPosition());

        // The score is set so that the five points from cat carry it past the rival. The player
        // then takes rank 4, and the next player above becomes the rival.
        setScores(view, 38);
        Play.trace(device, view, 0, 0, 0, 1, 0, 2);     // cat, 5
        rival = Play.field(mode, "mRival");
        assertEquals("Bob", rival.getName());
        assertEquals(4, mode.getPlayer().getPosition());
    }

    private static void setScores(BaseGameView view, int scores) {
        view.mScores = scores;
    }

    @Test
    public void signInOfANewPlayerResetsAndSynchronisesTheBestScores() {
        Device device = Play.startToMainMenu();
        PreferencesManager preferences = PreferencesManager.getInstance();
        // First a player signs in, submits 77 as the time-mode best and signs out.
        device.activity.signIn(null);
        preferences.changeTimeModeBestScore(77);
        device.activity.submitScoreTimeMode();
        device.activity.signOut(null);
        device.step();

        // Local data is then made to look like another player's: high scores, a game count and an
        // unsynchronised flag.
        preferences.saveNewPlayerId("someone_else");
        preferences.changeTimeModeBestScore(999);
        preferences.changeSurvivalModeBestScore(999);
        preferences.changePlayedGamesCount(12);
        preferences.saveTimeModeScoreSynchronized(false);
        // Signing in under an id different from the stored one must reset the game count and
        // challenge best to 0, and bring back the submitted 77 as the time-mode best, marked
        // synchronised.
        device.activity.signIn(null);
        device.steps(2);

        assertEquals("local_player", preferences.getLastPlayerId());
        assertEquals(0, preferences.getPlayedGamesCount());
        assertEquals(0, preferences.getChallengeModeBestScore());
        assertEquals(77, preferences.getTimeModeBestScore());
        assertTrue(preferences.isTimeModeScoreSynchronized());
    }

    @Test
    public void aLongWordUnlocksItsAchievement() {
        Device device = Play.startToMainMenu();
        TimeMode view = signedInTimeMode(device);
        // Traces the five letters of row 2. The test passes if any key in the client's store
        // starts with achievement/.
        Play.trace(device, view, 2, 0, 2, 1, 2, 2, 2, 3, 2, 4);    // rates
        boolean unlocked = false;
        for (String key : client(device).getStore().getAll().keySet()) {
            unlocked |= key.startsWith("achievement/");
        }
        assertTrue(unlocked);
    }
}
