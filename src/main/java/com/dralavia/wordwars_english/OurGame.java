/*
 * Builds the game's top level from platform services handed in by the launcher, keeps them for the
 * game's lifetime and returns them through getters. On create it prepares the screen manager,
 * clears any cached PictureManager so its atlases load anew, and shows the splash screen. When the
 * splash ends, showFirstScreen picks the housing ad or the main menu using a counter kept in
 * preferences.
 */
package com.dralavia.wordwars_english;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.dralavia.wordwars_english.gamemodes.utils.LeaderboardScores;

/**
 * The methods from different APIs such as ad, scores and achievement are interfaced through this class.
 */
public class OurGame extends Game {

	private Adable mAdable;
	private PlayServices mPlayServices;
	private LeaderboardScores mLeaderboardScores;
	private Trackable mTrackable;
	private DeviceDependedUtils mDeviceDependedUtils;
	
	private GDPRInterface gdprInterface;

	public OurGame(Adable ads, PlayServices playServices, LeaderboardScores leaderboardScores, Trackable trackable,
            DeviceDependedUtils deviceDependedUtils, GDPRInterface gdprInterface) {
		mAdable = ads;
		mPlayServices = playServices;
		mLeaderboardScores = leaderboardScores;
		mTrackable = trackable;
		mDeviceDependedUtils = deviceDependedUtils;
		this.gdprInterface = gdprInterface;
	}

	@Override
	public void create() {
		Gdx.app.debug("LifeCycleDebug", "OurGame.create");
		/* Sets all of the screens of the game */
		ScreenManager.getInstance().init(this);
		PictureManager.releasePictureManager();
		ScreenManager.getInstance().showScreen(new SplashScreen());
	}

	/**
	 * Called when the splash screen's animation ends.
	 */
	public void showFirstScreen() {
		// Shows the housing ad when it is due and the device is online, otherwise the main menu
		boolean showHousing = checkHousingRate();
		// checkHousingRate has already updated the stored counter before the online check runs. An
		// offline turn therefore uses up the due ad, and the count starts again from 1.
		if (!showHousing) {
			ScreenManager.getInstance().showScreen(Screens.MAIN_MENU);
		}else {
			if (getDeviceDependedUtils().isOnline()) {
				ScreenManager.getInstance().showScreen(Screens.HOUSING_AD);
			}else {
				ScreenManager.getInstance().showScreen(Screens.MAIN_MENU);
			}
		}
	}
	
	/**
	 * Counts calls up to the stored housing rate and returns true once the counter has reached it,
	 * resetting the counter to 1. For example, with a rate of 3 and a stored 1, the calls save 2
	 * (false), then 3 (false), then 1 (true), so every third call is due.
	 */
	private boolean checkHousingRate() {
		boolean result = true;
		PreferencesManager preferenceManager = PreferencesManager.getInstance();
		int currentRate = preferenceManager.getHousingCurrentRate();
		if (currentRate < preferenceManager.getHousingRate()) {
			++currentRate;
			preferenceManager.saveCurrentHousingRate(currentRate);
			result = false;
		} else {
			preferenceManager.saveCurrentHousingRate(1);
		}
		return result;
	}

    @Override
    public void setScreen(Screen screen) {
        Gdx.app.debug("LifeCycleDebug", "setScreen() in OurGame");
        super.setScreen(screen);
    }

	public Adable getAdable() {
		return mAdable;
	}

	public PlayServices getPlayServices() {
		return mPlayServices;
	}

	public LeaderboardScores getLeaderboardScores() {
	    return mLeaderboardScores;
	}

	public DeviceDependedUtils getDeviceDependedUtils() {
		return mDeviceDependedUtils;
	}
	
	public Trackable getTrackable() {
		return mTrackable;
	}

	public GDPRInterface getGDPRInterface() {
        return gdprInterface;
    }

}
