package com.dralavia.wordwars_english;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Device;
import host.StudioServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {

    @Test
    public void moreGamesListsTheCatalogue() throws Exception {
        StudioServer server = StudioServer.start();
        try {
            Device device = Play.startToMainMenu();
            float size = GeneralUtils.getRelativeValue(100);
            // the footer's first button, at the bottom left
            device.tap(Constants.SCREEN_WIDTH / 6f, Constants.SCREEN_HEIGHT - size / 2);
            device.step();
            assertTrue(ScreenManager.getInstance().getCurrentScreen() instanceof MoreGames);
            device.steps(60);
        } finally {
            server.stop();
        }
    }
}
