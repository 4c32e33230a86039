/*
 * A horizontal time bar sits beside help and sound buttons, and outside code reaches the panel
 * only through buildTimePanelForTimeMode, which constructs, loads its textures and lays it out.
 * The remaining time is held entirely in the progress image's horizontal scale, from 0 (empty) to
 * 1 (full). setTime, moveProgressBarToEmpty and moveProgressBarToFull animate that scale,
 * getRestTimeForBonus and getProgressBarScale read it back, and stopProgressBarAnimation halts it.
 * Every texture is created in the constructor and released only in dispose.
 */
package com.dralavia.wordwars_english.graphicutils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.dralavia.wordwars_english.Constants;
import com.dralavia.wordwars_english.GeneralUtils;
import com.dralavia.wordwars_english.PreferencesManager;
import com.dralavia.wordwars_english.ScreenManager;
import com.dralavia.wordwars_english.Screens;
import com.dralavia.wordwars_english.animation.ActionPool;
import com.dralavia.wordwars_english.animation.AnimationListener;
import com.dralavia.wordwars_english.animation.AnimationType;
import com.dralavia.wordwars_english.animation.AnimationUtil;

public class TimePanel extends Table implements Disposable {
	public static final int TIME_LABEL_WIDTH = 160;
	private Texture mPlayTexture;
	private Texture mHelpTexture, mHelpPressedTexture;
	private Texture mSoundOnTexture, mSoundOffTexture;
	private Texture mProgressTexture;
	private Texture mClockTableBgTexture;
	private ImageButton mSoundButton, mHelpButton;
	private ClickListener mHelpClickListener;
	private Table mWatchTable;
	private Image mProgressImage;
	/**
	 * The running time animation. It is set on the first setTime's completed fill and is only
	 * removed from the image afterwards, never set back to null.
	 */
	private Action mProgressTimeAction;
	private boolean mHelpPressed = false;
	private Screens mScreen;
	/**
	 * Durations are in seconds, as scene2d actions take them.
	 */
	public static final float PROGRESS_BAR_TO_EMPTY_DURATION = 1;
	public static final float PROGRESS_BAR_TO_FULL_DURATION = 0.2f;

	private TimePanel(float x, float y, Screens screen) {
		mScreen = screen;
		loadAssetsAndCreateButtons();
		this.setSize(Constants.SCREEN_WIDTH, Constants.TIME_PANEL_HEIGHT);
		this.setPosition(x, y);
	}

	public void setHelpButtonListener(ClickListener listener) {
		mHelpClickListener = listener;
	}

	/**
	 * The first call starts from an empty bar, fills it, then starts the time animation from the
	 * fill's end listener. Later calls swap the running animation straight away with no refill.
	 * This includes calls after stopProgressBarAnimation or moveProgressBarToEmpty, since neither
	 * clears mProgressTimeAction.
	 */
	public void setTime(float time, final AnimationListener listener) {
		mProgressImage.setColor(Color.ORANGE);
		if (mProgressTimeAction != null) {
			mProgressImage.removeAction(mProgressTimeAction);
			mProgressTimeAction = AnimationUtil.progressAnimation(time, listener);
			mProgressImage.addAction(mProgressTimeAction);
		} else {
			mProgressImage.setScaleX(0.0f);
			mProgressImage.addAction(AnimationUtil.setFullScale(1.0f, new AnimationListener() {

				@Override
				public void animationEnd(AnimationType animationType) {
					// mProgressTimeAction is assigned only after the fill finishes. Calling
					// setTime again before then queues a second fill, whose end replaces the
					// countdown the first one started.
					if (mProgressTimeAction != null) {
						mProgressImage.removeAction(mProgressTimeAction);
					}
					mProgressTimeAction = AnimationUtil.progressAnimation(time, listener);
					mProgressImage.addAction(mProgressTimeAction);
				}
			}));
		}

	}

	/**
	 * Removes every action on the bar, including pending empty or full sequences, so their
	 * listeners never fire.
	 */
	public void stopProgressBarAnimation() {
		// Iterate over a copy, removing shifts the actor's own action array
		for (Action action : new Array<Action>(mProgressImage.getActions())) {
			mProgressImage.removeAction(action);
		}
	}

	/**
	 * The time animation is removed first so it cannot fight the shrink. The listener runs only
	 * after the one-second scale to 0 ends and must be non-null, as it is called without a check.
	 */
	public void moveProgressBarToEmpty(final AnimationListener listener) {

		if (mProgressTimeAction != null) {
			mProgressImage.removeAction(mProgressTimeAction);
		}

		ScaleToAction decreaseBarAction = ActionPool.getScaleToAction();
		decreaseBarAction.setDuration(PROGRESS_BAR_TO_EMPTY_DURATION);
		// The Y scale is pinned to 1 so only the width changes.
		decreaseBarAction.setScale(0.0f, 1.0f);

		RunnableAction runnableAction = ActionPool.getRunnableAction();
		runnableAction.setRunnable(new Runnable() {

			@Override
			public void run() {
				listener.animationEnd(AnimationType.SCALE_ANIMATION);
			}
		});

		SequenceAction sequenceAction = ActionPool.getSequenceAction();
		sequenceAction.addAction(decreaseBarAction);
		sequenceAction.addAction(runnableAction);

		mProgressImage.addAction(sequenceAction);
	}

	/**
	 * Unlike moveProgressBarToEmpty, this leaves any running time animation on the bar. The
	 * listener must be non-null and fires after the 0.2-second grow to scale 1.
	 */
	public void moveProgressBarToFull(final AnimationListener listener) {

		ScaleToAction increaseBarAction = ActionPool.getScaleToAction();
		increaseBarAction.setDuration(PROGRESS_BAR_TO_FULL_DURATION);
		increaseBarAction.setScale(1.0f, 1.0f);

		RunnableAction runnableAction = ActionPool.getRunnableAction();
		runnableAction.setRunnable(new Runnable() {

			@Override
			public void run() {
				listener.animationEnd(AnimationType.SCALE_ANIMATION);
			}
		});

		SequenceAction sequenceAction = ActionPool.getSequenceAction();
		sequenceAction.addAction(increaseBarAction);
		sequenceAction.addAction(runnableAction);

		mProgressImage.addAction(sequenceAction);
	}

	/**
	 * Treats a full bar as 30 seconds, so a bar at scale 0.5 yields 15 and an empty bar yields 0.
	 */
	public float getRestTimeForBonus() {
		float scale = mProgressImage.getScaleX();
		float restTime = 30.0f * scale;
		Gdx.app.debug("SCORES", "Rest time = " + restTime);
		Gdx.app.debug("SCORES", "Scale = " + scale);

		return restTime;
	}

	/**
	 * Scale 1 means full and 0 means empty.
	 */
	public float getProgressBarScale() {
		return mProgressImage.getScaleX();
	}

	/**
	 * Loads all textures from the internal time_panel_images folder. It must run before any method
	 * that touches the buttons or the bar.
	 */
	private void loadAssetsAndCreateButtons() {

		String path = "time_panel_images/";

		mHelpTexture = new Texture(Gdx.files.internal(path + "help.png"));
		mHelpTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		mHelpPressedTexture = new Texture(Gdx.files.internal(path + "help_pressed.png"));

		mPlayTexture = new Texture(Gdx.files.internal(path + "play.png"));
		mPlayTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		mSoundOnTexture = new Texture(Gdx.files.internal(path + "sound_on.png"));
		mSoundOnTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		mSoundOffTexture = new Texture(Gdx.files.internal(path + "sound_off.png"));
		mSoundOffTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		mProgressTexture = new Texture(Gdx.files.internal(path + "progress_bar.png"));
		mProgressTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		mClockTableBgTexture = new Texture(Gdx.files.internal(path + "clock_table_bg.png"));
		mClockTableBgTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		ImageButtonStyle helpStyle = new ImageButtonStyle();
		helpStyle.up = new TextureRegionDrawable(new TextureRegion(mHelpTexture));
		helpStyle.down = new TextureRegionDrawable(new TextureRegion(mHelpPressedTexture));
		mHelpButton = new ImageButton(helpStyle);
		mHelpButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				if (mHelpClickListener != null) {
					mHelpClickListener.clicked(event, x, y);
				}

				switch (mScreen) {
				case TIME_MODE:
					// The trackable can be null, so each report is guarded.
					if (ScreenManager.getInstance().getGame().getTrackable() != null) {
						ScreenManager.getInstance().getGame().getTrackable().trackHelp("Time mode");
					}
					mHelpPressed = true;
					break;
				case CHALLENGE_MODE:
					if (ScreenManager.getInstance().getGame().getTrackable() != null) {
						ScreenManager.getInstance().getGame().getTrackable().trackHelp("Challenge mode");
					}
					mHelpPressed = true;
					break;
				}
			}
		});

		ImageButtonStyle soundStyle = new ImageButtonStyle();
		soundStyle.up = new TextureRegionDrawable(new TextureRegion(mSoundOnTexture));
		// The checked state shows the sound-off image, so a checked button means sound is off.
		soundStyle.checked = new TextureRegionDrawable(new TextureRegion(mSoundOffTexture));
		mSoundButton = new ImageButton(soundStyle);
		mSoundButton.addListener(new ClickListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				System.out.println("TimePanel.touchUp");
				PreferencesManager.getInstance().saveSoundEnable();
			}
		});

		boolean soundEnabled = PreferencesManager.getInstance().isSoundEnabled();
		// Sets the initial image from the stored setting so it matches before any touch.
		if (!soundEnabled) {
			mSoundButton.setChecked(true);
		}

		mWatchTable = new Table();
		mWatchTable.align(Align.center);
		mProgressImage = new Image();
		// Starts empty so the first setTime fills from zero.
		mProgressImage.setScaleX(0.0f);
		mProgressImage.setDrawable(new TextureRegionDrawable(new TextureRegion(mProgressTexture)));
	}

	/**
	 * Nothing here clears the flag, so after one help click on a tracked screen it stays true.
	 */
	public boolean isHelpPressed() {
		return mHelpPressed;
	}

	/**
	 * Builds Time Panel specially for Time Mode Screen
	 * 
	 * @return Time Panel table
	 */
	public static Table buildTimePanelForTimeMode(float x, float y, Screens screen) {
		// The return type is Table, so callers must cast to reach the timing methods.
		TimePanel panel = new TimePanel(x, y, screen);

		// Right alignment pushes the bar and buttons to the panel's right edge.
		panel.right();

		// Buttons are square and as tall as the panel. The button table is two buttons wide.
		float buttonSize = Constants.TIME_PANEL_HEIGHT * 1.0f;
		float buttonsPad = GeneralUtils.getRelativeValue(3);
		Table buttonTable = new Table();
		buttonTable.setSize(2 * buttonSize, Constants.TIME_PANEL_HEIGHT);
		buttonTable.add(panel.mHelpButton).size(buttonSize).pad(buttonsPad, buttonsPad, 0, 0);
		buttonTable.add(panel.mSoundButton).size(buttonSize).pad(buttonsPad, buttonsPad, 0, 0);

		float basePad = GeneralUtils.getRelativeValue(80);

		float progressWidth = GeneralUtils.getRelativeValue(160);
		float progressHeight = Constants.TIME_PANEL_HEIGHT;
		Table baseWatchTable = new Table();
		float baseWatchTableWidth = Constants.TIME_PANEL_HEIGHT;
		float baseWatchTableHeight = Constants.TIME_PANEL_HEIGHT / 2;
		float baseWatchTableStartX = Constants.SCREEN_WIDTH / 2;

		baseWatchTable.setHeight(baseWatchTableHeight);
		// The bar is added to a table half the panel's height and grows to fill the width the
		// buttons leave. The default origin keeps its left edge fixed while its scale shrinks.
		panel.mProgressImage.setAlign(Align.left);
		baseWatchTable.add(panel.mProgressImage).growX().height(baseWatchTableHeight).left();

		basePad = GeneralUtils.getRelativeValue(20);
		panel.add(baseWatchTable).growX().height(baseWatchTableHeight).padRight(basePad);
		panel.add(buttonTable);
		// The background is set after layout and draws behind the bar, showing the unfilled part.
		baseWatchTable.background(new TextureRegionDrawable(new TextureRegion(panel.mClockTableBgTexture)));

		return panel;
	}

	@Override
	public void dispose() {
		// The buttons and bar draw from these textures, so the panel must not be drawn after
		// dispose.
		mHelpTexture.dispose();
		mHelpPressedTexture.dispose();
		mPlayTexture.dispose();
		mSoundOffTexture.dispose();
		mSoundOnTexture.dispose();
		mProgressTexture.dispose();
		mClockTableBgTexture.dispose();
	}

	/**
	 * Jumps the bar to this scale with no animation. Running actions keep working from the new
	 * value.
	 */
	public void setProgressBarScale(float scaleX) {
		mProgressImage.setScaleX(scaleX);
	}
}
