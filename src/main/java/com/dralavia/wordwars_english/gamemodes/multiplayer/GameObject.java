/*
 * Match state shared by both players: a seed, each player's score and rating, and each player's
 * word list. persist turns it into UTF-8 JSON bytes and unpersist rebuilds an object from them,
 * keyed by the constants below. A score or rating of -1 means not yet reported. Both
 * isFirstPlayerDataExist and isSecondPlayerDataExist test only the score against it.
 */
package com.dralavia.wordwars_english.gamemodes.multiplayer;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameObject {

	/**
	 * Both directions use these keys, so renaming one stops older data from being read back.
	 */
	private static final String SEED_KEY = "seed_key";
	private static final String FIRST_SCORE_KEY = "first_score_key";
	private static final String SECOND_SCORE_KEY = "second_score_key";
	private static final String FIRST_RATING_KEY = "first_rating_key";
	private static final String SECOND_RATING_KEY = "second_rating_key";
	private static final String FIRST_WORDS_KEY = "first_words_key";
	private static final String SECOND_WORDS_KEY = "second_words_key";
	private long mSeed;
	/**
	 * Because -1 is the not-reported marker, a real score of -1 would read as missing.
	 */
	private int mFirstScore = -1;
	private int mSecondScore = -1;
	private int mFirstRating = -1;
	private int mSecondRating = -1;
	private String[] mFirstWords;
	private String[] mSecondWords;
	
	/**
	 * Used only by unpersist, which fills in whichever fields are present.
	 */
	private GameObject() {}
	
	public GameObject(long seed) {
		mSeed = seed;
	}
	
	public byte[] persist() {
		JSONObject retVal = new JSONObject();
		// A JSONException is only printed, and the bytes of whatever was put before it are still
		// returned.
		try {
			retVal.put(SEED_KEY, mSeed);
			retVal.put(FIRST_SCORE_KEY, mFirstScore);
			retVal.put(SECOND_SCORE_KEY, mSecondScore);
			retVal.put(FIRST_RATING_KEY, mFirstRating);
			retVal.put(SECOND_RATING_KEY, mSecondRating);
			// Null word arrays are left out, and unpersist then leaves that field null.
			if (mFirstWords != null) {
				JSONArray firstWords = new JSONArray();
				for (int i = 0; i < mFirstWords.length; i++) {
					// Each word goes in at its own index, so the order survives the round trip.
					firstWords.put(i, mFirstWords[i]);
				}
				retVal.put(FIRST_WORDS_KEY, firstWords);
			}
			if (mSecondWords != null) {
				JSONArray secondWords = new JSONArray();
				for (int i = 0; i < mSecondWords.length; i++) {
					secondWords.put(i, mSecondWords[i]);
				}
				retVal.put(SECOND_WORDS_KEY, secondWords);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		String st = retVal.toString();
		// Encoded as UTF-8 to match the decoding in unpersist.
		return st.getBytes(Charset.forName("UTF-8"));
	}
	
	public boolean isSecondPlayerDataExist() {
		return mSecondScore != -1;
	}
	
	public boolean isFirstPlayerDataExist() {
		return mFirstScore != -1;
	}
	
	/**
	 * Returns null for null input or an unsupported charset. Otherwise it always returns an
	 * object: keys that are missing, or skipped after a parse error, keep their defaults of seed
	 * 0, scores and ratings -1, and null words.
	 */
	public static GameObject unpersist(byte[] bytes) {
		GameObject retVal = null;
		if (bytes != null) {
			String st = null;
			try {
				st = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
				return retVal;
			}
			retVal = new GameObject();
			try {
				JSONObject obj = new JSONObject(st);
				if (obj.has(SEED_KEY)) {
					retVal.setSeed(obj.getLong(SEED_KEY));
				}
				if (obj.has(FIRST_SCORE_KEY)) {
					retVal.setFirstScore(obj.getInt(FIRST_SCORE_KEY));
				}
				if (obj.has(SECOND_SCORE_KEY)) {
					retVal.setSecondScore(obj.getInt(SECOND_SCORE_KEY));
				}
				if (obj.has(FIRST_RATING_KEY)) {
					retVal.setFirstRating(obj.getInt(FIRST_RATING_KEY));
				}
				if (obj.has(SECOND_RATING_KEY)) {
					retVal.setSecondRating(obj.getInt(SECOND_RATING_KEY));
				}
				if (obj.has(FIRST_WORDS_KEY)) {
					// The value must be a JSON array; any other type throws ClassCastException,
					// which is not caught here.
					JSONArray words = (JSONArray) obj.get(FIRST_WORDS_KEY);
					// The array is sized to the JSON length and filled in order with getString.
					String [] wordsArr = new String[words.length()];
					for (int i = 0; i < wordsArr.length; i++) {
						wordsArr[i] = words.getString(i);
					}
					retVal.setFirstWords(wordsArr);
				}
				if (obj.has(SECOND_WORDS_KEY)) {
					JSONArray words = (JSONArray) obj.get(SECOND_WORDS_KEY);
					String [] wordsArr = new String[words.length()];
					for (int i = 0; i < wordsArr.length; i++) {
						wordsArr[i] = words.getString(i);
					}
					retVal.setSecondWords(wordsArr);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return retVal;
	}

	public int getFirstScore() {
		return mFirstScore;
	}

	public void setFirstScore(int mFirstScore) {
		this.mFirstScore = mFirstScore;
	}

	public int getSecondScore() {
		return mSecondScore;
	}

	public void setSecondScore(int mSecondScore) {
		this.mSecondScore = mSecondScore;
	}

	public String[] getFirstWords() {
		return mFirstWords;
	}

	public void setFirstWords(String[] mFirstWords) {
		this.mFirstWords = mFirstWords;
	}

	public String[] getSecondWords() {
		return mSecondWords;
	}

	public void setSecondWords(String[] mSecondWords) {
		this.mSecondWords = mSecondWords;
	}

	public long getSeed() {
		return mSeed;
	}

	public void setSeed(long mSeed) {
		this.mSeed = mSeed;
	}

	public int getFirstRating() {
		return mFirstRating;
	}

	public void setFirstRating(int mFirstRating) {
		this.mFirstRating = mFirstRating;
	}

	public int getSecondRating() {
		return mSecondRating;
	}

	public void setSecondRating(int mSecondRating) {
		this.mSecondRating = mSecondRating;
	}
}
