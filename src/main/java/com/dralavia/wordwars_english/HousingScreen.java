/*
 * Shows one promoted game chosen from a downloaded list, with skip and install buttons. The
 * constructor builds the UI and starts the list download. dataLoaded hands the list to
 * tryToShowHousingAd on the rendering thread; that method keeps the entries whose package is not
 * installed, picks one at random weighted by its probability, sets the name label and requests the
 * large image. imageLoaded then puts that image into the central Image actor, and until then
 * render shows a loading picture beneath the stage. Skip, back and escape return to the main menu.
 * Install, or a tap on the image, first opens the store page.
 */
package com.dralavia.wordwars_english;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.dralavia.wordwars_english.mainmenu.MainMenu;
import com.dralavia.wordwars_english.networkutils.Data;
import com.dralavia.wordwars_english.networkutils.Data.Purpose;
import com.dralavia.wordwars_english.networkutils.DataLoader;
import com.dralavia.wordwars_english.networkutils.DataLoaderListener;
import com.dralavia.wordwars_english.networkutils.ImageLoaderListener;

import java.util.Comparator;

/**
 * Registered on its own DataLoader for both data and image results, and as the first input
 * processor.
 */
public class HousingScreen extends InteractionAdapter implements
		DataLoaderListener, ImageLoaderListener {

	private Table mTable;

	/**
	 * Rate stamped on the chosen entry and saved to preferences when it differs from the stored
	 * one.
	 */
	private static final int HOUSING_RATE = 4;

	private Texture mInstallButtonTexture;
	private Texture mInstallPressedButtonTexture;
	private Texture mSkipButtonTexture;
	private Texture mSkipPressedTexture;
	private Texture mTitleBgTexture;
	private Texture mLoadingTexture;
	/**
	 * Downloaded promo image; imageLoaded replaces and disposes it, and it stays null until the
	 * first image arrives.
	 */
	private Texture mLoadedMainTexture;

	private BitmapFont mTitleFont;
	private BitmapFont mDefaultFont;

	private Label mTitleLabel;
	private Label mAppNameLabel;

	private Image mHousingImage;
	private Sprite mLoadedMainTextureSprite;

	private Texture background;

	private SpriteBatch mSpriteBatch;

	private Stage mStage;
	private DataLoader mDataLoader;
	/**
	 * Entry picked by tryToShowHousingAd. It is null until data arrives, and the click handlers
	 * check for that, so taps before then do nothing.
	 */
	private Data mCurrentData;

	public HousingScreen() {
		mDefaultFont = GeneralUtils.getFont(32);
		background = new Texture(Gdx.files.internal("blue.jpg"));
		background.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		mSpriteBatch = new SpriteBatch();
		mStage = new Stage();

		// Both listeners are set before downloadData, so the results have somewhere to go.
		mDataLoader = new DataLoader();
		mDataLoader.setDataLoaderListener(this);
		mDataLoader.setImageLoaderListener(this);
		mDataLoader.downloadData(
				"https://www.studio.example/php/more_games_DB.php",
				"com_dralavia_wordwars_english", Purpose.MORE_GAMES);

		composeActors();
		adjust();
	}

	private void adjust() {
	}

	private void composeActors() {
		mTable = new Table();
		mTable.setFillParent(true);

		mTitleBgTexture = new Texture(Gdx.files.internal("more_games_title.png"));
		mTitleFont = GeneralUtils.getFont(40);
		
		final LabelStyle titleStyle = new LabelStyle();
		titleStyle.font = mTitleFont;
		titleStyle.background = new SpriteDrawable(new Sprite(mTitleBgTexture));
		
		mTitleLabel = new Label("Try our other games", titleStyle);
		mTitleLabel.setAlignment(Align.center);
		
		mLoadingTexture = new Texture(Gdx.files.internal("loading.png"));
		mLoadingTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		mHousingImage = new Image();

		// The image side is 80% of the shorter screen side, e.g. 384 px on a 480-wide portrait
		// screen; imageLoaded uses the same size.
		final float size = Constants.SCREEN_WIDTH * 0.8f;

		mHousingImage.setSize(size, size);
		mHousingImage.setOrigin(size / 4, size / 4);

		mHousingImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (mCurrentData != null) {
					mCurrentData.mWebUrl = mCurrentData.mWebUrl.replace(
							"https://play.google.com/store/apps/", "market://");
					ScreenManager.getInstance().getGame().getPlayServices()
							.openGooglePlayStore(mCurrentData.mWebUrl);
					ScreenManager.getInstance().showScreen(Screens.MAIN_MENU);
				}
			}
		});

		final LabelStyle style = new LabelStyle();
		style.font = mDefaultFont;

		mAppNameLabel = new Label("", style);

		mInstallButtonTexture = new Texture(
				Gdx.files.internal("buttons/install.png"));
		mInstallPressedButtonTexture = new Texture(
				Gdx.files.internal("buttons/install_pressed.png"));

		mInstallButtonTexture
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		mInstallPressedButtonTexture.setFilter(TextureFilter.Linear,
				TextureFilter.Linear);

		final ButtonStyle buttonStyleInstall = new ButtonStyle();
		buttonStyleInstall.up = new TextureRegionDrawable(
				new TextureRegion(mInstallButtonTexture));
		buttonStyleInstall.down = new TextureRegionDrawable(
				new TextureRegion(mInstallPressedButtonTexture));

		final Button install = new Button();
		install.setStyle(buttonStyleInstall);

		install.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Same behaviour as tapping the image: open the store page for the chosen entry,
				// then return to the main menu.
				if (mCurrentData != null) {
					mCurrentData.mWebUrl = mCurrentData.mWebUrl.replace(
							"https://play.google.com/store/apps/", "market://");
					ScreenManager.getInstance().getGame().getPlayServices()
							.openGooglePlayStore(mCurrentData.mWebUrl);

					ScreenManager.getInstance().showScreen(Screens.MAIN_MENU);
				}
			}
		});

		mSkipButtonTexture = new Texture(Gdx.files.internal("buttons/skip.png"));
		mSkipPressedTexture = new Texture(
				Gdx.files.internal("buttons/skip_pressed.png"));

		mSkipButtonTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		mSkipPressedTexture.setFilter(TextureFilter.Linear,
				TextureFilter.Linear);

		final ButtonStyle buttonStyleSkip = new ButtonStyle();
		buttonStyleSkip.up = new TextureRegionDrawable(new TextureRegion(
				mSkipButtonTexture));
		buttonStyleSkip.down = new TextureRegionDrawable(new TextureRegion(
				mSkipPressedTexture));

		final Button skip = new Button();
		skip.setStyle(buttonStyleSkip);

		skip.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Skip works even before any data has arrived.
				ScreenManager.getInstance().showScreen(Screens.MAIN_MENU);
			}
		});

		final Table table = new Table();
		table.pad(10);

		// Each button is a third of the screen width and getRelativeValue(60) tall; expandX
		// spreads the two across the row.
		table.add(skip).grow().width(Constants.SCREEN_WIDTH / 3)
				.height(GeneralUtils.getRelativeValue(60)).expandX();
		table.add(install).grow().width(Constants.SCREEN_WIDTH / 3)
				.height(GeneralUtils.getRelativeValue(60)).expandX();
		final float pad = GeneralUtils.getRelativeValue(10);
		// Rows from top to bottom: the title at 12% of the table height, the app name at 10% with
		// a top pad, the image taking the spare space at its fixed size, and the button row at
		// 10%.
		mTable.add(mTitleLabel).growX().center()
				.height(Value.percentHeight(0.12f, mTable));
		mTable.row();
		mTable.add(mAppNameLabel).center()
				.height(Value.percentHeight(0.1f, mTable)).padTop(pad);
		mTable.row();
		mTable.add(mHousingImage).expand().size(size);
		mTable.row();
		mTable.add(table).expandX().fill().height(Value.percentHeight(0.1f, mTable));

		mStage.addActor(mTable);
	}

	@Override
	public void show() {
		super.show();
		final InputMultiplexer multiplexer = new InputMultiplexer();
		// This screen is added before the stage, so keyDown sees back and escape ahead of the
		// stage actors.
		multiplexer.addProcessor(this);
		multiplexer.addProcessor(mStage);
		Gdx.input.setInputProcessor(multiplexer);
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		Gdx.gl20.glClearColor(0.2f, 0.3f, 0.5f, 1);
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The background and loading picture are drawn first and the stage after, so the promo
		// image covers the loading picture once it is loaded.
		mSpriteBatch.begin();

		mSpriteBatch.draw(background, 0, 0, Constants.SCREEN_WIDTH,
				Constants.SCREEN_HEIGHT);

		// Centred horizontally, with its bottom edge at mid-height.
		mSpriteBatch.draw(mLoadingTexture, (Constants.SCREEN_WIDTH
				- mLoadingTexture.getWidth()) / 2,
				Constants.SCREEN_HEIGHT / 2);

		mSpriteBatch.end();
		mStage.act();
		mStage.draw();
	}

	@Override
	public void imageLoaded(Texture texture) {
		// Disposes the previous downloaded texture, so a second load does not keep the first one
		// alive.
		if (mLoadedMainTexture != null) {
			mLoadedMainTexture.dispose();
		}
		mLoadedMainTexture = texture;
		mLoadedMainTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		final int size = (int) (Constants.SCREEN_WIDTH * 0.8);
		mLoadedMainTextureSprite = new Sprite(mLoadedMainTexture, size, size);
		mLoadedMainTextureSprite.getTexture().setFilter(TextureFilter.Linear,
				TextureFilter.Linear);
		mHousingImage.setSize(size, size);

		// The drawable wraps the whole texture, not the sprite's region; the Image was sized above
		// to the 80% square.
		mHousingImage.setDrawable(new TextureRegionDrawable(new TextureRegion(
				mLoadedMainTextureSprite.getTexture())));
	}

	@Override
	public void dataLoaded(final Data... d) {
		// postRunnable runs tryToShowHousingAd on the rendering thread, where the labels and the
		// loader are touched.
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				tryToShowHousingAd(d);
			}
		});
	}

	@Override
	public void dataSent(boolean isSent) {

	}

	/**
	 * Weighted choice among entries that are not installed: each entry's chance is its
	 * mProbability divided by the total weight of the remaining entries.
	 */
	private void tryToShowHousingAd(Data... d) {
		int sum = 0;
		Array<Data> temp = new Array<Data>();

		for (Data data : d) {
			// The package name is the text after the first '=' of the link, trimmed. With no '=',
			// indexOf gives -1, so the whole link is used.
			String candidatePackageName = data.mWebUrl.substring(
					data.mWebUrl.indexOf('=') + 1).trim();

			if (!ScreenManager.getInstance().getGame()
					.getDeviceDependedUtils()
					.isApplicationInstalled(candidatePackageName)) {
				temp.add(data);
				sum += data.mProbability;
			}
			Gdx.app.debug("Package", candidatePackageName);
		}

		// With no uninstalled entries, or with all weights zero, there is nothing to pick, so the
		// user goes straight to the main menu.
		if (sum == 0) {
			ScreenManager.getInstance().showScreen(new MainMenu());
			return;
		}

		// Picks a value in 1..sum inclusive; with weights 1 and 3, value 1 chooses the first and
		// 2-4 the second.
		int probability = MathUtils.random(1, sum);

		// Sorts by ascending weight before the cumulative walk. This changes which draws map to
		// which entry, but not each entry's share.
		temp.sort(new Comparator<Data>() {
			@Override
			public int compare(Data o1, Data o2) {
				return o1.mProbability - o2.mProbability;
			}
		});

		sum = 0;
		// Walks the running total until it reaches the draw. Weights 2, 3 and 5 give totals 2, 5
		// and 10, so draws 1-2 pick the first entry, 3-5 the second and 6-10 the third.
		for (Data data : temp) {
			sum += data.mProbability;
			if (sum >= probability) {
				mCurrentData = data;
				break;
			}
		}

		// The final running total equals sum and the draw is at most sum, so the walk always picks
		// an entry before this line.
		mAppNameLabel.setText(mCurrentData.mAppName);

		mCurrentData.mRate = HOUSING_RATE;
		PreferencesManager preferencesManager = PreferencesManager
				.getInstance();

		// Saves only when the stored rate differs, so an unchanged rate causes no write.
		if (preferencesManager.getHousingRate() != mCurrentData.mRate) {
			preferencesManager.saveNewHousingRate(mCurrentData.mRate);
		}

		// The image arrives later through imageLoaded.
		mDataLoader.downloadImage(mCurrentData.mLargeImageLink);
	}

	@Override
	public boolean keyDown(int keycode) {
		// Navigates away but still passes the key on to the superclass, whose return value decides
		// whether the key counts as handled.
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			ScreenManager.getInstance().showScreen(Screens.MAIN_MENU);
		}
		return super.keyDown(keycode);
	}

	@Override
	public String toString() {
		return "HOUSING_AD";
	}

	@Override
	public void pause() {
		super.pause();
		Gdx.app.debug(Constants.LIFE_CYCLE_DEBUG, "HousingScreen.pause()");
	}

	@Override
	public void resume() {
		super.resume();
		Gdx.app.debug(Constants.LIFE_CYCLE_DEBUG, "HousingScreen.resume()");
	}

	@Override
	public void dispose() {
		super.dispose();
		Gdx.app.debug(Constants.LIFE_CYCLE_DEBUG, "HousingScreen.dispose()");

		mInstallButtonTexture.dispose();
		mInstallPressedButtonTexture.dispose();
		mTitleBgTexture.dispose();
		mSkipButtonTexture.dispose();
		mSkipPressedTexture.dispose();
		mLoadingTexture.dispose();

		// Null when no image was ever delivered.
		if (mLoadedMainTexture != null) {
			mLoadedMainTexture.dispose();
		}

		background.dispose();
		mSpriteBatch.dispose();

		mDefaultFont.dispose();
		mTitleFont.dispose();

		mStage.dispose();
	}

}
