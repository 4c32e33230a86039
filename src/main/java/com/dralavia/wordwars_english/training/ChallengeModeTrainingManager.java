/*
 * Loads a scripted challenge-mode training program from an internal text file into a singleton and
 * hands out its challenges and words one at a time. The constructor reads a letter board, then
 * each challenge's target coordinates and the words that follow it, keeping all words in one flat
 * list apart from the challenges. startTraining must run first to set the current challenge and
 * word. The two switch methods then advance separate cursors, and running past the end of either
 * list sets the shared finished flag and resets both cursors.
 */
package com.dralavia.wordwars_english.training;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.dralavia.wordwars_english.boards.utils.CoordinateInBoard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public enum ChallengeModeTrainingManager {
    INSTANCE;

    /**
     * Holds a word's ordered board coordinates and its type; a fresh instance has no coordinates
     * and EMPTY_WORD, which is what switchToNextWord hands out once training is finished.
     */
    class Word {
        private Word() {
        }


        public WordType getWordType() {
            return mWordType;
        }

        public Array<CoordinateInBoard> getWord() {
            return mWord;
        }

        private Array<CoordinateInBoard> mWord = new Array<>();
        private WordType mWordType = WordType.EMPTY_WORD;
    }


    private char[][] mBoard;
    private Array<Word> mWords;
    private Array<Challenge> mChallenges;
    private Challenge mCurrentChallenge;
    private Word mCurrentWord;
    private static final String TRAINING_PROGRAM_PATH = "training/challenge_mode.txt";
    private int mChallengeIndex = 0;
    private int mWordIndex = 0;
    private boolean mIsTrainingFinished = false;

    ChallengeModeTrainingManager() {
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(Gdx.files.internal(TRAINING_PROGRAM_PATH).read()))) {
            // The board is fixed at 5 by 5, so the row count and the tokens per row in the file
            // must not exceed 5; only the first character of each token is stored.
            mBoard = new char[5][5];
            mChallenges = new Array<>();
            mWords = new Array<>();
            int N = Integer.parseInt(bufferedReader.readLine());
            int i;
            for (i = 0; i < N; i++) {
                String line = bufferedReader.readLine();
                String[] strings = line.split(" ");
                for (int j = 0; j < strings.length; j++) {
                    mBoard[i][j] = strings[j].charAt(0);
                }
            }

            int C = Integer.parseInt(bufferedReader.readLine());
            for (i = 0; i < C; i++) {
                // Each challenge block has K lines of "x y" targets, then T, then T pairs of
                // lines: a WordType constant name and a line of alternating x y values, so "0 1 0
                // 2" yields (0,1) then (0,2).
                int K = Integer.parseInt(bufferedReader.readLine());
                Challenge challenge = new Challenge();
                for (int j = 0; j < K; j++) {
                    String[] strings = bufferedReader.readLine().split(" ");
                    int x = Integer.parseInt(strings[0]);
                    int y = Integer.parseInt(strings[1]);
                    challenge.addTarget(new CoordinateInBoard(x, y));
                }
                int T = Integer.parseInt(bufferedReader.readLine());
                for (int j = 0; j < T; j++) {
                    Word word = new Word();
                    word.mWordType = WordType.valueOf(bufferedReader.readLine());
                    String[] strings = bufferedReader.readLine().split(" ");
                    for (int k = 0; k < strings.length; k += 2) {
                        int x = Integer.parseInt(strings[k]);
                        int y = Integer.parseInt(strings[k + 1]);
                        word.mWord.add(new CoordinateInBoard(x, y));
                    }
                    // Words from every challenge go into one shared list, so the word cursor runs
                    // on its own and is not tied to the current challenge.
                    mWords.add(word);
                }
                mChallenges.add(challenge);

                // skip the separator line between challenges
                bufferedReader.readLine();
            }
        } catch (IOException e) {
            // Reading stops here, and the lists keep whatever was parsed before the error.
            e.printStackTrace();
        }
    }

    public ChallengeModeTrainingManager switchToNexChallenge() {
        // The bound is checked before fetching: with 3 challenges, the two calls after
        // startTraining return indexes 1 and 2, and the third sees index 3 and finishes.
        if (mChallengeIndex >= mChallenges.size) {
            finishProgram();
        }
        if (isTrainingFinished()) {
            mCurrentChallenge = new Challenge();
        } else {
            mCurrentChallenge = mChallenges.get(mChallengeIndex);
            mChallengeIndex++;

        }
        return this;
    }

    public ChallengeModeTrainingManager switchToNextWord() {

        if (mWordIndex >= mWords.size) {
            finishProgram();
        }
        if (isTrainingFinished()) {
            mCurrentWord = new Word();
            System.out.println("FINISHED");
        } else {

            mCurrentWord = mWords.get(mWordIndex);
            mWordIndex++;
        }
        return this;
    }

    public Array<CoordinateInBoard> getCurrentChallenge() {
        return mCurrentChallenge.mChallenge;
    }

    public Word getCurrentWord() {
        return mCurrentWord;
    }

    public char[][] getBoard() {
        return mBoard;
    }


    /**
     * Stays true after a finish until startTraining clears it, so the switch methods keep
     * returning empty objects until then.
     */
    public boolean isTrainingFinished() {
        return mIsTrainingFinished;
    }

    /**
     * Both lists must be non-empty, since element 0 of each is taken directly; the cursors end at
     * 1 because element 0 is already current.
     */
    public void startTraining() {
        mIsTrainingFinished = false;
        mChallengeIndex = 0;
        mWordIndex = 0;
        mCurrentWord=mWords.get(mWordIndex);
        mCurrentChallenge=mChallenges.get(mChallengeIndex);
        mWordIndex++;
        mChallengeIndex++;
    }

    /**
     * The current challenge and word are left as they are; only the flag and the cursors change.
     */
    private void finishProgram() {
        mIsTrainingFinished = true;
        mChallengeIndex = 0;
        mWordIndex = 0;

    }

    private class Challenge {
        private Array<CoordinateInBoard> mChallenge = new Array<>();

        private void addTarget(CoordinateInBoard coordinate) {
            mChallenge.add(coordinate);
        }
    }
}
