package com.dralavia.wordwars_english.gamemodes;

/**
 * Game modes checked by AchievementsManager; only TIME_MODE and SURVIVAL_MODE have score
 * achievements.
 */
public enum GameMode {
	TIME_MODE, SURVIVAL_MODE,
	/**
	 * TURN BASED MODE (ADVANCED)
	 */
	TURN_BASED_MULTIPLAYER,
	/**
	 * REAL TIME MODE (ADVANCED)
	 */
	REAL_TIME_MULTIPLAYER
}
