/*
 * Shows a centred loading image for one frame and then, on the next render call, builds the screen
 * chosen by its Training value and hands it to ScreenManager. Heavy screens are thus constructed
 * only after the loading image has been drawn. The four-argument constructor chains to the
 * one-argument one, so the game-over case shares the loading setup and also keeps the score, mode,
 * player and statistics that GameOverScreen needs.
 */
package com.dralavia.wordwars_english.training;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dralavia.wordwars_english.Constants;
import com.dralavia.wordwars_english.GeneralUtils;
import com.dralavia.wordwars_english.InteractionAdapter;
import com.dralavia.wordwars_english.ScreenManager;
import com.dralavia.wordwars_english.game_over.GameOverScreen;
import com.dralavia.wordwars_english.game_over.table_statistic.GameStatistic;
import com.dralavia.wordwars_english.gamemodes.GameMode;
import com.dralavia.wordwars_english.gamemodes.challengemode.ChallengeMode;
import com.dralavia.wordwars_english.gamemodes.timemode.TimeMode;
import com.dralavia.wordwars_english.gamemodes.utils.LeaderboardPlayerInfo;
import com.dralavia.wordwars_english.mainmenu.MainMenu;

public class HardScreenLauncher extends InteractionAdapter {

	/**
	 * Selects the branch taken in createNextScreen; GAME_OVER relies on the data fields, which
	 * only the four-argument constructor fills.
	 */
	public static enum Training {
		CHALLENGE_MODE_TRAINING, TIME_MODE_TRAINING, TIME_MODE, CHALLENGE_MODE,
		MAIN_MENU, GAME_OVER
	}

	private Screen mScreen;
	private int mScores;
	private GameMode mGameMode;
	private LeaderboardPlayerInfo mPlayer;
	private GameStatistic mGameStatistic;
	/**
	 * Starts true so the first render only draws the loading image; every later render builds and
	 * shows the next screen.
	 */
	private boolean mIsFirstFrameRendering = true;
	private Training training;
	private SpriteBatch mSpriteBatch;
	private Sprite mLoadingSprite;
	private Stage mStage;
	private Image mLoadingImage;

	public HardScreenLauncher(Training training) {
		this.training = training;
		// Sizes are scaled through GeneralUtils.getRelativeValue, and the int cast drops any
		// fractional part.
		final int WIDTH = (int) GeneralUtils.getRelativeValue(250);
		final int HEIGHT = (int) GeneralUtils.getRelativeValue(65);
		Texture texture = new Texture(Gdx.files.internal("loading.png"));
		mSpriteBatch = new SpriteBatch();
		mLoadingSprite = new Sprite(texture, WIDTH, HEIGHT);
		mLoadingSprite.getTexture().setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		mStage = new Stage();
		// The Image reuses the sprite's texture object, so disposing that one texture in dispose
		// releases what both of them draw.
		mLoadingImage = new Image(mLoadingSprite.getTexture());
		mLoadingImage.setSize(WIDTH, HEIGHT);
		// Centring subtracts the image size from the screen size and halves it; for example, a
		// screen width of 1080 with an image width of 250 gives x = 415.
		mLoadingImage.setPosition((Constants.SCREEN_WIDTH - mLoadingImage.getWidth()) / 2,
				(Constants.SCREEN_HEIGHT - mLoadingImage.getHeight()) / 2);
		mStage.addActor(mLoadingImage);
	}

	public HardScreenLauncher(int scores, GameMode gameMode,
			LeaderboardPlayerInfo player, GameStatistic gameStatistic) {
		// Chaining first builds the batch, stage and loading image; the game-over data is stored
		// afterwards and read only in createNextScreen.
		this(Training.GAME_OVER);
		mScores = scores;
		mGameMode = gameMode;
		mPlayer = player;
		mGameStatistic = gameStatistic;
	}

	@Override
	public void render(float delta) {
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl20.glClearColor(0, 0, 1, 1);

		mSpriteBatch.begin();
		mSpriteBatch.end();
		mStage.draw();
		System.out.println("HardScreenLauncher.render");
		// The loading image is shown for one frame before the heavy screen is built
		if (mIsFirstFrameRendering) {
			mIsFirstFrameRendering = false;
		} else {
			createNextScreen();
			showScreen();
		}
	}

	private void showScreen() {
		ScreenManager.getInstance().showScreen(mScreen);
	}

	private void createNextScreen() {	
		switch (training) {
		case TIME_MODE:
			mScreen = new TimeMode();
			break;
		case CHALLENGE_MODE:
			mScreen = new ChallengeMode();
			break;
		case TIME_MODE_TRAINING:
			mScreen = new TimeModeTrainingScreen();
			break;
		case CHALLENGE_MODE_TRAINING:
			mScreen = new ChallengeModeTrainingScreen();
			break;
		case MAIN_MENU:
			mScreen = new MainMenu();
			break;
		case GAME_OVER:
			GameOverScreen gameOverScreen = new GameOverScreen(mScores,
					mGameMode, mPlayer);
			// Any mode other than TIME_MODE gets the challenge-mode statistics.
			if (mGameMode == GameMode.TIME_MODE) {
				gameOverScreen.setTimeModeStatisticWords(mGameStatistic);
			} else {
				gameOverScreen.setChallengeModeStatistic(mGameStatistic);
			}
			mScreen = gameOverScreen;
			break;
		default:
			break;
		}
	}

    @Override
	public void dispose() {
		super.dispose();
		System.out.println("HardScreenLauncher.dispose");
		// Texture, batch and stage hold native resources, so each is freed explicitly here.
		mLoadingSprite.getTexture().dispose();
		mSpriteBatch.dispose();
		mStage.dispose();
	}
}
