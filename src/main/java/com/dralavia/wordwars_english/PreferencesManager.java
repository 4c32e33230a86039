/*
 * Stores and reads the game's persistent settings and counters through a single libGDX Preferences
 * store named by PREF_NAME. It covers rating-dialog state, sign-in and score-sync flags, per-mode
 * best scores, chosen word lengths, housing rates, first-visit flags, sound, ad pacing and play
 * statistics. Callers reach it through getInstance, which builds one shared object on first use.
 * Each method fetches the store afresh and flushes every write immediately, so values survive a
 * restart without a separate save step. Only the sound flag is also cached in memory; all other
 * reads go to the store.
 */
package com.dralavia.wordwars_english;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;

public class PreferencesManager {

    private static PreferencesManager sPreferencesManager;

    /**
     * Name of the preferences file every method uses. The key strings below are what persisted
     * data is stored under, so changing one leaves earlier saved values unreachable and the getter
     * falls back to its default.
     */
    private static final String PREF_NAME = "com.dralavia.wordwars_english.continuous_mode.PREF_NAME";
    private static final String TIME_MODE_HIGH_SCORE = "com.dralavia.wordwars_english.continuous_mode.TIME_MODE_HIGH_SCORE";
    private static final String CHALLENGE_MODE_HIGH_SCORE = "com.dralavia.wordwars_english.continuous_mode.CHALLENGE_MODE_HIGH_SCORE";
    private static final String SURVIVAL_MODE_SCORE_SYNCHRONIZED = "com.dralavia.wordwars_english.continuous_mode.SURVIVAL_MODE_SCORE_SYNCHRONIZED";
    private static final String TIME_MODE_SCORE_SYNCHRONIZED = "com.dralavia.wordwars_english.continuous_mode.TIME_MODE_SCORE_SYNCHRONIZED";
    private static final String FIRST_SIGN_IN = "com.dralavia.wordwars_english.continuous_mode.FIRST_SIGN_IN";
    private static final String LOGIN_SUGGESTION_COUNT = "com.dralavia.wordwars_english.continuous_mode.LOGIN_SUGGESTION_COUNT";
    private static final String PLAYED_GAMES_COUNT = "com.dralavia.wordwars_english.continuous_mode.PLAYED_GAMES_COUNT";
    private static final String LAST_PLAYER_ID = "com.dralavia.wordwars_english.continuous_mode.LAST_PLAYER_ID";
    private static final String FIVE_LETTERS_WORD_SELECTED = "com.dralavia.wordwars_english.continuous_mode.FIVE_LETTERS_WORD_SELECTED";
    private static final String SIX_LETTERS_WORD_SELECTED = "com.dralavia.wordwars_english.continuous_mode.SIX_LETTERS_WORD_SELECTED";
    private static final String SEVEN_LETTERS_WORD_SELECTED = "com.dralavia.wordwars_english.continuous_mode.SEVEN_LETTERS_WORD_SELECTED";
    private static final String EIGHT_LETTERS_WORD_SELECTED = "com.dralavia.wordwars_english.continuous_mode.EIGHT_LETTERS_WORD_SELECTED";
    private static final String RATE_DIALOG_LAST_SHOWED_TIME = "com.dralavia.wordwars_english.continuous_mode.RATE_DIALOG_LAST_SHOWED_TIME";
    private static final String IS_ALREADY_RATED = "com.dralavia.wordwars_english.continuous_mode.IS_ALREADY_RATED";
    private static final String HOUSING_CURRENT_RATE = "com.dralavia.wordwars_english.continuous_mode.HOUSING_CURRENT_RATE";
    private static final String HOUSING_RATE = "com.dralavia.wordwars_english.continuous_mode.HOUSING_RATE";
    private static final String TIME_MODE_FIRST_TIME = "com.dralavia.wordwars_english.continuous_mode.TIME_MODE_FIRST_TIME";
    private static final String CHALLENGE_MODE_FIRST_TIME = "com.dralavia.wordwars_english.continuous_mode.CHALLENGE_MODE_FIRST_TIME";
    private static final String SOUND_ENABLED = "com.dralavia.wordwars_english.continuous_mode.SOUND_ENABLED";
    private static final String INTERSTITIAL_SHOWED_COUNT = "com.dralavia.wordwars_english.continuous_mode.INTERSTITIAL_SHOWED_COUNT";

    /**
     * These keys lack the continuous_mode segment that the keys above carry; only the exact
     * strings matter for stored data, not the constant names.
     */
    private static final String TOTAL_WORD_COUNT = "com.dralavia.wordwars_english.TOTAL_WORD_COUNT";
    private static final String CONSECUTIVE_GAME_COUNT = "com.dralavia.wordwars_english.CONSECUTIVE_GAME_COUNT";
    private static final String DAYS_COUNT = "com.dralavia.wordwars_english.DAYS_COUNT";
    private static final String YEAR = "com.dralavia.wordwars_english.YEAR";
    private static final String MONTH = "com.dralavia.wordwars_english.MONTH";
    private static final String DAY = "com.dralavia.wordwars_english.DAY";

    /**
     * In-memory copy of the sound flag, loaded by the constructor and updated only by
     * saveSoundEnable; isSoundEnabled returns it without reading the store.
     */
    private boolean mIsSoundEnabled;

    /**
     * Lazily creates the single instance on the first call. The constructor reads preferences, so
     * Gdx.app must already be set up before this is first called.
     */
    public static PreferencesManager getInstance() {
        if (sPreferencesManager == null) {
            sPreferencesManager = new PreferencesManager();
        }
        return sPreferencesManager;
    }

    public boolean isAlreadyRated() {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        return p.getBoolean(IS_ALREADY_RATED, false);
    }

    public void saveIsAlreadyRated(boolean isAlreadyRated) {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        p.putBoolean(IS_ALREADY_RATED, isAlreadyRated);
        p.flush();
    }

    /**
     * Returns 0 when no time has been recorded; the unit is whatever callers pass to
     * saveRateDialogLastShowedTime.
     */
    public long getRateDialogLastShowedTime() {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        return p.getLong(RATE_DIALOG_LAST_SHOWED_TIME, 0);
    }

    public void saveRateDialogLastShowedTime(long time) {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        p.putLong(RATE_DIALOG_LAST_SHOWED_TIME, time);
        p.flush();
    }

    public int getPlayedGamesCount() {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        return p.getInteger(PLAYED_GAMES_COUNT, 0);
    }

    /**
     * Overwrites the count outright; changePlayedGamesCount writes the same key in the same way.
     */
    public void saveNewPlayedGamesCount(int lastCount) {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        p.putInteger(PLAYED_GAMES_COUNT, lastCount);
        p.flush();
    }

    public void changePlayedGamesCount(int newCount) {
        Preferences p= Gdx.app.getPreferences(PREF_NAME);
        p.putInteger(PLAYED_GAMES_COUNT, newCount);
        p.flush();
    }

    /**
     * Returns null until a player id has been saved.
     */
    public String getLastPlayerId() {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        return p.getString(LAST_PLAYER_ID, null);
    }

    public void saveNewPlayerId(String newPlayerId) {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        p.putString(LAST_PLAYER_ID, newPlayerId);
        p.flush();
    }

    /**
     * Only ever stores false, so once this runs isFirstSignIn reports false for good; no method
     * here sets it back to true.
     */
    public void saveFirstSignIn() {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        p.putBoolean(FIRST_SIGN_IN, false);
        p.flush();
    }

    /**
     * Defaults to true when the key is absent, as on a fresh install.
     */
    public boolean isFirstSignIn() {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        return p.getBoolean(FIRST_SIGN_IN, true);
    }

    public void saveTimeModeScoreSynchronized(boolean isSynchronized) {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        p.putBoolean(TIME_MODE_SCORE_SYNCHRONIZED, isSynchronized);
        p.flush();
    }

    public boolean isTimeModeScoreSynchronized() {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        return p.getBoolean(TIME_MODE_SCORE_SYNCHRONIZED, false);
    }

    public void saveSurvivalModeScoreSynchronized(boolean isSynchronized) {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        p.putBoolean(SURVIVAL_MODE_SCORE_SYNCHRONIZED, isSynchronized);
        p.flush();
    }

    public boolean isSurvivalModeScoreSynchronized() {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        return p.getBoolean(SURVIVAL_MODE_SCORE_SYNCHRONIZED, false);
    }

    public int getLoginSuggestionCount() {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        return p.getInteger(LOGIN_SUGGESTION_COUNT, 0);
    }

    /**
     * Read-increment-write on the stored value, starting from 0 when absent; at Integer.MAX_VALUE
     * the increment wraps to a negative number.
     */
    public void increaseLoginSuggestionCount() {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        int currentCount = p.getInteger(LOGIN_SUGGESTION_COUNT, 0);
        currentCount++;
        p.putInteger(LOGIN_SUGGESTION_COUNT, currentCount);
        p.flush();
    }

    /**
     * Keeps a running maximum and writes only when lastScore is strictly greater. For example,
     * with 40 stored, a lastScore of 40 leaves 40 and a lastScore of 55 stores 55. With no stored
     * value the baseline is 0, so zero or negative scores are never saved.
     */
    public void saveTimeModeBestScore(int lastScore) {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        int bestScore = p.getInteger(TIME_MODE_HIGH_SCORE, 0);
        if (lastScore > bestScore) {
            p.putInteger(TIME_MODE_HIGH_SCORE, lastScore);
            p.flush();
        }
    }

    /**
     * Unlike saveTimeModeBestScore, this overwrites unconditionally, so it can also lower the
     * stored best.
     */
    public void changeTimeModeBestScore(int score) {
        Preferences p =Gdx.app.getPreferences(PREF_NAME);
        p.putInteger(TIME_MODE_HIGH_SCORE, score);
        p.flush();
    }

    public int getTimeModeBestScore() {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        return p.getInteger(TIME_MODE_HIGH_SCORE, 0);
    }

    public void saveChallengeModeBestScore(int lastScore) {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        int bestScore = p.getInteger(CHALLENGE_MODE_HIGH_SCORE, 0);
        if (lastScore > bestScore) {
            p.putInteger(CHALLENGE_MODE_HIGH_SCORE, lastScore);
            p.flush();
        }
    }

    /**
     * Writes the CHALLENGE_MODE_HIGH_SCORE key unconditionally. It replaces the value that
     * getChallengeModeBestScore returns and that saveChallengeModeBestScore compares against.
     */
    public void changeSurvivalModeBestScore(int score) {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        p.putInteger(CHALLENGE_MODE_HIGH_SCORE, score);
        p.flush();
    }

    public int getChallengeModeBestScore() {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        return p.getInteger(CHALLENGE_MODE_HIGH_SCORE, 0);
    }

    /**
     * Marks one length as selected and never clears the others. Lengths 5, 6 and 7 map to their
     * own flags, any length of 8 or more sets the eight flag, and anything below 5 is ignored
     * without a write. Call resetWordLettersCount first to start a fresh selection.
     */
    public void saveWordLettersCount(int lettersCount) {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        if (lettersCount == 5) {
            p.putBoolean(FIVE_LETTERS_WORD_SELECTED, true);
            p.flush();
        } else if (lettersCount == 6) {
            p.putBoolean(SIX_LETTERS_WORD_SELECTED, true);
            p.flush();
        } else if (lettersCount == 7) {
            p.putBoolean(SEVEN_LETTERS_WORD_SELECTED, true);
            p.flush();
        } else if (lettersCount >= 8) {
            p.putBoolean(EIGHT_LETTERS_WORD_SELECTED, true);
            p.flush();
        }
    }

    /**
     * Clears all four flags and flushes once, so they are persisted together.
     */
    public void resetWordLettersCount() {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        p.putBoolean(FIVE_LETTERS_WORD_SELECTED, false);
        p.putBoolean(SIX_LETTERS_WORD_SELECTED, false);
        p.putBoolean(SEVEN_LETTERS_WORD_SELECTED, false);
        p.putBoolean(EIGHT_LETTERS_WORD_SELECTED, false);
        p.flush();
    }

    /**
     * Builds the result in fixed ascending order from the four flags; for example, five and seven
     * set gives {5, 7}. With none set it returns an empty array rather than null, and a saved
     * length above 8 comes back as 8.
     */
    public int[] getSelectedWordsLettersCount() {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        ArrayList<Integer> res = new ArrayList<Integer>();
        if (p.getBoolean(FIVE_LETTERS_WORD_SELECTED, false)) {
            res.add(5);
        }
        if (p.getBoolean(SIX_LETTERS_WORD_SELECTED, false)) {
            res.add(6);
        }
        if (p.getBoolean(SEVEN_LETTERS_WORD_SELECTED, false)) {
            res.add(7);
        }
        if (p.getBoolean(EIGHT_LETTERS_WORD_SELECTED, false)) {
            res.add(8);
        }
        int[] resArray = new int[res.size()];
        for (int i = 0; i < res.size(); i++) {
            resArray[i] = res.get(i);
        }
        return resArray;
    }

    public void saveCurrentHousingRate(int housingCurrentRate) {
        Gdx.app.getPreferences(PREF_NAME).putInteger(HOUSING_CURRENT_RATE, housingCurrentRate).flush();
    }

    /**
     * Defaults to 1 here, while getHousingRate defaults to 3; each default holds until the
     * matching save method has run.
     */
    public int getHousingCurrentRate() {
        return Gdx.app.getPreferences(PREF_NAME).getInteger(HOUSING_CURRENT_RATE, 1);
    }

    public int getHousingRate() {
        return Gdx.app.getPreferences(PREF_NAME).getInteger(HOUSING_RATE, 3);
    }

    public void saveNewHousingRate(int newRate) {
        Gdx.app.getPreferences(PREF_NAME).putInteger(HOUSING_RATE, newRate).flush();
    }

    /**
     * True until saveFirstEnterInTimeModeAsFalse is called; no method restores it to true.
     */
    public boolean isFirstEnterInTimeMode() {
        return Gdx.app.getPreferences(PREF_NAME).getBoolean(TIME_MODE_FIRST_TIME, true);
    }

    public void saveFirstEnterInTimeModeAsFalse() {
        Gdx.app.getPreferences(PREF_NAME).putBoolean(TIME_MODE_FIRST_TIME, false).flush();
    }

    /**
     * Same one-way flag as the time-mode pair, kept under its own key.
     */
    public boolean isFirstEnterInChallengeMode() {
        return Gdx.app.getPreferences(PREF_NAME).getBoolean(CHALLENGE_MODE_FIRST_TIME, true);
    }

    public void saveFirstEnterInChallengeModeAsFalse() {
        Gdx.app.getPreferences(PREF_NAME).putBoolean(CHALLENGE_MODE_FIRST_TIME, false).flush();
    }

    /**
     * Private, so instances come only from getInstance; reads the sound flag once, defaulting to
     * enabled.
     */
    private PreferencesManager() {
        mIsSoundEnabled = Gdx.app.getPreferences(PREF_NAME).getBoolean(SOUND_ENABLED, true);
    }

    // Toggles the stored sound setting and keeps the cached value in sync
    public void saveSoundEnable() {
        // Negates the stored value rather than the cached field, then writes the result back and
        // caches it. With nothing stored, the default true flips to false.
        mIsSoundEnabled = !Gdx.app.getPreferences(PREF_NAME).getBoolean(SOUND_ENABLED, true);
        Gdx.app.getPreferences(PREF_NAME).putBoolean(SOUND_ENABLED, mIsSoundEnabled).flush();
    }

    // Returns true on every second call
    public boolean needToShowInterstitial() {
        boolean result = false;
        // The counter persists across launches: each call adds one, and the counter resets to 0 on
        // reaching Constants.INTERSTITIAL_SHOWING_COUNT. With that constant at 3 and a stored 0,
        // calls return false, false, true, then repeat. A constant of 1 or less makes every call
        // return true.
        int interstitialShowedCount = Gdx.app.getPreferences(PREF_NAME).getInteger(INTERSTITIAL_SHOWED_COUNT, 0);
        interstitialShowedCount++;
        if (interstitialShowedCount >= Constants.INTERSTITIAL_SHOWING_COUNT) {
            interstitialShowedCount = 0;
            result = true;
            Gdx.app.debug("ads", "SHOW");
        }
        // Saved on every call, not just when an ad is due, so a partial count carries over between
        // sessions.
        Gdx.app.getPreferences(PREF_NAME).putInteger(INTERSTITIAL_SHOWED_COUNT, interstitialShowedCount).flush();
        return result;
    }

    public boolean isSoundEnabled() {
        return mIsSoundEnabled;
    }

    public void saveWordsCountToTotalWordsCount(int wordsCountPerCurrentGame) {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        // In libGDX, getInteger without a default yields 0 for a missing key, so the first game
        // starts the total from 0. The sum wraps negative past Integer.MAX_VALUE.
        int totalCount = p.getInteger(TOTAL_WORD_COUNT);
        totalCount += wordsCountPerCurrentGame;
        p.putInteger(TOTAL_WORD_COUNT, totalCount).flush();
    }

    public int getTotalWordsCount() {
        return Gdx.app.getPreferences(PREF_NAME).getInteger(TOTAL_WORD_COUNT);
    }

    public void saveCurrentConsecutiveGamesCount(int currentCount) {
        Gdx.app.getPreferences(PREF_NAME).putInteger(CONSECUTIVE_GAME_COUNT, currentCount).flush();
    }

    /**
     * Returns 0 when never saved.
     */
    public int getCurrentConsecutiveGamesCount() {
        return Gdx.app.getPreferences(PREF_NAME).getInteger(CONSECUTIVE_GAME_COUNT);
    }

    /**
     * Writes year, month and day and then flushes once, so the three are persisted together.
     */
    public void saveLastDate(int lastYear, int lastMonth, int lastDay) {
        Preferences p = Gdx.app.getPreferences(PREF_NAME);
        p.putInteger(YEAR, lastYear);
        p.putInteger(MONTH, lastMonth);
        p.putInteger(DAY, lastDay);
        p.flush();
    }

    /**
     * The defaults differ across the three getters: year 0, month 0 and day 1 when nothing has
     * been saved.
     */
    public int getLastYear() {
        return Gdx.app.getPreferences(PREF_NAME).getInteger(YEAR);
    }

    public int getLastMonth() {
        return Gdx.app.getPreferences(PREF_NAME).getInteger(MONTH, 0);
    }

    public int getLastDay() {
        return Gdx.app.getPreferences(PREF_NAME).getInteger(DAY, 1);
    }

    public void savePlayedDaysCount(int currentCount) {
        Gdx.app.getPreferences(PREF_NAME).putInteger(DAYS_COUNT, currentCount).flush();
    }

    /**
     * Defaults to 1, not 0, when never saved.
     */
    public int getPlayedDaysCount() {
        return Gdx.app.getPreferences(PREF_NAME).getInteger(DAYS_COUNT, 1);
    }

}
