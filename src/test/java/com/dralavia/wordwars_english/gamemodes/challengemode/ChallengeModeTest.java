/*
 * Drives challenge mode through the UI under Robolectric. It covers the tutorial reached from the
 * main menu, words scoring only when they cover a target cell, targets moving as cells fall, the
 * level bonus once all targets are cleared, and the game-over statistics. Most tests get their
 * screen from challengeOn, then trace paths with Play.trace and read the score, cell marks and
 * mChallenge.
 */
package com.dralavia.wordwars_english.gamemodes.challengemode;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.dralavia.wordwars_english.BaseGameViewTest;
import com.dralavia.wordwars_english.Play;
import com.dralavia.wordwars_english.PictureManager;
import com.dralavia.wordwars_english.PreferencesManager;
import com.dralavia.wordwars_english.ScreenManager;
import com.dralavia.wordwars_english.boards.utils.CoordinateInBoard;
import com.dralavia.wordwars_english.game_over.GameOverScreen;
import com.dralavia.wordwars_english.game_over.table_statistic.TimeModeStatisticsRow;
import com.dralavia.wordwars_english.graphicutils.TimePanel;
import com.dralavia.wordwars_english.training.ChallengeModeTrainingScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChallengeModeTest {

    /** A challenge on the test board with the given targets, after a second of play. */
    private static ChallengeMode challengeOn(Device device, int... targets) {
        ChallengeMode view = new ChallengeMode();
        ScreenManager.getInstance().showScreen(view);
        // Letters are set and the drawn cells updated first, so the targets are marked on the new
        // letters.
        view.mChallengesBoard.setLettersBoard(BaseGameViewTest.BOARD);
        view.updateCells(false);
        // Targets become the (i, j) pairs of the arguments, e.g. 0, 1, 0, 4 gives (0,1) and (0,4);
        // an odd count throws on targets[k + 1].
        view.mChallenge = new Array<>();
        for (int k = 0; k < targets.length; k += 2) {
            view.mChallenge.add(new CoordinateInBoard(targets[k], targets[k + 1]));
        }
        // Must follow the assignment of mChallenge so that the new targets are the ones marked.
        view.markCells();
        device.steps(40);
        return view;
    }

    /**
     * Writes each cell as "ij " so a whole target list compares as one string, e.g. (3,0),(0,1)
     * gives "30 01 ".
     */
    private static String pathOf(Array<CoordinateInBoard> cells) {
        StringBuilder sb = new StringBuilder();
        for (CoordinateInBoard c : cells) {
            sb.append(c.getI()).append(c.getJ()).append(' ');
        }
        return sb.toString();
    }

    @Test
    public void tutorialFirstLessonClearsItsTargetAndMarksTheNext() {
        Device device = Play.startToMainMenu();
        Play.tap(device, Play.button(Play.field(Play.screen(), "mLocalStage"), "tap_to_play.png"));
        device.step();
        Play.tap(device, Play.button(Play.field(Play.screen(), "mStage"), "times_choice/challenge.png"));
        device.steps(3);
        assertTrue(Play.screen() instanceof ChallengeModeTrainingScreen);
        ChallengeModeTrainingScreen tutorial = (ChallengeModeTrainingScreen) Play.screen();
        device.steps(20);
        assertEquals("44 ", pathOf(tutorial.mChallenge));

        Play.trace(device, tutorial, 4, 3, 4, 4, 3, 3, 2, 2);
        assertTrue(Play.scores(tutorial) > 0);
        assertEquals("30 01 ", pathOf(tutorial.mChallenge));
        assertTrue(tutorial.mImagesToDraw[3][0].isMarked());
        assertFalse(PreferencesManager.getInstance().isFirstEnterInChallengeMode());
    }

    @Test
    public void onlyWordsWithTargetsScoreAndTargetsFallWithTheirCells() {
        Device device = Play.startToMainMenu();
        ChallengeMode view = challengeOn(device, 0, 1, 0, 4);

        // cat covers target (0,1) and scores 5, leaving only (0,4).
        Play.trace(device, view, 0, 0, 0, 1, 0, 2);             // cat over the target a
        assertEquals(5, Play.scores(view));
        char c = view.mImagesToDraw[4][0].getChar();
        // After the removal, the cell at (4,0) must show the dark image that PictureManager gives
        // for its letter.
        assertSame(Play.<PictureManager>field(view, "mPictureManager").getDarkImageByLetter(c), view.mImagesToDraw[4][0].getDarkImage());
        assertEquals("04 ", pathOf(view.mChallenge));
        device.steps(20);

        String board = Play.letters(Play.board(view));
        // A refused path must leave the letters and the (0,4) mark as they were.
        Play.trace(device, view, 1, 2, 1, 3, 1, 4);             // gen is no word
        assertEquals(board, Play.letters(Play.board(view)));
        assertTrue(view.mImagesToDraw[0][4].isMarked());

        // below covers no target, so the score stays 5. Removing row 3 drops column 4 by one row,
        // so the target moves from (0,4) to (1,4).
        Play.trace(device, view, 3, 0, 3, 1, 3, 2, 3, 3, 3, 4); // below, no target
        assertEquals(5, Play.scores(view));
        assertEquals("14 ", pathOf(view.mChallenge));
        assertTrue(view.mImagesToDraw[1][4].isMarked());
    }

    @Test
    public void passedLevelAddsTheTimeBonusAndMarksNewTargets() {
        Device device = Play.startToMainMenu();
        ChallengeMode view = challengeOn(device, 0, 1);

        Play.trace(device, view, 0, 0, 0, 1, 0, 2);
        device.steps(80);
        assertTrue("the seconds left count as score", Play.scores(view) > 5 + 20);
        assertEquals(50, (int) Play.<Integer>field(view, "mCurrentTimeForLevel"));
        assertTrue(view.mChallenge.size > 0);
        for (CoordinateInBoard target : view.mChallenge) {
            assertTrue(view.mImagesToDraw[target.getI()][target.getJ()].isMarked());
        }
    }

    @Test
    public void endOfTheLevelShowsTheChallengeStatistics() {
        Device device = Play.startToMainMenu();
        ChallengeMode view = challengeOn(device, 0, 1, 0, 4);
        Play.trace(device, view, 0, 0, 0, 1, 0, 2);
        device.steps(20);
        Play.trace(device, view, 3, 0, 3, 1, 3, 2, 3, 3, 3, 4);

        TimePanel panel = Play.field(view, "mTimePanel");
        // The panel clock is pushed 63 seconds in two calls instead of stepping through a whole
        // level of frames.
        panel.act(2f);
        panel.act(61f);
        assertTrue(device.stepUntil(() -> Play.screen() instanceof GameOverScreen, 5));
        device.steps(2);
        assertEquals(5, PreferencesManager.getInstance().getChallengeModeBestScore());
        Table statistic = Play.field(Play.screen(), "mStatisticTable");
        // One row per played word, matched by its score label.
        for (String score : new String[]{"5", "0"}) {
            assertNotNull(score, Play.find(statistic, a -> a instanceof TimeModeStatisticsRow
                    && ((Label) Play.field(a, "mScoresLabel")).getText().toString().equals(score)));
        }

        Play.tap(device, Play.button(Play.field(Play.screen(), "mStage"), "training/restart_up.png"));
        assertTrue(device.stepUntil(() -> Play.screen() instanceof ChallengeMode, 3));
    }
}
