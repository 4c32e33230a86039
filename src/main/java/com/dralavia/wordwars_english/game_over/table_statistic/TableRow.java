/*
 * Common base for statistics rows: it fixes the default row size and holds the number label that
 * StatisticsTable fills in, plus a width for the row's letter cells that subclasses compute.
 */
package com.dralavia.wordwars_english.game_over.table_statistic;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.dralavia.wordwars_english.Constants;
import com.dralavia.wordwars_english.GeneralUtils;

public abstract class TableRow extends Table {

    public final static float DEFAULT_ENTRY_WIDTH = Constants.SCREEN_WIDTH;
    public final static float DEFAULT_ENTRY_HEIGHT = GeneralUtils.getRelativeValue(35);
    protected Label mWordNumber;

    public float getCellWordLength() {
        return mCellWordLength;
    }

    protected float mCellWordLength = 0;

    protected TableRow() {
    }

    public void setWordNumber(int number) {
        // mWordNumber is not created here; a subclass must create it before setWordNumber is
        // called.
        mWordNumber.setText("" + number);
    }

    public Label getWordNumber() {
        return mWordNumber;
    }

}
