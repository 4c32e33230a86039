/*
 * Builds the score cards shown for the local player and a rival: photo, name, rank, current and
 * best score, plus the login, loading and no-internet placeholder cards. Textures, sprites and
 * fonts are held in static fields shared by every card; staticLoad fills them lazily and each
 * constructor calls it, while staticDispose releases them and nulls them so the next card reloads
 * them. The static builders create a card, lay out its child tables, set a background and park it
 * at an off-screen "come from" point. setComeInAction then slides it to its fixed position, and
 * the other animation methods move, scale or fade it from there.
 */
package com.dralavia.wordwars_english.graphicutils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.dralavia.wordwars_english.Constants;
import com.dralavia.wordwars_english.GeneralUtils;
import com.dralavia.wordwars_english.animation.ActionPool;
import com.dralavia.wordwars_english.animation.AnimationListener;
import com.dralavia.wordwars_english.animation.AnimationType;

public class PlayerCard extends Table implements Disposable{
	
	private Image mPlayerPhotoImage;
	private Label mNameLabel;
	
	private Image mRankImage;
	private Label mRank;
	private Label mCurrentScore;
	private Label mBestScore;
	
	/**
	 * Start point for the slide-in and the far end of goAndBackAgain; the builders set it
	 * off-screen before any animation is queued.
	 */
	private float mComeFromX;
	private float mComeFromY;
	/**
	 * Resting position captured from the constructor arguments; every slide ends here.
	 */
	private final float mFixedX;
	private final float mFixedY;
	/**
	 * Side length of the square photo, also used as the name label width and the photo column
	 * width.
	 */
	private int mImageSize;
	
	/**
	 * The photo texture handed in through setDrawable, which this card owns and must release.
	 */
	private Texture mToDisposePlayerTexture;
	
	/* STATIC */
	private static int DEFAULT_FONT_SIZE = 18;
	private static int SCORE_FONT_SIZE = 34;
	private static int RANK_FONT_SIZE = 22;
	
	/**
	 * Shared by all cards and created only in staticLoad; a card built after staticDispose
	 * triggers a fresh load through its constructor.
	 */
	private static Texture mGameOverTexture;
	private static Sprite mOwnerTextureSprite;
	private static Sprite mDefaultLoadingBgSprite;
	private static Sprite mDefaultLoadingPressedBgSprite;
	
	private static Sprite mRivalTextureSprite;
	private static Texture mDefaultPicTexture;
	private static Texture mRankTexture;
	private static Texture mOwnerCardTexture;
	private static Texture mRivalCardTexture;
	private static Texture mRivalCardPressedTexture;
	private static BitmapFont mDefaultFont;
	private static BitmapFont mScoreFont;
	private static BitmapFont mRankFont;
	
	public final static String OWNER_PIC = "card_pics/default_profile_pic.png";
	public final static String RIVAL_PIC = "card_pics/default_profile_pic.png";
	public final static String OWNER_CARD_BG_PATH = "card_pics/owner_bg.png";
		
	private final static String RANK_IMAGE_PATH = "card_pics/rank.png";
	
	public final static String GAME_OVER_CARD_BG_PATH = "card_pics/game_over_card_bg.png";
	public final static String RIVAL_CARD_BG_PATH = "card_pics/rival_bg.png";
	public final static String RIVAL_CARD_PRESSED_BG_PATH = "card_pics/rival_bg_pressed.png";
	
	/**
	 * Each resource is created only while its field is null, so repeated calls from every
	 * constructor load nothing twice. The sprites are built over the card textures, so those
	 * textures must exist first.
	 */
	public static void staticLoad(){
		Gdx.app.debug("LifeCycleDebug", "Cards staticLoad");

		if (mGameOverTexture == null) {
			mGameOverTexture = new Texture(GAME_OVER_CARD_BG_PATH);
			mGameOverTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		
			
		if (mOwnerCardTexture == null) {
			mOwnerCardTexture = new Texture(OWNER_CARD_BG_PATH);
			mOwnerCardTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		
		if (mRivalCardTexture == null) {
			mRivalCardTexture = new Texture(RIVAL_CARD_BG_PATH);
			mRivalCardTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		
		if (mRivalCardPressedTexture == null) {
			mRivalCardPressedTexture = new Texture(RIVAL_CARD_PRESSED_BG_PATH);
			mRivalCardPressedTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		
		if (mRankTexture == null) {
			mRankTexture = new Texture(RANK_IMAGE_PATH);
		}
		
		if (mDefaultPicTexture == null) {
			mDefaultPicTexture = new Texture(Gdx.files.internal(OWNER_PIC));
			mDefaultPicTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		
		if (mOwnerTextureSprite == null) {
			mOwnerTextureSprite = new Sprite(mOwnerCardTexture, Constants.CARD_WIDTH, Constants.CARD_HEIGHT);
		}
		
		if (mRivalTextureSprite == null) {
			mRivalTextureSprite = new Sprite(mRivalCardTexture, Constants.CARD_WIDTH, Constants.CARD_HEIGHT);
		}
		
		if (mDefaultLoadingBgSprite == null) {
			mDefaultLoadingBgSprite = new Sprite(mRivalCardTexture, Constants.CARD_WIDTH, Constants.CARD_HEIGHT);
			mDefaultLoadingBgSprite.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		
		if (mDefaultLoadingPressedBgSprite == null) {
			mDefaultLoadingPressedBgSprite = new Sprite(mRivalCardPressedTexture, Constants.CARD_WIDTH, Constants.CARD_HEIGHT);
		}
		
		if (mDefaultFont == null) {
			mDefaultFont = GeneralUtils.getFont(DEFAULT_FONT_SIZE);
		}
		
		if (mScoreFont == null) {
			mScoreFont = GeneralUtils.getFont(SCORE_FONT_SIZE);
		}
		
		if (mRankFont == null) {
			mRankFont = GeneralUtils.getFont(RANK_FONT_SIZE);
		}
	}
	
	/**
	 * Releases every shared resource and sets each field to null, so a later staticLoad builds
	 * everything again.
	 */
	public static void staticDispose(){
		Gdx.app.debug("LifeCycleDebug", "Cards staticDispose");

		if (mGameOverTexture != null) {
			mGameOverTexture.dispose();
			mGameOverTexture = null;
		}
		
		if (mOwnerCardTexture != null) {
			mOwnerCardTexture.dispose();
			mOwnerCardTexture = null;
		}
		
		if (mRivalCardTexture != null) {
			mRivalCardTexture.dispose();
			mRivalCardTexture = null;
		}
		
		if (mRivalCardPressedTexture != null) {
			mRivalCardPressedTexture.dispose();
			mRivalCardPressedTexture = null;
		}
		
		if (mRankTexture != null) {
			mRankTexture.dispose();
			mRankTexture = null;
		}

		if (mDefaultPicTexture != null) {
			mDefaultPicTexture.dispose();
			mDefaultPicTexture = null;
		}
		
		if (mOwnerTextureSprite != null) {
			mOwnerTextureSprite.getTexture().dispose();
			mOwnerTextureSprite = null;
		}
		
		if (mRivalTextureSprite != null) {
			mRivalTextureSprite.getTexture().dispose();
			mRivalTextureSprite = null;
		}
		
		if (mDefaultLoadingBgSprite != null) {
			mDefaultLoadingBgSprite.getTexture().dispose();
			mDefaultLoadingBgSprite = null;
		}
		
		if (mDefaultLoadingPressedBgSprite != null) {
			mDefaultLoadingPressedBgSprite.getTexture().dispose();
			mDefaultLoadingPressedBgSprite = null;
		}
		
		if (mDefaultFont != null) {
			mDefaultFont.dispose();
			mDefaultFont = null;	
		}
		
		if (mScoreFont != null) {
			mScoreFont.dispose();
			mScoreFont = null;	
		}
		
		if (mRankFont != null) {
			mRankFont.dispose();
			mRankFont = null;
		}
		
	}

	/**
	 * Sets padding and position only and creates no photo, labels or rank image. Cards from this
	 * constructor must not use setDrawable, setNameLabel, setRank or the score setters.
	 */
	private PlayerCard(float x, float y) {
		staticLoad();
		
		int transparent = 10;
		pad(GeneralUtils.getRelativeValue(transparent));
		setX(x);
		setY(y);
		
		this.mFixedX = x;
		this.mFixedY = y;
		
		loadResources();
	}
	
	/**
	 * Creates the photo, rank image, name and score labels that the builders place into tables;
	 * owner picks the initial name prefix.
	 */
	private PlayerCard(float x, float y, boolean owner) {
		staticLoad();
		
		int transparent = 10;
		pad(GeneralUtils.getRelativeValue(transparent));
		setX(x);
		setY(y);
		
		this.mFixedX = x;
		this.mFixedY = y;
		
		loadResources();
		
		mDefaultPicTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		mPlayerPhotoImage = new Image(mDefaultPicTexture);
		
		mPlayerPhotoImage.setAlign(Align.center);
		
		mRankTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		mRankImage = new Image(mRankTexture);
		mRankImage.setAlign(Align.center);
		
		LabelStyle rankLabelStyle = new LabelStyle();
		
		rankLabelStyle.font = mDefaultFont;
		rankLabelStyle.fontColor = Color.BLACK;

		
		String tmpMessage = "Rival: ";
		
		if (owner) {
			tmpMessage = "Me: ";
		}
			
		
		LabelStyle tmpStyle = new LabelStyle();
		tmpStyle.font = mDefaultFont;
		tmpStyle.fontColor = Color.BLACK;
		
		// The blank text gives the label some initial width until setNameLabel replaces it.
		mNameLabel = new Label("         ", tmpStyle);
		mNameLabel.setAlignment(Align.center);
		
		// "Rival: " has seven characters, so setNameLabel shortens it to "Rival:..."; "Me: " stays
		// as it is.
		setNameLabel(tmpMessage);
		
		LabelStyle rankLabelstyle = new LabelStyle();
		rankLabelstyle.font = mRankFont;
		rankLabelstyle.fontColor = Color.BLACK;
		
		mRank = new Label("", rankLabelstyle);
		
		LabelStyle currentScoreLabelStyle = new LabelStyle();
		currentScoreLabelStyle.font = mScoreFont;
		currentScoreLabelStyle.fontColor = new Color(0x00145EAF);
		
		mCurrentScore = new Label("0", currentScoreLabelStyle);
		mCurrentScore.setAlignment(Align.center);
		
		// Uses the default-font style built above, not the larger rank font.
		mBestScore = new Label("Best: 0",rankLabelStyle);
		mBestScore.setAlignment(Align.center);
		
		// The design value 80 is scaled through getRelativeValue, and the cast drops any fraction
		// before it sizes both the photo and the name label.
		mImageSize = (int) GeneralUtils.getRelativeValue(80);
		mPlayerPhotoImage.setSize(mImageSize, mImageSize);
		mNameLabel.setWidth(mImageSize);
		
		
		
	}

			
	/**
	 * Builds a placeholder card that prompts the user to log in, swaps its background while
	 * pressed, and forwards clicks to the given listener.
	 */
	public static PlayerCard buildLoginCard(int x, int y, ClickListener listener){
		final PlayerCard c = new PlayerCard(x, y);
		c.setSize(Constants.CARD_WIDTH, Constants.CARD_HEIGHT);
		
		LabelStyle style = new LabelStyle();
		style.font = mDefaultFont;
		style.fontColor = Color.BLACK;
		Label label = new Label("Login to see your rival", style);
		label.setAlignment(Align.center);
		label.setWrap(true);
		
		// touchDown shows the pressed background and touchUp restores the normal one, so the card
		// gives feedback even before the caller's listener runs.
		c.addListener(new ClickListener(){
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				c.setBackground(new TextureRegionDrawable(new TextureRegion(mDefaultLoadingBgSprite.getTexture())));
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				c.setBackground(new TextureRegionDrawable(new TextureRegion(mDefaultLoadingPressedBgSprite.getTexture())));
				return super.touchDown(event, x, y, pointer, button);
			}
			
		});
		
		c.add(label)
			.growY()
			.width(Constants.CARD_WIDTH * 0.8f)
			.right();
		
		// setSize has already run, so this places the start point two card widths from the left
		// edge; with a card width of 300 the card starts at x 600 and slides left to its fixed x.
		c.setComeFromX(c.getWidth() + c.getWidth());
		c.setComeFromY(c.getFixedY());
		c.setPosition(c.getComeFromX(), c.getComeFromY());
		c.setComeInAction();
		
		c.setBackground(new TextureRegionDrawable(new TextureRegion(mDefaultLoadingBgSprite.getTexture())));
		// The change event is fired before the caller's listener is attached, so that listener
		// does not receive it.
		c.fire(new ChangeListener.ChangeEvent());
		c.addListener(listener);
		
		return c;
	}
	
	/**
	 * When moveCardAfterBuild is false, the card stays parked at its off-screen start until the
	 * caller invokes setComeInAction.
	 */
	public static Table buildLoadingCard(int x, int y, boolean moveCardAfterBuild){
		
		PlayerCard c = new PlayerCard(x, y, false);
		c.setSize(Constants.CARD_WIDTH, Constants.CARD_HEIGHT);
		
		LabelStyle style = new LabelStyle();
		style.font = mDefaultFont;
		style.fontColor = Color.BLACK;
		Label label = new Label("Loading...", style);
		label.setAlignment(Align.center);
		label.setFillParent(true);
		label.setWrap(true);
		
		c.add(label)
			.growY()
			.width(Constants.CARD_WIDTH * 0.8f)
			.right();
		
		c.setComeFromX(c.getWidth() + c.getWidth());
		c.setComeFromY(c.getFixedY());
		c.setPosition(c.getComeFromX(), c.getComeFromY());
		
		if(moveCardAfterBuild){
			c.setComeInAction();
		}
		
		c.background(new TextureRegionDrawable(new TextureRegion(mDefaultLoadingBgSprite.getTexture())));
		
		return c;
	}
	
	/**
	 * Same layout as the loading card with a different message, and it always slides in at once.
	 */
	public static Table buildNoInternetConnection(int x, int y){
		
		PlayerCard c = new PlayerCard(x, y, false);
		c.setSize(Constants.CARD_WIDTH, Constants.CARD_HEIGHT);
		
		LabelStyle style = new LabelStyle();
		style.font = mDefaultFont;
		style.fontColor = Color.BLACK;
		Label label = new Label("No internet connection", style);
		label.setAlignment(Align.center);
		label.setFillParent(true);
		label.setWrap(true);
		
		c.add(label)
			.growY()
			.width(Constants.CARD_WIDTH * 0.8f)
			.right();
		
		c.setComeFromX(c.getWidth() + c.getWidth());
		c.setComeFromY(c.getFixedY());
		c.setPosition(c.getComeFromX(), c.getComeFromY());
		c.setComeInAction();
		
		c.background(new TextureRegionDrawable(new TextureRegion(mDefaultLoadingBgSprite.getTexture())));
		
		return c;
	}
	
	/**
	 * Reuses the owner layout at game-over dimensions and replaces the background with the
	 * game-over texture.
	 */
	public static Table buildCardForGameOver(int x, int y){
		
		PlayerCard card = (PlayerCard) getOwnerCard(x, y, 
				Constants.CARD_WIDTH_GAME_OVER, Constants.CARD_HEIGHT_GAME_OVER);
		
		card.background(new TextureRegionDrawable(new TextureRegion(mGameOverTexture)));
		return card;
	}
	
	public static Table buildOwnerCard(int x, int y){
		PlayerCard card = (PlayerCard) getOwnerCard(x, y, Constants.CARD_WIDTH, Constants.CARD_HEIGHT);
		
		Texture texture = mOwnerTextureSprite.getTexture();
		card.background(new TextureRegionDrawable(new TextureRegion(texture)));
		
		card.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
			}
		});
		
		return card;
	}
	
	/**
	 * The rival card is not slid in here; it stays at its start point until setComeInAction is
	 * called.
	 */
	public static Table buildRivalCard(int x, int y, ClickListener clickListener){
		PlayerCard card = (PlayerCard) getRivalCard(x, y, Constants.CARD_WIDTH, Constants.CARD_HEIGHT);
		
		Texture texture = mRivalTextureSprite.getTexture();
		card.background(new TextureRegionDrawable(new TextureRegion(texture)));
		
		card.addListener(clickListener);
		
		return card;
	}

	/**
	 * Builds the owner layout: the photo above the name on the left, and on the right a column
	 * with rank image then rank number, current score and best score.
	 */
	private static Table getOwnerCard(int x, int y, int width, int height){
		final PlayerCard c = new PlayerCard(x, y, true);
		c.setSize(width, height);
		
		// Starting one card width left of x 0 keeps the owner card fully off-screen before it
		// slides right.
		c.setComeFromX(-c.getWidth());
		c.setComeFromY(c.getFixedY());
		c.setPosition(c.getComeFromX(), c.getComeFromY());
		c.setComeInAction();

		Table imageTable = new Table();
		imageTable.add(c.mPlayerPhotoImage)
					.size(c.mImageSize);
		imageTable.row();
		imageTable.add(c.mNameLabel);
		// Overrides the centre alignment set in the constructor for the owner card only.
		c.mNameLabel.setAlignment(Align.right);
		
		float rankImageWidth = GeneralUtils.getRelativeValue(35);
		float rankImageHeight = GeneralUtils.getRelativeValue(30);
		Table labels = new Table();
		c.mRank.setAlignment(Align.left);
		labels.add(c.mRankImage)
				.expand()
				.size(rankImageWidth, rankImageHeight)
				.center();
		labels.add(c.mRank)
				.expand()
				.left();
		
		Table labelImageTable = new Table();
		labelImageTable.add(labels)
			.growY()
			.growX()
			.center();
		labelImageTable.row();
		labelImageTable.add(c.mCurrentScore)
			.expandY();
		labelImageTable.row();
		labelImageTable.add(c.mBestScore)
			.expandY();
		
		// The right column takes the width left after the photo column and the card's transparent
		// border; for example, width 300 with a photo of 80 and a border of 20 gives 200.
		c.add(imageTable).left().width(c.mImageSize);
		float padRight = GeneralUtils.getRelativeValue(7);
		c.add(labelImageTable).grow()
					.width(width - c.mImageSize - Constants.CARD_TRANSPARENT_WIDTH)
					.padRight(padRight);
		
		c.setNameLabel("Me: ");
		
		return c;
		
	}
	
	/**
	 * Mirrors the owner layout: the score column is on the left with the rank number before its
	 * image, and the photo column is on the right.
	 */
	private static Table getRivalCard(int x, int y, int width, int height){
		final PlayerCard c = new PlayerCard(x, y, false);
		c.setSize(width, height);
		
		// Two card widths plus 50 keeps the rival card past the right edge before it slides in.
		c.setComeFromX(c.getWidth() + c.getWidth() + 50);
		c.setComeFromY(c.getFixedY());
		c.setPosition(c.getComeFromX(), c.getComeFromY());
		
		// The rival's current score starts blank rather than "0" until setCurrentScore is called.
		c.mCurrentScore.setText("");
		Table imageTable = new Table();
		imageTable.add(c.mPlayerPhotoImage).size(c.mImageSize);
		imageTable.row();
		imageTable.add(c.mNameLabel);
		
		float rankImageWidth = GeneralUtils.getRelativeValue(35);
		float rankImageHeight = GeneralUtils.getRelativeValue(30);
		Table labels = new Table();
		c.mRank.setAlignment(Align.right);
		labels.add(c.mRank)
				.expand()
				.right();
		labels.add(c.mRankImage)
				.expand()
				.size(rankImageWidth, rankImageHeight)
				.center();
		
		Table labelImageTable = new Table();
		labelImageTable.add(labels).growX()
					.growY()
					.center();
		labelImageTable.row();
		labelImageTable.add(c.mCurrentScore).expandY();
		labelImageTable.row();
		labelImageTable.add(c.mBestScore).expandY();
		
		float padLeft = GeneralUtils.getRelativeValue(7);
		// The column width is computed from Constants.CARD_WIDTH rather than the width argument.
		c.add(labelImageTable).grow()
					.width(Constants.CARD_WIDTH - c.mImageSize - Constants.CARD_TRANSPARENT_WIDTH)
					.padLeft(padLeft);
		c.add(imageTable).right().width(c.mImageSize);
		
		
		
		c.setNameLabel("Rival: ");
		
		return c;
		
	}
	
	private void loadResources(){};
	
	/**
	 * Takes ownership of the texture: the previous photo texture is disposed first, and dispose()
	 * releases the last one. Callers must not dispose a texture they passed in, nor reuse it after
	 * a later call.
	 */
	public void setDrawable(Texture texture) {
		if (mToDisposePlayerTexture != null) {
			mToDisposePlayerTexture.dispose();
		}
		
		mToDisposePlayerTexture = texture;
		mPlayerPhotoImage.setDrawable(new SpriteDrawable(new Sprite(texture)));
		mPlayerPhotoImage.invalidate();
	}
	
	public float getFixedY() {
		return mFixedY;
	}
	
	/**
	 * A null name shows "You"; names of six characters or more are cut to six and given "...", so
	 * "Player" becomes "Player...".
	 */
	public void setNameLabel(String name) {
		if (name == null) {
			mNameLabel.setText("You");
		} else if (name.length() >= 6) {
			mNameLabel.setText(name.substring(0, 6) + "...");
		} else {
			mNameLabel.setText(name);
		}
	}
	
	/**
	 * Zero or negative ranks show "__"; a rank of 5 shows as "5 ", with the trailing space
	 * separating it from the rank image.
	 */
	public void setRank(long rank) {
		if (rank <= 0) {
			mRank.setText("__");
		} else {
			mRank.setText(rank + " ");
		}
	}
	
	public void setCurrentScore(int score) {
		mCurrentScore.setText(score + "");
	}
	
	public void setBestScore(long bestScore) {
		mBestScore.setText("Best: " + bestScore);
	}
	
	public float getComeFromX() {
		return mComeFromX;
	}

	public void setComeFromX(float mComeFromX) {
		this.mComeFromX = mComeFromX;
	}

	public float getComeFromY() {
		return mComeFromY;
	}

	public void setComeFromY(float comeFromY) {
		this.mComeFromY = comeFromY;
	}
	
	/**
	 * Jumps to the start point, then moves to the fixed position over one second with swingOut,
	 * which overshoots slightly before settling.
	 */
	public void setComeInAction() {
		setX(mComeFromX);
		setY(mComeFromY);
		MoveToAction moveToAction = ActionPool.getMoveToAction();
		moveToAction.setDuration(1f);
		moveToAction.setPosition(mFixedX, mFixedY);
		Interpolation sw = Interpolation.swingOut;
		sw.apply(0.9f);
		moveToAction.setInterpolation(sw);
		addAction(moveToAction);
	}
	
	/**
	 * Moves out to the start point and back to the fixed position in sequence, one second each, so
	 * the round trip takes two seconds.
	 */
	public void goAndBackAgain() {
		MoveToAction moveToAction = ActionPool.getMoveToAction();
		moveToAction.setDuration(1f);
		moveToAction.setPosition(mComeFromX, mComeFromY);
		moveToAction.setInterpolation(Interpolation.swingOut);
		
		MoveToAction moveFromAction = ActionPool.getMoveToAction();
		moveFromAction.setDuration(1f);
		moveFromAction.setPosition(mFixedX, mFixedY);
		moveFromAction.setInterpolation(Interpolation.swingOut);
		
		System.out.println("comX, comY = " + mComeFromX + ", " + mComeFromY);
		
		SequenceAction sequenceAction = ActionPool.getSequenceAction();
		sequenceAction.addAction(moveToAction);
		sequenceAction.addAction(moveFromAction);
		addAction(sequenceAction);
	}
	
	/**
	 * Centres the card horizontally while keeping its y: on a 480-wide screen a 300-wide card
	 * moves to x 90. It then pulses to 1.1 scale and back, taking 1.1 seconds in total.
	 */
	public void moveToCenter() {
		
		float to_x = Constants.SCREEN_WIDTH / 2 - getWidth() / 2;
		float to_y = getY();
		// Scale actions only change how a Table draws its children when transform is on.
		setTransform(true);
		
		MoveToAction moveToAction = ActionPool.getMoveToAction();
		moveToAction.setDuration(0.5f);
		moveToAction.setPosition(to_x, to_y);
		
		ScaleToAction scaleTo = ActionPool.getScaleToAction();
		scaleTo.setDuration(0.3f);
		scaleTo.setScale(1.1f);
		
		ScaleToAction scaleFrom = ActionPool.getScaleToAction();
		scaleFrom.setDuration(0.3f);
		scaleFrom.setScale(1f);
		
		
		SequenceAction sequenceAction = ActionPool.getSequenceAction();
		sequenceAction.addAction(moveToAction);
		sequenceAction.addAction(scaleTo);
		sequenceAction.addAction(scaleFrom);
		// The game-over background is applied at once, not when the move ends.
		background(new TextureRegionDrawable(new TextureRegion(mGameOverTexture)));
		addAction(sequenceAction);
	}
	
	/**
	 * Fades to fully transparent over half a second, then reports CARD_GO_OUT_ANIMATION to the
	 * listener. A null listener is allowed and simply gets no callback.
	 */
	public void disappearCard(final AnimationListener listener) {
		
		AlphaAction alphaAction = ActionPool.getAlphaAction();
		alphaAction.setDuration(0.5f);
		alphaAction.setAlpha(0f);
		
		RunnableAction runnableAction = ActionPool.getRunnableAction();
		
		runnableAction.setRunnable(new Runnable(){
			@Override
			public void run() {
				if (listener != null) {
					listener.animationEnd(AnimationType.CARD_GO_OUT_ANIMATION);
				}
				
			}
			
		});
		SequenceAction sequenceAction = ActionPool.getSequenceAction();
		sequenceAction.addAction(alphaAction);
		sequenceAction.addAction(runnableAction);
		setTransform(true);
		addAction(sequenceAction);
	}
	
	/**
	 * Pulses between scale 1 and 1.15, 0.6 seconds per pulse, three times, for 1.8 seconds in all.
	 */
	public void beatOwnRecordAnimation() {
		setTransform(true);
		ScaleToAction scaleActionTo = ActionPool.getScaleToAction();
		scaleActionTo.setDuration(0.3f);
		scaleActionTo.setScale(1.15f);
		
		ScaleToAction scaleActionFrom = ActionPool.getScaleToAction();
		scaleActionFrom.setDuration(0.3f);
		scaleActionFrom.setScale(1f);
		
		SequenceAction sequenceAction = ActionPool.getSequenceAction();
		sequenceAction.addAction(scaleActionTo);
		sequenceAction.addAction(scaleActionFrom);
		
		RepeatAction repeatAction = ActionPool.getRepeatAction();
		repeatAction.setCount(3);
		repeatAction.setAction(sequenceAction);
		addAction(repeatAction);
	}

	/**
	 * Releases only this card's own photo texture; the shared statics are left for staticDispose.
	 */
	@Override
	public void dispose() {
		if (mToDisposePlayerTexture != null) {
			mToDisposePlayerTexture.dispose();
			mToDisposePlayerTexture = null;
		}
	}

}
