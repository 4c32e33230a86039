/*
 * Keeps one lazily created instance that swaps the game's active screen, pausing and disposing the
 * current screen before handing the next one to the game. init must run with the game before
 * showScreen or getGame is used, since both read mGame.
 */
package com.dralavia.wordwars_english;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

/**
 * Class that take charge of switching between different screens.
 */
public class ScreenManager {

    private OurGame mGame;
    private Screen mCurrentScreen;
    private static ScreenManager mInstance;


    private ScreenManager() {
    }

    public void init(OurGame program) {
        mGame = program;
    }

    public static ScreenManager getInstance() {
        if (mInstance == null) {
            mInstance = new ScreenManager();
        }
        return mInstance;
    }

    public void showScreen(Screens screen) {

        if(mCurrentScreen != null)
        {
            mCurrentScreen.pause();
            mCurrentScreen.dispose();
        }
        else
        {
            Gdx.app.debug("LifeCycleDebug", "mCurrentScreen = null");
        }

        Gdx.app.debug("LifeCycleDebug", "SetScreen");
        // The enum builds a new screen object on each call, so this path never hands back the
        // instance just disposed.
        mCurrentScreen = screen.getScreen();

        mGame.setScreen(mCurrentScreen);
    }

    public void showScreen(Screen screen) {

        if(mCurrentScreen != null)
        {
            mCurrentScreen.pause();
            mCurrentScreen.dispose();
        }
        else
        {
            Gdx.app.debug("LifeCycleDebug", "mCurrentScreen = null");
        }

        mCurrentScreen = screen;

        mGame.setScreen(mCurrentScreen);
    }

    public Screen getCurrentScreen(){
        return mCurrentScreen;
    }

    public void exit() {
        // The current screen is dropped without pause or dispose before the app is asked to exit.
        mCurrentScreen = null;
        PictureManager.releasePictureManager();
        Gdx.app.exit();
    }

    public OurGame getGame(){
        return mGame;
    }

}
