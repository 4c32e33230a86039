package com.dralavia.wordwars_english.mainmenu;

import com.dralavia.wordwars_english.Constants;
import com.dralavia.wordwars_english.GeneralUtils;
import com.dralavia.wordwars_english.Play;
import com.dralavia.wordwars_english.ScreenManager;
import com.dralavia.wordwars_english.gamemodes.ModesChoiceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Device;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private static String letters(MainMenu menu) {
        StringBuilder sb = new StringBuilder();
        for (com.dralavia.wordwars_english.graphicutils.GraphicCell[] row : menu.mImagesToDraw) {
            for (com.dralavia.wordwars_english.graphicutils.GraphicCell cell : row) {
                sb.append(cell.getChar());
            }
        }
        return sb.toString();
    }

    @Test
    public void mainMenuTracesAndRemovesScriptedWord() {
        Device device = Play.startToMainMenu();
        MainMenu menu = (MainMenu) ScreenManager.getInstance().getCurrentScreen();
        String before = letters(menu);
        System.out.println(Constants.SCREEN_WIDTH + "x" + Constants.SCREEN_HEIGHT + " " + before);
        assertTrue(device.stepUntil(() -> !letters(menu).equals(before), 8));
        System.out.println(letters(menu));
    }

    @Test
    public void tapToPlayOpensModesScreen() {
        Device device = Play.startToMainMenu();
        float buttonHeight = GeneralUtils.getRelativeValue(50);
        device.tap(Constants.SCREEN_WIDTH / 2f, Constants.SCREEN_HEIGHT / 2f - 1.5f * buttonHeight);
        device.step();
        assertTrue(ScreenManager.getInstance().getCurrentScreen() instanceof ModesChoiceScreen);
    }
}
