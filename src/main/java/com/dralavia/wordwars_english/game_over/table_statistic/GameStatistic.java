/*
 * Holds the running totals of one game: points for words, time bonus and long-word bonus are
 * summed through the add methods, and a word counter grows by one per incrementWordCount call. It
 * also keeps the list of per-word entries for display. No value here is derived from another, so
 * each getter returns exactly what its setters and adders put in.
 */
package com.dralavia.wordwars_english.game_over.table_statistic;

import com.badlogic.gdx.utils.Array;

public class GameStatistic {

    private Array<StatisticWord> mStatisticsRow;
    private int mTotalScoresForTimeBonus = 0;
    private int mTotalBonusScoresForLongWords = 0;
    /**
     * Has no initializer but starts at 0 like any int field, so addTotalScoresForWord can be
     * called right away.
     */
    private int mTotalScoresForWord;
    private int mWordCount = 0;

    public Array<StatisticWord> getStatisticsRows() {
        return mStatisticsRow;
    }

    public void setStatisticEntries(Array<StatisticWord> words) {
        mStatisticsRow = words;
    }

    public int getTotalScoresForTimeBonus() {
        return mTotalScoresForTimeBonus;
    }

    /**
     * Replaces the time-bonus total outright and discards anything summed through addTimeBonus so
     * far; later addTimeBonus calls add on top of the new value.
     */
    public void setTotalScoresForTimeBonus(int scores) {
        mTotalScoresForTimeBonus = scores;
    }

    public void addTotalScoresForWord(int scores) {
        mTotalScoresForWord += scores;
    }

    public int getTotalScoresForWord() {
        return mTotalScoresForWord;
    }

    public void addTimeBonus(int bonus) {
        mTotalScoresForTimeBonus += bonus;
    }

    public int getTotalBonusScoresForLongWords() {
        return mTotalBonusScoresForLongWords;
    }

    public void addTotalBonusScoresForLongWords(int scores) {
        mTotalBonusScoresForLongWords += scores;
    }

    public void incrementWordCount() {
        mWordCount++;
    }

    public int getWordCount() {
        return mWordCount;
    }
}
