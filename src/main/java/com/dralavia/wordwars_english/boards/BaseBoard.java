/*
 * Abstract 5×5 letter board that keeps a grid of Cell references and a parallel int grid flagging
 * which positions moved on the last step. A static block builds one shared Cell per letter, priced
 * from Constants.LETTERS, plus a price-0 empty cell keyed by '\0'. It also builds a comparator
 * that subclasses use to sort coordinates. Subclasses fill mBoardMatrix and implement removeWord,
 * resetting the moved-cells grid with clearMovedCellsMatrix; getBoardChar reads the letters back
 * out of the grid.
 */
package com.dralavia.wordwars_english.boards;

import com.dralavia.wordwars_english.boards.utils.Cell;
import com.dralavia.wordwars_english.boards.utils.Constants;
import com.dralavia.wordwars_english.boards.utils.CoordinateInBoard;
import com.dralavia.wordwars_english.boards.utils.Word;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseBoard {

    /**
     * First array dimension of both grids; CELLS_IN_HEIGHT is the second.
     */
    public static final int CELLS_IN_WIDTH = 5;
    public static final int CELLS_IN_HEIGHT = 5;

    /**
     * Keyed by lowercase letter; a char with no entry makes get return null. The same Cell
     * instance comes back on every lookup, so writing to it changes every position that holds that
     * letter.
     */
    protected static Map<Character, Cell> sCellsForAllLetters = new HashMap<>();
    protected static Comparator<CoordinateInBoard> sCoordinatesComparator;

    // Static.
    //**********************************************************************************************

    static {

        // One shared cell per letter, plus the empty cell.
        //------------------------------------------------------------------------------------------

        sCellsForAllLetters.put('a', new Cell('a', Constants.LETTERS.get('a').getPrice()));
        // Each lookup needs an entry in Constants.LETTERS; a missing letter throws
        // NullPointerException here, which fails the initialization of the class.
        sCellsForAllLetters.put('b', new Cell('b', Constants.LETTERS.get('b').getPrice()));
        sCellsForAllLetters.put('c', new Cell('c', Constants.LETTERS.get('c').getPrice()));
        sCellsForAllLetters.put('d', new Cell('d', Constants.LETTERS.get('d').getPrice()));
        sCellsForAllLetters.put('e', new Cell('e', Constants.LETTERS.get('e').getPrice()));
        sCellsForAllLetters.put('f', new Cell('f', Constants.LETTERS.get('f').getPrice()));
        sCellsForAllLetters.put('g', new Cell('g', Constants.LETTERS.get('g').getPrice()));
        sCellsForAllLetters.put('h', new Cell('h', Constants.LETTERS.get('h').getPrice()));
        sCellsForAllLetters.put('i', new Cell('i', Constants.LETTERS.get('i').getPrice()));
        sCellsForAllLetters.put('j', new Cell('j', Constants.LETTERS.get('j').getPrice()));
        sCellsForAllLetters.put('k', new Cell('k', Constants.LETTERS.get('k').getPrice()));
        sCellsForAllLetters.put('l', new Cell('l', Constants.LETTERS.get('l').getPrice()));
        sCellsForAllLetters.put('m', new Cell('m', Constants.LETTERS.get('m').getPrice()));
        sCellsForAllLetters.put('n', new Cell('n', Constants.LETTERS.get('n').getPrice()));
        sCellsForAllLetters.put('o', new Cell('o', Constants.LETTERS.get('o').getPrice()));
        sCellsForAllLetters.put('p', new Cell('p', Constants.LETTERS.get('p').getPrice()));
        sCellsForAllLetters.put('q', new Cell('q', Constants.LETTERS.get('q').getPrice()));
        sCellsForAllLetters.put('r', new Cell('r', Constants.LETTERS.get('r').getPrice()));
        sCellsForAllLetters.put('s', new Cell('s', Constants.LETTERS.get('s').getPrice()));
        sCellsForAllLetters.put('t', new Cell('t', Constants.LETTERS.get('t').getPrice()));
        sCellsForAllLetters.put('u', new Cell('u', Constants.LETTERS.get('u').getPrice()));
        sCellsForAllLetters.put('v', new Cell('v', Constants.LETTERS.get('v').getPrice()));
        sCellsForAllLetters.put('w', new Cell('w', Constants.LETTERS.get('w').getPrice()));
        sCellsForAllLetters.put('y', new Cell('y', Constants.LETTERS.get('y').getPrice()));
        sCellsForAllLetters.put('x', new Cell('x', Constants.LETTERS.get('x').getPrice()));
        sCellsForAllLetters.put('z', new Cell('z', Constants.LETTERS.get('z').getPrice()));
        // The empty marker: its price of 0 adds nothing to a word's sum, and subclasses test
        // getLetter() == '\0' to find free cells.
        sCellsForAllLetters.put('\0', new Cell('\0', 0));

        //------------------------------------------------------------------------------------------
        // Orders coordinates by column, then from top to bottom.

        sCoordinatesComparator = new Comparator<CoordinateInBoard>() {
            @Override
            public int compare(CoordinateInBoard coordinate1, CoordinateInBoard coordinate2)
            {
                // Example: (i=2, j=1) against (i=0, j=3) gives 1 - 3 = -2, so column 1 sorts
                // first; (4,1) against (2,1) share a column and give 4 - 2 = 2, so row 2 sorts
                // first.
                int xComparator = (coordinate1.getJ() == coordinate2.getJ()) ? coordinate1.getI() - coordinate2.getI() : coordinate1.getJ() - coordinate2.getJ();

                return xComparator;
            }
        };
    }

    // Protected.
    //**********************************************************************************************

    protected int[][] mMovedCellsOnLastStep;
    /**
     * Entries stay null until a subclass fills them; getBoardChar dereferences every entry, so it
     * needs a fully populated grid.
     */
    protected Cell[][] mBoardMatrix;

    // Public.
    //**********************************************************************************************

    // Constructor.
    public BaseBoard() {

        // Holds 1 for a moved position and 0 otherwise, as BoardForAnimation writes it.
        mMovedCellsOnLastStep = new int[CELLS_IN_WIDTH][CELLS_IN_HEIGHT];
        mBoardMatrix = new Cell[CELLS_IN_WIDTH][CELLS_IN_HEIGHT];
    }

    // Get board matrix.
    public Cell[][] getBoardMatrix()
    {
        // Returns the live array, so a caller's writes change this board.
        return mBoardMatrix;
    }

    // Get char array.
    public char[][] getBoardChar()
    {
        char[][] boardChar = new char[CELLS_IN_WIDTH][CELLS_IN_HEIGHT];

        for (int i = 0; i < CELLS_IN_WIDTH; i++) {
            for (int j = 0; j < CELLS_IN_HEIGHT; j++) {
                boardChar[i][j] = mBoardMatrix[i][j].getLetter();
            }
        }

        return boardChar;
    }

    // Get moved cells matrix.
    public int[][] getIsMovedCellOnLastStep()
    {
        // Live array; in BoardForAnimation it describes only the most recent removal, because
        // removeWord clears it before marking.
        return mMovedCellsOnLastStep;
    }

    // Abstract remove word.
    public abstract Word removeWord(ArrayList<CoordinateInBoard> cells);

    // Protected.
    //**********************************************************************************************

    // Clear matrix of moved cells.
    protected void clearMovedCellsMatrix(int[][] matrix)
    {
        // Uses the matrix's own row lengths, so any rectangular or jagged int array is zeroed, not
        // only the 5×5 grid.
        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix[i].length; j++) {
                matrix[i][j] = 0;
            }
        }
    }
}
