/*
 * Shows the end of a match to the current player: both scores and a new rating. The rating comes
 * from an Elo-style update driven by who scored more. The constructor does all the work and render
 * only draws. Escape or Back returns to the turn-based menu. The new rating is only displayed;
 * nothing here stores it.
 */
package com.dralavia.wordwars_english.gamemodes.multiplayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.dralavia.wordwars_english.Constants;
import com.dralavia.wordwars_english.GeneralUtils;
import com.dralavia.wordwars_english.InteractionAdapter;
import com.dralavia.wordwars_english.ScreenManager;
import com.dralavia.wordwars_english.Screens;

public class MultiplayerGameOverScreen extends InteractionAdapter {
	
	private SpriteBatch mBatch;
	
	private Texture mBgTexture;
	
	private Stage mStage;
	
	private ScreenManager mScreenManager = ScreenManager.getInstance();
	
	private Label mMyScoreLabel;
	private final static String MY_SCORES_STRING = "YOUR SCORE IS: ";
	private Label mMyRatingLabel;
	private final static String MY_RATING_STRING = "YOUR NEW RATING IS: ";
	private Label mMyRivalScoreLabel;
	private final static String RIVAL_SCORES_STRING = "YOUR RIVAL SCORE IS: ";
	private BitmapFont mDefaultFont;
	
	public MultiplayerGameOverScreen(int yourScore, int rivalScore, int yourRating, int rivalRating) {
		// The batch, texture, stage and font made here are released in dispose.
		mBatch = new SpriteBatch();
		mBgTexture = new Texture(Gdx.files.internal("blue.jpg"));
		mStage = new Stage();
		Table table = new Table();
		mDefaultFont = GeneralUtils.getFont(18);
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = mDefaultFont;
		mMyScoreLabel = new Label(MY_SCORES_STRING + yourScore, style);
		mMyRivalScoreLabel = new Label(RIVAL_SCORES_STRING + rivalScore, style);
		table.add(mMyScoreLabel);
		table.row();
		table.add(mMyRivalScoreLabel);
		// The scores alone decide the result: 1 for a win, 0 for a loss, and 0.5 for a tie.
		double matchResult = 0.5;
		if (yourScore > rivalScore) matchResult = 1;
		else if (yourScore < rivalScore) matchResult = 0;
		// rivalRating feeds only the expected score; it is not updated here.
		int newRating = calculateRating(yourRating, rivalRating, matchResult);
		mMyRatingLabel = new Label(MY_RATING_STRING + newRating, style);
		table.row();
		table.add(mMyRatingLabel);
		table.setPosition(Constants.SCREEN_WIDTH / 2, Constants.SCREEN_HEIGHT / 2);
		mStage.addActor(table);
	}
	
	// Elo rating update: expected score from the rating gap, K factor by rating band
	private int calculateRating(int yourRating, int rivalRating, double matchResult) {
		// Expected score from the rating gap. For 1500 against 1700: 200/400 = 0.5, 10^0.5 ≈
		// 3.162, so 1/4.162 ≈ 0.24.
		double mathExpectation = 1d / (1d + Math.pow(10d, (rivalRating - yourRating) / 400d));
		int k;
		// K is 10 from 2400 up, 20 from 1600 to 2399, and 40 below 1600.
		if (yourRating >= 2400) k = 10;
		else if (yourRating >= 1600) k = 20;
		else k = 40;
		// For the example above with a win: 1500 + 40 × (1 − 0.24) ≈ 1530.4, which rounds to 1530.
		int newRating = (int) Math.round(yourRating + k * (matchResult - mathExpectation));
		// The rating is clamped so it never shows below zero.
		if (newRating < 0) newRating = 0;
		return newRating;
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.5f, 0.5f, 0.5f, 0.5f);
		// The background is drawn before the stage, so the labels sit on top.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		mBatch.begin();
		mBatch.draw(mBgTexture, 0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
		mBatch.end();
		mStage.draw();
	}
	
	@Override 
	public boolean keyDown (int keycode) {
		// Escape is for desktop and Back for Android.
		if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
			mScreenManager.showScreen(Screens.TURN_BASED_MENU_SCREEN);
		}
		return super.keyDown(keycode);
	}
	
	@Override
	public void show() {
		// The stage gets events before this screen's keyDown. Catching Back keeps it inside the
		// app.
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(mStage);
		inputMultiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);
	}
	
	@Override
	public void dispose() {
		// Releases every resource made in the constructor.
		super.dispose();
		mDefaultFont.dispose();
		mBatch.dispose();
		mBgTexture.dispose();
		mStage.dispose();
	}

}
