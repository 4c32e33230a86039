package com.dralavia.wordwars_english.boards.utils;

/**
 * A letter's price in scores and its count in the pool the boards deal from.
 */
public class PriceCountPair {
    /**
     * Both values are fixed at construction, so a pair never changes afterwards.
     */
    private final int mPrice;
    private final int mCount;

    public PriceCountPair(int price, int count) {
        mPrice = price;
        mCount = count;
    }

    public int getPrice() {
        return mPrice;
    }

    public int getCount() {
        return mCount;
    }
}
