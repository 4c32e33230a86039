package com.dralavia.wordwars_english.mainmenu;

import com.badlogic.gdx.utils.Array;
import com.dralavia.wordwars_english.boards.utils.CoordinateInBoard;

/**
 * Class is responsible for keeping words in script.
 * <p/>
 */
public class Script {
    /**
     * Number of words in script
     */
    private int mCountOfWord;

    /**
     * Array of words in {@link CoordinateInBoard} form.
     */
    private Array<Array<CoordinateInBoard>> mWordsCoordinates = new Array<>();

    /**
     * Matrix of letters on board
     */
    private char[][] mLetters;

    /**
     * Method returns {@link #mCountOfWord}.
     *
     * @return number of words in script.
     */
    public int getCountOfWords() {
        // This is the stored count set by setCountOfWord, not the number of words actually added;
        // the two can disagree.
        return mCountOfWord;
    }

    /**
     * Method sets number of words in script.
     *
     * @param mCountOfWord number of words in script to set.
     */
    public void setCountOfWord(int mCountOfWord) {
        this.mCountOfWord = mCountOfWord;
    }

    /**
     * Method adds word to {@link #mWordsCoordinates}.
     *
     * @param word word to add to keeping array.
     */
    public void addWord(Array<CoordinateInBoard> word) {
        // Words are kept in the order they are added; getWord uses that zero-based order.
        mWordsCoordinates.add(word);
    }

    /**
     * Method returns {@param number} word from keeping array.
     *
     * @param number number of word in array.
     * @return the word.
     */
    public Array<CoordinateInBoard> getWord(int number) {
        // Throws if the number is outside the range of words that have been added.
        return mWordsCoordinates.get(number);
    }

    /**
     * Method returns {@link #mLetters}.
     *
     * @return the letters in script.
     */
    public char[][] getLetters() {
        return mLetters;
    }

    /**
     * Method sets the letters.
     *
     * @param letters the letters.
     */
    public void setLetters(char[][] letters) {
        // The array is stored by reference, so later changes by the caller show through
        // getLetters.
        this.mLetters = letters;
    }
}
