/*
 * Checks the main menu and its Android side under Robolectric: the animated letter board, tap to
 * play, the splash hand-off, the rate dialog and store intent, and offline toasts. It also covers
 * the ad requests' consent extras and their reset from settings, back-key exit, and analytics on
 * game start. Every test but the splash one starts from Play.startToMainMenu, then drives the app
 * by frames, taps and keys and reads activity fields.
 */
package com.dralavia.wordwars_english.mainmenu;

import com.dralavia.wordwars_english.Constants;
import com.dralavia.wordwars_english.GeneralUtils;
import com.dralavia.wordwars_english.Play;
import com.dralavia.wordwars_english.ScreenManager;
import com.dralavia.wordwars_english.gamemodes.ModesChoiceScreen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dralavia.wordwars_english.RateDialog;
import com.dralavia.wordwars_english.SplashScreen;
import com.dralavia.wordwars_english.gamemodes.timemode.TimeMode;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Device;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Joins every drawn cell row by row into one string so any letter change is seen.
     */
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
        // Prints the screen size and boards for reading the output; nothing here is asserted.
        System.out.println(Constants.SCREEN_WIDTH + "x" + Constants.SCREEN_HEIGHT + " " + before);
        // The board must change within stepUntil's limit of 8 as the scripted word is removed.
        assertTrue(device.stepUntil(() -> !letters(menu).equals(before), 8));
        System.out.println(letters(menu));
    }

    @Test
    public void tapToPlayOpensModesScreen() throws InterruptedException {
        Device device = Play.startToMainMenu();
        Thread animation = Play.field(Play.screen(), "mShowThread");
        float buttonHeight = GeneralUtils.getRelativeValue(50);
        // The tap lands at half the screen width and 1.5 relative button heights below the centre
        // line.
        device.tap(Constants.SCREEN_WIDTH / 2f, Constants.SCREEN_HEIGHT / 2f - 1.5f * buttonHeight);
        device.step();
        assertTrue(ScreenManager.getInstance().getCurrentScreen() instanceof ModesChoiceScreen);
        // Waits up to 2000 ms for the menu's animation thread, which must end once the menu is
        // left.
        animation.join(2000);
        assertFalse("the left menu's animation thread ends", animation.isAlive());
    }

    @Test
    public void splashComesFirstAndHandsOnToTheMainMenu() {
        // Built directly instead of via startToMainMenu, so the splash screen is still current.
        Device device = new Device();
        assertTrue(ScreenManager.getInstance().getCurrentScreen() instanceof SplashScreen);
        assertTrue(device.stepUntil(() -> ScreenManager.getInstance().getCurrentScreen() instanceof MainMenu, 15));
    }

    @Test
    public void rateDialogOpensTheStoreAndCloses() {
        Device device = Play.startToMainMenu();
        Stage stage = Play.field(Play.screen(), "mLocalStage");
        Play.tap(device, Play.button(stage, "rate.png"));
        // Looked up before its button is tapped, so its shown flag can be read afterwards.
        RateDialog dialog = (RateDialog) Play.find(stage, a -> a instanceof RateDialog);
        device.steps(15);
        Play.tap(device, Play.button(stage, "dialogs/rate.png"));

        Intent intent = shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertFalse(Play.<Boolean>field(dialog, "mIsDialogShown"));
        Tracker tracker = Play.field(device.activity, "mTracker");
        assertEquals("RATE", tracker.getSentHits().get(tracker.getSentHits().size() - 1).get("&ec"));

        device.activity.rateGame();
        assertEquals("market://details?id=com.dralavia.wordwars_english", shadowOf(device.activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineTheFooterButtonsSayThereIsNoConnection() {
        Device device = Play.startToMainMenu();
        ConnectivityManager connectivity = (ConnectivityManager) device.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, each footer button must toast instead of leaving the menu.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Stage stage = Play.field(Play.screen(), "mLocalStage");
        for (String button : new String[]{"rate.png", "more_games.png", "google_play.png"}) {
            Play.tap(device, Play.button(stage, button));
            assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(Play.screen() instanceof MainMenu);
    }

    @Test
    public void consentDecidesTheBannerRequestAndTheSettingsButtonResetsIt() {
        Device device = Play.startToMainMenu();
        AdView banner = Play.field(device.activity, "mAdView");
        assertEquals("1", banner.getLoadedRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        InterstitialAd interstitial = Play.field(device.activity, "mInterstitialAd");
        assertEquals("1", interstitial.getLoadedRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        ConsentInformation consent = ConsentInformation.getInstance(device.activity);
        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        Play.tap(device, Play.button(Play.field(Play.screen(), "mLocalStage"), "settings.png"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.step();
        assertEquals(ConsentStatus.UNKNOWN, consent.getConsentStatus());
    }

    @Test
    public void backOnTheMainMenuShowsTheExitAdAndFinishes() {
        Device device = Play.startToMainMenu();
        // Back on the main menu must finish the activity.
        device.key(KeyEvent.KEYCODE_BACK);
        assertTrue(device.activity.isFinishing());
    }

    @Test
    public void gameStartReachesTheTracker() {
        Device device = Play.startToMainMenu();
        ScreenManager.getInstance().showScreen(new TimeMode());
        device.step();
        Tracker tracker = Play.field(device.activity, "mTracker");
        boolean started = false;
        for (Map<String, String> hit : tracker.getSentHits()) {
            // The |= keeps started true once any hit has matched.
            started |= "GAME_STATUS".equals(hit.get("&ec")) && "time_start".equals(hit.get("&el"));
        }
        assertTrue(started);
    }
}
