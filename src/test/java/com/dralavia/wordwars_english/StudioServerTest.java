/*
 * Robolectric tests run against a local studio server started inside each test. They cover the
 * more-games screen and its store links, the house-ad screen shown on a due start, and sending
 * missing words from the game-over table. Each test stops its server in finally, so a failed
 * assertion does not leave it running for the next test.
 */
package com.dralavia.wordwars_english;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.dralavia.wordwars_english.game_over.GameOverScreen;
import com.dralavia.wordwars_english.game_over.table_statistic.AddWordStatisticRow;
import com.dralavia.wordwars_english.game_over.table_statistic.AddWordTableBuilder;
import com.dralavia.wordwars_english.gamemodes.timemode.TimeMode;
import com.dralavia.wordwars_english.graphicutils.TimePanel;
import com.dralavia.wordwars_english.mainmenu.MainMenu;
import com.dralavia.wordwars_english.networkutils.DataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import host.Device;
import host.StudioServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudioServerTest {

    private static boolean downloaded(Actor actor) {
        // A game tile counts once its simple class name is GameImage and its private image flag,
        // read by reflection, is true.
        return actor.getClass().getSimpleName().equals("GameImage") && Play.<Boolean>field(actor, "mIsImageDownloaded");
    }

    @Test
    public void moreGamesListsTheCatalogueAndOpensAGamesStoreLink() throws Exception {
        StudioServer server = StudioServer.start();
        try {
            Device device = Play.startToMainMenu();
            // The more-games button lives on the main menu's local stage.
            Play.tap(device, Play.button(Play.field(Play.screen(), "mLocalStage"), "more_games.png"));
            assertTrue(Play.screen() instanceof MoreGames);
            Stage stage = Play.field(Play.screen(), "mStage");
            // Waits for a catalogue entry's label, then 30 more steps pass before the images are
            // checked.
            assertTrue(device.stepUntil(() -> Play.find(stage, a -> a instanceof Label
                    && ((Label) a).getText().toString().equals("Number Hunt")) != null, 10));
            device.steps(30);

            // Calls the private downloadImage directly with a 64-byte buffer on a worker thread.
            // The 10-second limit makes a read that never ends fail the test instead of hanging
            // it.
            Method download = DataLoader.class.getDeclaredMethod("downloadImage", byte[].class, String.class);
            download.setAccessible(true);
            Future<Object> read = Executors.newSingleThreadExecutor().submit(
                    () -> download.invoke(new DataLoader(), new byte[64], "http://wordgames.example/images/number_hunt.png"));
            assertEquals("an image longer than the buffer fills it and stops", 64, read.get(10, TimeUnit.SECONDS));

            Actor game = Play.find(stage, StudioServerTest::downloaded);
            Vector2 point = stage.stageToScreenCoordinates(game.localToStageCoordinates(new Vector2(game.getWidth() / 2, game.getHeight() / 2)));
            // A vertical drag of 300 pixels that starts on the tile must not count as a tap.
            device.trace(new float[][]{{point.x, point.y}, {point.x, point.y + 150}, {point.x, point.y + 300}});
            assertNull("a drag off the game opens nothing", shadowOf(device.activity).getNextStartedActivity());
            device.steps(30);
            // A plain tap on the same tile must open a view intent for its store page.
            Play.tap(device, game);
            Intent intent = shadowOf(device.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("market://details?id=com.example.letterrain", intent.getDataString());

            // Back must return to the main menu.
            device.key(KeyEvent.KEYCODE_BACK);
            assertTrue(Play.screen() instanceof MainMenu);
        } finally {
            server.stop();
        }
    }

    @Test
    public void housingAdOnItsDueStartShowsAGameNotInstalled() throws Exception {
        // A housing rate of 3 is stored before the app starts, so the house ad is due on this
        // start; after the install tap the test expects the rate back at 1.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.dralavia.wordwars_english.continuous_mode.PREF_NAME", 0)
                .edit().putInt("com.dralavia.wordwars_english.continuous_mode.HOUSING_CURRENT_RATE", 3).commit();
        // One catalogue package is marked installed, so the install link must point at a different
        // game.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.letterrain";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        StudioServer server = StudioServer.start();
        try {
            Device device = new Device();
            // No main-menu start here: the app must reach the housing screen within the 15-step
            // limit.
            assertTrue(device.stepUntil(() -> Play.screen() instanceof HousingScreen, 15));
            Stage stage = Play.field(Play.screen(), "mStage");
            assertTrue(device.stepUntil(() -> Play.label(stage, "Number Hunt") != null, 10));
            device.steps(3);

            // The install tap must open the store page and return to the main menu.
            Play.tap(device, Play.button(stage, "buttons/install.png"));
            assertEquals("market://details?id=com.example.numberhunt",
                    shadowOf(device.activity).getNextStartedActivity().getDataString());
            assertTrue(Play.screen() instanceof MainMenu);
            assertEquals(1, PreferencesManager.getInstance().getHousingCurrentRate());
        } finally {
            server.stop();
        }
    }

    @Test
    public void wordsSelectedOnTheGameOverTableReachTheServer() throws Exception {
        Device device = Play.startToMainMenu();
        // Traces b, e, m; the test expects this word as the first row of the add-word table and as
        // the word the server later receives.
        TimeMode view = BaseGameViewTest.timeModeOn(device, BaseGameViewTest.BOARD);
        Play.trace(device, view, 3, 0, 3, 1, 4, 0);      // bem
        TimePanel panel = Play.field(view, "mTimePanel");
        // Advancing the time panel by 2 and then 121 seconds ends the game, and the game-over
        // screen must follow within 5 steps.
        panel.act(2f);
        panel.act(121f);
        assertTrue(device.stepUntil(() -> Play.screen() instanceof GameOverScreen, 5));
        device.steps(2);
        GameOverScreen gameOver = (GameOverScreen) Play.screen();
        Play.tap(device, Play.find(Play.<Stage>field(gameOver, "mStage"), a -> a instanceof TextButton
                && ((TextButton) a).getText().toString().equals(StringResources.MISSING_WORD_BUTTON_TEXT)));
        AddWordTableBuilder missing = Play.field(gameOver, "mAddWordTableBuilder");
        AddWordStatisticRow row = missing.getStatisticEntries().first();
        Play.tap(device, Play.<Button>field(row, "mAddButton"));
        assertTrue(row.isSelectedToSend());

        // The first send happens before any server is started, so the not-sent toast is expected.
        Play.tap(device, missing.getSendButton());
        assertTrue(device.stepUntil(() -> ShadowToast.shownToastCount() > 0, 5));
        assertEquals(StringResources.WORDS_WERE_NOT_SENT, ShadowToast.getTextOfLatestToast());

        // With the server up, the same selection is sent again, and the server must record exactly
        // that one word.
        StudioServer server = StudioServer.start();
        try {
            device.steps(2);
            Play.tap(device, missing.getSendButton());
            assertTrue(device.stepUntil(() -> ShadowToast.shownToastCount() > 1, 5));
            assertEquals(StringResources.WORDS_WERE_SENT, ShadowToast.getTextOfLatestToast());
            assertEquals("[bem]", server.receivedWords.toString());
        } finally {
            server.stop();
        }
    }
}
