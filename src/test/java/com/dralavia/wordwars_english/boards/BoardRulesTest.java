/*
 * Checks the board rules under Robolectric. Dealt TimeModeBoards must meet the letter-mix rules. A
 * path must be refused unless its letters spell a vocabulary word, and refills after an accepted
 * word must keep the rules. One test walks through ScriptManager's scripts, building a
 * BoardForAnimation for each new script and checking that every scripted path it removes is a
 * word. The vocabulary is rebuilt before each test and read by findWord and the script test.
 */
package com.dralavia.wordwars_english.boards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.dralavia.wordwars_english.boards.utils.Constants;
import com.dralavia.wordwars_english.boards.utils.CoordinateInBoard;
import com.dralavia.wordwars_english.mainmenu.ScriptManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {

    /**
     * Words of the bundled list, one per line; membership here is what decides whether three
     * letters count as a word in these checks.
     */
    private Set<String> mVocabulary;

    @Before
    public void startApp() {
        // Created before the word list is read through Gdx.files on the next line.
        new Device();
        // A HashSet keeps each lookup cheap, since findWord may test hundreds of letter triples
        // per board.
        mVocabulary = new HashSet<>(Arrays.asList(Gdx.files.internal("words/eng_words.txt").readString().split("\n")));
    }

    /**
     * A letter counts as rare when Constants.LETTERS gives it a count of 2 or less.
     */
    private static boolean rare(char c) {
        return Constants.LETTERS.get(c).getCount() <= 2;
    }

    /**
     * Asserts the deal rules on a 5x5 board: exactly 10 vowels, at most 3 rare letters and no
     * letter more than 4 times. When rareOffBorder is set, rare letters must also sit in the inner
     * 3x3. Refilled boards are checked with it off.
     */
    private static void assertDealtByTheRules(char[][] board, boolean rareOffBorder) {
        int vowels = 0;
        int rareCount = 0;
        // Per-letter counts indexed by the char code, so the array covers ASCII characters only.
        int[] same = new int[128];
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                char c = board[i][j];
                vowels += Constants.VOWELS.contains(c) ? 1 : 0;
                rareCount += rare(c) ? 1 : 0;
                // The pre-increment counts this cell too, so a fifth 'e' makes the count 5 and
                // fails.
                assertTrue("at most 4 of a letter", ++same[c] <= 4);
                if (rareOffBorder) {
                    // The border is row or column 0 or 4, so a rare letter passes at (2,3) but
                    // fails at (0,2).
                    assertTrue("no rare letter on the border", !rare(c) || (i > 0 && i < 4 && j > 0 && j < 4));
                }
            }
        }
        assertEquals(10, vowels);
        assertTrue("at most 3 rare letters", rareCount <= 3);
    }

    /**
     * Tries every path of three adjacent cells, diagonals included, in row, column and step order.
     * It returns the first path whose word is in the vocabulary when inVocabulary is true, or not
     * in it when false, and null when there is none.
     */
    private ArrayList<CoordinateInBoard> findWord(char[][] board, boolean inVocabulary) {
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                for (int di = -1; di <= 1; di++) {
                    for (int dj = -1; dj <= 1; dj++) {
                        for (int ei = -1; ei <= 1; ei++) {
                            for (int ej = -1; ej <= 1; ej++) {
                                int i2 = i + di, j2 = j + dj, i3 = i2 + ei, j3 = j2 + ej;
                                // Skips zero steps, paths that return to the first cell, and any
                                // cell off the 5x5 grid. Since both steps are non-zero, the middle
                                // cell can never equal either neighbour.
                                if ((di == 0 && dj == 0) || (ei == 0 && ej == 0) || (i3 == i && j3 == j)
                                        || i2 < 0 || i2 > 4 || j2 < 0 || j2 > 4 || i3 < 0 || i3 > 4 || j3 < 0 || j3 > 4) {
                                    continue;
                                }
                                // The leading empty string makes + join characters instead of
                                // adding their char codes.
                                String word = "" + board[i][j] + board[i2][j2] + board[i3][j3];
                                if (mVocabulary.contains(word) == inVocabulary) {
                                    return new ArrayList<>(Arrays.asList(new CoordinateInBoard(i, j),
                                            new CoordinateInBoard(i2, j2), new CoordinateInBoard(i3, j3)));
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Deals 30 boards. Each must meet the rules with rare letters off the border, refuse a
     * non-word without touching rows 0 and 4, and, when a word exists, accept it and still meet
     * the count rules after refilling.
     */
    @Test
    public void dealsByTheRulesAcceptsWordsAndRefills() {
        int removed = 0;
        for (int deal = 0; deal < 30; deal++) {
            TimeModeBoard board = new TimeModeBoard();
            assertDealtByTheRules(board.getBoardChar(), true);

            ArrayList<CoordinateInBoard> notAWord = findWord(board.getBoardChar(), false);
            // The top and bottom rows are saved so the refused removal can be shown to leave them
            // unchanged.
            String before = new String(board.getBoardChar()[0]) + new String(board.getBoardChar()[4]);
            assertNull(board.removeWord(notAWord));
            assertEquals(before, new String(board.getBoardChar()[0]) + new String(board.getBoardChar()[4]));

            ArrayList<CoordinateInBoard> word = findWord(board.getBoardChar(), true);
            if (word != null) {
                assertNotNull(board.removeWord(word));
                assertDealtByTheRules(board.getBoardChar(), false);
                removed++;
            }
        }
        // At least one of the 30 deals must have had a three-letter word, so the removal branch
        // really ran.
        assertTrue(removed > 0);
    }

    @Test
    public void aGivenBoardIsCountedSoRefillsKeepTheRules() {
        TimeModeBoard board = new TimeModeBoard();
        board.setLettersBoard(new char[][]{"catsb".toCharArray(), "dogen".toCharArray(),
                "rates".toCharArray(), "below".toCharArray(), "minup".toCharArray()});   // 9 vowels
        assertNotNull(board.removeWord(new ArrayList<>(Arrays.asList(new CoordinateInBoard(0, 0),
                new CoordinateInBoard(0, 1), new CoordinateInBoard(0, 2)))));             // cat
        assertDealtByTheRules(board.getBoardChar(), false);
    }

    /**
     * Copies a libGDX Array path into a new ArrayList of new coordinates, the type removeWord
     * takes; TrainingFilesTest uses it too.
     */
    public static ArrayList<CoordinateInBoard> list(Array<CoordinateInBoard> path) {
        ArrayList<CoordinateInBoard> cells = new ArrayList<>();
        for (CoordinateInBoard c : path) {
            cells.add(new CoordinateInBoard(c.getI(), c.getJ()));
        }
        return cells;
    }

    @Test
    public void everyScriptedPathSpellsAWord() {
        ScriptManager scripts = ScriptManager.newInstance();
        BoardForAnimation board = null;
        int lastScript = -1;
        int words = 0;
        // 100 only caps the loop; the final assertion expects 21 removals.
        while (words < 100) {
            Array<CoordinateInBoard> path = scripts.getNextWordFromScript();
            // A changed mScriptIndex marks the first path of a new script, so a fresh board is
            // built from that script's letters before removing. The path fetched when leaving
            // script SCRIPT_COUNT is never removed.
            if (scripts.mScriptIndex != lastScript) {
                if (lastScript == ScriptManager.SCRIPT_COUNT) {
                    break;
                }
                lastScript = scripts.mScriptIndex;
                board = new BoardForAnimation(scripts.getNewBoard());
            }
            String word = board.removeWord(list(path)).getWord();
            assertTrue(word, mVocabulary.contains(word));
            words++;
        }
        // Total removals over all scripts that were played.
        assertEquals(7 * 3, words);
    }
}
