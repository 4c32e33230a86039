/*
 * One row of the time-mode statistics list, shown as number, word, bonus and score columns. The
 * public constructor lays out a word row whose word is built from letter cells, while the two
 * static factories lay out text-only rows for headings and placeholders. All of them go through a
 * private constructor that creates the centered labels and the word table with the given font.
 */
package com.dralavia.wordwars_english.game_over.table_statistic;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.dralavia.wordwars_english.GeneralUtils;
import com.dralavia.wordwars_english.graphicutils.GraphicCell;

public class TimeModeStatisticsRow extends TableRow {
    private float mEntryHeight;
    public static final float PAD_BETWEEN_LETTERS = GeneralUtils.getRelativeValue(2);
    public static final float PAD_BETWEEN_ENTRIES = GeneralUtils.getRelativeValue(5);
    private Label mWordLabel;
    private Label mScoresLabel;
    private Label mBonusLabel;
    private Table mWordTable;

    public TimeModeStatisticsRow(float entryWidth, float entryHeight, BitmapFont font) {
        this(font);
        // Only this constructor sets mEntryHeight; rows from the factories keep 0, which
        // setLabelWord with cells would use as the letter size.
        mEntryHeight = entryHeight;


        // Column widths are 10, 65, 10 and 15 percent of the entry width and sum to the full
        // width; with a width of 1000 that gives 100, 650, 100 and 150, with bonus placed before
        // score.
        float wordNumberLabelWidth = entryWidth * 0.1f;
        float wordWidth = entryWidth * 0.65f;
        float scoresLabelWidth = entryWidth * 0.15f;
        float bonusLabelWidth = entryWidth * 0.1f;

        row();
        add(mWordNumber).minWidth(wordNumberLabelWidth).center();
        add(mWordTable).minWidth(wordWidth).center();
        add(mBonusLabel).width(bonusLabelWidth).right();
        add(mScoresLabel).width(scoresLabelWidth).right();

    }
    private TimeModeStatisticsRow(BitmapFont font) {

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = font;

        mWordLabel = new Label("", labelStyle);
        mScoresLabel = new Label("", labelStyle);
        mBonusLabel = new Label("", labelStyle);
        mWordNumber = new Label("", labelStyle);

        mWordLabel.setAlignment(Align.center);
        mScoresLabel.setAlignment(Align.center);
        mBonusLabel.setAlignment(Align.center);
        mWordNumber.setAlignment(Align.center);

        mWordTable = new Table();
        mWordTable.center();
    }

    public TimeModeStatisticsRow setLabelWord(Array<? extends GraphicCell> word) {
        for (GraphicCell letter : word) {
            letter.setSize(mEntryHeight, mEntryHeight);
            mWordTable.add(letter).size(mEntryHeight).padRight(PAD_BETWEEN_LETTERS);
        }

        int wordSize = word.size;
        // Needs a non-empty array, since Array.first() throws on an empty one. The length is the
        // first cell's getSize() value times the count, so 5 cells of size 30 give 150, not
        // counting the padding between letters.
        mCellWordLength = word.first().getSize() * wordSize;
        return this;
    }

    public TimeModeStatisticsRow setLabelWord(String word) {
        mWordLabel.setText(word);
        return this;
    }

    public TimeModeStatisticsRow setScores(int scores) {
        mScoresLabel.setText("" + scores);
        return this;
    }
    public TimeModeStatisticsRow setScores(String scores) {
        mScoresLabel.setText(scores);
        return this;
    }
    /**
     * Values of 0 or below leave the label as it was, so a row with no bonus keeps an empty bonus
     * column.
     */
    public TimeModeStatisticsRow setBonus(int bonus) {
        if (bonus > 0)
            mBonusLabel.setText("+" + bonus);
        return this;
    }

    public TimeModeStatisticsRow setBonus(String bonus) {
        mBonusLabel.setText(bonus);
        return this;
    }

    /**
     * Builds a three-column text row with no number column and no letter table, splitting the
     * width 60/20/20 between the word, bonus and score labels.
     */
    public static TimeModeStatisticsRow getTitleRowForStatisticTable(float entryWidth, float entryHeight, BitmapFont bitmapFont) {
        TimeModeStatisticsRow titleRow = new TimeModeStatisticsRow(bitmapFont);
        float wordWidth = entryWidth * 0.6f;
        float scoresLabelWidth = entryWidth * 0.2f;
        titleRow.mWordLabel.setAlignment(Align.center);
        titleRow.add(titleRow.mWordLabel).width(wordWidth).center();
        titleRow.add(titleRow.mBonusLabel).width(scoresLabelWidth);
        titleRow.add(titleRow.mScoresLabel).width(scoresLabelWidth);

        return titleRow;
    }

    /**
     * Only the word label is added, stretching across the row, and the height is set on the row
     * itself rather than on a cell.
     */
    public static TimeModeStatisticsRow getTitleRowForAddWordTable(float entryWidth, float entryHeight, BitmapFont bitmapFont) {
        TimeModeStatisticsRow titleRow = new TimeModeStatisticsRow(bitmapFont);
        titleRow.mWordLabel.setAlignment(Align.center);
        titleRow.add(titleRow.mWordLabel).growX().center();
        titleRow.setHeight(entryHeight);

        return titleRow;
    }
}
