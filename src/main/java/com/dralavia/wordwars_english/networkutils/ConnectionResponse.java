/*
 * Receives the result of NetworkUtil's connectivity check, on the render thread.
 */
package com.dralavia.wordwars_english.networkutils;

public interface ConnectionResponse {

	public void response(boolean isThereInternetConnection);
	
}
