/*
 * Drives time mode through Robolectric. It covers the four tutorial lessons, word scoring from
 * letter prices, double-letter and double-word cells and the long-word bonus, refusal of
 * non-words, and the game-over tables. It also checks back navigation with interstitial counts and
 * the time panel's sound and help buttons. chooseMode and BaseGameViewTest.timeModeOn reach the
 * screens, and setBonusCells places the bonus cells before a trace so the expected scores can be
 * worked out by hand.
 */
package com.dralavia.wordwars_english.gamemodes.timemode;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.dralavia.wordwars_english.BaseGameViewTest;
import com.dralavia.wordwars_english.Play;
import com.dralavia.wordwars_english.PreferencesManager;
import com.dralavia.wordwars_english.StringResources;
import com.dralavia.wordwars_english.boards.utils.Cell;
import com.dralavia.wordwars_english.boards.utils.CoordinateInBoard;
import com.dralavia.wordwars_english.game_over.GameOverScreen;
import com.dralavia.wordwars_english.game_over.table_statistic.AddWordTableBuilder;
import com.dralavia.wordwars_english.game_over.table_statistic.TimeModeStatisticsRow;
import com.dralavia.wordwars_english.gamemodes.ModesChoiceScreen;
import com.dralavia.wordwars_english.graphicutils.TimePanel;
import com.dralavia.wordwars_english.mainmenu.MainMenu;
import com.dralavia.wordwars_english.training.TimeModeTraining;
import com.dralavia.wordwars_english.training.TimeModeTrainingManager;
import com.dralavia.wordwars_english.training.TimeModeTrainingScreen;
import com.dralavia.wordwars_english.training.WordType;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TimeModeTest {

    /** From the main menu: tap to play, then the time-mode button. */
    static void chooseMode(Device device, String button) {
        // Asserts the modes screen appears before its button is tapped; the 3 frames let the next
        // screen show.
        Play.tap(device, Play.button(Play.field(Play.screen(), "mLocalStage"), "tap_to_play.png"));
        device.step();
        assertTrue(Play.screen() instanceof ModesChoiceScreen);
        Play.tap(device, Play.button(Play.field(Play.screen(), "mStage"), button));
        device.steps(3);
    }

    /**
     * Sets both bonus cells on the board, then refreshes the drawn cells so they match before the
     * next trace.
     */
    private static void setBonusCells(TimeMode view, int dlI, int dlJ, int dwI, int dwJ) {
        view.mTimeBoard.setDoubleLetterCord(new CoordinateInBoard(dlI, dlJ));
        view.mTimeBoard.setDoubleWordCord(new CoordinateInBoard(dwI, dwJ));
        view.updateCells(false);
    }

    @Test
    public void tutorialLessonsLeadOnAndScoreWithTheirOwnBonusCells() {
        Device device = Play.startToMainMenu();
        chooseMode(device, "times_choice/fixed.png");
        assertTrue(Play.screen() instanceof TimeModeTrainingScreen);
        TimeModeTrainingScreen tutorial = (TimeModeTrainingScreen) Play.screen();

        for (WordType type : new WordType[]{WordType.JUST_A_WORD, WordType.LONG_WORD, WordType.WORD_WITH_DL, WordType.WORD_WITH_DW}) {
            device.steps(20);
            TimeModeTraining lesson = TimeModeTrainingManager.INSTANCE.getCurrentTraining();
            assertEquals(type, lesson.getWordType());
            Cell[][] letters = tutorial.mTimeBoard.getBoardMatrix();
            Array<CoordinateInBoard> word = lesson.getWordCoordinates();
            // Flattened i, j pairs in the form Play.trace takes.
            int[] cells = new int[word.size * 2];
            int price = 0;
            for (int k = 0; k < word.size; k++) {
                cells[2 * k] = word.get(k).getI();
                cells[2 * k + 1] = word.get(k).getJ();
                price += letters[cells[2 * k]][cells[2 * k + 1]].getPrice();
            }
            // The expected price sums the word's letter prices. WORD_WITH_DL adds the DL cell's
            // price once more, and WORD_WITH_DW doubles the total; e.g. prices 3, 1, 1 with DL on
            // a 1 give 6.
            CoordinateInBoard dl = lesson.getDLCoordinate();
            if (type == WordType.WORD_WITH_DL) {
                price += letters[dl.getI()][dl.getJ()].getPrice();
            } else if (type == WordType.WORD_WITH_DW) {
                price *= 2;
            }
            Play.trace(device, tutorial, cells);
            // The label shows the gain of the last word prefixed with "+", e.g. "+6".
            assertEquals(type.name(), "+" + price, ((Label) Play.field(tutorial, "mScoreLabel")).getText().toString());
        }
    }

    @Test
    public void wordsScoreByLetterPricesBonusCellsAndLengthAndNonWordsAreRefused() {
        Device device = Play.startToMainMenu();
        TimeMode view = BaseGameViewTest.timeModeOn(device, BaseGameViewTest.BOARD);

        setBonusCells(view, 0, 1, 4, 4);
        Play.trace(device, view, 0, 0, 0, 1, 0, 2);      // c3 a1+1 t1
        assertEquals(6, Play.scores(view));
        device.steps(20);
        // Double word moves to (1,0), the first cell of dog, so 2+1+2 becomes 10 and the total 16.
        setBonusCells(view, 4, 3, 1, 0);
        Play.trace(device, view, 1, 0, 1, 1, 1, 2);      // (d2 o1 g2) x 2
        assertEquals(16, Play.scores(view));
        device.steps(20);
        // Both bonus cells sit in row 4, off rates, so it earns its prices plus the long-word
        // bonus: 10 more, 26 in all, which is also stored as the best score.
        setBonusCells(view, 4, 3, 4, 4);
        Play.trace(device, view, 2, 0, 2, 1, 2, 2, 2, 3, 2, 4); // rates 5, long word bonus 5
        assertEquals(26, Play.scores(view));
        assertEquals(26, PreferencesManager.getInstance().getTimeModeBestScore());
        device.steps(20);

        // A refused path must leave both the score and the letters unchanged.
        String board = Play.letters(Play.board(view));
        Play.trace(device, view, 3, 0, 3, 1, 4, 0);      // bem
        assertEquals(26, Play.scores(view));
        assertEquals(board, Play.letters(Play.board(view)));
    }

    @Test
    public void roundEndShowsTheGameOverTables() {
        Device device = Play.startToMainMenu();
        TimeMode view = BaseGameViewTest.timeModeOn(device, BaseGameViewTest.BOARD);
        setBonusCells(view, 4, 3, 4, 4);
        Play.trace(device, view, 0, 0, 0, 1, 0, 2);
        device.steps(20);
        Play.trace(device, view, 3, 0, 3, 1, 4, 0);

        TimePanel panel = Play.field(view, "mTimePanel");
        panel.act(2f);
        // Advancing the panel clock directly ends the round without stepping every frame.
        panel.act(121f);
        assertTrue(device.stepUntil(() -> Play.screen() instanceof GameOverScreen, 5));
        assertEquals(1, PreferencesManager.getInstance().getPlayedGamesCount());
        device.steps(2);

        GameOverScreen gameOver = (GameOverScreen) Play.screen();
        Table statistic = Play.field(gameOver, "mStatisticTable");
        TimeModeStatisticsRow row = (TimeModeStatisticsRow) Play.find(statistic, a -> a instanceof TimeModeStatisticsRow
                && ((Label) Play.field(a, "mScoresLabel")).getText().toString().equals("5"));
        assertNotNull("the word played and its score", row);
        AddWordTableBuilder missing = Play.field(gameOver, "mAddWordTableBuilder");
        assertEquals("bem", missing.getStatisticEntries().first().getWord());

        Play.tap(device, Play.find(Play.<Stage>field(gameOver, "mStage"), a -> a instanceof TextButton
                && ((TextButton) a).getText().toString().equals(StringResources.MISSING_WORD_BUTTON_TEXT)));
        Play.tap(device, missing.getSendButton());
        assertEquals(StringResources.NO_WORD_WAS_SELECTED, ShadowToast.getTextOfLatestToast());

        device.key(android.view.KeyEvent.KEYCODE_BACK);
        assertTrue(Play.screen() instanceof ModesChoiceScreen);
    }

    @Test
    public void backLeavesForTheModesScreenWithAnInterstitialEverySecondTime() {
        Device device = Play.startToMainMenu();
        InterstitialAd interstitial = Play.field(device.activity, "mInterstitialAd");
        for (int game = 1; game <= 2; game++) {
            BaseGameViewTest.timeModeOn(device, BaseGameViewTest.BOARD);
            device.key(android.view.KeyEvent.KEYCODE_BACK);
            assertTrue(Play.screen() instanceof ModesChoiceScreen);
            assertEquals(game - 1, interstitial.getShownCount());
        }
        // A one-element array lets the lambda set a flag the test can read.
        boolean[] closed = {false};
        device.activity.showInterstitialAd(() -> closed[0] = true);
        device.steps(2);
        assertEquals(2, interstitial.getShownCount());
        assertTrue("the game goes on once the ad closes", closed[0]);
        device.key(android.view.KeyEvent.KEYCODE_BACK);
        assertTrue(Play.screen() instanceof MainMenu);
    }

    @Test
    public void timePanelTogglesSoundAndOpensTheTutorial() {
        Device device = Play.startToMainMenu();
        TimeMode view = BaseGameViewTest.timeModeOn(device, BaseGameViewTest.BOARD);
        Stage stage = Play.field(view, "mStage");
        Button sound = Play.button(stage, "time_panel_images/sound_on.png");
        boolean enabled = PreferencesManager.getInstance().isSoundEnabled();
        Play.tap(device, sound);
        assertEquals(!enabled, PreferencesManager.getInstance().isSoundEnabled());
        assertEquals(enabled, sound.isChecked());

        Play.tap(device, Play.button(stage, "time_panel_images/help.png"));
        device.steps(3);
        assertTrue(Play.screen() instanceof TimeModeTrainingScreen);
        assertFalse(PreferencesManager.getInstance().isFirstEnterInTimeMode());
    }
}
