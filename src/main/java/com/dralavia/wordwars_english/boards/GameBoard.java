/*
 * Builds and maintains a 5x5 letter grid for a word game. The constructor loads a shared word set
 * once from an internal text file. It then builds shuffled vowel and consonant pools, where each
 * letter appears as many times as its LETTERS count, and fills the grid through init. removeWord
 * checks the letters at the chosen coordinates against the word set; on a match it drops the cells
 * above each removed cell down its column and refills the gaps from the pools. The per-letter,
 * vowel, consonant and bad-letter counters are state that every placement and removal updates, and
 * new letters are drawn against them.
 */
package com.dralavia.wordwars_english.boards;

import com.badlogic.gdx.Gdx;
import com.dralavia.wordwars_english.boards.utils.Cell;
import com.dralavia.wordwars_english.boards.utils.Constants;
import com.dralavia.wordwars_english.boards.utils.CoordinateInBoard;
import com.dralavia.wordwars_english.boards.utils.Word;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public abstract class GameBoard extends BaseBoard {

    /**
     * Static, so the first constructed board fills it and every later board reuses the same set.
     */
    private static Set<String> sVocabulary;
    /**
     * Together with VOWELS_COUNT_IN_BOARD this makes 25, the cell count of the 5x5 grid.
     */
    private static final int CONSONANTS_COUNT_IN_BOARD = 15;
    private static final int VOWELS_COUNT_IN_BOARD = 10;
    /**
     * A letter whose LETTERS count is at most this value is treated as a bad letter by isBadLetter
     * and the placement code.
     */
    private static final int BAD_LETTER_COUNT = 2;
    /**
     * Draws skip a letter once this many copies of it are counted on the board.
     */
    private static final int SAME_LETTERS_MAXIMAL_COUNT = 4;
    private static final int BAD_LETTERS_COUNT_ON_BOARD = 3;
    /**
     * Each letter occupies as many slots as its count, so walking the shuffled list in order draws
     * letters weighted by count; a letter with count 6 fills 6 slots.
     */
    private ArrayList<Character> mVowelsProbabilities = new ArrayList<>();
    private ArrayList<Character> mConsonantsProbabilities = new ArrayList<>();
    private int mBadLettersCount;


    /**
     * Read positions into the pools; they only grow and are taken modulo the pool size, so the
     * walk wraps round the list.
     */
    private int mVowelsIndex;
    private int mConsonantIndex;
    private int mVowelsCount;
    private int mConsonantsCount;


    /**
     * Every LETTERS key is seeded with 0 so that get never returns null for a known letter during
     * increments and cap checks.
     */
    private Map<Character,Integer> mCharacterCount = new HashMap<>();


    public GameBoard(Random random){
        super();

        for(Character character : Constants.LETTERS.keySet()){
            mCharacterCount.put(character,0);
        }

        long before = System.currentTimeMillis();
        Set<Character> letters = Constants.LETTERS.keySet();
        // Only the first board pays the read cost; the set's initial capacity of 40000 limits
        // rehashing while lines are added.
        if(sVocabulary == null){
            sVocabulary = new HashSet<>(40000);
            InputStream isWordsFile = null;
            try {
                isWordsFile = Gdx.files.internal("words/eng_words.txt").read();
                BufferedReader br = new BufferedReader(new InputStreamReader(isWordsFile));
                String currentWord;
                // Each line is stored as read, with no trimming or case change, so
                // existInVocabulary matches only exact strings.
                while (((currentWord = br.readLine()) != null)) {
                    sVocabulary.add(currentWord);
                }

            } catch (IOException e) {
                // The set is already non-null at this point, so a later board does not retry the
                // load.
                e.printStackTrace();
            } finally {
                if (isWordsFile != null) {
                    try {
                        isWordsFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        long after = System.currentTimeMillis();
        Gdx.app.debug("TIME_TIME","Time for reading vocabulary = " + (after - before));
        Gdx.app.debug("TEST","vocabulary size: " + sVocabulary.size());

        for(Character letter : letters){
            for(int i = 0; i < Constants.LETTERS.get(letter).getCount(); i++){
                if(Constants.VOWELS.contains(letter)){
                    mVowelsProbabilities.add(letter);
                } else {
                    mConsonantsProbabilities.add(letter);
                }
            }
        }
        // Shuffling with the passed Random, which init also uses, means the same seed gives the
        // same pools and initial grid.
        Collections.shuffle(mVowelsProbabilities,random);
        Collections.shuffle(mConsonantsProbabilities,random);
        // init reads the pools, so it has to run after they are built and shuffled.
        init(random);
    }

    /**
     * Overwrites cells from a given grid and counts its letters, so refills keep to the rules
     * from it; every char must be a key of Constants.LETTERS, or getPrice is called on null.
     */
    public void setLettersBoard(char[][] lettersOnBoard){
        // The counters are reset because the given grid replaces the whole board.
        mVowelsCount = 0;
        mConsonantsCount = 0;
        mBadLettersCount = 0;
        for(Character character : Constants.LETTERS.keySet()){
            mCharacterCount.put(character,0);
        }
        for(int i = 0; i < lettersOnBoard.length; i++){
            for(int j = 0; j < lettersOnBoard[i].length;j++){
                mBoardMatrix[i][j] = new Cell(lettersOnBoard[i][j],Constants.LETTERS.get(lettersOnBoard[i][j]).getPrice());
                Character letter = lettersOnBoard[i][j];
                mCharacterCount.put(letter,mCharacterCount.get(letter) + 1);
                if(Constants.VOWELS.contains(letter)){
                    mVowelsCount++;
                } else {
                    mConsonantsCount++;
                }
                if(isBadLetter(letter)){
                    mBadLettersCount++;
                }
            }
        }
    }

    /**
     * Reads the letters at the coordinates in list order and sums their prices. For example, cells
     * holding C, A and T in that order spell CAT. An unknown word returns null and leaves the
     * board and counters untouched; a known word is removed and refilled, then returned.
     */
    @Override
    public Word removeWord(ArrayList<CoordinateInBoard> cells) {
        StringBuilder sb = new StringBuilder();
        int price = 0;
        for (CoordinateInBoard coordinates : cells) {
            sb.append(mBoardMatrix[coordinates.getI()][coordinates.getJ()].getLetter());
            price += mBoardMatrix[coordinates.getI()][coordinates.getJ()].getPrice();
        }
        Gdx.app.debug("WORD_WORD",sb.toString());
        Word word = new Word(sb.toString(), price);
        if (existInVocabulary(word)) {
            // Counters drop here, before refilling, so the vowel and consonant deficits below
            // equal the number of each kind removed.
            for (CoordinateInBoard coordinates : cells) {
                Character removedChar = mBoardMatrix[coordinates.getI()][coordinates.getJ()].getLetter();
                mCharacterCount.put(removedChar,mCharacterCount.get(removedChar) - 1);
                if(Constants.VOWELS.contains(removedChar)){
                    mVowelsCount--;
                } else {
                    mConsonantsCount--;
                }
                if(Constants.LETTERS.get(removedChar).getCount() <= BAD_LETTER_COUNT){
                    mBadLettersCount--;
                }
            }

            // for animation
            clearMovedCellsMatrix(mMovedCellsOnLastStep);
            // Each removed cell marks its column from row 0 down to its own row, skipping cells an
            // earlier removal already marked.
            for(CoordinateInBoard cell : cells){
                if(cell.getI() >= 0){
                    if(mMovedCellsOnLastStep[cell.getI()][cell.getJ()] == 0){
                        for(int i = cell.getI(); i >=0 ; i--){
                            mMovedCellsOnLastStep[i][cell.getJ()] = 1;
                        }
                    }
                }
            }
            // Shift the columns down over the removed cells
            ArrayList<CoordinateInBoard> emptyCells = new ArrayList<>(cells.size());
            // The coordinates still name cells as they were before removal, so the order this sort
            // yields decides which cells the shifts below hit.
            Collections.sort(cells,sCoordinatesComparator);
            for (CoordinateInBoard cell : cells) {
                // Cells move down one row at a time; meeting an empty cell means the column above
                // is already blank, so that row is recorded and the shift stops. For example,
                // removing (1,2) then (3,2) leaves empty cells at (0,2) and (1,2).
                for (int i = cell.getI(); i > 0; i--) {
                    mBoardMatrix[i][cell.getJ()] = mBoardMatrix[i - 1][cell.getJ()];
                    if(mBoardMatrix[i - 1][cell.getJ()].getLetter() == '\0'){
                        emptyCells.add(new CoordinateInBoard(i,cell.getJ()));
                        break;
                    }
                }
                if(mBoardMatrix[0][cell.getJ()].getLetter() != '\0'){
                    emptyCells.add(new CoordinateInBoard(0,cell.getJ()));
                    mBoardMatrix[0][cell.getJ()] = sCellsForAllLetters.get('\0');
                }
            }

            // a bad letter may be added only into a non-edge column and while the board limit is not reached
            boolean enoughSpace = false;
            // Refill slots lie in the same columns as the removed cells, so one inner-column
            // removal guarantees an off-edge slot for a bad letter.
            for(CoordinateInBoard cell : cells){
                if(cell.getJ() != 0 && cell.getJ() != 4){
                    enoughSpace = true;
                    break;
                }
            }
            enoughSpace = enoughSpace && mBadLettersCount < BAD_LETTERS_COUNT_ON_BOARD;
            boolean addedBadLetter = false;
            ArrayList<Character> newLetters = new ArrayList<>(cells.size());
            // Draws exactly as many vowels as were removed. A skipped letter undoes the loop step
            // with --i while the pool index still advances. For example, a word with 2 vowels and
            // 3 consonants draws 2 vowels here and 3 consonants below, which matches the 5 empty
            // cells. Clearing enoughSpace lets at most one bad letter in per call.
            for(int i = 0; i < VOWELS_COUNT_IN_BOARD - mVowelsCount; i++){
                Character nextVowel = mVowelsProbabilities.get(mVowelsIndex % mVowelsProbabilities.size());
                int vowelCount = mCharacterCount.get(nextVowel);
                if(vowelCount < SAME_LETTERS_MAXIMAL_COUNT){
                    if(isBadLetter(nextVowel) && enoughSpace){
                        enoughSpace = false;
                        addedBadLetter = true;
                        mBadLettersCount++;
                        newLetters.add(nextVowel);
                        mCharacterCount.put(nextVowel,vowelCount + 1);
                    } else if(!isBadLetter(nextVowel)){
                        newLetters.add(nextVowel);
                        mCharacterCount.put(nextVowel,vowelCount + 1);
                    } else {
                        -- i;
                    }
                } else {
                    --i;
                }
                mVowelsIndex++;
            }

            // Same drawing rule as the vowel loop, applied to the consonant pool and its index.
            for(int i = 0; i < CONSONANTS_COUNT_IN_BOARD - mConsonantsCount; i++){
                Character nextConsonant = mConsonantsProbabilities.get(mConsonantIndex % mConsonantsProbabilities.size());
                int consonantCount = mCharacterCount.get(nextConsonant);
                if(consonantCount < SAME_LETTERS_MAXIMAL_COUNT){
                    if(isBadLetter(nextConsonant) && enoughSpace){
                        enoughSpace = false;
                        addedBadLetter = true;
                        mBadLettersCount++;
                        newLetters.add(nextConsonant);
                        mCharacterCount.put(nextConsonant,consonantCount + 1);
                    } else if(!isBadLetter(nextConsonant)){
                        newLetters.add(nextConsonant);
                        mCharacterCount.put(nextConsonant,consonantCount + 1);
                    } else {
                        -- i;
                    }
                } else {
                    --i;
                }
                mConsonantIndex++;
            }

            // The deficits were just filled, so both counts are back at their full board quotas.
            mVowelsCount = VOWELS_COUNT_IN_BOARD;
            mConsonantsCount = CONSONANTS_COUNT_IN_BOARD;

            // This shuffle uses the default randomness rather than the board's Random, so refills
            // differ even between boards built from the same seed.
            Collections.shuffle(newLetters);

            // move a new bad letter out of the edge columns
            if(addedBadLetter){
                // Finds the first bad letter paired with an edge-column slot and swaps it with the
                // letter paired with the first inner-column slot; addedBadLetter implies such a
                // slot exists.
                int swapIndex = -1;
                for(int i = 0; i < emptyCells.size();i++){
                    if(isBadLetter(newLetters.get(i))){
                        if(emptyCells.get(i).getJ() == 0 || emptyCells.get(i).getJ() == 4){
                            swapIndex = i;
                            break;
                        }
                    }
                }
                if(swapIndex != -1){
                    for(int i = 0; i < emptyCells.size();i++){
                        if(emptyCells.get(i).getJ() != 0 && emptyCells.get(i).getJ() != 4){
                            Collections.swap(newLetters,i,swapIndex);
                            break;
                        }
                    }
                }
            }

            //Adding letters to table
            for (int i = 0; i < emptyCells.size(); i++) {
                CoordinateInBoard coordinatesToGenerate = emptyCells.get(i);
                Character charToGenerate = newLetters.get(i);
                mBoardMatrix[coordinatesToGenerate.getI()][coordinatesToGenerate.getJ()] = sCellsForAllLetters.get(charToGenerate);
            }
            return word;
        }
        return null;
    }

    /**
     * character must be a LETTERS key, otherwise getCount is called on null.
     */
    private boolean isBadLetter(Character character){
        return Constants.LETTERS.get(character).getCount() <= BAD_LETTER_COUNT;
    }

    /**
     * The match is exact and case-sensitive against the lines loaded from the word file.
     */
    private boolean existInVocabulary(Word word) {
        Gdx.app.debug("WORD_WORD","word = " + word.getWord());
        return sVocabulary.contains(word.getWord());
    }

    /**
     * Fills the grid row by row, choosing a vowel with chance 10 in 25 until one kind reaches its
     * quota, then forcing the other kind. This always places exactly 10 vowels and 15 consonants.
     */
    private void init(Random random){
        int vowelsCount = 0;
        int consonantsCount = 0;
        for(int i = 0; i < 5 ; i++){
            for(int j = 0; j < 5; j++){
                if(vowelsCount == VOWELS_COUNT_IN_BOARD){
                    addConsonantOnBoard(i,j);
                    ++consonantsCount;
                }else if(consonantsCount == CONSONANTS_COUNT_IN_BOARD){
                    addVowelOnBoard(i,j);
                    ++vowelsCount;
                } else {
                    int rand = random.nextInt(25);
                    if(rand < 10){
                        addVowelOnBoard(i,j);
                        ++vowelsCount;
                    } else {
                        addConsonantOnBoard(i,j);
                        ++consonantsCount;
                    }
                }
            }
        }

        // init places exactly these quotas, so the counters are set directly.
        mVowelsCount = VOWELS_COUNT_IN_BOARD;
        mConsonantsCount = CONSONANTS_COUNT_IN_BOARD;
    }

    /**
     * Walks the pool from mVowelsIndex and advances past letters that are bad and on a border row
     * or column, already at the per-letter cap, or bad while 3 bad letters are on the board. It
     * takes the first letter that passes and then advances past it too.
     */
    private void addVowelOnBoard(int i, int j){
        Character character;
        while (true) {
            character = mVowelsProbabilities.get(mVowelsIndex % mVowelsProbabilities.size());
            boolean badLetter = Constants.LETTERS.get(character).getCount() <= BAD_LETTER_COUNT;
            // bad letters are kept off the border
            if (badLetter && (i == 0 || j == 0 || i == 4 || j == 4)) {
                mVowelsIndex++;
            } else if (mCharacterCount.get(character) == SAME_LETTERS_MAXIMAL_COUNT) {
                mVowelsIndex++;
            } else if (badLetter && mBadLettersCount == BAD_LETTERS_COUNT_ON_BOARD) {
                mVowelsIndex++;
            } else {
                break;
            }
        }

        // Each letter maps to one shared cell instance taken from the base map.
        mBoardMatrix[i][j] = sCellsForAllLetters.get(character);
        mCharacterCount.put(character,mCharacterCount.get(character) + 1);
        mVowelsIndex++;
        if(Constants.LETTERS.get(character).getCount() <= BAD_LETTER_COUNT){
            ++mBadLettersCount;
        }
    }

    /**
     * Mirrors addVowelOnBoard on the consonant pool and its index.
     */
    private void addConsonantOnBoard(int i,int j){
        Character character;
        while (true) {
            character = mConsonantsProbabilities.get(mConsonantIndex % mConsonantsProbabilities.size());
            boolean badLetter = Constants.LETTERS.get(character).getCount() <= BAD_LETTER_COUNT;
            // bad letters are kept off the border
            if (badLetter && (i == 0 || j == 0 || i == 4 || j == 4)) {
                mConsonantIndex++;
            } else if (mCharacterCount.get(character) == SAME_LETTERS_MAXIMAL_COUNT) {
                mConsonantIndex++;
            } else if (badLetter && mBadLettersCount == BAD_LETTERS_COUNT_ON_BOARD) {
                mConsonantIndex++;
            } else {
                break;
            }
        }

        mBoardMatrix[i][j] = sCellsForAllLetters.get(character);
        mCharacterCount.put(character,mCharacterCount.get(character) + 1);
        mConsonantIndex++;
        if(Constants.LETTERS.get(character).getCount() <= BAD_LETTER_COUNT){
            ++mBadLettersCount;
        }
    }



}
