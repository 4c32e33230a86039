/*
 * Records one word entered during a game: its text, score, bonus and board cells, whether it was
 * found in the vocabulary and whether it contains the target letter. Its natural ordering puts
 * higher scores first and breaks ties by text in reverse lexicographic order.
 */
package com.dralavia.wordwars_english.game_over.table_statistic;

import com.badlogic.gdx.utils.Array;
import com.dralavia.wordwars_english.boards.utils.StatisticCell;

public class StatisticWord implements Comparable<StatisticWord> {

    private int mScores;
    private int mBonus;
    private boolean mExistsInVocabulary;
    private boolean mContainsTargetLetter = false;
    private String mStringWord;
    private Array<StatisticCell> mCells = new Array<StatisticCell>();

    public Array<StatisticCell> getCells() {
        return mCells;
    }

    public void setCells(Array<StatisticCell> cells) {
        this.mCells = cells;
    }

    public int getScores() {
        return mScores;
    }

    public void setScores(int scores) {
        this.mScores = scores;
    }

    public int getBonus() {
        return mBonus;
    }

    public void setBonus(int bonus) {
        this.mBonus = bonus;
    }

    public boolean isExistsInVocabulary() {
        return mExistsInVocabulary;
    }

    public void setExistsInVocabulary(boolean set) {
        this.mExistsInVocabulary = set;
    }

    public boolean containsTargetLetter() {
        return mContainsTargetLetter;
    }

    public void setContainsTargetLetter(boolean set) {
        this.mContainsTargetLetter = set;
    }

    public String getStringWord() {
        return mStringWord;
    }

    public void setStringWord(String word) {
        this.mStringWord = word;
    }

    @Override
    public int compareTo(StatisticWord o) {
        // Orders by score descending: with this at 10 and o at 7, o.mScores - this.mScores is -3,
        // so this sorts first. Ties compare o's text to this's, so "bat" sorts before "ant". A
        // null argument sorts after this.
        if (o == null) return -1;
        else if (o.mScores - this.mScores == 0) return o.mStringWord.compareTo(this.mStringWord);
        else return o.mScores - this.mScores;
    }

    @Override
    public String toString() {
        return mStringWord;
    }

}
