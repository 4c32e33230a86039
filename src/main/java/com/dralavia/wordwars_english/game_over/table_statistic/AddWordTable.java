/*
 * Lays out the word-selection screen from a builder. A full-width title row sits on top, then a
 * scroll pane of the builder's entry rows numbered from 1 with alternating light and dark
 * backgrounds, then the builder's summary table. It loads three textures in the constructor, which
 * it owns and frees in dispose together with two fonts. Because getSummaryTable is called here, an
 * AddWordTableBuilder must have its send button set before the table is built.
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

public class AddWordTable extends Table implements Disposable {

    public static final float PAD_BETWEEN_ROWS = GeneralUtils
            .getRelativeValue(5);
    private BitmapFont mDefaultFont = GeneralUtils.getFont(20);
    private Texture mLightTexture;
    private Texture mDarkTexture;
    private Texture mStaticTexture;

    /**
     * This is the builder's own array, not a copy, so its rows are the rows placed in the layout.
     * Rows added after construction are not laid out.
     */
    private final Array<? extends TableRow> mStatisticEntries;
    private Table mSummaryTable;
    private ScrollPane mScrollPane;

    private AddWordTableBuilder mAddWordTableBuilder;

    public AddWordTable(AddWordTableBuilder addWordTableBuilder) {
        mLightTexture = new Texture(
                Gdx.files.internal("statistic_images/light.png"));
        mDarkTexture = new Texture(
                Gdx.files.internal("statistic_images/dark.png"));
        mStaticTexture = new Texture(
                Gdx.files.internal("statistic_images/static_background.png"));

        mAddWordTableBuilder = addWordTableBuilder;
        mStatisticEntries = addWordTableBuilder.getStatisticEntries();
        mSummaryTable = addWordTableBuilder.getSummaryTable();
        mSummaryTable
                .setBackground(new TextureRegionDrawable(new TextureRegion(
                        mStaticTexture)));

        float height = GeneralUtils.getRelativeValue(40);
        TimeModeStatisticsRow title = TimeModeStatisticsRow
                .getTitleRowForAddWordTable(Constants.SCREEN_WIDTH, height,
                        mDefaultFont);
        title.background(new TextureRegionDrawable(new TextureRegion(
                mStaticTexture)));
        title.setLabelWord("Select words you want to add to the vocabulary");
        add(title).growX();
        row();
        float width = TableRow.DEFAULT_ENTRY_WIDTH;
        float pad = GeneralUtils.getRelativeValue(10);
        Table entriesTable = new Table();
        boolean isOdd = false;
        int i = 1;
        for (TableRow entry : mStatisticEntries) {
            entriesTable.add(entry).growX().center().padTop(PAD_BETWEEN_ROWS);
            entriesTable.row();

            // Numbers run 1, 2, 3 in list order, including any placeholder rows the builder
            // appended.
            entry.setWordNumber(i++);

            // Alternate light and dark row backgrounds
            if (isOdd) {
                entry.setBackground(new TextureRegionDrawable(
                        new TextureRegion(mDarkTexture)));
            } else {
                entry.setBackground(new TextureRegionDrawable(
                        new TextureRegion(mLightTexture)));
            }
            isOdd = !isOdd ? true : false;
        }

        mScrollPane = new ScrollPane(entriesTable);
        mScrollPane.setWidth(TableRow.DEFAULT_ENTRY_WIDTH);
        add(mScrollPane);
        row();

        add(mSummaryTable).width(TableRow.DEFAULT_ENTRY_WIDTH);

    }

    public Array<? extends TableRow> getStatisticEntries() {
        return mStatisticEntries;
    }

    @Override
    public void dispose() {
        // Also frees the builder's font, so the builder should not build again afterwards. The
        // drawables made from the textures must not be drawn after this.
        mAddWordTableBuilder.getDefaultFont().dispose();
        mDefaultFont.dispose();

        mLightTexture.dispose();
        mDarkTexture.dispose();
        mStaticTexture.dispose();
    }

}
