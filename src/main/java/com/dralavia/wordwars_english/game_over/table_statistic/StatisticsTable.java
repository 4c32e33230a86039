/*
 * Lays out the game-over statistics screen as a three-part scene2d table: a fixed title row, a
 * scroll pane holding every row the builder supplies, and the builder's summary table underneath.
 * Rows are numbered from 1 in iteration order and given alternating light and dark backgrounds,
 * starting with light. The textures and font loaded here are released together in dispose, which
 * also disposes the builder's font.
 */
package com.dralavia.wordwars_english.game_over.table_statistic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.dralavia.wordwars_english.Constants;
import com.dralavia.wordwars_english.GeneralUtils;

public class StatisticsTable extends Table implements Disposable {

    public static final float PAD_BETWEEN_ROWS = GeneralUtils.getRelativeValue(5);

    private BitmapFont mDefaultFont = GeneralUtils.getFont(20);
    private Texture mLightTexture = new Texture(Gdx.files.internal("statistic_images/light.png"));
    private Texture mDarkTexture = new Texture(Gdx.files.internal("statistic_images/dark.png"));
    private Texture mStaticTexture = new Texture(Gdx.files.internal("statistic_images/static_background.png"));
    private StatisticTableBuilder mStatisticTableBuilder;
    private final Array<? extends TableRow> mStatisticEntries;
    private Table mSummaryTable;
    private ScrollPane mScrollPane;

    StatisticsTable(StatisticTableBuilder tableBuilder) {
        mStatisticTableBuilder = tableBuilder;
        // Entries and the summary are fetched once here, so rows added to the builder's array
        // afterwards are not laid out; buildTable pads the entries before calling this
        // constructor.
        mStatisticEntries = tableBuilder.getStatisticEntries();
        mSummaryTable = tableBuilder.getSummaryTable();
        mSummaryTable.setBackground(new TextureRegionDrawable(new TextureRegion(mStaticTexture)));

        float entryHeight = GeneralUtils.getRelativeValue(40);

        // The title row reuses the statistics row type with column captions as text, and sits
        // above the scroll pane so it stays visible while entries scroll.
        TimeModeStatisticsRow titleRow = TimeModeStatisticsRow.getTitleRowForStatisticTable(Constants.SCREEN_WIDTH, entryHeight, mDefaultFont);
        titleRow.setBackground(new TextureRegionDrawable(new TextureRegion(mStaticTexture)));
        titleRow.setScores("Score");
        titleRow.setBonus("Bonus");
        titleRow.setLabelWord("Words");
        add(titleRow);
        row();

        float width = TableRow.DEFAULT_ENTRY_WIDTH;
        float padBetweenEntries = GeneralUtils.getRelativeValue(10);

        Table entriesTable = new Table();
        boolean colorFactor = false;
        int wordNumber = 1;
        for (TableRow entry : mStatisticEntries){
            entriesTable.add(entry).growX().center().padTop(PAD_BETWEEN_ROWS);

            entriesTable.row();
            entry.setWordNumber(wordNumber++);
            // colorFactor flips after every row, so row 1 gets the light texture, row 2 the dark
            // one, row 3 light again and so on.
            if(colorFactor){
                entry.setBackground(new TextureRegionDrawable(new TextureRegion(mDarkTexture)));
            } else {
                entry.setBackground(new TextureRegionDrawable(new TextureRegion(mLightTexture)));
            }
            if (!colorFactor){
                colorFactor = true;
            } else
                colorFactor = false;
        }
        mScrollPane = new ScrollPane(entriesTable);
        mScrollPane.setWidth(TableRow.DEFAULT_ENTRY_WIDTH);
        add(mScrollPane);
        row();
        add(mSummaryTable).width(TableRow.DEFAULT_ENTRY_WIDTH);

    }

    @Override
    public void dispose() {
        // Disposes the builder's font as well, so the builder's labels should not be drawn once
        // this table is disposed.
        mStatisticTableBuilder.getDefaultFont().dispose();
        mDefaultFont.dispose();
        mLightTexture.dispose();
        mDarkTexture.dispose();
        mStaticTexture.dispose();
    }
}
