/*
 * Declares what the game needs from the platform's game services: sign-in state and player
 * identity, achievements, score submission and leaderboards for the time and challenge modes,
 * rating and store links, and keeping the screen awake. Sign-in, sign-out and the show methods
 * take a SignInCallback listener.
 */
package com.dralavia.wordwars_english;

import com.dralavia.wordwars_english.gamemodes.ScoreSubmitted;

/**
 * The interface for login to the google account and services.
 */
public interface PlayServices {

	boolean isSignedIn();
	
	void signIn(SignInCallback listener);
	
	void signOut(SignInCallback listener);
	
	String getPlayerName();

	String getPlayerId();

	void rateGame();

	void unlockAchievements();
	
	void unlockAchievement(String achievementId);

	void showAchievements(SignInCallback listener);

	void submitScoreTimeMode(ScoreSubmitted scoreSubmitted);

	void submitScoreTimeMode();

	void submitScoreChallengeMode(ScoreSubmitted scoreSubmitted);

	void submitScoreChallengeMode();

    void showTimeModeLeaderboard(SignInCallback signInCallback);

    void showChallengeModeLeaderboard(SignInCallback signInCallback);

    void showAllLeaderboards(SignInCallback signInCallback);

    void openGooglePlayStore(String playerId);

    void keepScreenOn(boolean keepScreenOn);

}
