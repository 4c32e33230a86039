/*
 * Holds one board letter with an integer price and a marked flag, all mutable through getters and
 * setters. The copy constructor gives an independent cell with the same three values, including
 * the marked state.
 */
package com.dralavia.wordwars_english.boards.utils;

public class Cell {
  private char mLetter;
  private int mPrice;
  private boolean mIsMarked;

  public Cell(char letter, int price) {
    mLetter = letter;
    mPrice = price;
    mIsMarked = false;
  }

  public Cell(Cell origin) {
    mLetter = origin.mLetter;
    mPrice = origin.mPrice;
    mIsMarked = origin.mIsMarked;
  }

  public char getLetter() {
    return mLetter;
  }
  public void setLetter(char letter) {
    mLetter = letter;
  }

  public int getPrice() {
    return mPrice;
  }
  public void setPrice(int price) {
    mPrice = price;
  }

  public boolean isIsMarked() {
    return mIsMarked;
  }
  public void setMarked(boolean marked) {
    mIsMarked = marked;
  }

}
