/*
 * Runs a timed word-finding round on a 5x5 board built from a seed, on top of the shared game
 * view. The constructor lays out the timer and score labels, then starts a background thread that
 * counts the round's seconds down. Each second, that thread posts the new timer text to the render
 * thread, and it calls gameOver when time runs out. Each touch release records the word the user
 * formed and refreshes the score label. Back or escape returns to the turn-based menu.
 */
package com.dralavia.wordwars_english.gamemodes.multiplayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.dralavia.wordwars_english.BaseGameView;
import com.dralavia.wordwars_english.Constants;
import com.dralavia.wordwars_english.GeneralUtils;
import com.dralavia.wordwars_english.ScreenManager;
import com.dralavia.wordwars_english.Screens;
import com.dralavia.wordwars_english.boards.MultiplayerModeBoard;
import com.dralavia.wordwars_english.gamemodes.utils.PlayerInfo;
import com.dralavia.wordwars_english.graphicutils.GraphicCell;

import java.util.ArrayList;

public class TurnBasedMode extends BaseGameView implements Runnable {

	public static final int TIME_FOR_TURN_BASED_MODE = 30;
	public static final int INITIAL_RATING = 1000;
	
	protected GraphicCell[][] mImagesToDraw;	
	
	private Long mSeed;
	private Integer mTimeForGame;
	private PlayerInfo mPlayerInfo;
	private PlayerInfo mRivalInfo;
	private ArrayList<String> mSelectedWords;
		
	private BitmapFont mDefaultFont;
	
	private Label mTimerLabel;	
	private Label mScoreLabel;
	
	@Override
	protected void initBoard() {
		super.initBoard();
		// This class declares its own field with the same name, which hides the base class array,
		// so the field must be re-read here or it would stay null.
		mImagesToDraw = super.mImagesToDraw;
	}
	
	public TurnBasedMode(int time, long seed, PlayerInfo playerInfo, PlayerInfo rivalInfo) {		
		super(new MultiplayerModeBoard(seed), new GraphicCell[5][5]);
		mTimeForGame = time;
		mSeed = seed;
		mPlayerInfo = playerInfo;
		mRivalInfo = rivalInfo;
		mSelectedWords = new ArrayList<String>();
		// Must run before the thread starts, because the runnables the thread posts write to
		// mTimerLabel.
		createActors();
		mGameThread = new Thread(this);
		mGameThread.start();
		createCards();
	}
	
	public void createCards(){
		
		
	}
	
	@Override
	public void dispose() {
		super.dispose();
		mDefaultFont.dispose();				
	}		

	@Override
	protected GraphicCell buildImage(char letter, int i, int j) {
		// Centers the five columns horizontally: with a screen width of 480, a cell size of 80 and
		// a margin of 5, the start is (480 - 400 - 20) / 2 = 30.
		mStart_X = (Constants.SCREEN_WIDTH - mCellSize * 5 - mMarginBetweenCells * 4.0F) / 2.0F;
		mStart_Y = Constants.TIME_PANEL_HEIGHT + Constants.CARD_PANEL_HEIGHT;
		
		int x = (int) (mCellSize * j + mStart_X + j * mMarginBetweenCells);
		// Flips the row into libGDX's bottom-up y axis, so row 0 sits just below the time and card
		// panels at the top of the screen.
		int y = (int) (Constants.SCREEN_HEIGHT - (mCellSize * i + mCellSize + mStart_Y) - i * mMarginBetweenCells);
		
		return new GraphicCell(mPictureManager.getLightImageByLetter(letter), mPictureManager.getDarkImageByLetter(letter), 
			 i, j , x, y, mCellSize, letter);				
	}		

	@Override
	protected void playTileSelectSound() {
		
	}

	@Override
    protected void createActors(){
    	mTable = new Table();   	
    	mTable.setWidth(Constants.SCREEN_WIDTH);    	
    	mTable.setHeight(Constants.SELECTED_WORD_PANEL_HEIGHT);
    	mTable.setX(0);
    	mTable.setY(Constants.SCREEN_HEIGHT - 70);
    	
    	mDefaultFont = GeneralUtils.getFont(18);
    	Label.LabelStyle labelStyle = new Label.LabelStyle();
    	labelStyle.font = mDefaultFont;
    	    	    	    	
    	mTimerLabel = new Label("TIME LEFT ", labelStyle);
    	// Shows the starting value of mScores, which each touch release then replaces with
    	// getScoresString.
    	mScoreLabel = new Label("" + mScores, labelStyle);
    	
    	mTable.add(mTimerLabel).pad(20);
    	mTable.add(mScoreLabel).pad(20);
    	   	
    	mStage.addActor(mTable);
    }
	
	public String toString(){
		return "TURN_BASED_MODE";
	}
	
	/**
	 * Equality goes by the fixed toString name, so any two instances of this mode compare equal.
	 */
	public boolean equals(Object o){
		if (!(o instanceof TurnBasedMode)){
			return false;
		}
		return toString().equals(o.toString());
	}
	
	@Override
	protected void addWordToGameOverStatistic(boolean wordExistsInDictionary) {
		
	}
	
	@Override
	public void run() {
		// Runs on its own thread and posts the label text to the render thread; an interrupt
		// leaves the loop without calling gameOver.
		try {
			// counts the remaining time down once per second
			while (( mTimeForGame--)>0){					
				final String timeLeft = GeneralUtils.timeIterationString(mTimeForGame);
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						mTimerLabel.setText(timeLeft);
					}
				});
				Thread.sleep(1000);
			}			
			gameOver();
		} catch (InterruptedException e) {
			
		}
	}
	
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE){
			ScreenManager.getInstance().showScreen(Screens.TURN_BASED_MENU_SCREEN);
		}
		// The key still reaches the base handler after the menu screen is requested.
		return super.keyDown(keycode);
	}
	
	@Override
	public void pause() {
		super.pause();
		
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		super.touchUp(x, y, pointer, button);
		
		// mUserWord is null when the release formed no word, and then only the score label is
		// refreshed.
		if (mUserWord != null){
			mSelectedWords.add(mUserWord.getWord());
		}
		
		mScoreLabel.setText(getScoresString());
		
		return true;
	}
			
	@Override
	protected void wordRemoved() {
		System.out.println("Word = " + mUserWord.getWord());
		mNeedDrawArrows = false;
		// Scores are taken before the word's cells are cleared and the remaining cells drop into
		// the emptied columns.
		updateScores();
		updateCells(false);
		moveCellsDown(getCountOfEmptyColumnsArray());
	}
	
	@Override
	protected void wordNotFound() {
		updateCells(false);
		// Drops the failed selection so that it is not reused on the next touch.
		mCellWord = null;
		mThrowAwayCells = null;
		playWordNoSelectedSound();
	}
	
	@Override
	protected void updateScores() {
		
	}
	
	private void gameOver(){
		
	}
}
