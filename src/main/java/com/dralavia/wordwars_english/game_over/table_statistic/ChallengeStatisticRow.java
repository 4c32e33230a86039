/*
 * An empty TableRow subclass whose constructor ignores the font and adds nothing.
 */
package com.dralavia.wordwars_english.game_over.table_statistic;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class ChallengeStatisticRow extends TableRow {


    public ChallengeStatisticRow(BitmapFont bitmapFont) {
    }
}
