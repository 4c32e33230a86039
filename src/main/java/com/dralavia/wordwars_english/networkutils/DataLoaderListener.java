/*
 * Callbacks for DataLoader: parsed Data results and whether sendWord's upload succeeded.
 */
package com.dralavia.wordwars_english.networkutils;

public interface DataLoaderListener {
	public void dataLoaded(Data... data);
	public void dataSent(boolean wordSent);
}
