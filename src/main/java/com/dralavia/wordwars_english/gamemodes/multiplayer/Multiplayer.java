/*
 * Actions a platform layer implements for turn-based matches; onDoneClicked hands over the seed,
 * first score and words.
 */
package com.dralavia.wordwars_english.gamemodes.multiplayer;

public interface Multiplayer {

	public void onQuickMatchClicked();
	
	public void onDoneClicked(long seed, int firstScore, String [] firstWords);
	
	public void onStartMatchClicked();
	
	public void onCheckGamesClicked();

	public void onLeaveClicked();
	
	public void onCancelClicked();
	
}
