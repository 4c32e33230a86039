package com.dralavia.wordwars_english;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Helpers shared by the screens: sizes given for the 480x800 design screen are scaled to the real
 * one, and fonts are made at such a size.
 */
public class GeneralUtils {

	private static final float DESIGN_WIDTH = 480f;

	/**
	 * Scales a size given for a 480 wide screen by the real screen width; before
	 * {@link Constants#initConstants} has run the design size is returned as it is.
	 */
	public static float getRelativeValue(float value) {
		if (Constants.SCREEN_WIDTH == 0) {
			return value;
		}
		// On a 720 wide screen, the design margin 6 becomes 6 * 720 / 480 = 9.
		return value * Constants.SCREEN_WIDTH / DESIGN_WIDTH;
	}

	/**
	 * A new font each call, the callers dispose it; size is the line height in design units.
	 */
	public static BitmapFont getFont(int size) {
		BitmapFont font = new BitmapFont();
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The scale makes the line height equal the scaled size. A font with line height 20, asked
		// for 26 on a 480 screen, gets scale 1.3.
		font.getData().setScale(getRelativeValue(size) / font.getLineHeight());
		return font;
	}

	/**
	 * Countdown text: 75 seconds give "1:15".
	 */
	public static String timeIterationString(int seconds) {
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}
}
