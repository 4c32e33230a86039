/*
 * Turn-based menu: three image buttons in one centered column over a full-screen background. An
 * interstitial ad is requested as the screen is built. Escape or Back leads to the modes choice
 * screen. The pause, resume and dispose lifecycle calls are logged at debug level.
 */
package com.dralavia.wordwars_english.gamemodes.multiplayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dralavia.wordwars_english.Constants;
import com.dralavia.wordwars_english.InteractionAdapter;
import com.dralavia.wordwars_english.ScreenManager;
import com.dralavia.wordwars_english.Screens;

public class TurnBasedMenuScreen extends InteractionAdapter {
	
	private SpriteBatch batch;
	private Texture bg;
	private Stage mStage;
	private Button mQuickMatchButton;
	private Button mStartMatchButton;
	private Button mCheckGamesButton;
	private ScreenManager mScreenManager = ScreenManager.getInstance();
	
	public TurnBasedMenuScreen() {
		// The batch, background and stage are created here and released in dispose.
		batch = new SpriteBatch();
		bg = new Texture(Gdx.files.internal("blue.jpg"));
		mStage = new Stage();
		// Asks the game's ad helper for an interstitial each time this screen is constructed.
		mScreenManager.getGame().getAdable().showInterstitialAd(new Runnable() {
			
			@Override
			public void run() {
				
			}
		});
		Table table = new Table();
		// Each button is an ImageButton drawn from its own texture, wrapped as a drawable.
		TextureRegion quickTextureRegion = new TextureRegion(new Texture(Gdx.files.internal("quick_game.png")));
		Drawable quickDrawable = new TextureRegionDrawable(quickTextureRegion);
		mQuickMatchButton = new ImageButton(quickDrawable);
		mQuickMatchButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
			}
		});
		TextureRegion startTextureRegion = new TextureRegion(new Texture(Gdx.files.internal("start_match.png")));
		Drawable startDrawable = new TextureRegionDrawable(startTextureRegion);
		mStartMatchButton = new ImageButton(startDrawable);
		mStartMatchButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
			}
		});
		TextureRegion checkTextureRegion = new TextureRegion(new Texture(Gdx.files.internal("check_games.png")));
		Drawable checkDrawable = new TextureRegionDrawable(checkTextureRegion);
		mCheckGamesButton = new ImageButton(checkDrawable);
		mCheckGamesButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
			}
		});
		// Rows are added in the order start, quick, check, top to bottom. Each cell is half the
		// screen wide with padding 10 and spacing 10.
		table.add(mStartMatchButton).space(10).width(Constants.SCREEN_WIDTH / 2).pad(10).expandX();
		table.row();
		table.add(mQuickMatchButton).space(10).width(Constants.SCREEN_WIDTH / 2).pad(10).expandX();
		table.row();
		table.add(mCheckGamesButton).space(10).width(Constants.SCREEN_WIDTH / 2).pad(10).expandX();
		table.row();
		// Places the table at half the configured screen width and height.
		table.setPosition(Constants.SCREEN_WIDTH / 2, Constants.SCREEN_HEIGHT / 2);
		mStage.addActor(table);
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		// The screen is cleared and the background drawn before the stage, so the buttons are
		// drawn last.
		Gdx.gl.glClearColor(0.5f, 0.5f, 0.5f, 0.5f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.draw(bg, 0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
		batch.end();
		mStage.draw();
	}
	
	@Override
	public void show() {
		super.show();
		// The stage comes first, so the buttons receive touches before this screen's keyDown.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(mStage);
		multiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(multiplexer);
	}
	
	@Override 
	public boolean keyDown (int keycode) {
		// Escape or Back goes to the modes choice screen, not to this menu's caller.
		if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
			mScreenManager.showScreen(Screens.MODES_CHOICE_SCREEN);
		}
		return super.keyDown(keycode);
	}
	
	@Override 
	public void pause() {
		super.pause();
		// Gdx.app.debug prints only when the application log level allows debug output.
		Gdx.app.debug("LifeCycleDebug", "TurnBasedMenuSceen.pause()");
	}
	
	@Override
	public void resume() {
		super.resume();
		Gdx.app.debug("LifeCycleDebug", "TurnBasedMenuSceen.resume()");
	}
	
	@Override
	public void dispose() {
		// Releases the stage, batch and background texture created in the constructor.
		super.dispose();
		Gdx.app.debug("LifeCycleDebug", "TurnBasedMenuSceen.dispose()");
		mStage.dispose();
		batch.dispose();
		bg.dispose();
	}
	
}
