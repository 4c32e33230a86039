/*
 * Shows the first player's score as a centered label column over a full-screen background, once
 * that player has finished a turn. The constructor builds every label, render draws them each
 * frame, and show routes input to the stage and then to this screen. Escape or Back returns to the
 * turn-based menu. dispose releases the batch, stage, texture and font.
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

public class FirstPlayerGameFinishScreen extends InteractionAdapter {

	/**
	 * Created as the object is built, so the background texture loads even if the screen is never
	 * shown.
	 */
	private SpriteBatch batch = new SpriteBatch();
	private Texture bg = new Texture(Gdx.files.internal("blue.jpg"));
	
	private Stage mStage;
	private ScreenManager mScreenManager = ScreenManager.getInstance();
	
	private Label mMyScoreLabel;
	private final static String MY_SCORES_STRING = "YOUR SCORE IS: ";
	private Label mMyRatingLabel;
	private final static String MY_RATING_STRING = "YOUR CURRENT RATING IS: ";
	private BitmapFont mDefaultFont;
	
	public FirstPlayerGameFinishScreen(String message, int score) {
		mStage = new Stage();
		Table table = new Table();
		// This screen owns the font and disposes it.
		mDefaultFont = GeneralUtils.getFont(18);
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = mDefaultFont;
		mMyScoreLabel = new Label(MY_SCORES_STRING + score, style);
		table.add(mMyScoreLabel);
		// The rating line shows the literal 0; the constructor receives no rating.
		mMyRatingLabel = new Label(MY_RATING_STRING + 0, style);
		table.row();
		table.add(mMyRatingLabel);
		// Places the table at half the configured screen width and height.
		table.setPosition(Constants.SCREEN_WIDTH / 2, Constants.SCREEN_HEIGHT / 2);
		mStage.addActor(table);
	}
	
	@Override
	public void render(float delta) {
		// The screen is cleared first and the background drawn next, so the stage's labels end up
		// on top.
		Gdx.gl.glClearColor(0.5f, 0.5f, 0.5f, 0.5f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.draw(bg, 0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
		batch.end();
		mStage.draw();
	}
	
	@Override 
	public boolean keyDown (int keycode) {
		// Escape covers desktop and Back covers Android; super.keyDown's result is still returned.
		if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
			mScreenManager.showScreen(Screens.TURN_BASED_MENU_SCREEN);
		}
		return super.keyDown(keycode);
	}
	
	@Override 
	public void dispose() {
		super.dispose();
		batch.dispose();
		mStage.dispose();
		bg.dispose();
		mDefaultFont.dispose();
	}
	
	@Override
	public void show() {
		// The stage is added before this screen, so its actors get events first. Catching the back
		// key lets Back reach keyDown instead of leaving the app.
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(mStage);
		inputMultiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);
	}
}
