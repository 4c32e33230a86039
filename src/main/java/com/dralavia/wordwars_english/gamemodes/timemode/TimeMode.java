/*
 * Runs the timed single-player word game on a 5x5 letter board and keeps two extra overlay cells
 * that mark the board's double-letter and double-word positions. The constructor builds the time
 * panel, starts the timer and reads the stored best score; updateCells then creates or refreshes
 * one graphic cell per board letter and places the two overlays over their board coordinates. A
 * found word goes through wordRemoved, which records statistics, adds the score, refills the cells
 * and plays the drop animation; a rejected word is recorded and the selection is cleared. When the
 * progress-bar animation ends, the score bracket goes to the tracker and the game-over flow
 * starts; showGameOverScreen then sorts the recorded words and passes them to the result screen.
 */
package com.dralavia.wordwars_english.gamemodes.timemode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.dralavia.wordwars_english.Constants;
import com.dralavia.wordwars_english.PreferencesManager;
import com.dralavia.wordwars_english.ScreenManager;
import com.dralavia.wordwars_english.Screens;
import com.dralavia.wordwars_english.animation.AnimationType;
import com.dralavia.wordwars_english.boards.TimeModeBoard;
import com.dralavia.wordwars_english.boards.utils.CoordinateInBoard;
import com.dralavia.wordwars_english.boards.utils.StatisticCell;
import com.dralavia.wordwars_english.game_over.GameOverScreen;
import com.dralavia.wordwars_english.game_over.table_statistic.GameStatistic;
import com.dralavia.wordwars_english.game_over.table_statistic.StatisticWord;
import com.dralavia.wordwars_english.gamemodes.AchievementsManager;
import com.dralavia.wordwars_english.gamemodes.GameMode;
import com.dralavia.wordwars_english.gamemodes.OfflineMode;
import com.dralavia.wordwars_english.graphicutils.GraphicCellForTimeMode;
import com.dralavia.wordwars_english.graphicutils.TimePanel;
import com.dralavia.wordwars_english.training.TimeModeTrainingScreen;

import java.util.Set;
import java.util.TreeSet;

public class TimeMode extends OfflineMode {
	
	/**
	 * Overlay cells drawn above the letter cells at the board's double-letter and double-word
	 * coordinates; they are built once in updateCells and only moved after that.
	 */
	protected GraphicCellForTimeMode mDLCell;
	protected GraphicCellForTimeMode mDWCell;
	protected GraphicCellForTimeMode[][] mImagesToDraw;
	protected TimeModeBoard mTimeBoard;
	protected Texture mDWTexture;
	protected Texture mDLTexture;

	/**
	 * Set once the finishing track has been started, so timeEndingTikTak starts it at most once
	 * per game.
	 */
	private boolean mIsTimerSoundPlaying = false;
	/**
	 * Lets render show the loading sprite for exactly one frame before it switches to the training
	 * screen.
	 */
	private boolean firstTime = true;
	
	private Music mTimerIsFinishingMusic;


	public TimeMode() {
		super(new TimeModeBoard(), new GraphicCellForTimeMode[5][5]);
		long time_start = System.currentTimeMillis();
		
		if (mScreenManager.getGame().getTrackable() != null)
			mScreenManager.getGame().getTrackable().trackAnything("GAME_STATUS", "time_start", null, 1L);

		createActors();
		// createActors must run first, because it is what assigns mTimePanel.
		mTimePanel.setTime(Constants.TIME_FOR_FIX_TIME_MODE, this);
		createCards();
		mAllSelectedWord = new Array<StatisticWord>();
		mGameStatistic = new GameStatistic();
		mBestScore = PreferencesManager.getInstance().getTimeModeBestScore();
		Gdx.app.log("Sound", "mBestScore = " + mBestScore);
		mIsBestScoreSoundPlayed = false;
		mIsOwnRecordAnimationPlayed = false;
		mTimePanel.setProgressBarScale(1.0f);		
		
		mTimePanel.setHelpButtonListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				System.out.println("TimeMode.clicked");
				
				// The stage's actor list is copied first, because each remove() changes the list
				// being looped over.
				Array<Actor> actors = new Array<Actor>(mStage.getActors());
				for (Actor actor : actors) {
					actor.remove();
				}
			}
		});		

		
		long time_end = System.currentTimeMillis();
		
		double result = ((double)(time_end-time_start))/1000;
		Gdx.app.debug("TIME", "in TimeMode: " + String.valueOf(result));
	}
	
	
    @Override
	protected void initBoard() {		
		// Gives typed access to the arrays the superclass holds, so later code can call the
		// time-mode cell methods without casting.
		mImagesToDraw = (GraphicCellForTimeMode[][])super.mImagesToDraw;
		mTimeBoard = (TimeModeBoard)mBoard;				
	}
    

	@Override
	protected void loadTextures() {
		long time_start = System.currentTimeMillis();
		
		super.loadTextures();
		
		mDWTexture = new Texture(Gdx.files.internal("images/double_word.png"));
		mDWTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		mDLTexture = new Texture(Gdx.files.internal("images/double_letter.png"));
		mDLTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		Texture loadingTex = new Texture("loading.png");
		mLoadingSprite = new Sprite(loadingTex);
		mLoadingSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		
		long time_end = System.currentTimeMillis();
		long result = time_end - time_start;
		Gdx.app.debug("TIME_TIME", "Time for textures in TIME_MODE = " + result);

	}

	@Override
	protected void loadAudio() {
		long time_start = System.currentTimeMillis();
		
		super.loadAudio();
		
		//music
		try {
			mTimerIsFinishingMusic = Gdx.audio.newMusic(Gdx.files.internal("audio/timer_finishing.mp3"));
		}catch (RuntimeException e) {
			//if music doesn't exist, do "nothing"
		}
		
		long time_end = System.currentTimeMillis();
		long result = time_end - time_start;
		Gdx.app.debug("TIME_TIME", "Time for audio in TIME_MODE = " + result);
	}


	@Override
	public void updateCells(boolean doesNeedSwuffling) {
		
		mBoardMatrix = mBoard.getBoardChar();
		
		// Cells are created lazily: the first call builds and stages one actor per letter, and
		// later calls only swap the letter and its light and dark images.
		for (int i = 0; i < mBoardMatrix.length; i++) {
			for (int j = 0; j < mBoardMatrix[i].length; j++) {
				char ch = mBoardMatrix[i][j];

				if (mImagesToDraw[i][j] == null) {
					mImagesToDraw[i][j] = buildImage(ch, i, j);

					mStage.addActor(mImagesToDraw[i][j]);
					// Each new cell gets a random delay between 0.1 and 0.5 seconds, so the board
					// appears in a staggered way rather than all at once.
					float delay = MathUtils.random(0.1f, 0.5f);
					mImagesToDraw[i][j].setDelayForShow(delay);
					mImagesToDraw[i][j].showCellAfterUndo(delay);
				} else {
					mImagesToDraw[i][j].setChar(ch);
					mImagesToDraw[i][j].setLightImage(mPictureManager.getLightImageByLetter(ch));
					mImagesToDraw[i][j].setDarkImage(mPictureManager.getDarkImageByLetter(ch));
					mImagesToDraw[i][j].lightenDrawable();
				}

				// When the board is shuffled, every cell replays its show animation with a new
				// random delay, including cells that already existed.
				if (doesNeedSwuffling) {
					mImagesToDraw[i][j].showCellAfterUndo(MathUtils.random(0.1f, 0.5f));
				}

			}
		}
		
		CoordinateInBoard DLCoords = mTimeBoard.getDoubleLetterCord();
		CoordinateInBoard DWCoords = mTimeBoard.getDoubleWordCord();

		if (mDWCell == null) {
			mDWCell = buildDoubleImage(new TextureRegionDrawable(new TextureRegion(mDWTexture)), DWCoords.getI(), DWCoords.getJ());
			// The overlay reuses the delay of the letter cell under it, so both appear together.
			mDWCell.showCellAfterUndo(mImagesToDraw[DWCoords.getI()][DWCoords.getJ()].getDelayForShow());
			mStage.addActor(mDWCell);
		}
		if (mDLCell == null) {
			mDLCell = buildDoubleImage(new TextureRegionDrawable(new TextureRegion(mDLTexture)), DLCoords.getI(), DWCoords.getJ());
			mDLCell.showCellAfterUndo(mImagesToDraw[DLCoords.getI()][DLCoords.getJ()].getDelayForShow());
			mStage.addActor(mDLCell);
		}


		// Runs on every call, so the overlays follow the board's current bonus coordinates after
		// refills.
		updateDoubleImage(mDWCell, DWCoords.getI(), DWCoords.getJ());
		updateDoubleImage(mDLCell, DLCoords.getI(), DLCoords.getJ());		

	}
	
	/**
	 * Snaps the overlay to cell (i, j) and then updates its stored indices. Only a change of
	 * column counts as a move and replays the show animation; a change of row alone repositions
	 * the overlay without animating it.
	 */
	protected void updateDoubleImage(GraphicCellForTimeMode f, int i, int j) {
		cellCoordinates(f, i, j);
		boolean moved = f.getJ() != j;
		f.setI(i); 
		f.setJ(j);
		
		if (moved) {
			f.showCellAfterUndo(mImagesToDraw[i][j].getDelayForShow());
		}
	}
	
	protected void cellCoordinates(Actor f, int i, int j) {
		// Centres five cells and four gaps across the screen width. For example, with cellSize
		// 100, margin 10 and column 2, x is startX + 2*100 + 2*10 = startX + 220; y is counted
		// down from the top, starting below the time and card panels.
		mStart_X = (Constants.SCREEN_WIDTH - (mCellSize * 5) - mMarginBetweenCells * 4.0f) / 2f;
		mStart_Y = Constants.TIME_PANEL_HEIGHT + Constants.CARD_PANEL_HEIGHT;
		int x_movedCell = (int)(mCellSize * j + mStart_X + j * mMarginBetweenCells);
		int y_movedCell = (int) ((Constants.SCREEN_HEIGHT - (mCellSize * i + mCellSize + mStart_Y)) - i * mMarginBetweenCells);
		f.setPosition(x_movedCell, y_movedCell);
	}
	
	@Override
	protected void moveCellsDown(int[] eachColumnHowManyGapsBelow) {
		super.moveCellsDown(eachColumnHowManyGapsBelow);
		
    	int different_i = mDWCell.getI();
		int different_j = mDWCell.getJ();
		if (mBoard.getIsMovedCellOnLastStep()[different_i][different_j] == 1
				|| mBoard.getIsMovedCellOnLastStep()[different_i][different_j] == 3) {
					
			mDWCell.moveDown(null, mDWCell.getX(), mDWCell.getY() + eachColumnHowManyGapsBelow[mDWCell.getJ()] * mCellSize);
		}
		
		different_i = mDLCell.getI();
		different_j = mDLCell.getJ();
		if (mBoard.getIsMovedCellOnLastStep()[different_i][different_j] == 1
				|| mBoard.getIsMovedCellOnLastStep()[different_i][different_j] == 3) {
			
			mDLCell.moveDown(null, mDLCell.getX(), mDLCell.getY() + eachColumnHowManyGapsBelow[mDLCell.getJ()] * mCellSize);			
		}		
	}
	
	/**
	 * Uses the same layout formula as cellCoordinates and buildImage, so an overlay lines up
	 * exactly over the letter cell at (i, j).
	 */
	protected GraphicCellForTimeMode buildDoubleImage(Drawable light, int i, int j) {
		int cellSize = mCellSize;

		mStart_X = (Constants.SCREEN_WIDTH - (cellSize * 5) - mMarginBetweenCells * 4.0f) / 2f;
		mStart_Y = Constants.TIME_PANEL_HEIGHT + Constants.CARD_PANEL_HEIGHT;

		int x_ = (int) (cellSize * j + mStart_X + j * mMarginBetweenCells);
		int y_ = (int) ((Constants.SCREEN_HEIGHT - (cellSize * i + cellSize + mStart_Y)) - i * mMarginBetweenCells);

		return new GraphicCellForTimeMode(light, x_, y_, i, j, cellSize);
	}
	
	@Override
	protected GraphicCellForTimeMode buildImage(char ch, int i, int j) {
		int x_;
		int y_;
		int cellSize = mCellSize;

		mStart_X = (Constants.SCREEN_WIDTH - (cellSize * 5) - mMarginBetweenCells * 4.0f) / 2f;
		mStart_Y = Constants.TIME_PANEL_HEIGHT + Constants.CARD_PANEL_HEIGHT;

		x_ = (int) (cellSize * j + mStart_X + j * mMarginBetweenCells);
		y_ = (int) ((Constants.SCREEN_HEIGHT - (cellSize * i + cellSize + mStart_Y)) - i * mMarginBetweenCells);

		return new GraphicCellForTimeMode(mPictureManager.getLightImageByLetter(ch), mPictureManager.getDarkImageByLetter(ch), i, j, x_, y_, cellSize, ch);
	}
	
	@Override
	public void render(float delta) {
		// While help is not pressed, the normal frame is drawn and the timer sound is checked on
		// every frame.
		if(!mTimePanel.isHelpPressed()){
			super.render(delta);
			

			timeEndingTikTak();
			
		} else {
			Gdx.gl.glClearColor(0.09f, 0.184f, 0.373f, 1f);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			
			// draw the loading sprite once, then switch to the training screen
			if(firstTime) {
				firstTime = false;
				mSpriteBatch.begin();
					mSpriteBatch.draw(mLoadingSprite, Constants.SCREEN_WIDTH/2 - (mLoadingSprite.getWidth()/2), Constants.SCREEN_HEIGHT/2 - (mLoadingSprite.getHeight()/2), 
							mLoadingSprite.getWidth(), mLoadingSprite.getHeight());
				mSpriteBatch.end();
			} else {
				ScreenManager.getInstance().showScreen(new TimeModeTrainingScreen());
			}
		}
	}
	
	protected void timeEndingTikTak() {
		// Fires the first time the progress-bar scale falls to the threshold or below, and only if
		// sound is enabled and the music loaded; the flag is set either way, so there is no retry
		// later.
		if(!mIsTimerSoundPlaying && mTimePanel.getProgressBarScale()<= 0.041666668f){
			Gdx.app.log("SCALE", "E N T E R ");
			
			mIsTimerSoundPlaying = true;
			
			if(PreferencesManager.getInstance().isSoundEnabled() && mTimerIsFinishingMusic != null){
				mTimerIsFinishingMusic.play();
			}
		}
	}
	
	@Override
	protected void createActors() {
		super.createActors();
		// Places the panel along the top edge, TIME_PANEL_HEIGHT below the screen height.
		mTimePanel = (TimePanel) TimePanel.buildTimePanelForTimeMode(0, Constants.SCREEN_HEIGHT - Constants.TIME_PANEL_HEIGHT, Screens.TIME_MODE);
		mStage.addActor(mTimePanel);
		
	}
	
	/**
	 * Ascending upper bounds for the score brackets that are reported to analytics.
	 */
	private static final int[] mAnalyticsIntervals = new int[] {
		0,50,100,150,200,250,300,350,400,500,700,1000		
	};
	
	/**
	 * Returns the index of the first bound at or above the score, or -1 when the score is above
	 * 1000. For example, a score of 120 gives index 3 (bound 150), and exactly 50 gives index 1.
	 */
	private  int getIntervalIndex() {
		for (int i=0;i<mAnalyticsIntervals.length;i++){
			if (mScores<=mAnalyticsIntervals[i]){
				return i;
			}
		}
		return -1;
	}
	
	private void sendTrackerInfo() {
		int index = getIntervalIndex();
		if (index == -1){
			// send "greater than 1000" information
			if (mScreenManager.getGame().getTrackable() != null)
				mScreenManager.getGame().getTrackable().trackGame("Time mode score", 
					"Interval: [ 1000 +]");
		} else {
			// Index 0 means the score is 0 or less; it is raised to 1 so that the bracket below
			// reads [0-50] and index-1 does not point before the array.
			if (index == 0){
				index++;
			}
			if (mScreenManager.getGame().getTrackable() != null)
				mScreenManager.getGame().getTrackable().trackGame("Time mode score", 
					"Interval:[" + mAnalyticsIntervals[index-1] + "-" + mAnalyticsIntervals[index]+"]");
		}

		if (mScreenManager.getGame().getTrackable() != null)
			mScreenManager.getGame().getTrackable().trackAnything("GAME_STATUS", "time_end", null, 1L);
	}
	
	@Override
	public String toString() {
		return "TIMED_MODE";
	}


	@Override
	public void animationEnd(AnimationType type) {
		super.animationEnd(type);
		// The end of the progress-bar animation means the time has run out, so the score is
		// reported before the game-over animation starts.
		if (type == AnimationType.PROGRESS_BAR_ANIMATION){
			sendTrackerInfo();
			startGameOverAnimation();
		}
		
	}
	
    @Override
    public boolean keyDown(int keycode) {
    	// Back and F1 both leave for the mode choice screen, and an interstitial may be shown.
    	if (keycode == Input.Keys.BACK || keycode == Input.Keys.F1) {	            			
            ScreenManager.getInstance().showScreen(Screens.MODES_CHOICE_SCREEN);
            
            if (PreferencesManager.getInstance().needToShowInterstitial()) {
    			mScreenManager.getGame().getAdable().showInterstitialAd(null);	
    		}
            
    	}
    	// The key still goes to the superclass, even after the screen change above.
    	return super.keyDown(keycode);    	
    }	
	
	@Override
	public void pause() {
		Gdx.app.debug("LifeCycleDebug", "TimeMode.pause()");
		String TAG = "BEST_SCORE"; // for debug only
		Gdx.app.debug(TAG, "Current mScores = " + mScores);
		Gdx.app.debug(TAG, "Current mBestScore = " + mBestScore);
		Gdx.app.debug(TAG, "--BEFORE WRITE-- PreferencesManager.getInstance() = "
				+ PreferencesManager.getInstance().getTimeModeBestScore());
		// The current score, not the stored best, is passed to preferences before the superclass
		// pauses.
		PreferencesManager.getInstance().saveTimeModeBestScore(mScores);
		Gdx.app.debug(TAG, "--AFTER WRITE-- PreferencesManager.getInstance() = "
				+ PreferencesManager.getInstance().getTimeModeBestScore());

		super.pause();
	}


	@Override
	public void resume() {
		super.resume();
		Gdx.app.debug("LifeCycleDebug", "TimeMode.resume()");
	}


	@Override
	public void dispose() {
		long time_start = System.currentTimeMillis();
		
		super.dispose();
		Gdx.app.debug("LifeCycleDebug", "TimeMode.dispose()");
		
        // The textures, the loading texture, the panel and the music are created by this class, so
        // they are released here after the superclass dispose.
        mDLTexture.dispose();
        mDWTexture.dispose();
        mLoadingSprite.getTexture().dispose();
        
        mTimePanel.dispose();
        if (mTimerIsFinishingMusic != null) {
        	mTimerIsFinishingMusic.stop();
        	mTimerIsFinishingMusic.dispose();
    	}
		
		long time_end = System.currentTimeMillis();
		long time = time_end - time_start;
		Gdx.app.debug("TIME_TIME", "Time for dispose = " + time);		
	}
	
	@Override
	protected CoordinateInBoard ifInside(float screenX, float screenY) {
		CoordinateInBoard result = super.ifInside(screenX, screenY);

		// A touch on the cell under an overlay also disturbs that overlay, so it reacts along with
		// the letter. The coordinate from the superclass is returned unchanged.
		if (result != null) {
			if (mDLCell.getI() == result.getI() && mDLCell.getJ() == result.getJ()) {
				mDLCell.disturbCell();
			}
				
			if (mDWCell.getI() == result.getI() && mDWCell.getJ() == result.getJ()) {
				mDWCell.disturbCell();
			}
				
		}
		return result;
	}
	
	private Array<StatisticWord> mAllSelectedWord;
	private GameStatistic mGameStatistic;

	private Sprite mLoadingSprite;
	
	@Override
	protected void addWordToGameOverStatistic(boolean isExistInVocabulary) {
		StatisticWord sw = new StatisticWord();
		Array<StatisticCell> statisticCells = new Array<StatisticCell>();

		for (int i = 0; i < mCellWord.size(); i++) {
			char ch = mJustSelectedWord.charAt(i);
			StatisticCell sc = new StatisticCell(ch);

			int I = mCellWord.get(i).getI();
			int J = mCellWord.get(i).getJ();			
			
			if (I == mDLCell.getI() && J == mDLCell.getJ())
				sc.setIsDoubleLetter(true);
			
			if (I == mDWCell.getI() && J == mDWCell.getJ())
				sc.setIsDoubleWord(true);	
			
			statisticCells.add(sc);
		}
		sw.setCells(statisticCells);

		if (mUserWord != null) {
			// The stored score includes the long-word bonus: a price of 6 with a bonus of 2 is
			// stored as 8, with 2 stored separately as the bonus.
			sw.setScores(mUserWord.getPrice() + getBonusForLongWord(mUserWord.getWord().length()));
			sw.setBonus(getBonusForLongWord(mUserWord.getWord().length()));
		}

		sw.setExistsInVocabulary(isExistInVocabulary);
		sw.setStringWord(mJustSelectedWord.toString());

		mAllSelectedWord.add(sw);

		if (mUserWord != null) {
			mGameStatistic.addTotalScoresForWord(mUserWord.getPrice());
			mGameStatistic.addTotalBonusScoresForLongWords(getBonusForLongWord(mUserWord.getWord().length()));
		}
		mGameStatistic.incrementWordCount();

	}

	@Override
	protected void wordRemoved() {
		System.out.println("Word = " + mUserWord.getWord());
		addWordToGameOverStatistic(true);
		mWordsCountPerGame++;
		mNeedDrawArrows = false;
		updateScores();
		updateCells(false);
		moveCellsDown(getCountOfEmptyColumnsArray());
		
		AchievementsManager.unlock_N_WordsAchievements(mWordsCountPerGame);
	}

	@Override
	protected void wordNotFound() {
		addWordToGameOverStatistic(false);
		updateCells(false);
		// Clearing the selection keeps these cells out of the next word.
		mCellWord = null;
		mThrowAwayCells = null;

		playWordNoSelectedSound();
	}
	
	@Override
	protected void updateScores() {
		mNeedDrawArrows = false;
		// Adds the price and the long-word bonus separately. For example, a price of 6 and a bonus
		// of 2 raise mScores by 8 and show "+6" and "+2"; with no bonus the second label is empty.
		mScores += mUserWord.getPrice();

		String scoreText = "+" + mUserWord.getPrice();
		String bonus = "";
		int additionalBonus = getBonusForLongWord(mUserWord.getWord().length());
		if (additionalBonus != 0) {
			bonus = "+" + additionalBonus;
		}
		mScores += additionalBonus;

		setAnimationScoreLabel(scoreText, bonus);
		// Words of four letters or more get the other selected-word sound.
		playWordSelectedSound(mUserWord.getWord().length() >= 4 ? true : false);

		ifOwnRecordBeat(mScores, mBestScore);
		if (isOnline) {
			AchievementsManager.unlockAchievement(mScores, GameMode.TIME_MODE);
			AchievementsManager.unlockAchievement(mUserWord.getWord().length());
			PreferencesManager.getInstance().saveWordLettersCount(mUserWord.getWord().length());
		}

		mOwnCard.setCurrentScore(mScores);

		// The rival is updated only online, when the player is not in position 1 and has passed
		// the rival's score.
		if (isOnline && mRival != null && getPlayer().getPosition() != 1) {
			if (mScores > mRival.getScore())
				updateRival();
		}

		Gdx.app.debug("DEBUG", "Thread = " + Thread.currentThread().toString());

	}
	
	@Override
	public GameMode getMode() {
		return GameMode.TIME_MODE;
	}

	@Override
	protected void showGameOverScreen() {
		// The word count of this game is added to the stored total before tryToUnlockAchievement
		// reads that total.
		PreferencesManager.getInstance().saveWordsCountToTotalWordsCount(mWordsCountPerGame);
		tryToUnlockAchievement();
		
		// The TreeSet orders the words by StatisticWord's natural ordering, and entries that
		// compare equal are kept only once.
		Set<StatisticWord> sortedStatisticWord = new TreeSet<StatisticWord>();
		for (StatisticWord statisticWord : mAllSelectedWord) {
			sortedStatisticWord.add(statisticWord);
		}

		Array<StatisticWord> sortedStatisticWordList = new Array<StatisticWord>();
		for (StatisticWord statisticWord : sortedStatisticWord) {
			sortedStatisticWordList.add(statisticWord);
		}

		mGameStatistic.setStatisticEntries(sortedStatisticWordList);
		GameOverScreen gameOverScreen = new GameOverScreen(mScores, getMode(), getPlayer());		
		gameOverScreen.setTimeModeStatisticWords(mGameStatistic);		
		mScreenManager.showScreen(gameOverScreen);		
	}
	
	/**
	 * Checks the count-based achievements, treating the current game as already played, which is
	 * why the played-games count is incremented by 1.
	 */
	private void tryToUnlockAchievement() {
		PreferencesManager pm = PreferencesManager.getInstance();
		
		// total word count:
		AchievementsManager.unlockTotalWordsCountAchievements(pm
				.getTotalWordsCount());

		// play n games:
		AchievementsManager.unlockPlay_N_GamesAchievement(pm
				.getPlayedGamesCount() + 1);

		// consecutive game count
		int currentConsecutiveGamesCount = pm.getCurrentConsecutiveGamesCount();
		// Leaving a game resets the stored streak to 1, and the achievement receives 0 + 1.
		// Otherwise a stored 4 becomes 5, and 5 is also passed to the achievement.
		if (!mIsGamePlayedWithoutLeaving) {
			pm.saveCurrentConsecutiveGamesCount(1);
			// zero consecutive games count
			currentConsecutiveGamesCount = 0;

		} else {
			pm.saveCurrentConsecutiveGamesCount(currentConsecutiveGamesCount + 1);
		}

		AchievementsManager
				.unlock_10_consecutiveGamesAchievements(currentConsecutiveGamesCount + 1);

		// 7 days
		AchievementsManager.unlockConsecutive_7_daysPlayingAchievement();
	}

}
