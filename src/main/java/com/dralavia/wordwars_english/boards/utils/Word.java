/*
 * Mutable pair of a word string and its integer price, with no validation, equality or copying of
 * its own.
 */
package com.dralavia.wordwars_english.boards.utils;

public class Word {
  private String mWord;
  private int mPrice;

  public Word(String word, int price) {
    this.mWord = word;
    this.mPrice = price;
  }

  public String getWord() {
    return mWord;
  }

  public void setWord(String word) {
    this.mWord = word;
  }

  public int getPrice() {
    return mPrice;
  }

  public void setPrice(int price) {
    this.mPrice = price;
  }

}
