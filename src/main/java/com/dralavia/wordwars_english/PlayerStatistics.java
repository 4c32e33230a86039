/*
 * Holds a player's game count, longest word and highest-scoring word, and converts them to and
 * from UTF-8 bytes holding one JSON object. persist writes each field under a fixed key; the
 * highest-scoring word is first turned into its own Gson JSON text and stored as a string value.
 * unpersist reverses this and sets only the fields whose keys are present, so bytes from persist
 * read back to the same field values.
 */
package com.dralavia.wordwars_english;

import com.google.gson.Gson;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player statistical information.
 */
public class PlayerStatistics implements Serializable{
	
	/**
	 * These keys are the names in stored data, so changing one makes previously saved statistics
	 * lose that field on reading.
	 */
	private static final String PLAYED_GAMES_COUNT = "com.dralavia.wordwars_english.PLAYED_GAMES_COUNT";
	private static final String LONGEST_WORD = "com.dralavia.wordwars_english.LONGEST_WORD";
	private static final String MOST_SCORE_WORD = "com.dralavia.wordwars_english.MOST_SCORE_WORD";
	/**
	 * Used to access the played games count
	 */
	private int mPlayedGamesCount;
	
	/**
	 * Used to access the longest word which been played
	 */
	private String mLongestWord;
	
	/**
	 * Used to access the word with most score
	 */
	private MostScoreWord mMostScoreWord;
	
	public PlayerStatistics(int aPlayedGamesCount, String aLongestWord, MostScoreWord aMostScoreWord) {
		mPlayedGamesCount = aPlayedGamesCount;
		mLongestWord = aLongestWord;
		mMostScoreWord = aMostScoreWord;
	}
	
	/**
	 * Used only by unpersist, so fields missing from the data keep their defaults of 0 and null.
	 */
	private PlayerStatistics() {
		
	}
	
	public byte[] persist() {
        JSONObject jsObject = new JSONObject();
        Gson gson = new Gson();
        try {
        	// A JSONException here is only printed, and whatever was put before it is still
        	// returned. With org.json, a null longest word removes the key rather than storing it,
        	// so unpersist leaves that field null.
        	jsObject.put(PLAYED_GAMES_COUNT, mPlayedGamesCount);
        	jsObject.put(LONGEST_WORD, mLongestWord);
        	// Gson turns a null MostScoreWord into the text null, which unpersist parses back to
        	// null. Otherwise the nested text uses the Gson field names mWord, mDoubleLetterIndex
        	// and mDoubleWordIndex, so renaming those fields stops old data from loading into
        	// them.
        	jsObject.put(MOST_SCORE_WORD, gson.toJson(mMostScoreWord));
        } catch (JSONException ex) {
        	ex.printStackTrace();
        }
        String jsonString = jsObject.toString();
        Charset charset = Charset.forName("UTF-8");
        byte[] bytes = jsonString.getBytes(charset);
        return bytes;
    }

    /**
     * Returns null only for null input or a failed decode. Once the text is decoded, a new object
     * is always returned. A JSON error just stops filling fields, keeping any set before it, so
     * malformed text gives an object with defaults of 0 and null.
     */
    public static PlayerStatistics unpersist(byte[] gameStatisticsByteArray) {
    	PlayerStatistics retVal = null;
        if (gameStatisticsByteArray != null) {
            //convert byte[] to String
        	String jsonText;
            try {
                jsonText = new String(gameStatisticsByteArray, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
            	ex.printStackTrace();
                return retVal;
            }
            retVal = new PlayerStatistics();
            //create json object
            try {
                JSONObject obj = new JSONObject(jsonText);
                if (obj.has(PLAYED_GAMES_COUNT)) {
                	retVal.setPlayedGamesCount(obj.getInt(PLAYED_GAMES_COUNT));
                }
                if(obj.has(LONGEST_WORD)) {
                	retVal.setLongestWord(obj.getString(LONGEST_WORD));
                }
                if(obj.has(MOST_SCORE_WORD)) {
                	Gson gson = new Gson();
                	MostScoreWord mostScoreWord = gson.fromJson(obj.getString(MOST_SCORE_WORD), MostScoreWord.class);
                	retVal.setMostScoreWord(mostScoreWord);
                }
            } catch (JSONException e) {
            	e.printStackTrace();
            }
        }
        return retVal;
    }

	public int getPlayedGamesCount() {
		return mPlayedGamesCount;
	}

	public void setPlayedGamesCount(int playedGamesCount) {
		mPlayedGamesCount = playedGamesCount;
	}

	public String getLongestWord() {
		return mLongestWord;
	}

	public void setLongestWord(String longestWord) {
		mLongestWord = longestWord;
	}

	public MostScoreWord getMostScoreWord() {
		return mMostScoreWord;
	}

	public void setMostScoreWord(MostScoreWord mostScoreWord) {
		mMostScoreWord = mostScoreWord;
	}
	
	@Override
	public String toString() {
		// The most-score word prints through its own toString, or as null when absent.
		return String.format("[played games count: %d,  longest word: %s,  most score word:  %s]", 
				mPlayedGamesCount, mLongestWord, mMostScoreWord);
	}

	/**
	 * Pairs a word with two int indices, which the one-argument constructor leaves at 0.
	 */
	public static class MostScoreWord implements Serializable {
		/**
		 * Used to access the most score word
		 */
		private String mWord;
		
		/**
		 * Used to access the double letter index
		 */
		private int mDoubleLetterIndex;
		
		/**
		 * Used to access the double word index 
		 */
		private int mDoubleWordIndex;
		
		public MostScoreWord(String aWord) {
			mWord = aWord;
		}
		
		public MostScoreWord(String aWord, int aDoubleLetterIndex, int aDoubleWordIndex) {
			mWord = aWord;
			mDoubleLetterIndex = aDoubleLetterIndex;
			mDoubleWordIndex = aDoubleWordIndex;
		}

		public String getmWord() {
			return mWord;
		}

		public void setmWord(String aWord) {
			this.mWord = aWord;
		}

		public int getmDoubleLetterIndex() {
			return mDoubleLetterIndex;
		}

		public void setmDoubleLetterIndex(int aDoubleLetterIndex) {
			this.mDoubleLetterIndex = aDoubleLetterIndex;
		}

		public int getmDoubleWordIndex() {
			return mDoubleWordIndex;
		}

		public void setmDoubleWordIndex(int aDoubleWordIndex) {
			this.mDoubleWordIndex = aDoubleWordIndex;
		}
		
		/**
		 * Produces the same Gson JSON text that persist embeds under MOST_SCORE_WORD, and
		 * fromString reads that text back.
		 */
		public String persistToString() {
			Gson gson = new Gson();
			return gson.toJson(this);
		}
		
		public static MostScoreWord fromString(String aMostScoreWordString) {
			Gson gson = new Gson();
			return gson.fromJson(aMostScoreWordString, MostScoreWord.class);
		}
		
		@Override
		public String toString() {
			return String.format("[word: %s,  double letter index: %d,  double word index:  %d]", 
					mWord, mDoubleLetterIndex, mDoubleWordIndex);
		}
	}
}
