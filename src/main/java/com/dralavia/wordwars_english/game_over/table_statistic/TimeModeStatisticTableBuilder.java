/*
 * Builds the time-mode statistics table: callers add one row per word and set summary values
 * through chained setters, then buildTable pads short lists with placeholder rows and hands the
 * builder to StatisticsTable. The summary has three caption and value pairs, words score,
 * long-word bonus and total, each value showing "-" until its setter is called. All labels share
 * the inherited default font.
 */
package com.dralavia.wordwars_english.game_over.table_statistic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

public class TimeModeStatisticTableBuilder extends StatisticTableBuilder {

    private Label mScoresForWordsValueLabel;
    private Label mTotalScoresValueLabel;
    private Table mSummaryTable = new Table();
    protected Array<TimeModeStatisticsRow> mStatisticEntries = new Array<TimeModeStatisticsRow>();
    private Label mScoresForWordsLabel;
    private Label mTotalScoresLabel;
    private Label mLongWordBonusScoresLabel;
    private Label mLongWordBonusScoresValueLabel;


    public TimeModeStatisticTableBuilder() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = mDefaultFont;

        mScoresForWordsLabel = new Label("Words score", labelStyle);
        mScoresForWordsValueLabel = new Label("-", labelStyle);

        mLongWordBonusScoresLabel = new Label("Long words bonus", labelStyle);
        mLongWordBonusScoresValueLabel = new Label("-", labelStyle);

        mTotalScoresLabel = new Label("Total", labelStyle);
        mTotalScoresValueLabel = new Label("-", labelStyle);


    }

    /**
     * Rows are kept in insertion order, and StatisticsTable numbers them in that order, so callers
     * wanting a sorted list must add them already sorted.
     */
    public TimeModeStatisticTableBuilder addEntry(TimeModeStatisticsRow entry) {
        mStatisticEntries.add(entry);
        return this;
    }

    @Override
    public Array<? extends TableRow> getStatisticEntries() {
        return mStatisticEntries;
    }

    @Override
    public Table getSummaryTable() {
        // Value labels get a fixed box 1.7 row heights wide while the caption cell expands, so the
        // values line up in a right-hand column.
        float valueLabelWidth = TimeModeStatisticsRow.DEFAULT_ENTRY_HEIGHT * 1.7f;

        // Rows are appended to the one summary table kept by this builder, which StatisticsTable
        // fetches once in its constructor.
        mSummaryTable.row();
        mSummaryTable.add(mScoresForWordsLabel).expandX().height(TimeModeStatisticsRow.DEFAULT_ENTRY_HEIGHT).center();
        mSummaryTable.add(mScoresForWordsValueLabel).size(valueLabelWidth, TimeModeStatisticsRow.DEFAULT_ENTRY_HEIGHT).center();
        mSummaryTable.row();

        mSummaryTable.add(mLongWordBonusScoresLabel).expandX().height(TimeModeStatisticsRow.DEFAULT_ENTRY_HEIGHT).center();
        mSummaryTable.add(mLongWordBonusScoresValueLabel).size(valueLabelWidth, TimeModeStatisticsRow.DEFAULT_ENTRY_HEIGHT).center();
        mSummaryTable.row();

        mSummaryTable.add(mTotalScoresLabel).expandX().height(TimeModeStatisticsRow.DEFAULT_ENTRY_HEIGHT).center();
        mSummaryTable.add(mTotalScoresValueLabel).size(valueLabelWidth, TimeModeStatisticsRow.DEFAULT_ENTRY_HEIGHT).center();
        return mSummaryTable;
    }

    @Override
    public TimeModeStatisticTableBuilder setScoresForWords(int scores) {
        mScoresForWordsValueLabel.setText("" + scores);
        return this;
    }

    @Override
    public TimeModeStatisticTableBuilder setTotalScores(int scores) {
        mTotalScoresValueLabel.setText("" + scores);
        return this;
    }

    @Override
    public StatisticsTable buildTable() {
        int emptyLineCount = 4;
        Gdx.app.debug("SizeSize", "mStatisticEntries.size = " + mStatisticEntries.size);
        // Fewer than four entries are topped up with "--" placeholder rows so the list keeps a
        // minimum height; with one word added, three placeholders follow it, and with four or more
        // nothing is added. Placeholders go into the same entries array, so a second buildTable
        // call adds no more of them.
        if(mStatisticEntries.size < emptyLineCount) {
            // pad the table with placeholder rows up to emptyLineCount
            int missingRowCount = emptyLineCount - mStatisticEntries.size;
            for (int i = 0; i < missingRowCount; i++) {
                Gdx.app.debug("SizeSize", "i = " + i);
                Gdx.app.debug("SizeSize", "emptyLineCount - mStatisticEntries.size = " + (emptyLineCount - mStatisticEntries.size));
                Gdx.app.debug("SizeSize", "emptyLineCount = " + emptyLineCount);
                // Placeholders use the title-row layout of three text columns rather than the
                // letter-cell layout of a word row.
                TimeModeStatisticsRow row = TimeModeStatisticsRow.
                        getTitleRowForStatisticTable(TimeModeStatisticsRow.DEFAULT_ENTRY_WIDTH, TimeModeStatisticsRow.DEFAULT_ENTRY_HEIGHT, mDefaultFont);
                row.setLabelWord("--");
                row.setBonus("--");
                row.setScores("--");
                mStatisticEntries.add(row);
                Gdx.app.debug("SizeSize", "row added = ");
            }
        }

        StatisticsTable statisticsTable = new StatisticsTable(this);
        return statisticsTable;
    }

    public TimeModeStatisticTableBuilder setTotalBonusScoresForLongWord(int scores) {
        mLongWordBonusScoresValueLabel.setText("" + scores);
        return this;
    }
}
