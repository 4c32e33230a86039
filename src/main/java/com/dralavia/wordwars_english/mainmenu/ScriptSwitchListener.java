/*
 * Callback that ScriptManager fires each time another script becomes current.
 */
package com.dralavia.wordwars_english.mainmenu;

public interface ScriptSwitchListener {
	public void newScriptSwitched();
}
