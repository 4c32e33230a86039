/*
 * Callback that receives whether a score submission succeeded.
 */
package com.dralavia.wordwars_english.gamemodes;

public interface ScoreSubmitted {

	public void scoreSubmited(boolean success);
	
}
