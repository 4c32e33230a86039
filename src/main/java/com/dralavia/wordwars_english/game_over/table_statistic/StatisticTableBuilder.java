/*
 * Base for builders that produce a game-over statistics table: subclasses supply the per-word rows
 * and a summary table, setters return the builder so calls can be chained, and buildTable
 * assembles the result.
 */
package com.dralavia.wordwars_english.game_over.table_statistic;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.dralavia.wordwars_english.GeneralUtils;

public abstract class StatisticTableBuilder {

    protected BitmapFont mDefaultFont = GeneralUtils.getFont(20);

    public BitmapFont getDefaultFont() {
        return mDefaultFont;
    }

    public abstract StatisticTableBuilder setScoresForWords(int scores);

    public abstract StatisticTableBuilder setTotalScores(int scores);

    public abstract Table buildTable();

    public abstract Array<? extends TableRow> getStatisticEntries();

    public abstract Table getSummaryTable();
}
