/*
 * Seeds the board's Random, so equal seeds give equal starting grids.
 */
package com.dralavia.wordwars_english.boards;

import java.util.Random;

public class MultiplayerModeBoard extends GameBoard {


    public MultiplayerModeBoard(long seed) {
        super(new Random(seed));
    }


}
