/*
 * Shows two full-width mode buttons over a background, records which one was pressed in flags, and
 * on later frames replaces itself with a training or game screen. The constructor loads the
 * textures, wraps them in button styles inside a table that fills the stage, and may start a
 * sign-in. render reads the click flags. While neither flag is set it draws the menu, the first
 * frame after a click draws only the loading image, and the next frame picks the training screen
 * when preferences report a first entry into that mode, otherwise the mode itself. show sends
 * input to this screen before the stage, so back or escape returns to the main menu.
 */
package com.dralavia.wordwars_english.gamemodes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dralavia.wordwars_english.Constants;
import com.dralavia.wordwars_english.GeneralUtils;
import com.dralavia.wordwars_english.InteractionAdapter;
import com.dralavia.wordwars_english.PreferencesManager;
import com.dralavia.wordwars_english.ScreenManager;
import com.dralavia.wordwars_english.Screens;
import com.dralavia.wordwars_english.gamemodes.challengemode.ChallengeMode;
import com.dralavia.wordwars_english.gamemodes.timemode.TimeMode;
import com.dralavia.wordwars_english.training.ChallengeModeTrainingScreen;
import com.dralavia.wordwars_english.training.TimeModeTrainingScreen;

public class ModesChoiceScreen extends InteractionAdapter{

	/**
	 * Set only by the button listeners and read by render on every frame to decide whether to
	 * leave the menu.
	 */
	private boolean mTimeModeClicked,mSurvivalModeClicked;		
	private ScreenManager mScreenManager;
	private Stage mStage;
	private SpriteBatch mSpriteBatch;
	private Texture mBgTexture,m2MinutesTexture;
	private Texture mChallengeTexture,mFixedTexture, mFixedPressedTexture;
	private Texture mChallengePressedTexture;
	private Texture mLoadingTexture;
	/**
	 * Cleared after the single loading frame, so the render that follows performs the screen
	 * switch.
	 */
	private boolean mFirstTime=true;	
	private static final int MAXIMAL_LOGIN_SUGGESTION_COUNT = 3;

	public ModesChoiceScreen(boolean mustSignIn){
		// Keeps the Android back key from going to the system, so keyDown can send it to the main
		// menu instead.
		Gdx.input.setCatchBackKey(true);
		mScreenManager = ScreenManager.getInstance();
		mStage = new Stage();
		mSpriteBatch = new SpriteBatch();
		// The textures must exist before the button styles below wrap them in drawables.
		createTextures();
		Button.ButtonStyle fixedButtonStyle = new Button.ButtonStyle();		
		fixedButtonStyle.up = new TextureRegionDrawable(new TextureRegion(mFixedTexture));
		fixedButtonStyle.down = new TextureRegionDrawable(new TextureRegion(mFixedPressedTexture));
		Button timedModeButton = new Button(fixedButtonStyle);
		timedModeButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				mTimeModeClicked = true;
			}
		});
		Button.ButtonStyle challengeButtonStyle = new Button.ButtonStyle();		
		challengeButtonStyle.up = new TextureRegionDrawable(new TextureRegion(mChallengeTexture));
		challengeButtonStyle.down = new TextureRegionDrawable(new TextureRegion(mChallengePressedTexture));
		Button challengeButton = new Button(challengeButtonStyle);		
		challengeButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				mSurvivalModeClicked = true;
			}
		});	
		Table table = new Table();
		table.setFillParent(true);	
		// Sizes follow the screen width: if the width were 720, each button would be 324 high, and
		// the inner image 162 high and 194.4 wide.
		float buttonsHeight = Constants.SCREEN_WIDTH*0.45f;
		float buttonsPad = 50.0f;
		float imageHeight = buttonsHeight/2.0f;
		float imageWidth = imageHeight*1.2f;
		float imagePad = GeneralUtils.getRelativeValue(20.0f);
		Image two_minute_image = new Image(m2MinutesTexture);
		// A scene2d Button is also a Table, so the image becomes a cell inside the timed button,
		// pushed to its right edge.
		timedModeButton.add(two_minute_image).expandX().right()
				.size(imageWidth, imageHeight).padRight(imagePad);
		table.add(timedModeButton).grow().height(buttonsHeight).
								width(Constants.SCREEN_WIDTH).center().padTop(buttonsPad);
		table.row();
		table.add(challengeButton).grow().
									height(buttonsHeight).width(Constants.SCREEN_WIDTH).center()
									.padBottom(buttonsPad);		
		mStage.addActor(table);
		// Sign-in is requested only when the caller asks for it, the device is online and the
		// player is not already signed in. null is passed to signIn.
		if(mustSignIn&&
			mScreenManager.getGame().getDeviceDependedUtils().isOnline()&&
			(!mScreenManager.getGame().getPlayServices().isSignedIn())) {
			mScreenManager.getGame().getPlayServices().signIn(null);
		}
 	}			
	public String toString(){
		return "MODES_CHOICE_SCREEN";
	}

	private void createTextures() {		
		mBgTexture = new Texture("blue.jpg");
		m2MinutesTexture = new Texture("times_choice/two_min.png");
		mFixedTexture = new Texture("times_choice/fixed.png");
		mFixedPressedTexture = new Texture("times_choice/fixed_pressed.png");
		mChallengeTexture = new Texture("times_choice/challenge.png");
		mChallengePressedTexture = new Texture("times_choice/challenge_pressed.png");
		mLoadingTexture = new Texture("loading.png");
		// Only four textures get linear filtering; the pressed and loading textures keep the
		// default filter.
		mBgTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		m2MinutesTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		mChallengeTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		mFixedTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}
	
	
	@Override
	public void show(){
		super.show();
		// This screen is added before the stage, so its keyDown sees keys first, while the buttons
		// still get touches through the stage.
		InputMultiplexer imp = new InputMultiplexer();
		imp.addProcessor(this);
		imp.addProcessor(mStage);
		Gdx.input.setInputProcessor(imp);		
	}
	
	@Override
	public void render(float delta){
		Gdx.gl.glClearColor(0.09f, 0.184f, 0.373f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Menu state: background first, then the stage is updated and drawn on top.
		if(!mTimeModeClicked&&!mSurvivalModeClicked) {								
			mSpriteBatch.begin();
			mSpriteBatch.draw(mBgTexture, 0, 0, Constants.SCREEN_WIDTH,Constants.SCREEN_HEIGHT);
			mSpriteBatch.end();
			mStage.act();
			mStage.draw();	
		}else if(mFirstTime){
			// draw the loading image for one frame before the mode screen is built
			mFirstTime = false;
			mSpriteBatch.begin();
			// Centres the loading image at its own pixel size, using integer halves of the screen
			// and texture sizes.
			mSpriteBatch.draw(mLoadingTexture,
					Constants.SCREEN_WIDTH/2-mLoadingTexture.getWidth()/2,
					Constants.SCREEN_HEIGHT/2-mLoadingTexture.getHeight()/2,
					mLoadingTexture.getWidth(),
					mLoadingTexture.getHeight());
			mSpriteBatch.end();				
		}else if(mTimeModeClicked){
 			// The first entry into a mode leads to its training screen; later entries open the
 			// game mode directly.
 			if(PreferencesManager.getInstance().isFirstEnterInTimeMode()){
 				mScreenManager.showScreen(new TimeModeTrainingScreen());
 			}else{
 				mScreenManager.showScreen(new TimeMode());
 			}
 		}else{ 
			if(PreferencesManager.getInstance().isFirstEnterInChallengeMode()){
 				mScreenManager.showScreen(new ChallengeModeTrainingScreen());
			}else{
 				mScreenManager.showScreen(new ChallengeMode());
			}
 		}
	}
	
	
		

	@Override
	public boolean keyDown(int keycode) {
		// BACK covers Android and ESCAPE covers desktop; both lead to the main menu.
		if(keycode==Keys.BACK||keycode==Keys.ESCAPE){
			mScreenManager.showScreen(Screens.MAIN_MENU);
		}
		return super.keyDown(keycode);
	}

	
	@Override
	public void pause(){
		super.pause();
		Gdx.app.debug("LifeCycleDebug", "ModesChoiceScreen.pause()");
	}
	
	@Override
	public void resume(){
		super.resume();
		Gdx.app.debug("LifeCycleDebug", "ModesChoiceScreen.resume()");
		
	}
	
	@Override
	public void hide(){
		super.hide();
	}
		
	@Override 
	public void dispose(){
		super.dispose();
		Gdx.app.debug("LifeCycleDebug", "ModesChoiceScreen.dispose()");
		// Frees the stage, the batch and all seven textures loaded in createTextures.
		mStage.dispose();
		mSpriteBatch.dispose();		
		mBgTexture.dispose();
		m2MinutesTexture.dispose();		
		mFixedTexture.dispose();
		mFixedPressedTexture.dispose();
		mChallengeTexture.dispose();
		mChallengePressedTexture.dispose();
		mLoadingTexture.dispose();
	}
	
	

	
}
