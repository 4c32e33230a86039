/*
 * Adds two bonus squares to the game board: one counts its letter's price twice and one counts the
 * whole word twice. Both positions come from one shuffled list of the 25 cell numbers, which the
 * letter bonus walks forward from the start and the word bonus walks backward from the end, each
 * skipping the other's square. removeWord measures the bonuses on the grid before the base removal
 * runs and adds them to the returned word. A used bonus then moves to its next list position, and
 * an unused one moves down with its letter as cells below it are removed.
 */
package com.dralavia.wordwars_english.boards;

import com.dralavia.wordwars_english.boards.utils.CoordinateInBoard;
import com.dralavia.wordwars_english.boards.utils.Word;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class TimeModeBoard extends GameBoard {
    /**
     * Cell numbers 0 to 24 in shuffled order; number n stands for row n / 5, column n % 5.
     */
    private ArrayList<Integer> mCoordinatesNumbers;
    private int mDoubleLetterIndex;
    private int mDoubleWordIndex;
    private CoordinateInBoard mDoubleLetterCord;
    private CoordinateInBoard mDoubleWordCord;

    public TimeModeBoard() {
        super(new Random());

        int cellsCount = 25;
        mCoordinatesNumbers = new ArrayList<>(cellsCount);
        for (int i = 0; i < cellsCount; i++) {
            mCoordinatesNumbers.add(i);
        }
        Collections.shuffle(mCoordinatesNumbers);

        mDoubleLetterIndex = 0;
        // The two bonuses start at opposite ends of the list, so they start on different squares.
        mDoubleWordIndex = mCoordinatesNumbers.size() - 1;
        mDoubleLetterCord = getCoordinateFromNumber(mCoordinatesNumbers.get(mDoubleLetterIndex));
        mDoubleWordCord = getCoordinateFromNumber(mCoordinatesNumbers.get(mDoubleWordIndex));
    }

    @Override
    public Word removeWord(ArrayList<CoordinateInBoard> selectedCells) {
        // The bonuses are priced here, before super.removeWord shifts the columns and replaces the
        // cells.
        int additionalPrice = 0;
        int doubleWordAdditionalPrice = 0;
        if (selectedCells.contains(mDoubleLetterCord)) {
            // Adding the cell's price once more doubles that letter.
            additionalPrice = mBoardMatrix[mDoubleLetterCord.getI()][mDoubleLetterCord.getJ()].getPrice();
        }
        if (selectedCells.contains(mDoubleWordCord)) {
            // Adding the whole price, letter bonus included, doubles the total. For example,
            // prices 1, 2 and 3 with both bonuses selected and the letter bonus on the 3 give 6 +
            // 3 + 9 = 18.
            for (CoordinateInBoard coordinate : selectedCells) {
                doubleWordAdditionalPrice += mBoardMatrix[coordinate.getI()][coordinate.getJ()].getPrice();
            }
            doubleWordAdditionalPrice += additionalPrice;
        }

        Word word = super.removeWord(selectedCells);
        if (word != null) {
            if (additionalPrice != 0) {
                word.setPrice(word.getPrice() + additionalPrice);
                generateNewDoubleLetter();
            } else {
                // An unused bonus follows its letter down one row for each removed cell below it
                // in its column; for example, a bonus at (1,3) with (2,3) and (4,3) removed moves
                // to (3,3).
                int counter = 0;
                for (CoordinateInBoard coordinatesInBoard : selectedCells) {
                    if (coordinatesInBoard.getJ() == mDoubleLetterCord.getJ()
                            && coordinatesInBoard.getI() > mDoubleLetterCord.getI()) {
                        ++counter;
                    }
                }
                // setI changes the same object that getDoubleLetterCord hands out, so holders of
                // that reference see the new row.
                mDoubleLetterCord.setI(mDoubleLetterCord.getI() + counter);
            }
            if (doubleWordAdditionalPrice != 0) {
                word.setPrice(word.getPrice() + doubleWordAdditionalPrice);
                generateNewDoubleWord();
            } else {
                int counter = 0;
                for (CoordinateInBoard coordinatesInBoard : selectedCells) {
                    if (coordinatesInBoard.getJ() == mDoubleWordCord.getJ()
                            && coordinatesInBoard.getI() > mDoubleWordCord.getI()) {
                        ++counter;
                    }
                }
                mDoubleWordCord.setI(mDoubleWordCord.getI() + counter);
            }
        }

        return word;
    }

    public CoordinateInBoard getDoubleLetterCord() {
        return mDoubleLetterCord;
    }

    public void setDoubleLetterCord(CoordinateInBoard doubleLetterCord) {
        mDoubleLetterCord = doubleLetterCord;
    }

    public CoordinateInBoard getDoubleWordCord() {
        return mDoubleWordCord;
    }

    public void setDoubleWordCord(CoordinateInBoard doubleWordCord) {
        this.mDoubleWordCord = doubleWordCord;
    }

    /**
     * For example, number 13 gives (2,3).
     */
    private CoordinateInBoard getCoordinateFromNumber(int number) {
        return new CoordinateInBoard(number / 5, number % 5);
    }

    /**
     * Steps forward, wrapping from the last entry to 0. The list holds 25 distinct cells and only
     * the word bonus square is excluded, so the recursion ends within two steps.
     */
    private void generateNewDoubleLetter() {
        mDoubleLetterIndex = mDoubleLetterIndex == mCoordinatesNumbers.size() - 1 ? 0 : mDoubleLetterIndex + 1;
        CoordinateInBoard doubleLetterCord = getCoordinateFromNumber(mCoordinatesNumbers.get(mDoubleLetterIndex));
        if (doubleLetterCord.equals(this.mDoubleWordCord)) {
            generateNewDoubleLetter();
        } else
            this.mDoubleLetterCord = doubleLetterCord;
    }

    /**
     * Steps backward, wrapping from 0 to the last entry, and skips the letter bonus square in the
     * same way.
     */
    private void generateNewDoubleWord() {
        mDoubleWordIndex = mDoubleWordIndex == 0 ? mCoordinatesNumbers.size() - 1 : mDoubleWordIndex - 1;
        CoordinateInBoard doubleWordCord = getCoordinateFromNumber(mCoordinatesNumbers.get(mDoubleWordIndex));
        if (doubleWordCord.equals(this.mDoubleLetterCord)) {
            generateNewDoubleWord();
        } else
            this.mDoubleWordCord = doubleWordCord;
    }

}
