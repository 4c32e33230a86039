/*
 * Loads a fixed set of board scripts from internal asset files and hands them out word by word.
 * Each file holds a square letter grid, then a list of words, each given as board coordinates.
 * When the current script runs out of words, the next script becomes current, wrapping after the
 * last. One shared instance keeps the scripts, the current script and both cursors, and tells an
 * optional listener about every switch.
 */
package com.dralavia.wordwars_english.mainmenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.dralavia.wordwars_english.boards.utils.CoordinateInBoard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ScriptManager {
	
	private static ScriptManager sInstance;
	private Array<Script> mScripts;
	private Script mCurrentScript;
	/**
	 * Index of the script the next switch will load, not of the current one: after construction it
	 * is 1 while script 0 is current.
	 */
	public int mScriptIndex = 0;
	public static int SCRIPT_COUNT = 7;
	private static String SCRIPTS_PATH = "start_game_scripts/script_";
	private int mWordIndex;
	private ScriptSwitchListener mScriptSwitchListener;
	
	private ScriptManager() {		
		mScripts = new Array<Script>();
		loadScripts();
		newCurrentScript();
	}
	
	/**
	 * Replaces the shared instance with a freshly loaded one, so a listener set on the old
	 * instance is not carried over.
	 */
	public static ScriptManager newInstance() {
		sInstance = new ScriptManager();
		return sInstance;
	}
	
	public static ScriptManager getInstance() {
		if(sInstance == null) {
			sInstance = new ScriptManager();
		}
		return sInstance;
	}
	
	/**
	 * Returns next word in current script
	 */
	public Array<CoordinateInBoard> getNextWordFromScript() {
		// Once every word has been handed out, the cursor resets and the next script becomes
		// current: with three words, the fourth call returns word 0 of the next script.
		if(mWordIndex >= mCurrentScript.getCountOfWords()) {
			mWordIndex = 0;
			newCurrentScript();
		}
		return mCurrentScript.getWord(mWordIndex++);
	}
	
	/**
	 * Resets script manager and starts with the first script
	 */
	public void resetScreenManager() {
		// The listener is notified here too, because newCurrentScript notifies it; the
		// constructor's first switch comes before any listener can be set.
		mScriptIndex = 0;
		mWordIndex = 0;
		newCurrentScript();
	}
	
	/**
	 * Returns board for the original game
	 */
	public char[][] getNewBoard() {
		return mCurrentScript.getLetters();
	}
	
	private void newCurrentScript() {
		// Cycle through the scripts, starting over after the last one
		if(mScriptIndex >= SCRIPT_COUNT) {
			mScriptIndex = 0;
		}
		// Afterwards mScriptIndex names the next script: with SCRIPT_COUNT 7, making script 6
		// current leaves it at 7, which wraps to 0 on the next switch.
		mCurrentScript = mScripts.get(mScriptIndex);
		mScriptIndex++;
		if(mScriptSwitchListener != null) {
			mScriptSwitchListener.newScriptSwitched();
		}
	}

	/**
	 * Files script_1 to script_SCRIPT_COUNT are read in order, so list position 0 holds file 1; an
	 * IOException ends the loop, and no later file is added.
	 */
	private void loadScripts() {		
		try {
			for(int i = 1; i <= SCRIPT_COUNT; i++) {
				Script script = new Script();
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(Gdx.files.internal(SCRIPTS_PATH + i).read()))) {
					readMatrix(reader, script);
					readWord(reader, script);
				}
				mScripts.add(script);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	
	private void readWord(BufferedReader reader, Script script) throws IOException {
		// Word section: a count line, then one line per word of space-separated row and column
		// pairs; an odd number of values throws on the missing partner.
		int wordCount = Integer.parseInt(reader.readLine());
		script.setCountOfWord(wordCount);
		Array<CoordinateInBoard> word;
		for(int i = 0; i < wordCount; i++) {
			word = new Array<CoordinateInBoard>();
			String[] s = reader.readLine().split(" ");
			// Pairs of coordinates, e.g. 5 3 6 3 6 4
			for(int j = 0; j < s.length; j = j + 2) {
				int ci = Integer.parseInt(s[j]);
				int cj = Integer.parseInt(s[j + 1]);
				CoordinateInBoard c = new CoordinateInBoard(ci, cj);
				word.add(c);
			}
			script.addWord(word);
		}
	}
	
	private void readMatrix(BufferedReader reader, Script script) throws IOException {
		// Grid section: a size line N, then N letter lines; a line longer than N throws, and a
		// shorter one leaves its last cells as the zero char.
		int size = Integer.parseInt(reader.readLine());
		char chars[][] = new char[size][size];
		for(int i = 0; i < size; i++) {
			String s = reader.readLine();
			for(int j = 0; j < s.length(); j++) {
				chars[i][j] = s.charAt(j);
			}
		}
		script.setLetters(chars);
		
		System.out.println();
		System.out.println();
	}
	
	/**
	 * Only the first listener is kept; later calls are ignored.
	 */
	public void setScriptSwitchListener(ScriptSwitchListener scriptSwitchListener) {
		if(mScriptSwitchListener == null) {
			mScriptSwitchListener = scriptSwitchListener;
		}
	}
}
