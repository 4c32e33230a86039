/*
 * Maps game results to Play Games achievement IDs and unlocks them through the PlayServices object
 * that every method fetches from ScreenManager's game. Each public static method takes one kind of
 * result: a mode score, word length, games played, words per game or in total, a streak, targets
 * or rank. Most methods stop when PlayServices is absent or not signed in, and then unlock one or
 * more IDs. Threshold tables are static arrays and maps filled once in the static initializer, and
 * static boolean arrays keep word thresholds from being sent twice while the class stays loaded.
 * The seven-day streak count and last played date are read from and written to PreferencesManager
 * on each call.
 */
package com.dralavia.wordwars_english.gamemodes;

import com.badlogic.gdx.Gdx;
import com.dralavia.wordwars_english.PlayServices;
import com.dralavia.wordwars_english.PreferencesManager;
import com.dralavia.wordwars_english.ScreenManager;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class AchievementsManager {

	// Unlock for words count in one game
	private final static String ACHIEVEMENT_SELECT_25_WORDS_IN_A_GAME = "CgkIw8GAquwYEAIQFw";
	private final static String ACHIEVEMENT_SELECT_35_WORDS_IN_A_GAME = "CgkIw8GAquwYEAIQGA";
	private final static String ACHIEVEMENT_SELECT_60_WORDS_IN_A_GAME = "CgkIw8GAquwYEAIQGQ";

	// Unlock for total words count
	private final static String ACHIEVEMENT_SELECT_1000_WORDS = "CgkIw8GAquwYEAIQGg";
	private final static String ACHIEVEMENT_SELECT_2000_WORDS = "CgkIw8GAquwYEAIQGw";
	private final static String ACHIEVEMENT_SELECT_5000_WORDS = "CgkIw8GAquwYEAIQHA";

	// Unlock for players position
	private final static String ACHIEVEMENT_IN_TOP_3 = "CgkIw8GAquwYEAIQBQ";
	private final static String ACHIEVEMENT_IN_TOP_10 = "CgkIw8GAquwYEAIQBA";

	// Unlock achievements for number of played days in a series
	private final static String ACHIEVEMENT_CONSECUTIVE_7_DAYS_PLAYING = "CgkIw8GAquwYEAIQCA";

	// Unlock achievements for number of played games in a series
	private final static String ACHIEVEMENT_CONSECUTIVE_10_GAMES = "CgkIw8GAquwYEAIQCQ";

	// Unlock achievements for target words
	private final static String ACHIEVEMENT_WORD_WITH_3_TARGET = "CgkIw8GAquwYEAIQBg";
	private final static String ACHIEVEMENT_WORD_WITH_5_TARGET = "CgkIw8GAquwYEAIQBw";

	// Unlock games count achievements
	private final static String ACHIEVEMENT_PLAY_5_GAMES = "CgkIw8GAquwYEAIQFA";
	private final static String ACHIEVEMENT_PLAY_100_GAMES = "CgkIw8GAquwYEAIQFQ";
	private final static String ACHIEVEMENT_PLAY_500_GAMES = "CgkIw8GAquwYEAIQFg";

	// Unlock achievements of king the hill
	private final static String ACHIEVEMENT_KING_OF_THE_HILL = "CgkIw8GAquwYEAIQAw";

	// Unlock achievements for number of letters in word
	private final static String ACHIEVEMENT_WORD_WITH_LETTERS_5 = "CgkIw8GAquwYEAIQEA";
	private final static String ACHIEVEMENT_WORD_WITH_LETTERS_6 = "CgkIw8GAquwYEAIQEQ";
	private final static String ACHIEVEMENT_WORD_WITH_LETTERS_7 = "CgkIw8GAquwYEAIQEg";
	private final static String ACHIEVEMENT_WORD_WITH_LETTERS_8 = "CgkIw8GAquwYEAIQEw";

	// Unlock achievements for time mode
	private final static String ACHIEVEMENT_TIME_MODE_SCORE_200 = "CgkIw8GAquwYEAIQCg";
	private final static String ACHIEVEMENT_TIME_MODE_SCORE_400 = "CgkIw8GAquwYEAIQCw";
	private final static String ACHIEVEMENT_TIME_MODE_SCORE_600 = "CgkIw8GAquwYEAIQDA";

	// Unlock adhievements for survival mode
	private final static String ACHIEVEMENT_SURVIVAL_MODE_SCORE_500 = "CgkIw8GAquwYEAIQDQ";
	private final static String ACHIEVEMENT_SURVIVAL_MODE_SCORE_2000 = "CgkIw8GAquwYEAIQDg";
	private final static String ACHIEVEMENT_SURVIVAL_MODE_SCORE_5000 = "CgkIw8GAquwYEAIQDw";

	/**
	 * Each map is keyed by the threshold value itself, so a lookup passes the number rather than
	 * an array index (for example TIME_MODE_ACHIEVEMENTS.get(400)). Keys always match the array
	 * entries because the static block reads them from the arrays.
	 */
	private final static Map<Integer, String> TIME_MODE_ACHIEVEMENTS = new HashMap<Integer, String>();
	private final static Map<Integer, String> SURVIVAL_MODE_ACHIEVEMENTS = new HashMap<Integer, String>();
	private final static Map<Integer, String> COUNT_OF_LETTERS_ACHIEVEMENTS = new HashMap<Integer, String>();
	private final static Map<Integer, String> COUNT_OF_PLAYED_GAMES_ACHIEVEMENTS = new HashMap<Integer, String>();
	private final static Map<Integer, String> WORDS_COUNT_PER_GAME_ACHIEVEMENTS = new HashMap<Integer, String>();
	/**
	 * Thresholds must stay in ascending order, because unlock_N_WordsAchievements stops at the
	 * first value that has not been reached.
	 */
	public static final int[] WORDS_COUNT_PER_GAME = new int[] { 25, 45, 60 };
	/**
	 * Parallel by index to WORDS_COUNT_PER_GAME. A true entry suppresses a repeat unlock request.
	 * In the code here these flags are only in memory, so they start false each time the class
	 * loads.
	 */
	public static final boolean[] WORDS_COUNT_PER_GAME_IS_UNLOCKED = new boolean[] { false, false, false };
	private final static Map<Integer, String> WORDS_COUNT_IN_TOTAL_ACHIEVEMENTS = new HashMap<Integer, String>();
	public static final int[] WORDS_COUNT_IN_TOTAL = new int[] { 1000, 2000, 5000 };
	public static final boolean[] WORDS_COUNT_IN_TOTAL_IS_UNLOCKED = new boolean[] { false, false, false };

	/**
	 * Kept ascending because both score loops break at the first value the score has not reached.
	 */
	private static int[] TIME_MODE_ACHIEVEMENTS_SCORES = new int[] {200, 400, 600 };
	private static int[] SURVIVAL_MODE_ACHIEVEMENTS_SCORES = new int[] { 500, 2000, 5000 };

	static {
		TIME_MODE_ACHIEVEMENTS.put(TIME_MODE_ACHIEVEMENTS_SCORES[0], ACHIEVEMENT_TIME_MODE_SCORE_200);
		TIME_MODE_ACHIEVEMENTS.put(TIME_MODE_ACHIEVEMENTS_SCORES[1], ACHIEVEMENT_TIME_MODE_SCORE_400);
		TIME_MODE_ACHIEVEMENTS.put(TIME_MODE_ACHIEVEMENTS_SCORES[2], ACHIEVEMENT_TIME_MODE_SCORE_600);
		SURVIVAL_MODE_ACHIEVEMENTS.put(SURVIVAL_MODE_ACHIEVEMENTS_SCORES[0], ACHIEVEMENT_SURVIVAL_MODE_SCORE_500);
		SURVIVAL_MODE_ACHIEVEMENTS.put(SURVIVAL_MODE_ACHIEVEMENTS_SCORES[1], ACHIEVEMENT_SURVIVAL_MODE_SCORE_2000);
		SURVIVAL_MODE_ACHIEVEMENTS.put(SURVIVAL_MODE_ACHIEVEMENTS_SCORES[2], ACHIEVEMENT_SURVIVAL_MODE_SCORE_5000);
		COUNT_OF_LETTERS_ACHIEVEMENTS.put(5, ACHIEVEMENT_WORD_WITH_LETTERS_5);
		COUNT_OF_LETTERS_ACHIEVEMENTS.put(6, ACHIEVEMENT_WORD_WITH_LETTERS_6);
		COUNT_OF_LETTERS_ACHIEVEMENTS.put(7, ACHIEVEMENT_WORD_WITH_LETTERS_7);
		COUNT_OF_LETTERS_ACHIEVEMENTS.put(8, ACHIEVEMENT_WORD_WITH_LETTERS_8);
		COUNT_OF_PLAYED_GAMES_ACHIEVEMENTS.put(5, ACHIEVEMENT_PLAY_5_GAMES);
		COUNT_OF_PLAYED_GAMES_ACHIEVEMENTS.put(100, ACHIEVEMENT_PLAY_100_GAMES);
		COUNT_OF_PLAYED_GAMES_ACHIEVEMENTS.put(500, ACHIEVEMENT_PLAY_500_GAMES);
		WORDS_COUNT_PER_GAME_ACHIEVEMENTS.put(WORDS_COUNT_PER_GAME[0], ACHIEVEMENT_SELECT_25_WORDS_IN_A_GAME);
		WORDS_COUNT_PER_GAME_ACHIEVEMENTS.put(WORDS_COUNT_PER_GAME[1], ACHIEVEMENT_SELECT_35_WORDS_IN_A_GAME);
		WORDS_COUNT_PER_GAME_ACHIEVEMENTS.put(WORDS_COUNT_PER_GAME[2], ACHIEVEMENT_SELECT_60_WORDS_IN_A_GAME);
		WORDS_COUNT_IN_TOTAL_ACHIEVEMENTS.put(WORDS_COUNT_IN_TOTAL[0], ACHIEVEMENT_SELECT_1000_WORDS);
		WORDS_COUNT_IN_TOTAL_ACHIEVEMENTS.put(WORDS_COUNT_IN_TOTAL[1], ACHIEVEMENT_SELECT_2000_WORDS);
		WORDS_COUNT_IN_TOTAL_ACHIEVEMENTS.put(WORDS_COUNT_IN_TOTAL[2], ACHIEVEMENT_SELECT_5000_WORDS);
	}

	/**
	 * Private and throwing, so the class is used only through its static members.
	 */
	private AchievementsManager() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Unlocks every threshold the score has reached by walking the ascending score array and
	 * stopping at the first value above the score. For example, 450 in TIME_MODE unlocks the 200
	 * and 400 IDs and breaks at 600, while 150 unlocks nothing. Lower tiers are sent again on
	 * every call because no flags are kept here. Modes other than the two handled ones only log.
	 */
	public static void unlockAchievement(int score, GameMode gameMode) {
		Gdx.app.debug("ACHIEVEMENTS", String.format("unlockAchievement(score = %d, gameMode = %s)", score, gameMode.toString()));
		PlayServices playServices = ScreenManager.getInstance().getGame().getPlayServices();
		// With no PlayServices this returns silently; sign-in is checked inside each mode branch
		// instead.
		if (playServices == null) {
			return;
		}
		if (gameMode == GameMode.TIME_MODE) {
			if (playServices.isSignedIn()) {
				for (int i : TIME_MODE_ACHIEVEMENTS_SCORES) {
					if (score >= i) {
						playServices.unlockAchievement(TIME_MODE_ACHIEVEMENTS.get(i));
					}
					else {
						break;
					}
				}
			}
		}
		else if (gameMode == GameMode.SURVIVAL_MODE) {
			if (playServices.isSignedIn()) {
				for (int i : SURVIVAL_MODE_ACHIEVEMENTS_SCORES) {
					if (score >= i) {
						playServices.unlockAchievement(SURVIVAL_MODE_ACHIEVEMENTS.get(i));
					}
					else {
						break;
					}
				}
			}
		}
		else {
			Gdx.app.debug("DEBUG", "unclockAchievement() with unsupported gameMode");
		}
	}

	/**
	 * Unlocks at most one length achievement per call. Lengths 5, 6 and 7 map exactly, any length
	 * of 8 or more uses the 8 key, and shorter words do nothing. A 7-letter word does not also
	 * unlock the 5 and 6 IDs.
	 */
	public static void unlockAchievement(int lettersCount) {
		Gdx.app.debug("ACHIEVEMENTS", String.format("unlockAchievement(lettersCount = %d)", lettersCount));
		PlayServices playServices = ScreenManager.getInstance().getGame().getPlayServices();
		// Without PlayServices the method prints a stack trace and unlocks nothing. The exception
		// is thrown and caught right here, so it never reaches the caller.
		if (playServices == null) {
			try {
				throw new Exception("Everything is under control. Don't be worry");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (playServices.isSignedIn()) {
			if (lettersCount == 5) {
				playServices.unlockAchievement(COUNT_OF_LETTERS_ACHIEVEMENTS.get(5));
			}
			else if (lettersCount == 6) {
				playServices.unlockAchievement(COUNT_OF_LETTERS_ACHIEVEMENTS.get(6));
			}
			else if (lettersCount == 7) {
				playServices.unlockAchievement(COUNT_OF_LETTERS_ACHIEVEMENTS.get(7));
			}
			else if (lettersCount >= 8) {
				playServices.unlockAchievement(COUNT_OF_LETTERS_ACHIEVEMENTS.get(8));
			}
		}
	}

	/**
	 * Unlocks the single king-of-the-hill ID in one call chain on the game's PlayServices.
	 */
	public static void unlockKingOfTheHillAchievement() {
		ScreenManager.getInstance().getGame().getPlayServices().unlockAchievement(ACHIEVEMENT_KING_OF_THE_HILL);
	}

	/**
	 * Only the exact counts in the map unlock anything: 5, 100 or 500. Any other count, such as
	 * 101, finds a null ID and is skipped, so a count that jumps past a threshold never unlocks
	 * it.
	 */
	public static void unlockPlay_N_GamesAchievement(int gamesCount) {
		PlayServices ps = ScreenManager.getInstance().getGame().getPlayServices();
		if (ps == null) {
			try {
				throw new Exception("Everything is under control. Don't be worry");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (ps.isSignedIn()) {
			Gdx.app.debug("ACHIEVEMENTS_ACH", "unlockPlay_N_GamesAchievement " + gamesCount);
			String id = COUNT_OF_PLAYED_GAMES_ACHIEVEMENTS.get(gamesCount);
			if (id != null) {
				ps.unlockAchievement(id);
			}
		}
	}

	/**
	 * Unlocks each per-game word threshold that has been reached and is not yet flagged, setting
	 * its flag before sending the request. Example with all flags false: 50 words unlocks 25 and
	 * 45 and breaks at 60. A later call with 52 finds both flags set and sends nothing.
	 */
	public static void unlock_N_WordsAchievements(int wordsCount) {
		PlayServices ps = ScreenManager.getInstance().getGame().getPlayServices();
		if (ps == null) {
			try {
				throw new Exception("Everything is under control. Don't be worry");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (ps.isSignedIn()) {
			for (int i = 0; i < WORDS_COUNT_PER_GAME.length; i++) {
				int WORDS_COUNT = WORDS_COUNT_PER_GAME[i];
				final boolean isUnlocked = WORDS_COUNT_PER_GAME_IS_UNLOCKED[i];
				if (wordsCount >= WORDS_COUNT) {
					if (!isUnlocked) {
						Gdx.app.debug("ACHIEVEMENTS_ACH", "unlock_N_WordsAchievements = " + wordsCount);
						WORDS_COUNT_PER_GAME_IS_UNLOCKED[i] = true;
						ps.unlockAchievement(WORDS_COUNT_PER_GAME_ACHIEVEMENTS.get(WORDS_COUNT));
					}
				}
				else {
					break;
				}
			}
		}
	}

	/**
	 * Uses the same flagged ascending walk as unlock_N_WordsAchievements, over the 1000, 2000 and
	 * 5000 totals. A total of 2500 unlocks the first two IDs once per class load and breaks at
	 * 5000.
	 */
	public static void unlockTotalWordsCountAchievements(int totalWordsCount) {
		PlayServices ps = ScreenManager.getInstance().getGame().getPlayServices();
		if (ps == null) {
			try {
				throw new Exception("Everything is under control. Don't be worry");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (ps.isSignedIn()) {
			for (int i = 0; i < WORDS_COUNT_IN_TOTAL.length; i++) {
				int TOTAL_WORDS = WORDS_COUNT_IN_TOTAL[i];
				boolean isUnlocked = WORDS_COUNT_IN_TOTAL_IS_UNLOCKED[i];
				if (totalWordsCount >= TOTAL_WORDS) {
					if (!isUnlocked) {
						WORDS_COUNT_IN_TOTAL_IS_UNLOCKED[i] = true;
						ps.unlockAchievement(WORDS_COUNT_IN_TOTAL_ACHIEVEMENTS.get(TOTAL_WORDS));
					}
				}
				else {
					break;
				}
			}
		}
	}

	/**
	 * Unlocks only when the count equals 10 exactly; 9 or 11 send nothing.
	 */
	public static void unlock_10_consecutiveGamesAchievements(int consecutiveGamesCount) {
		PlayServices ps = ScreenManager.getInstance().getGame().getPlayServices();
		if (ps == null) {
			try {
				throw new Exception("Everything is under control. Don't be worry");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (ps.isSignedIn()) {
			Gdx.app.debug("ACHIEVEMENTS_ACH", "unlock_10_consecutiveGamesAchievements = " + consecutiveGamesCount);
			if (consecutiveGamesCount == 10) {
				ps.unlockAchievement(ACHIEVEMENT_CONSECUTIVE_10_GAMES);
			}
		}
	}

	/**
	 * Exactly 3 or exactly 5 targets unlock their ID. Counts of 4 or 6 unlock nothing, and 5 does
	 * not also unlock the 3-target ID.
	 */
	public static void unlockWordWith_N_targetAchievements(int targetsCount) {
		PlayServices ps = ScreenManager.getInstance().getGame().getPlayServices();
		if (ps == null) {
			try {
				throw new Exception("Everything is under control. Don't be worry");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (ps.isSignedIn()) {
			Gdx.app.debug("ACHIEVEMENTS_ACH", "unlockWordWith_N_targetAchievements = " + targetsCount);
			if (targetsCount == 3) {
				ps.unlockAchievement(ACHIEVEMENT_WORD_WITH_3_TARGET);
			}
			else if (targetsCount == 5) {
				ps.unlockAchievement(ACHIEVEMENT_WORD_WITH_5_TARGET);
			}
		}
	}

	/**
	 * Any rank at or below 3, including 0 or negative values, unlocks both top-3 and top-10. Ranks
	 * 4 to 10 unlock only top-10, and higher ranks unlock nothing.
	 */
	public static void unlockInTop_3_10_achievements(int playerPosition) {
		Gdx.app.debug("ACHIEVEMENTS_ACH", "RANK = " + playerPosition);
		PlayServices ps = ScreenManager.getInstance().getGame().getPlayServices();

		if (ps == null) {
			try {
				throw new Exception("Everything is under control. Don't be worry");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (ps.isSignedIn()) {
			Gdx.app.debug("ACHIEVEMENTS_ACH", "unlockInTop_3_10_achievements = " + playerPosition);
			if (playerPosition <= 3) {
				ps.unlockAchievement(ACHIEVEMENT_IN_TOP_3);
				ps.unlockAchievement(ACHIEVEMENT_IN_TOP_10);
			}
			else if (playerPosition > 3 && playerPosition <= 10) {
				ps.unlockAchievement(ACHIEVEMENT_IN_TOP_10);
			}
		}
	}

	/**
	 * Keeps a streak of consecutive calendar days in PreferencesManager by comparing today with
	 * the stored last date, and unlocks the achievement when the streak reaches 7.
	 */
	public static void unlockConsecutive_7_daysPlayingAchievement() {
		PlayServices ps = ScreenManager.getInstance().getGame().getPlayServices();
		if (ps == null) {
			try {
				throw new Exception("Everything is under control. Don't be worry");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (ps.isSignedIn()) {
			PreferencesManager pm = PreferencesManager.getInstance();
			int playedCount = pm.getPlayedDaysCount();
			// Once the stored count reaches 7, this whole branch is skipped, so the streak is no
			// longer updated or saved.
			if (playedCount < 7) {
				final GregorianCalendar calendar = new GregorianCalendar();
				final int currentYear = calendar.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based (January is 0, December is 11), and the
				// year-boundary check below relies on that.
				final int currentMonth = calendar.get(Calendar.MONTH);
				final int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
				final int lastYear = pm.getLastYear();
				final int lastMonth = pm.getLastMonth();
				final int lastDay = pm.getLastDay();
				Gdx.app.debug("ACHIEVEMENTS_ACH", "unlockConsecutive_7_daysPlayingAchievement, played count = "
						+ playedCount);
				// Across a year change, only December 31 followed by January 1 counts as
				// consecutive: the month difference is 11 - 0 = 11 and the day difference is 31 -
				// 1 = 30. Any other date in the new year restarts the streak at 1.
				if (currentYear - lastYear == 1) {
					// December (11) to January (0)
					if (lastMonth - currentMonth == 11) {
						if (lastDay - currentDay == 30) {
							playedCount++;
						}
						else {
							playedCount = 1;
						}
					}
					else {
						playedCount = 1;
					}

				}
				else if (currentYear == lastYear) {
					if (currentMonth == lastMonth) {
						// Within the same month, the next day adds one and any later day restarts
						// at 1. A second call on the same day (difference 0) keeps the count, and
						// the date is still saved.
						if (currentDay - lastDay == 1) {
							playedCount++;
						}
						else if (currentDay - lastDay > 1) {
							playedCount = 1;
						}
					}
					else if (currentMonth - lastMonth == 1) {
						// A month change is consecutive when the last day was the last of its
						// month and today is the first, e.g. January 31 or April 30 then the 1st.
						if (currentDay == 1 && lastDay == new GregorianCalendar(lastYear, lastMonth, 1)
								.getActualMaximum(Calendar.DAY_OF_MONTH)) {
							playedCount++;
						}
						else {
							playedCount = 1;
						}
					}
					else {
						playedCount = 1;
					}
				}
				else {
					return;
				}
				// Count and date are saved after every call that reaches this point, so the next
				// call compares against today's date.
				pm.savePlayedDaysCount(playedCount);
				pm.saveLastDate(currentYear, currentMonth, currentDay);
				// The unlock happens only on the call where the count becomes 7; the guard above
				// stops any further updates.
				if (playedCount == 7) {
					ps.unlockAchievement(ACHIEVEMENT_CONSECUTIVE_7_DAYS_PLAYING);
				}
			}

		}
	}
}
