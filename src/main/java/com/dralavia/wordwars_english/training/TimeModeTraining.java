/*
 * Holds one time-mode training step: the board cells that make up the target word, the word's
 * type, and the cells of the double-word and double-letter bonuses. The manager fills each
 * instance from the training file. A default instance has no word cells, EMPTY_WORD as its type,
 * and (-1, -1) for both bonus cells, which match no board index.
 */
package com.dralavia.wordwars_english.training;

import com.badlogic.gdx.utils.Array;
import com.dralavia.wordwars_english.boards.utils.CoordinateInBoard;

public class TimeModeTraining {

	private Array<CoordinateInBoard> mWordCoordinates = new Array<CoordinateInBoard>();
	private WordType mWordType = WordType.EMPTY_WORD;
	private CoordinateInBoard mDWCoordinate = new CoordinateInBoard(-1, -1);
	private CoordinateInBoard mDLCoordinate = new CoordinateInBoard(-1, -1);

	public WordType getWordType() {
		return mWordType;
	}

	public void setWordType(WordType wordType) {
		this.mWordType = wordType;
	}

	public CoordinateInBoard getDWCoordinate() {
		return mDWCoordinate;
	}

	public void setDWCoordinate(CoordinateInBoard dWCoordinate) {
		this.mDWCoordinate = dWCoordinate;
	}

	public CoordinateInBoard getDLCoordinate() {
		return mDLCoordinate;
	}

	public void setDLCoordinate(CoordinateInBoard dLCoordinate) {
		this.mDLCoordinate = dLCoordinate;
	}

	public Array<CoordinateInBoard> getWordCoordinates() {
		return mWordCoordinates;
	}

	public void setWordCoordinates(Array<CoordinateInBoard> wordCoordinates) {
		// The array reference is stored as given, so later changes the caller makes to it show up
		// in contains.
		this.mWordCoordinates = wordCoordinates;
	}

	/**
	 * Scans every stored coordinate in a linear pass; an empty list returns false, and duplicate
	 * entries do not change the result.
	 */
	public boolean contains(int i, int j) {
		for (CoordinateInBoard c : mWordCoordinates) {
			if (c.getI() == i && c.getJ() == j) {
				return true;
			}
		}
		return false;
	}
}
