package com.dralavia.wordwars_english.boards;

import com.dralavia.wordwars_english.boards.utils.Constants;
import com.dralavia.wordwars_english.boards.utils.CoordinateInBoard;
import com.dralavia.wordwars_english.boards.utils.Word;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * A board whose refill letters come from a fixed shuffled pool rather than random draws.
 */
public class BoardForAnimation extends BaseBoard {

    /**
     * A running position in the pool. It is never reset, and the modulo below makes it wrap
     * around.
     */
    private int mIndex;
    private ArrayList<Character> mLettersProbabilities;

    // Constuctor.
    public BoardForAnimation(char[][] board)
    {
        mLettersProbabilities = new ArrayList<>();

        // Each letter is added as many times as its count in the map.

        Set<Character> letters = Constants.LETTERS.keySet();
        for(char letter : letters)
        {
            // If a letter's count is 5, it appears 5 times, so its share of the pool matches its
            // count.
            for(int i=0; i<Constants.LETTERS.get(letter).getCount();i++)
            {
                mLettersProbabilities.add(letter);
            }
        }

        Collections.shuffle(mLettersProbabilities);

        for (int i = 0; i < CELLS_IN_WIDTH; i++)
        {
            for (int j = 0; j < CELLS_IN_HEIGHT; j++)
            {
                char letter = board[i][j];
                // Every character on the input board must be a key of the shared map, either a
                // listed letter or '\0'. Any other character stores null.
                mBoardMatrix[i][j] = sCellsForAllLetters.get(letter);
            }
        }
    }

    // Remove word.
    @Override
    public Word removeWord(ArrayList<CoordinateInBoard> coordinates)
    {
        int price = 0;
        StringBuilder sb = new StringBuilder();

        // Sum word and count price.
        for (CoordinateInBoard coordinate : coordinates) {
            sb.append(mBoardMatrix[coordinate.getI()][coordinate.getJ()].getLetter());
            price += mBoardMatrix[coordinate.getI()][coordinate.getJ()].getPrice();
        }

        Word word = new Word(sb.toString(), price);

        // Mark moved cells.
        clearMovedCellsMatrix(mMovedCellsOnLastStep);

        // Every cell from a removed cell up to the top of its column moves.
        for (CoordinateInBoard coordinate : coordinates) {
            // A cell already marked was covered by a lower removed cell in the same column, since
            // marking runs upward to row 0.
            if (coordinate.getI() < 0 || mMovedCellsOnLastStep[coordinate.getI()][coordinate.getJ()] == 1) {
                continue;
            }

            for (int i = coordinate.getI(); i >= 0; i--) {
                mMovedCellsOnLastStep[i][coordinate.getJ()] = 1;
            }
        }

        // Cells left empty after shifting down, to be filled with new letters.
        ArrayList<CoordinateInBoard> emptyCells = new ArrayList<>(coordinates.size());

        // Sort by column, then top-most cells first.
        Collections.sort(coordinates, sCoordinatesComparator);
        // This relies on the sort above. Unsorted input can duplicate or lose cells while
        // shifting.
        for (CoordinateInBoard coordinate : coordinates) {

            // Move cells down.
            for (int i = coordinate.getI(); i > 0; i--) {

                // Change the cell with the one upper the current one.
                mBoardMatrix[i][coordinate.getJ()] = mBoardMatrix[i - 1][coordinate.getJ()];

                // The cell just copied down from above is empty, so everything above it is empty
                // already and shifting can stop early. The slot that received the empty cell is
                // then queued to be refilled.
                if (mBoardMatrix[i - 1][coordinate.getJ()].getLetter() == '\0') {
                    // This the upmost empty cell.
                    emptyCells.add(new CoordinateInBoard(i, coordinate.getJ()));
                    break;
                }
            }

            // If the top-most cell (at 0-index) is not empty, so make it empty.
            if (mBoardMatrix[0][coordinate.getJ()].getLetter() != '\0') {

                // When no empty slot was met, the top cell is the one left vacant after the shift.
                emptyCells.add(new CoordinateInBoard(0, coordinate.getJ()));

                // Make cell empty.
                mBoardMatrix[0][coordinate.getJ()] = sCellsForAllLetters.get('\0');
            }
        }

        for (int i=0; i<emptyCells.size(); i++){
            CoordinateInBoard coordinate = emptyCells.get(i);
            // Take the next letter from the shuffled pool, cycling around.
            Character letter = mLettersProbabilities.get(mIndex++ % mLettersProbabilities.size());
            mBoardMatrix[coordinate.getI()][coordinate.getJ()] = sCellsForAllLetters.get(letter);
        }

        return word;
    }
}
