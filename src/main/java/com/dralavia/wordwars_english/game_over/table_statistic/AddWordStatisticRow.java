/*
 * Builds one row of the word-selection table: an entry number, the word as a strip of letter
 * cells, and a check button. The five-argument constructor builds on the font-only one, then lays
 * the same label and word table out again beside the button. The button's listener keeps
 * mIsSelectedToSend in step with the checked state, and markAsSent locks the button and clears the
 * selection. The text returned by getWord is stored apart from the displayed cells.
 */
package com.dralavia.wordwars_english.game_over.table_statistic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.dralavia.wordwars_english.GeneralUtils;
import com.dralavia.wordwars_english.graphicutils.GraphicCell;

public class AddWordStatisticRow extends TableRow {

    public static final float PAD_BETWEEN_LETTERS = GeneralUtils.getRelativeValue(3);
    public static final float PAD_BETWEEN_ENTRIES = GeneralUtils.getRelativeValue(5);

    private Table mWordTable;
    private Button mAddButton;
    private String mWord;
    /**
     * Set only by the five-argument constructor. On the font-only path it stays 0, and
     * setWord(Array) sizes the cells by it.
     */
    private float mEntryHeight;
    private float mEntryWidth;

    private boolean mIsSelectedToSend;

    /**
     * Builds and adds only the number label and the word table; mAddButton stays null on this
     * path, so markAsSent needs the other constructor.
     */
    public AddWordStatisticRow(BitmapFont font) {
        mWordTable = new Table();
        mWordTable.center();

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = font;
        super.mWordNumber = new Label("", style);
        add(mWordNumber);
        add(mWordTable).expandX();
    }

    public AddWordStatisticRow(float entryWidth, float entryHeight, BitmapFont font, Drawable checked, Drawable unchecked) {
        this(font);

        mEntryHeight = entryHeight;
        mEntryWidth = entryWidth;

        // Width shares: with entryWidth 500 and entryHeight 40, the number takes 50, the word
        // table 400, and the square button 40 by 40.
        float number_width = 0.1f * entryWidth;
        float pad = GeneralUtils.getRelativeValue(5);
        float button_width = 1 * entryHeight;
        float word_table_width = 0.8f * entryWidth;

        Button.ButtonStyle style = new Button.ButtonStyle();
        style.checked = checked;
        style.up = unchecked;
        mAddButton = new Button(style);
        mAddButton.setSize(button_width, button_width);

        mAddButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Button b = (Button) actor;
                // Runs whenever the checked state changes, so the flag follows the button. A
                // selected row is tinted dark gray and goes back to white when unchecked.
                mIsSelectedToSend = b.isChecked();
                if (mIsSelectedToSend) {
                    AddWordStatisticRow.this.setColor(Color.DARK_GRAY);
                } else {
                    AddWordStatisticRow.this.setColor(Color.WHITE);
                }
            }
        });

        // The label and word table that this(font) added are laid out again with their widths.
        clearChildren();
        add(mWordNumber).minWidth(number_width).left();
        add(mWordTable).minWidth(word_table_width).expandX();
        add(mAddButton).size(button_width).right();

    }

    /**
     * Appends each cell to the word table as an entryHeight square with PAD_BETWEEN_LETTERS to its
     * right. A second call therefore adds to the first word instead of replacing it. An empty
     * array fails at word.first().
     */
    public AddWordStatisticRow setWord(Array<? extends GraphicCell> word) {

        for (GraphicCell cell : word) {
            cell.setSize(mEntryHeight, mEntryHeight);
            mWordTable.add(cell).size(mEntryHeight)
                    .padRight(PAD_BETWEEN_LETTERS);
        }

        mCellWordLength = word.size * word.first().getSize();

        return this;

    }

    /**
     * Stores only the text returned by getWord; the displayed cells are unchanged.
     */
    public void setWord(String word) {
        mWord = word;
    }

    public void setNumber(String number) {
        mWordNumber.setText(number);
    }

    /**
     * The row fades to translucent light gray (alpha 0.45), and the selection is cleared so
     * isSelectedToSend reports false afterwards.
     */
    public void markAsSent() {
        mAddButton.setDisabled(true);
        setColor(0.8f, 0.8f, 0.8f, 0.45f);
        mIsSelectedToSend = false;
        mAddButton.setColor(Color.DARK_GRAY);
    }

    public String getWord() {
        return mWord;
    }

    public boolean isSelectedToSend() {
        return mIsSelectedToSend;
    }

}
