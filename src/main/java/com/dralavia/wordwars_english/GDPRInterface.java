/*
 * Declares two consent operations the platform layer supplies: a button check and a reset.
 */
package com.dralavia.wordwars_english;

public interface GDPRInterface {

	boolean isNeedToGoneButton();
	
	void resetConsent();
}
