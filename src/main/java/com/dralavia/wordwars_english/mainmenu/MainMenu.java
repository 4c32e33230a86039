/*
 * Runs the animated main menu: a 5x5 letter board, seen through a tilted perspective camera, plays
 * back scripted words by itself, while a second stage on top holds the title, the tap-to-play
 * button, the footer buttons and their dialogs. A background thread wakes every SELECTION_SPEED
 * milliseconds and posts work to the render thread, which selects the next letter of mCurrentWord
 * through ifInside. When the word is complete, virtualTouchUp removes it and mIsThreadStopped
 * pauses the ticks until animationEnd sees the throw-away animation finish. ScriptManager supplies
 * words and boards and calls newScriptSwitched, which defers a full board rebuild to that same
 * animation end. Any touch not taken by a button opens the game mode choice.
 */
package com.dralavia.wordwars_english.mainmenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.dralavia.wordwars_english.BaseGameView;
import com.dralavia.wordwars_english.Constants;
import com.dralavia.wordwars_english.GeneralUtils;
import com.dralavia.wordwars_english.LoginDialog;
import com.dralavia.wordwars_english.RateDialog;
import com.dralavia.wordwars_english.ScreenManager;
import com.dralavia.wordwars_english.Screens;
import com.dralavia.wordwars_english.animation.AnimationType;
import com.dralavia.wordwars_english.animation.AnimationUtil;
import com.dralavia.wordwars_english.boards.BoardForAnimation;
import com.dralavia.wordwars_english.boards.utils.CoordinateInBoard;
import com.dralavia.wordwars_english.gamemodes.ModesChoiceScreen;
import com.dralavia.wordwars_english.graphicutils.CellState;
import com.dralavia.wordwars_english.graphicutils.Effect;
import com.dralavia.wordwars_english.graphicutils.GraphicCell;
import com.dralavia.wordwars_english.graphicutils.PlayerCard;

import de.tomgrill.gdxdialogs.core.GDXDialogs;
import de.tomgrill.gdxdialogs.core.GDXDialogsSystem;

import java.util.ArrayList;

/**
 * View for showing main menu.
 * <p/>
 * This view is very similar with {@link com.dralavia.wordwars_english.gamemodes.OfflineMode}
 * instead of it does not count score like {@link com.dralavia.wordwars_english.gamemodes.OfflineMode}.
 * Moreover this class implements {@link ScriptSwitchListener} and listen when automatic words in
 * this view need to change.
 * <p/>
 */
public class MainMenu extends BaseGameView implements ScriptSwitchListener, Runnable {
    /**
     * Milliseconds the animation thread sleeps between ticks; each active tick selects one letter,
     * so a 4-letter word takes four ticks to select and a fifth to remove.
     */
    private static final int SELECTION_SPEED = 400; // 1 letter on every 0.4 seconds
    /**
     * Same array as the base class field; initBoard copies super's reference here, so writes
     * through either name hit the same cells.
     */
    protected GraphicCell[][] mImagesToDraw;

    private ScriptManager mScriptManager;
    /**
     * Board coordinates of the scripted word being traced; replaced from the script once every
     * letter has been selected.
     */
    private Array<CoordinateInBoard> mCurrentWord;   // word on board with current number
    /**
     * Started in initBoard and stopped only by the interrupt in dispose.
     */
    private Thread mShowThread;
    /**
     * Index into mCurrentWord of the next letter to select; advanced only inside the runnables
     * posted by run, and reset to 0 on word completion and by newScriptSwitched.
     */
    private int mLetterIndex = 0;
    /**
     * While true, the thread keeps sleeping but skips posting work; set by pause and by word
     * completion, cleared by resume and by animationEnd.
     */
    private boolean mIsThreadStopped = false;
    /**
     * Set by newScriptSwitched so the board is swapped only after the current throw-away animation
     * ends, not in the middle of it.
     */
    private boolean mNewScriptCame = false;

    private Effect mEffect;
    /**
     * Kept separate from mStage because the board stage uses the tilted perspective viewport,
     * while buttons and dialogs need plain screen coordinates.
     */
    private Stage mLocalStage;             //local stage for menu buttons and dialogs

    private GDXDialogs mGdxDialogs;
    private LoginDialog mLoginDialog;
    private RateDialog mRateDialog;

    private Texture mWordWarsTexture;
    private Texture mDialogButtonTexture;
    private Texture mTapToPlayTexture;
    private Texture mMoreGamesButtonTexture;
    private Texture mRateButtonTexture;
    private Texture mSettingsButtonTexture;


    public MainMenu() {
        // The starting board comes from a fresh ScriptManager, and the 5x5 array is the cell grid
        // that updateCells and buildImage fill in.
        super(new BoardForAnimation(ScriptManager.newInstance().getNewBoard()), new GraphicCell[5][5]);
        createActors();
        mEffect = new Effect("effects/main_effect");
        // The effect is anchored at the bottom centre of the screen.
        mEffect.startEffect(Constants.SCREEN_WIDTH / 2, 0);

        mLocalStage = new Stage();
        // Installs the dialogs system once per menu instance; the result is kept in mGdxDialogs.
        mGdxDialogs = GDXDialogsSystem.install();
        createButtons();
    }

    @Override
    protected void loadAudio() {
        // we don't need sound here
    }

    /**
     * Method allocates space on screen for Login Dialog.
     */
    private void showLoginDialog() {
        // The dialog is 90% of the screen wide and 0.6 of that tall; for a 720-wide screen that is
        // 648 by 388.8, placed at x = 36.
        float dialogSize = Constants.SCREEN_WIDTH * 0.9f;
        // Size and position are applied after show, so they replace whatever layout show gave the
        // dialog.
        mLoginDialog.show(mLocalStage);
        mLoginDialog.setSize(dialogSize, 0.6f * dialogSize);
        // The vertical offset subtracts half of 0.7 times the width (226.8 for a 720-wide screen),
        // not half of the dialog height.
        mLoginDialog.setPosition(Constants.SCREEN_WIDTH / 2 - dialogSize / 2,
                Constants.SCREEN_HEIGHT / 2 - 0.7f * dialogSize / 2);
    }

    /**
     * Method allocates space on screen for Rate Dialog.
     */
    private void showRateDialog() {
        // Same geometry as showLoginDialog, applied to the rate dialog.
        float dialogSize = Constants.SCREEN_WIDTH * 0.9f;
        mRateDialog.show(mLocalStage);
        mRateDialog.setSize(dialogSize, 0.6f * dialogSize);
        mRateDialog.setPosition(Constants.SCREEN_WIDTH / 2 - dialogSize / 2,
                Constants.SCREEN_HEIGHT / 2 - 0.7f * dialogSize / 2);
    }

    /**
     * Method creates and initializes UI elements, title image,
     * footer buttons. Moreover this method initiates listeners for these buttons
     * (onTap is listened).
     */
    private void createButtons() {
        //loading of title texture
        mWordWarsTexture = new Texture(Gdx.files.internal("word_wars.png"));
        // Linear filtering keeps the scaled images smooth; every button texture below gets the
        // same setting except the tap-to-play one.
        mWordWarsTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        //creation of google services dialog button
        mDialogButtonTexture = new Texture(Gdx.files.internal("google_play.png"));
        mDialogButtonTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        TextureRegion leaderboardTextureRegion = new TextureRegion(mDialogButtonTexture);
        Drawable leaderboardDrawable = new TextureRegionDrawable(leaderboardTextureRegion);
        final Button googleServicesDialogButton = new ImageButton(leaderboardDrawable);
        googleServicesDialogButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Needs a connection; otherwise only a toast is shown and no dialog is built.
                if (ScreenManager.getInstance().getGame().getDeviceDependedUtils().isOnline()) {
                    // The login dialog is built lazily on the first tap and reused after that
                    // until dispose.
                    if (mLoginDialog != null) {
                        showLoginDialog();
                    } else {
                        mLoginDialog = LoginDialog.createLoginDialog();
                        showLoginDialog();
                    }
                } else {
                    ScreenManager.getInstance().getGame().getDeviceDependedUtils().showToast("No internet connection.");
                }
            }
        });

        //creation of settings button
        mSettingsButtonTexture = new Texture(Gdx.files.internal("settings.png"));
        mSettingsButtonTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        TextureRegion settingsGamesTextureRegion = new TextureRegion(mSettingsButtonTexture);
        Drawable settingsGamesDrawable = new TextureRegionDrawable(settingsGamesTextureRegion);
        final Button settingsButton = new ImageButton(settingsGamesDrawable);

        settingsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Resets the stored GDPR consent through the game's GDPR interface; the button
                // itself is added to the stage only when the check below allows it.
                mScreenManager.getGame().getGDPRInterface().resetConsent();
            }
        });

        // Square button of relative size 70, pinned to the top-right corner.
        float size = GeneralUtils.getRelativeValue(70);
        settingsButton.setSize(size, size);
        settingsButton.setX(Constants.SCREEN_WIDTH - size);
        settingsButton.setY(Constants.SCREEN_HEIGHT - size);

        if (!mScreenManager.getGame().getGDPRInterface().isNeedToGoneButton()) {
            mLocalStage.addActor(settingsButton);
        }

        //creation of more games button
        mMoreGamesButtonTexture = new Texture(Gdx.files.internal("more_games.png"));
        mMoreGamesButtonTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        TextureRegion moreGamesTextureRegion = new TextureRegion(mMoreGamesButtonTexture);
        Drawable moreGamesDrawable = new TextureRegionDrawable(moreGamesTextureRegion);
        final Button moreGamesButton = new ImageButton(moreGamesDrawable);
        moreGamesButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // More games needs a connection, just like the login and rate dialogs.
                if (ScreenManager.getInstance().getGame().getDeviceDependedUtils().isOnline()) {
                    mScreenManager.showScreen(Screens.MORE_GAMES);
                } else {
                    ScreenManager.getInstance().getGame().getDeviceDependedUtils().showToast("No internet connection.");
                }
            }
        });

        //creation of rate button
        mRateButtonTexture = new Texture(Gdx.files.internal("rate.png"));
        mRateButtonTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        TextureRegion rateTextureRegion = new TextureRegion(mRateButtonTexture);
        Drawable rateDrawable = new TextureRegionDrawable(rateTextureRegion);
        final Button rateButton = new ImageButton(rateDrawable);
        rateButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (ScreenManager.getInstance().getGame().getDeviceDependedUtils().isOnline()) {
                    // Built once with the flag false and then shown again on each later tap.
                    if (mRateDialog == null) {
                        mRateDialog = RateDialog.createRateDialog(false);
                    }
                    showRateDialog();
                } else {
                    ScreenManager.getInstance().getGame().getDeviceDependedUtils().showToast("No internet connection.");
                }
            }
        });

        //creation of tap to play button
        mTapToPlayTexture = new Texture(Gdx.files.internal("tap_to_play.png"));
        TextureRegion contTextureRegion = new TextureRegion(mTapToPlayTexture);
        Drawable contDrawable = new TextureRegionDrawable(contTextureRegion);
        // The button is two thirds of the screen wide and centred, with its bottom edge one button
        // height above the vertical centre.
        float width = 2 * Constants.SCREEN_WIDTH / 3;
        float height = GeneralUtils.getRelativeValue(50);
        ImageButton tapToPlayButton = new ImageButton(contDrawable);
        // Transform must be on for the scaling action from tapToPlayAction to take effect; the
        // origin set below makes it scale about the button's centre.
        tapToPlayButton.setTransform(true);
        tapToPlayButton.setSize(width, height);
        tapToPlayButton.setOrigin(tapToPlayButton.getWidth() / 2, height / 2);
        tapToPlayButton.setPosition(Constants.SCREEN_WIDTH / 2 - width / 2, Constants.SCREEN_HEIGHT / 2 + height);
        tapToPlayButton.addAction(AnimationUtil.tapToPlayAction());
        tapToPlayButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Opens the mode choice screen, just as a tap anywhere else on the view does
                // through touchUp.
                mScreenManager.showScreen(new ModesChoiceScreen(true));
            }
        });
        // Growing the image cell and filling the parent make the texture stretch over the whole
        // button size instead of its own pixel size.
        tapToPlayButton.getImageCell().grow();
        tapToPlayButton.getImage().setFillParent(true);

        //creation of footer panel
        Table buttonsTable = new Table();
        // Three equal cells of relative size 100 in one row, spread across the full screen width;
        // the table keeps its default position, so it sits at the bottom.
        float buttonsSize = GeneralUtils.getRelativeValue(100);
        buttonsTable.add(moreGamesButton).size(buttonsSize).grow();
        buttonsTable.add(googleServicesDialogButton).size(buttonsSize).grow();
        buttonsTable.add(rateButton).size(buttonsSize).grow();
        buttonsTable.setSize(Constants.SCREEN_WIDTH, buttonsSize);
        // The tap-to-play button is added after the table, so it is drawn above it.
        mLocalStage.addActor(buttonsTable);
        mLocalStage.addActor(tapToPlayButton);
    }

    @Override
    protected void animateScores(float it, float it1) {
    }

    @Override
    protected void initBoard() {
        super.initBoard();
        // Keeps this class's field pointing at the array the base class filled in.
        mImagesToDraw = super.mImagesToDraw;
        mScriptManager = ScriptManager.getInstance();
        // Registers this view so ScriptManager can report script switches through
        // newScriptSwitched.
        mScriptManager.setScriptSwitchListener(this);
        // we need to set first word on the screen
        mCurrentWord = mScriptManager.getNextWordFromScript();
        // thread animates the board changes
        mShowThread = new Thread(this);
        // The animation thread starts here and runs until dispose interrupts it; pause only sets a
        // flag that makes it skip its ticks.
        mShowThread.start();
    }

    /**
     * Method initiates the board.
     */
    private void fillInBoard() {
        // Replaces the board model with the new script's letters; updateCells(true) then reuses
        // the existing cell actors and replays their appear animation.
        char[][] c = mScriptManager.getNewBoard();

        mBoard = new BoardForAnimation(c);
        mBoardMatrix = mBoard.getBoardChar();

        updateCells(true);
    }

    @Override
    protected void initStage() {
        // The stage works in a world 30% of the screen size, which StretchViewport stretches over
        // the window.
        float viewportWidth = Constants.SCREEN_WIDTH * 0.3f;
        float viewportHeight = Constants.SCREEN_HEIGHT * 0.3f;
        float cameraZ = Constants.SCREEN_HEIGHT;
        PerspectiveCamera camera = new PerspectiveCamera(67f, viewportWidth, viewportHeight);
        // The camera sits above the screen centre at a height equal to the screen height and looks
        // down the z axis before the tilt.
        camera.position.set(Constants.SCREEN_WIDTH / 2, Constants.SCREEN_HEIGHT / 2, cameraZ);
        camera.near = 0.5f;
        camera.far = 10000.0f;
        // Tilts the camera by 45 degrees about the x axis around the point (viewportWidth/2,
        // viewportWidth/2, 0), so the board plane z = 0 is seen at an angle.
        camera.rotateAround(
                new Vector3(viewportWidth / 2, viewportWidth / 2, 0f),
                new Vector3(1f, 0f, 0f),
                45f
        );
        camera.update(true);

        Viewport viewport = new StretchViewport(viewportWidth, viewportHeight, camera);
        // MyStage maps touches onto the tilted board plane instead of using the default
        // unprojection.
        mStage = new MyStage();
        mStage.setViewport(viewport);
    }

    @Override
    public void show() {
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        // The local stage is first, so buttons and dialogs consume their touches before this
        // view's touchUp can open the mode choice.
        inputMultiplexer.addProcessor(mLocalStage);
        inputMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Catching BACK sends it to keyDown instead of letting the system handle it.
        Gdx.input.setCatchBackKey(true);
        Gdx.app.debug("SCREEN_SCREEN", "main_menu_show");
    }

    /**
     * Method updates the viewport of the view.
     *
     * @param width new width of the view
     * @param height new height of the view
     */
    @Override
    public void resize(int width, int height) {
        // Passing false keeps the tilted camera where initStage put it instead of recentring it;
        // only the board stage is updated here.
        mStage.getViewport().update(width, height, false);
    }

    /**
     * Method updates letters in tiles from the board. If {@param shuffle} equals true
     * tiles are shown again with animation.
     *
     * @param shuffle if true tiles are shown again with animation.
     */
    @Override
    public void updateCells(boolean shuffle) {
        mBoardMatrix = mBoard.getBoardChar();
        for (int i = 0; i < mBoardMatrix.length; i++) {
            for (int j = 0; j < mBoardMatrix[i].length; j++) {
                char c = mBoardMatrix[i][j];
                GraphicCell cell = mImagesToDraw[i][j];
                // On the first pass the cells are built, added to the stage and shown with a
                // random delay of 0.1 to 0.5 seconds.
                if (mImagesToDraw[i][j] == null) {
                    mImagesToDraw[i][j] = buildImage(c, i, j);
                    mStage.addActor(mImagesToDraw[i][j]);
                    mImagesToDraw[i][j].showCellAfterUndo(MathUtils.random(.1f, .5f));
                    cell = mImagesToDraw[i][j];
                } else {
                    // Existing actors are reused: they get the new letter and its light and dark
                    // images and are reset to the light image, which clears the darkening from a
                    // selection.
                    mImagesToDraw[i][j].setChar(c);
                    mImagesToDraw[i][j].setLightImage(mPictureManager.getLightImageByLetter(c));
                    mImagesToDraw[i][j].setDarkImage(mPictureManager.getDarkImageByLetter(c));
                    mImagesToDraw[i][j].lightenDrawable();
                }
                // Restores full opacity in case an earlier animation faded the cell.
                cell.getColor().a = 1;
                switch (c) {
                    // A space is an empty cell, hidden by scaling it to zero; a dot is a brick;
                    // any other character is a letter.
                    case ' ':
                        mImagesToDraw[i][j].setCellState(CellState.EMPTY);
                        mImagesToDraw[i][j].setScale(0f);
                        break;
                    case '.':
                        mImagesToDraw[i][j].setCellState(CellState.BRICK);
                        break;
                    default:
                        mImagesToDraw[i][j].setCellState(CellState.LETTER);
                        break;
                }

                // Without shuffle the cells keep their place, which is what virtualTouchUp needs
                // before moving tiles down.
                if (!shuffle) {
                    continue;
                }

                mImagesToDraw[i][j].showCellAfterUndo(MathUtils.random(.1f, .5f));
            }
        }
    }

    /**
     * Method renders the view. It is invoked every frame and redraws the view.
     *
     * @param delta difference between two last invokes.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //drawing background
        mSpriteBatch.begin();
        mSpriteBatch.draw(background, 0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
        // The title spans 3/4 of the width from x = W/8 and is H/4 tall, with its top H/16 below
        // the screen top; for H = 1280 it is drawn from y = 880 to 1200.
        mSpriteBatch.draw(mWordWarsTexture, Constants.SCREEN_WIDTH / 8, Constants.SCREEN_HEIGHT - Constants.SCREEN_HEIGHT / 4 - Constants.SCREEN_HEIGHT / 16, Constants.SCREEN_WIDTH - Constants.SCREEN_WIDTH / 4, Constants.SCREEN_HEIGHT / 4);
        mSpriteBatch.end();

        mSpriteBatch.begin();
        // The effect is drawn twice per frame: here behind the board and again after the UI, so
        // its particles show on both layers.
        mEffect.draw(mSpriteBatch);
        mSpriteBatch.end();

        //draw board tiles
        mStage.act();
        mStage.draw();

        mLocalStage.draw();
        mLocalStage.act();

        mSpriteBatch.begin();
        mEffect.draw(mSpriteBatch);
        mSpriteBatch.end();
    }

    @Override
    public void pause() {
        super.pause();
        Gdx.app.debug("LifeCycleDebug", "MainMenu.pause()");
        // The thread keeps running and only skips its ticks while this flag is set.
        mIsThreadStopped = true;
    }

    @Override
    public void resume() {
        super.resume();
        Gdx.app.debug("LifeCycleDebug", "MainMenu.resume()");
        mIsThreadStopped = false;
    }

    @Override
    public void dispose() {
        Gdx.app.debug("LifeCycleDebug", "MainMenu.dispose()");
        super.dispose();
        // Interrupting makes the sleep in run throw InterruptedException, which ends its loop.
        mShowThread.interrupt();
        mWordWarsTexture.dispose();
        mEffect.dispose();
        mLocalStage.dispose();
        if (mLoginDialog != null) {
            mLoginDialog.dispose();
        }
        if (mRateDialog != null) {
            mRateDialog.dispose();
        }
        // Releases every board cell actor created by updateCells.
        for (GraphicCell[] cells : mImagesToDraw) {
            for (GraphicCell cell : cells) {
                cell.dispose();
            }
        }
        mDialogButtonTexture.dispose();
        mMoreGamesButtonTexture.dispose();
        mRateButtonTexture.dispose();
        mTapToPlayTexture.dispose();
        mSettingsButtonTexture.dispose();
    }

    @Override
    /**
     * This method is in thread created to change numbers on board. After every cycle
     * it changes number of word on board. If number is bigger than length of word, it
     * updates board (invokes user's tap on changed letters).
     */
    public void run() {
        try {
            //noinspection InfiniteLoopStatement
            while (true) {
                // The sleep runs even while paused, so the tick rate stays at one per
                // SELECTION_SPEED ms.
                Thread.sleep(SELECTION_SPEED);
                if (mIsThreadStopped) {
                    continue;
                }
                // Board work is posted to the render thread, so selection and removal never run in
                // parallel with rendering.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // When the index passes the last letter, the word is complete: the next
                        // word is fetched and the selection is removed.
                        if (mLetterIndex >= mCurrentWord.size) {
                            mLetterIndex = 0;
                            mCurrentWord = mScriptManager.getNextWordFromScript();

                            // this is needed to virtualTouchUp to work, even
                            // if the player is pressing the screen for some time
                            mIsAbleToDoSomething = true;
                            virtualTouchUp();
                            // Stops ticking until animationEnd sees THROW_AWAY_ANIMATION, so the
                            // next word starts only after removal has finished.
                            mIsThreadStopped = true;
                            return;
                        }
                        // The coordinates are ignored; ifInside selects mCurrentWord's letter at
                        // mLetterIndex.
                        ifInside(1, 1);
                        mLetterIndex++;
                    }
                });
            }

        } catch (InterruptedException e) {
            // Reached when dispose interrupts the thread; the loop has no other way out.
            System.out.println("Interrupted");
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        // F1 is handled the same as BACK, so either one shows the ad and exits the app.
        if (keycode == Input.Keys.F1 || keycode == Input.Keys.BACK) {
            Gdx.app.debug("LifeCycleDebug", "Input.Keys.BACK");
            // Shows the AppBrain ad from the game's ad interface before exiting.
            mScreenManager.getGame().getAdable().showAppBrain();
            mScreenManager.exit();
        }
        // The base handler still runs after the exit request.
        return super.keyDown(keycode);
    }

    @Override
    public void hide() {
        super.hide();
        // Releases PlayerCard's static resources when the menu is hidden.
        PlayerCard.staticDispose();
    }

    @Override
    protected int[] getCountOfEmptyColumnsArray() {
        // For each column, counts the selected cells in that column; with selection
        // (0,1),(1,1),(1,2) on a 5-wide board the result is [0,2,1,0,0], which moveCellsDown uses
        // to drop tiles.
        int[] countEmptyInColumn = new int[mBoardMatrix[0].length];
        for (int j = 0; j < mBoardMatrix[0].length; j++) {
            for (int i = 0; i < mBoardMatrix.length; i++) {
                for (CoordinateInBoard pair : mCellWord) {
                    if (i == pair.getI() && j == pair.getJ()) {
                        countEmptyInColumn[j]++;
                    }
                }
            }
        }

        return countEmptyInColumn;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // view is not listen user's actions
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Any touch release the local stage did not consume opens the mode choice screen.
        mScreenManager.showScreen(new ModesChoiceScreen(true));
        return true;
    }

    @Override
    protected void addWordToGameOverStatistic(boolean isExistsInVocabulary) {
        // we don't need user statistics here
    }

    /**
     * Method virtually finishes the selection: removes the selected word from the board
     * and lets the remaining tiles fall down.
     */
    private void virtualTouchUp() {
        // Cleared first so a stale word is not left over when nothing is selected.
        mUserWord = null;
        if (mCellWord == null || mCellWord.isEmpty()) {
            return;
        }

        // removeWord returns null when the board does not accept the selection; then the selection
        // lists are cleared instead of animating removal.
        mUserWord = mBoard.removeWord(mCellWord);
        if (mUserWord != null) {
            // Cells are refreshed without shuffle before the columns fall, so the moved tiles show
            // the updated letters.
            updateCells(false);
            moveCellsDown(getCountOfEmptyColumnsArray());
        } else {
            updateCells(false);
            mCellWord = null;
            mThrowAwayCells = null;
        }
    }

    @Override
    protected void wordRemoved() {
        // we don't need any actions here
    }

    @Override
    protected void wordNotFound() {
        // we don't need any actions here
    }

    /**
     * Method invokes when {@link AnimationType} ends.
     *
     * @param animationType a animationType ends
     */
    @Override
    public void animationEnd(AnimationType animationType) {
        super.animationEnd(animationType);

        // Only the throw-away animation closes a word cycle; other animation types leave the
        // thread paused or running as it was.
        if (animationType == AnimationType.THROW_AWAY_ANIMATION) {
            mIsAbleToDoSomething = true;
            if (mNewScriptCame) { // we need to create new script on board
                // A script switch that came during the animation is applied now, replacing the
                // whole board.
                fillInBoard();
                mNewScriptCame = false;
            }

            // Resumes the ticks that the word-completion runnable stopped.
            mIsThreadStopped = false;
        }
    }

    @Override
    protected CoordinateInBoard ifInside(float x, float y) {
        // The selection lists are created lazily when a new word starts and cleared through
        // virtualTouchUp.
        if (mCellWord == null) {
            mCellWord = new ArrayList<>();
            mThrowAwayCells = new Array<>();
            mNeedDrawArrows = true;
        }

        int i = mCurrentWord.get(mLetterIndex).getI();
        int j = mCurrentWord.get(mLetterIndex).getJ();

        mCellWord.add(new CoordinateInBoard(i, j));
        // A copy of the tile is built at the same spot for the throw-away animation, while the
        // board tile is only darkened to show the selection.
        GraphicCell cell = buildImage(mImagesToDraw[i][j].getChar(), i, j);
        mImagesToDraw[i][j].darkenDrawable();
        mThrowAwayCells.add(cell);

        // Returns null, so callers get no coordinate back; the selection is recorded in the fields
        // instead.
        return null;
    }

    /**
     * This method is invoked by {@link ScriptManager} when {@link Script} needs switched.
     * In this case it also means that board should changed.
     */
    @Override
    public void newScriptSwitched() {
        // Only flags the switch; the new board is loaded in animationEnd. The index reset makes
        // the next tick start the word from its first letter.
        mNewScriptCame = true;
        mLetterIndex = 0;
    }

    @Override
    protected GraphicCell buildImage(char c, int i, int j) {
        // Centres 5 cells and 4 margins horizontally; with W = 720, cell 100 and margin 10, the
        // start is (720 - 500 - 40) / 2 = 90.
        mStart_X = (Constants.SCREEN_WIDTH - mCellSize * 5 - mMarginBetweenCells * 4) / 2;
        mStart_Y = Constants.TIME_PANEL_HEIGHT + Constants.CARD_PANEL_HEIGHT;

        // For j = 2 that gives x = 200 + 90 + 20 = 310.
        int x = (int) (mCellSize * j + mStart_X + j * mMarginBetweenCells);
        // Rows count down from the top: row i's bottom edge is (i + 1) cells, i margins and
        // mStart_Y below the screen top, so row 0 is the highest.
        int y = (int) (Constants.SCREEN_HEIGHT - (mCellSize * i + mCellSize + mStart_Y) - i * mMarginBetweenCells);
        return new GraphicCell(mPictureManager.getLightImageByLetter(c),
                mPictureManager.getDarkImageByLetter(c),
                i, j, x, y, mCellSize, c);
    }

    @Override
    protected void playTileSelectSound() {
        // we don't need sound here
    }

    @Override
    protected void updateScores() {
        // we don't need any actions here
    }

    private class MyStage extends Stage {
        @Override
        public Vector2 screenToStageCoordinates(Vector2 screenCoords) {
            // Casts a pick ray through the screen point with the tilted perspective camera and the
            // viewport's screen area.
            Viewport viewport = getViewport();
            Ray pickRay = getViewport().getCamera().getPickRay(screenCoords.x, screenCoords.y,
                    viewport.getScreenX(), viewport.getScreenY(), viewport.getScreenWidth(), viewport.getScreenHeight());
            Vector3 intersection = new Vector3(0, 0, 1);
            // The board actors lie in the plane z = 0, so the hit point is where the ray meets
            // that plane; its x and y become the stage coordinates.
            if (Intersector.intersectRayPlane(pickRay, new Plane(new Vector3(0, 0, 1), Vector3.Zero), intersection)) {
                // The passed vector is overwritten and returned, as Stage expects.
                screenCoords.x = intersection.x;
                screenCoords.y = intersection.y;
            } else {
                // A ray that misses the plane maps to a point far outside every actor, so the
                // touch hits nothing on the board.
                screenCoords.x = Float.MAX_VALUE;
                screenCoords.y = Float.MAX_VALUE;
            }
            return screenCoords;
        }
    }
}
