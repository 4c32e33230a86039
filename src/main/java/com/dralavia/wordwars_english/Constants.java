package com.dralavia.wordwars_english;

/**
 * contains all graphycal or another constant values for whole application
 *
 */
public class Constants {

	/* Main common values */
	public static final float CARD_TRANSPARENT_RATIO = 0.074f;

	/* Main Screen values */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;

	/* StatisticsScreen values */
	public static float STATISTIC_TABLE_HEIGHT;

	/* WordDefinitionsScreen values */
	public static int PUZZLE_STARS_AND_POINTS_PANEL_HEIGHT;
	public static int SELECTED_WORD_PANEL_HEIGHT;
	public static int BUTTONS_PANEL_HEIGHT;// height of one of buttons (Main Menu and Nest)
	public static int BUTTONS_HEIGHT;// height of one of in Main menu)

	public static final int INTERSTITIAL_SHOWING_COUNT = 2;// number of screen shown between two

	// screens all time application starts and ends
	public static final String LIFE_CYCLE_DEBUG = "LifeCycleDebug";

	/* Time duration Constants in seconds */
	public static final int TIME_FOR_CHALLENGE = 30;
	public static final int TIME_FOR_FIX_TIME_MODE = 120;

	/* Modes Screen values */

	public static int TIME_PANEL_HEIGHT;

	/* Game Field values */

	public static int GAME_FIELD_HEIGHT;// relative To SCREEN_HEIGHT
	public static int CONTINUOUS_MODE_FIELD_WIDTH;// relative To SCREEN_WIDTH

	/* Card values */

	public static int CARD_PANEL_HEIGHT;
	public static int CARD_WIDTH; // relative To SCREEN_WIDTH
	public static int CARD_HEIGHT; // relative To SCREEN_HEIGHT
	public static int CARD_TRANSPARENT_WIDTH;
	public static int CARD_TEXT_MARGIN;// margin which is between edge of card and text

	/* Game over screen and Continuous modes final screen */

	public static int CARD_WIDTH_GAME_OVER;
	public static int CARD_HEIGHT_GAME_OVER;

	/* initial constant method */
	public static void initConstants(int width, int height) {

		// Width and height are swapped into portrait order, so landscape input still yields
		// SCREEN_WIDTH as the shorter side.
		SCREEN_WIDTH = Math.min(width, height);
		SCREEN_HEIGHT = Math.max(width, height);

		/* Default size for 480 width and 800 height screen size */
		final float DEF_CARD_WIDTH_MARGIN = 20f;
		final float DEF_CARD_HEIGHT_MARGIN = 20f;
		final float DEF_CARD_TEXT_MARGIN = 5f;

		/* Calculate modified values */
		final float RATIO_HEIGHT = height / 800f;
		final float RATIO_WIDTH = width / 480f;

		// Derived values below use the raw width and height arguments, not the swapped
		// SCREEN_WIDTH and SCREEN_HEIGHT, so they follow the orientation passed in.
		GAME_FIELD_HEIGHT = (int) (height * 0.7f);
		CONTINUOUS_MODE_FIELD_WIDTH = width;

		TIME_PANEL_HEIGHT = (int) (height * 0.065f);

		final float cardWidthMargin = DEF_CARD_WIDTH_MARGIN * RATIO_WIDTH; // modified value for margin of card width
		final float cardHeightMargin = DEF_CARD_HEIGHT_MARGIN * RATIO_HEIGHT; // modified value for margin of card height

		// Half the width minus the scaled margin, enlarged by the transparent border; at width 480
		// this is (240 - 20) * 1.074 = 236.
		CARD_WIDTH = (int) ((width / 2 - cardWidthMargin) * (1 + CARD_TRANSPARENT_RATIO));
		// Width of the transparent border inside a card; 236 * 0.074 gives 17 after truncation.
		CARD_TRANSPARENT_WIDTH = (int) (CARD_WIDTH * CARD_TRANSPARENT_RATIO);
		// A fifth of the height minus the scaled margin; at height 800 this is 160 - 20 = 140.
		CARD_HEIGHT = (int) (height * 0.2f - cardHeightMargin);

		CARD_WIDTH_GAME_OVER = width / 2;
		// Game over cards keep a fixed 0.55 height-to-width ratio; width 240 gives height 132.
		CARD_HEIGHT_GAME_OVER = (int)(0.55f * CARD_WIDTH_GAME_OVER);

		CARD_PANEL_HEIGHT = (int) (height * 0.2f);
		CARD_TEXT_MARGIN = (int) (DEF_CARD_TEXT_MARGIN * RATIO_WIDTH);

		// Depends on GeneralUtils scaling, so it holds whatever that scaling produces at the time
		// this method runs.
		STATISTIC_TABLE_HEIGHT = GeneralUtils.getRelativeValue(340);

		PUZZLE_STARS_AND_POINTS_PANEL_HEIGHT = (int)(0.035f * height);
		SELECTED_WORD_PANEL_HEIGHT = (int)(0.12f * height);
		BUTTONS_PANEL_HEIGHT = (int)(0.1f * height);
		// Twice the panel height; at height 800 the panel is 80 and this is 160.
		BUTTONS_HEIGHT = BUTTONS_PANEL_HEIGHT * 2;

	}

}
