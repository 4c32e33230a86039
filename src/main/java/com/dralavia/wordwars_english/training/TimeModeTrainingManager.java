/*
 * Singleton that loads the whole time-mode training program from an asset file on first use and
 * then steps through it. The file gives a row count, that many rows of space-separated tokens
 * whose first characters fill a 5x5 board, then a training count and four lines per training.
 * startTrainingProgram resets to the first training, switchToNexTraining advances, and after the
 * last one the finished flag is set and an empty training is served instead.
 */
package com.dralavia.wordwars_english.training;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.dralavia.wordwars_english.boards.utils.CoordinateInBoard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public enum TimeModeTrainingManager {

	INSTANCE;

	private static final String TRAINING_PROGRAM_PATH = "training/time_mode.txt";

	private Array<TimeModeTraining> mTrainings;
	private TimeModeTraining mCurrentTraining;
	private int mTrainingIndex = 0;
	private char[][] mBoard;
	private boolean mIsTrainingFinished;

	private TimeModeTrainingManager() {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					Gdx.files.internal(TRAINING_PROGRAM_PATH).read()))) {
			Gdx.app.debug("NULL_NULL", "ENTER TO CONSTRUCTOR");
			mTrainings = new Array<TimeModeTraining>();
			// A fixed 5x5 array, so a file with more than five rows or more than five tokens in a
			// row throws an out-of-bounds exception.
			mBoard = new char[5][5];
			// Board rows first, then the training steps
			int N = Integer.parseInt(reader.readLine());
			Gdx.app.debug("NULL_NULL", "N = " + N);
			for (int i = 0; i < N; i++) {
				String line = reader.readLine();
				String[] strings = line.split(" ");
				Gdx.app.debug("NULL_NULL", "string = " + line);
				for (int j = 0; j < strings.length; j++) {
					Gdx.app.debug("NULL_NULL",
							"INIT_C = " + (int) strings[j].charAt(0));
					Gdx.app.debug("NULL_NULL",
							"INIT_C = " + strings[j].charAt(0));
					mBoard[i][j] = strings[j].charAt(0);
				}
			}
			// If an IOException occurs, the catch only prints it, and the trainings read up to
			// that point remain.
			int numberOfTrainings = Integer.parseInt(reader.readLine());
			for (int i = 0; i < numberOfTrainings; i++) {
				TimeModeTraining training = new TimeModeTraining();
				// WordType.valueOf throws IllegalArgumentException when the line does not match a
				// constant name exactly.
				WordType wordType = WordType.valueOf(reader.readLine());
				System.out.println(wordType);
				String line = reader.readLine();
				String[] words = line.split(" ");
				Array<CoordinateInBoard> wordCoordinates = new Array<CoordinateInBoard>();
				// Tokens are read as (i, j) pairs, for example "3 0 3 1" gives (3,0) and (3,1); an
				// odd token count makes words[j + 1] go past the end of the array.
				for (int j = 0; j < words.length; j += 2) {
					int si = Integer.parseInt("" + words[j]);
					int sj = Integer.parseInt("" + words[j + 1]);
					wordCoordinates.add(new CoordinateInBoard(si, sj));
				}
				line = reader.readLine();
				words = line.split(" ");
				int si = Integer.parseInt("" + words[0]);
				int sj = Integer.parseInt("" + words[1]);
				// The double-letter line comes before the double-word line in each training block.
				CoordinateInBoard DL = new CoordinateInBoard(si, sj);
				line = reader.readLine();
				words = line.split(" ");
				si = Integer.parseInt("" + words[0]);
				sj = Integer.parseInt("" + words[1]);
				CoordinateInBoard DW = new CoordinateInBoard(si, sj);
				training.setWordType(wordType);
				training.setDLCoordinate(DL);
				training.setDWCoordinate(DW);
				training.setWordCoordinates(wordCoordinates);
				mTrainings.add(training);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * For three trainings: after startTrainingProgram the index is 1, and two calls give the
	 * second and third trainings with the index reaching 3. The next call sets finished and resets
	 * the index to 0. From then on, every call replaces the current training with a new empty one,
	 * because the finished branch is taken.
	 */
	public TimeModeTrainingManager switchToNexTraining() {
		if (mTrainingIndex >= mTrainings.size) {
			finishTrainingProgram();
		}
		if(isTrainingFinished()){
			mCurrentTraining = new TimeModeTraining();
		}else{
			mCurrentTraining = mTrainings.get(mTrainingIndex);
			mTrainingIndex++;
		}
		return this;
	}

	public boolean isTrainingFinished() {
		return mIsTrainingFinished;
	}

	private void finishTrainingProgram() {
		mIsTrainingFinished = true;
		mTrainingIndex = 0;
		mCurrentTraining = mTrainings.get(mTrainingIndex);
	}

	public void startTrainingProgram() {
		mIsTrainingFinished = false;
		mTrainingIndex = 0;
		mCurrentTraining = mTrainings.get(mTrainingIndex);
		mTrainingIndex ++;
	}

	/**
	 * Used lazily: when no training has been selected yet, this advances once, so a first call
	 * gives the first training.
	 */
	public TimeModeTraining getCurrentTraining() {
		if (mCurrentTraining == null) {
			switchToNexTraining();
		}
		return mCurrentTraining;
	}

	/**
	 * Returns the internal array itself, so callers share and can modify the loaded board.
	 */
	public char[][] getBoard() {
		return mBoard;
	}
}
