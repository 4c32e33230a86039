/*
 * Cell with a price fixed at 0, plus double-letter and double-word flags. isMarked and setIsMarked
 * use this class's own mIsMarked, which is separate from the inherited flag behind isIsMarked and
 * setMarked, so setting one leaves the other unchanged.
 */
package com.dralavia.wordwars_english.boards.utils;

public class StatisticCell extends Cell {

  private boolean mIsDoubleLetter;
  private boolean mIsDoubleWord;

  private boolean mIsMarked;

  public StatisticCell(char letter) {
    super(letter, 0);
  }

  public void setIsDoubleWord(boolean value) {
    mIsDoubleWord = value;
  }

  public void setIsDoubleLetter(boolean value) {
    mIsDoubleLetter = value;
  }

  public boolean isDoubleWord() {
    return mIsDoubleWord;
  }

  public boolean isDoubleLetter() {
    return mIsDoubleLetter;
  }

  public boolean isMarked() {
    return mIsMarked;
  }

  public void setIsMarked(boolean marked) {
    mIsMarked = marked;
  }

}
