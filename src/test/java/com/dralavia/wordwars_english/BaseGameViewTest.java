/*
 * Robolectric test of building a word by touch in a time-mode game, together with the helper that
 * opens such a game on a fixed board for other tests. The helper shows the screen through
 * ScreenManager, fills the board, moves the bonus cells and steps the device before touches are
 * sent.
 */
package com.dralavia.wordwars_english;

import android.view.MotionEvent;

import com.dralavia.wordwars_english.boards.TimeModeBoard;
import com.dralavia.wordwars_english.boards.utils.CoordinateInBoard;
import com.dralavia.wordwars_english.gamemodes.timemode.TimeMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BaseGameViewTest {

    /**
     * Five rows of five letters. The tests trace c-a-t along row 0, r-a-t-e-s along row 2 and b,
     * e, m from rows 3 and 4.
     */
    public static final char[][] BOARD = {
            "catso".toCharArray(), "dogen".toCharArray(), "rates".toCharArray(), "below".toCharArray(), "minup".toCharArray()};

    /** A time-mode game on the given board, its bonus cells out of the way at the bottom right. */
    public static TimeMode timeModeOn(Device device, char[][] letters) {
        TimeMode view = new TimeMode();
        ScreenManager.getInstance().showScreen(view);
        TimeModeBoard board = (TimeModeBoard) view.mBoard;
        board.setLettersBoard(letters);
        board.setDoubleLetterCord(new CoordinateInBoard(4, 3));
        board.setDoubleWordCord(new CoordinateInBoard(4, 4));
        // Redraws the cells from the new letters; 30 device steps then pass before the view is
        // returned.
        view.updateCells(false);
        device.steps(30);
        return view;
    }

    private void drag(Device device, BaseGameView view, int action, int i, int j) {
        float[] point = Play.cell(view, i, j);
        device.touch(action, point[0], point[1]);
        device.step();
    }

    @Test
    public void selectionTakesNeighboursOnceAndTheBoardJudgesTheWord() {
        Device device = Play.startToMainMenu();
        TimeMode view = timeModeOn(device, BOARD);

        // Cell (2, 2) is two rows and two columns away from (0, 0), so the move adds nothing.
        // Moving back onto (0, 0) later also adds nothing.
        drag(device, view, MotionEvent.ACTION_DOWN, 0, 0);
        drag(device, view, MotionEvent.ACTION_MOVE, 2, 2);
        assertEquals("a cell that is no neighbour is left out", 1, view.mCellWord.size());
        drag(device, view, MotionEvent.ACTION_MOVE, 0, 1);
        drag(device, view, MotionEvent.ACTION_MOVE, 0, 0);
        assertEquals("a selected cell is not taken twice", 2, view.mCellWord.size());
        drag(device, view, MotionEvent.ACTION_MOVE, 0, 2);
        assertEquals("cat", view.mJustSelectedWord.toString());
        drag(device, view, MotionEvent.ACTION_UP, 0, 2);
        assertEquals("cat", view.mUserWord.getWord());

        device.steps(30);
        String before = Play.letters(view.mBoard.getBoardChar());
        // Column 0, rows 1 to 3 spells d, r, b. The board must keep its letters and clear the
        // selection.
        Play.trace(device, view, 1, 0, 2, 0, 3, 0);
        assertNull("a trace that is no word is refused", view.mUserWord);
        assertEquals(before, Play.letters(view.mBoard.getBoardChar()));
        assertNull(view.mCellWord);
    }
}
