/*
 * Mutable (i, j) pair of board indices with value equality over both fields and a readable
 * toString such as "(i, j) = (2, 3)".
 */
package com.dralavia.wordwars_english.boards.utils;

public class CoordinateInBoard {
  private int mI;
  private int mJ;

  public CoordinateInBoard(int i, int j) {
    mI = i;
    mJ = j;
  }

  public int getI() {
    return mI;
  }

  public void setI(int i) {
    this.mI = i;
  }

  public int getJ() {
    return mJ;
  }

  public void setJ(int j) {
    this.mJ = j;
  }

  public void setPos(int i, int j) {
    this.mI = i;
    this.mJ = j;
  }

  /**
   * Makes the same test as equals, but against raw indices, so no coordinate object has to be
   * built.
   */
  public boolean contains(int i, int j) {
    return mI == i && mJ == j;
  }

  @Override
  public boolean equals(Object obj) {
    // This check also covers null, since instanceof is false for null, and it runs before the
    // identity shortcut.
    if (!(obj instanceof CoordinateInBoard)) {
      return false;
    }

    if (obj == this) {
      return true;
    }

    CoordinateInBoard temp = (CoordinateInBoard) obj;
    if (mI != temp.mI || mJ != temp.mJ) {
      return false;
    } else {
      return true;
    }

  }

  @Override
  public String toString() {
    return "(i, j) = (" + mI + ", " + mJ + ")";
  }
}
