/*
 * Collects AddWordStatisticRow entries and a send button, then builds an AddWordTable. The summary
 * is just the centered send button, and the score setters only return this.
 */
package com.dralavia.wordwars_english.game_over.table_statistic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.dralavia.wordwars_english.GeneralUtils;

public class AddWordTableBuilder extends StatisticTableBuilder{
	
	/**
	 * Shared with the built table, which reads it through getStatisticEntries.
	 */
	protected Array<AddWordStatisticRow> mStatisticEntries = new Array<AddWordStatisticRow>();
	private Button mSendButton;
	
	
	@Override
	public Array<AddWordStatisticRow> getStatisticEntries() {
		return mStatisticEntries;
	}
	
	public AddWordTableBuilder addEntry(AddWordStatisticRow entry) {
		mStatisticEntries.add(entry);
		return this;
	}
	
	/**
	 * Throws until setSendButton has run. Each call returns a new table holding the same button.
	 */
	@Override
	public Table getSummaryTable() {
		if (mSendButton == null) {
			throw new IllegalStateException("Before calling this method initialize SEND" +
					" button by calling setSendButton()");
		}
		float button_width = GeneralUtils.getRelativeValue(200);
		float button_height = GeneralUtils.getRelativeValue(70);
		float pad = GeneralUtils.getRelativeValue(10);
		
		Table table = new Table();
		table.add(mSendButton).center()
			.size(button_width, button_height).pad(pad, 0, pad, 0);
		return table;
	}
	
	@Override
	public AddWordTableBuilder setScoresForWords(int scores) {
		return this;
	}
	
	@Override
	public AddWordTableBuilder setTotalScores(int total) {
		return this;
	}
	
	public AddWordTableBuilder setSendButton(Drawable button_up, Drawable button_down, 
														ClickListener listener) {
		mSendButton = new Button(button_up, button_down);
		mSendButton.addListener(listener);
		return this;
	}

	/**
	 * Pads the list to four rows with placeholder rows that have no button; with one entry, three
	 * are appended. The placeholders stay in this builder's list, so a later call adds none.
	 */
	@Override
	public AddWordTable buildTable() {
		int emptyLineCount = 4;
		if (mStatisticEntries.size < emptyLineCount) {
			int missingLineCount = emptyLineCount - mStatisticEntries.size;
			for (int i = 0; i < missingLineCount; i++) {
				AddWordStatisticRow row = new AddWordStatisticRow(mDefaultFont);
				row.setNumber("-------------");
				mStatisticEntries.add(row);
			}
		}

		return new AddWordTable(this);
	}
	
	/**
	 * Needs setSendButton first. The gray tint goes with the disabled state, and enableSendButton
	 * restores white.
	 */
	public void disableSendButton() {
		mSendButton.setDisabled(true);
		mSendButton.setColor(Color.DARK_GRAY);
	}
	
	public void enableSendButton() {
		mSendButton.setDisabled(false);
		mSendButton.setColor(Color.WHITE);
	}
	
	public Button getSendButton() {
		return mSendButton;
	}
}
