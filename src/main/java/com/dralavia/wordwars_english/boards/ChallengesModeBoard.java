/*
 * Challenge board built on GameBoard that sorts letters into three fixed groups and picks board
 * positions holding letters from them. findLetterOnBoard weighs the requested counts per group to
 * choose which cells are eligible. It then takes shuffled matches from group 3, group 2 and group
 * 1 in turn, doubling any shortfall into a demand on the next lower group. Callers can flag cells
 * through setMarked; removeWord passes straight to GameBoard.
 */
package com.dralavia.wordwars_english.boards;

import com.badlogic.gdx.utils.Array;
import com.dralavia.wordwars_english.boards.utils.Cell;
import com.dralavia.wordwars_english.boards.utils.CoordinateInBoard;
import com.dralavia.wordwars_english.boards.utils.Word;

import java.util.ArrayList;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

public class ChallengesModeBoard extends GameBoard{

    private static final char[] GROUP_1_VALUES = {'e', 'a', 'i', 'o', 't', 's'};
    private static final char[] GROUP_2_VALUES = {'d', 'h',  'l', 'm', 'u', 'p'};
    private static final char[] GROUP_3_VALUES = {'b', 'c', 'f', 'g', 'w', 'v', 'u'};

    private final Set<Character> GROUP_1 = new TreeSet<>();
    private final Set<Character> GROUP_2 = new TreeSet<>();
    private final Set<Character> GROUP_3 = new TreeSet<>();

    public ChallengesModeBoard(){

        super(new Random());

        // Must run in the constructor: findLetterOnBoard only matches letters already in the sets.
        initGroupsLetter();
    }

    private void initGroupsLetter(){

        for(char letter : GROUP_1_VALUES){

            GROUP_1.add(letter);
        }

        for(char letter : GROUP_2_VALUES){

            GROUP_2.add(letter);
        }

        for(char letter : GROUP_3_VALUES){

            GROUP_3.add(letter);
        }
    }

    public void setMarked(int x, int y, boolean flag){

        // Replaces the entry with a new Cell built from the old one before setting the flag, so
        // the flag lands on this position only and not on an instance that other positions may
        // share.
        mBoardMatrix[x][y] = new Cell(mBoardMatrix[x][y]);
        mBoardMatrix[x][y].setMarked(flag);
    }

    public Array<CoordinateInBoard> findLetterOnBoard(int groupCount1, int groupCount2, int groupCount3){

        /**
         * 1 = E, A, I, O, T, S
         * 2 = D, H, L, M, U, P
         * 3 = B, C, F, G, W, V, U
         */

        int difficultyLevel = groupCount1 + (groupCount2 * 2) + (groupCount3 * 4);

        // Group weights are 1, 2 and 4; for counts (2, 1, 1) the level is 2 + 2 + 4 = 8. A total
        // of zero or less gives null, not an empty Array.
        if(difficultyLevel <= 0){

            return null;
        }

        Array<CoordinateInBoard> group1Coordinates = new Array<>();
        Array<CoordinateInBoard> group2Coordinates = new Array<>();
        Array<CoordinateInBoard> group3Coordinates = new Array<>();

        Array<CoordinateInBoard> result = new Array<>();

        // Low difficulty uses only inner cells; otherwise every cell except the bottom corners.
        for (int i = 0; i < CELLS_IN_WIDTH; i++) {

            for (int j = 0; j < CELLS_IN_HEIGHT; j++) {

                // Level 3 or less keeps the inner 3×3 block (i and j from 1 to 3), 9 cells; above
                // 3 every cell except (4,0) and (4,4) qualifies, 23 cells.
                if((difficultyLevel <= 3 && ((i != 4 && i != 0) && (j != 0 && j != 4))) ||
                   ((difficultyLevel > 3 && (i != 4 || j!= 0) && (i != 4 || j!= 4)))){

                    if(GROUP_1.contains(mBoardMatrix[i][j].getLetter())){

                        group1Coordinates.add(new CoordinateInBoard(i, j));
                    }else if(GROUP_2.contains(mBoardMatrix[i][j].getLetter())){

                        group2Coordinates.add(new CoordinateInBoard(i, j));
                    }else if(GROUP_3.contains(mBoardMatrix[i][j].getLetter())){

                        group3Coordinates.add(new CoordinateInBoard(i, j));
                    }
                }
            }
        }

        group1Coordinates.shuffle();
        group2Coordinates.shuffle();
        group3Coordinates.shuffle();

        // Any 1 letter need 2 letters from the group below, to be fully exchanged by a new letter on the board.

        int index = 0;
        while(index < groupCount3 && index < group3Coordinates.size){

            result.add(group3Coordinates.get(index));

            index++;
        }

        // Example: two group-3 letters requested but one found leaves (2 - 1) * 2 = 2 extra
        // group-2 letters to find.
        int missingCount = (groupCount3 - index) * 2;

        int expectedCount = groupCount2 + missingCount;

        index = 0;

        while(index < expectedCount && index < group2Coordinates.size){

            result.add(group2Coordinates.get(index));

            index++;
        }

        // A group-1 shortfall is not carried further, so the result can hold fewer cells than
        // requested; cells come out group 3 first, then 2, then 1.
        missingCount = (expectedCount - index) * 2;

        expectedCount = groupCount1 + missingCount;
        index = 0;

        while(index < expectedCount && index < group1Coordinates.size){

            result.add(group1Coordinates.get(index));

            index++;
        }

        return result;
    }

    @Override
    public Word removeWord(ArrayList<CoordinateInBoard> cells){

        return super.removeWord(cells);
    }
}
