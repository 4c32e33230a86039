/*
 * Counts how many items of each of the three difficulty weights 1, 2 and 4 one combination holds.
 * Counters are addressed by position 1 to 3, not by weight, so position 3 stands for weight 4.
 * NumberDecomposition builds every combination by changing one shared instance up and down during
 * recursion and storing snapshots made with the copy constructor.
 */
package com.dralavia.wordwars_english.gamemodes.challengemode.utils;

public class DifficultyPair {
	
	
	// the difficulty of a game mode is given by an integer.
	// there are 3 different difficulty levels: 1,2,4
	public static final int[] COMPLEXITIES = new int[] { 1, 2, 4 };
	
	/**
	 * With the no-argument constructor all three counts start at zero.
	 */
	private int mFirstCount;
	private int mSecondCount;
	private int mFourthCount;
	
	public DifficultyPair(int mFirstCount, int mSecondCount, int mFourthCount) {
		super();
		this.mFirstCount = mFirstCount;
		this.mSecondCount = mSecondCount;
		this.mFourthCount = mFourthCount;
	}
	
	public DifficultyPair() {
	}
	
	/**
	 * Copies the three ints, so the snapshot keeps its values when the source is changed later.
	 */
	public DifficultyPair(DifficultyPair another) {
		mFirstCount = another.mFirstCount;
		mSecondCount = another.mSecondCount;
		mFourthCount = another.mFourthCount;
	}

	public int getFirstCount() {
		return mFirstCount;
	}

	public void setFirstCount(int mFirstCount) {
		this.mFirstCount = mFirstCount;
	}

	public int getSecondCount() {
		return mSecondCount;
	}

	public void setmSecondCount(int mSecondCount) {
		this.mSecondCount = mSecondCount;
	}

	/**
	 * Returns the count for the third position, which is weight 4.
	 */
	public int getThirdCount() {
		return mFourthCount;
	}

	public void setThirdCount(int mThirdCount) {
		this.mFourthCount = mThirdCount;
	}
	
	/**
	 * method increments number ("number" is the parameter) of this structure by 1
	 * @param number
	 * should be 1, 2 or 3
	 */
	public void incrementNumber(int number) {
		// The argument is a position, not a weight: 3 selects the weight-4 counter, while 4 or any
		// other value throws.
		switch (number) {
		case 1: 
			mFirstCount++;
			break;
		case 2: 
			mSecondCount++;
			break;
		case 3: 
			mFourthCount++;
			break;
		default: throw new IllegalArgumentException("bad parameter");
		}
	}
	
	public void decrementNumber(int number) {
		// Nothing stops a count from going below zero; each call is expected to undo an increment
		// on the same position.
		switch (number) {
		case 1: 
			mFirstCount--;
			break;
		case 2: 
			mSecondCount--;
			break;
		case 3: 
			mFourthCount--;
			break;
		default: throw new IllegalArgumentException("bad parameter");
		}
	}
	
	@Override
	public String toString() {
		// Each pair prints a count followed by the weight it stands for.
		return "------\n" +
			"Count, Diff = (" + mFirstCount + " --> " + 1 + ")" +
			" Count, Diff = (" + mSecondCount + " --> " + 2 + ")" +
			" Count, Diff = (" + mFourthCount + " --> " + 4 + ")   " + "\n" + "------";
	}
	
}
