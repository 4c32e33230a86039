/*
 * Collects challenge-mode result rows and score values, then builds a StatisticsTable. The summary
 * labels are made once in the constructor with "-" as their value. The score setters only change
 * label text, so values set after the summary is laid out still show. buildTable pads the entry
 * list with placeholder rows before handing the builder to the table.
 */
package com.dralavia.wordwars_english.game_over.table_statistic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

public class ChallengeModeStatisticTableBuilder extends StatisticTableBuilder {

    /**
     * One table, reused by every getSummaryTable call.
     */
    private Table mSummaryTable;
    protected Array<TimeModeStatisticsRow> mStatisticEntries;

    private Label mScoresForWordsLabel;
    private Label mScoresForWordsValueLabel;
    private Label mLongWordBonusScoresLabel;
    private Label mLongWordBonusScoresValueLabel;
    private Label mTotalScoresLabel;
    private Label mTotalScoresValueLabel;
    private Label mScoresForTimeLabel;
    private Label mScoresForTimeValueLabel;

    public ChallengeModeStatisticTableBuilder() {
        mSummaryTable = new Table();
        mStatisticEntries = new Array<TimeModeStatisticsRow>();
        Label.LabelStyle style = new Label.LabelStyle();
        // All eight labels share this one style, and so one font.
        style.font = getDefaultFont();
        mScoresForWordsLabel = new Label("Words score", style);
        mScoresForWordsValueLabel = new Label("-", style);
        mLongWordBonusScoresLabel = new Label("Long words bonus", style);
        mLongWordBonusScoresValueLabel = new Label("-", style);
        mTotalScoresLabel = new Label("Total", style);
        mTotalScoresValueLabel = new Label("-", style);

        mScoresForTimeLabel = new Label("Fast play score", style);
        mScoresForTimeValueLabel = new Label("-", style);
    }

    public ChallengeModeStatisticTableBuilder addEntry(TimeModeStatisticsRow entry) {
        mStatisticEntries.add(entry);
        return this;
    }

    @Override
    public Array<? extends TableRow> getStatisticEntries() {
        return mStatisticEntries;
    }

    @Override
    public Table getSummaryTable() {
        // Adds four label rows to the same mSummaryTable on each call, so it must run once per
        // builder or the rows repeat. The value column is 1.7 entry heights wide, e.g. 68 for a
        // height of 40. The rows run words, long-word bonus, fast play, then total.
        float width = TableRow.DEFAULT_ENTRY_HEIGHT * 1.7f;
        mSummaryTable.add(mScoresForWordsLabel).expandX().height(TableRow.DEFAULT_ENTRY_HEIGHT).center();
        mSummaryTable.add(mScoresForWordsValueLabel).size(width, TableRow.DEFAULT_ENTRY_HEIGHT).center();
        mSummaryTable.row();
        mSummaryTable.add(mLongWordBonusScoresLabel).expandX().height(TableRow.DEFAULT_ENTRY_HEIGHT).center();
        mSummaryTable.add(mLongWordBonusScoresValueLabel).size(width, TableRow.DEFAULT_ENTRY_HEIGHT).center();
        mSummaryTable.row();
        mSummaryTable.add(mScoresForTimeLabel).expandX().height(TableRow.DEFAULT_ENTRY_HEIGHT).center();
        mSummaryTable.add(mScoresForTimeValueLabel).size(width, TableRow.DEFAULT_ENTRY_HEIGHT).center();
        mSummaryTable.row();
        mSummaryTable.add(mTotalScoresLabel).expandX().height(TableRow.DEFAULT_ENTRY_HEIGHT).center();
        mSummaryTable.add(mTotalScoresValueLabel).size(width, TableRow.DEFAULT_ENTRY_HEIGHT).center();
        return mSummaryTable;
    }

    @Override
    public ChallengeModeStatisticTableBuilder setScoresForWords(int scores) {
        mScoresForWordsValueLabel.setText("" + scores);
        return this;
    }

    @Override
    public ChallengeModeStatisticTableBuilder setTotalScores(int total) {
        mTotalScoresValueLabel.setText("" + total);
        return this;
    }

    @Override
    public StatisticsTable buildTable() {
        // Placeholders fill the list up to four rows. With one real entry, three rows made by the
        // title-row factory are appended, with "--" as their word, bonus and score. They stay in
        // mStatisticEntries, so a second call adds none.
        int emptyLineCount = 4;
        // Gdx.app.debug prints only when the application log level is set to debug.
        Gdx.app.debug("SizeSize", "mStatisticEntries.size = " + mStatisticEntries.size);
        if (mStatisticEntries.size < emptyLineCount) {
            int missingLineCount = emptyLineCount - mStatisticEntries.size;
            for (int i = 0; i < missingLineCount; i++) {
                Gdx.app.debug("SizeSize", "i = " + i);
                Gdx.app.debug("SizeSize", "emptyLineCount - mStatisticEntries.size = " + (emptyLineCount - mStatisticEntries.size));
                Gdx.app.debug("SizeSize", "emptyLineCount = " + emptyLineCount);
                TimeModeStatisticsRow row = TimeModeStatisticsRow.getTitleRowForStatisticTable(TableRow.DEFAULT_ENTRY_WIDTH, TableRow.DEFAULT_ENTRY_HEIGHT, mDefaultFont);
                row.setLabelWord("--");
                row.setBonus("--");
                row.setScores("--");
                mStatisticEntries.add(row);
                Gdx.app.debug("SizeSize", "row added = ");
            }
        }

        return new StatisticsTable(this);
    }

    /**
     * Only updates the label text; the label stays in whatever table the summary was added to.
     */
    public ChallengeModeStatisticTableBuilder setBonusScores(int totalBonus) {
        mLongWordBonusScoresValueLabel.setText("" + totalBonus);
        return this;
    }

    public ChallengeModeStatisticTableBuilder setScoresForTime(int scores) {
        mScoresForTimeValueLabel.setText("" + scores);
        return this;
    }

}
