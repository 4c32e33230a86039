package com.dralavia.wordwars_english;

/**
 * Implemented per platform so shared code can query network, installed apps and show toasts.
 */
public interface DeviceDependedUtils {
	
	/**
	 * Checks device is connected to Network or not
	 * @return true device is connected to the nest otherwise false
	 */
	boolean isOnline();
	/**
	 * Checks the application is install or not
	 * @param applicationPackageName the package name of application to check
	 * @return true if application is install otherwise false
	 */
	boolean isApplicationInstalled(String applicationPackageName);

	/**
	 * gets app version that is shown in Google play
	 * @return application version 
	 */
	String getAppVersion(String packageName);

	/**
	 * Displays a simple Toast with text message
	 * @param message a text message to show
	 */
	void showToast(String message);
	
	/**Displays a Toast with custom view
	 * that contains Puzzle ID related to final score
	 * @param message a text message that shows user score
	 */
	void showCustomToast(String message);
}
