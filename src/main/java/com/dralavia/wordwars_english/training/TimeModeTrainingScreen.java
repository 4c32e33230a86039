/*
 * Runs a scripted tutorial on top of the timed word game: the board letters and the expected word
 * for each step come from the TimeModeTrainingManager singleton, and the screen highlights, blinks
 * and explains that word. A selection whose length matches the step's word goes through the base
 * touch handling. When a word is removed, wordRemoved advances the step, rescores, redraws and
 * drops the cells; the MOVE_DOWN animation end then re-enables input and starts blinking the next
 * word. Once the manager reports the program finished, the cells fade away and start/restart
 * buttons appear. A press on either button makes render show a loading image for one frame and
 * then switch screens.
 */
package com.dralavia.wordwars_english.training;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.dralavia.wordwars_english.Constants;
import com.dralavia.wordwars_english.GeneralUtils;
import com.dralavia.wordwars_english.PreferencesManager;
import com.dralavia.wordwars_english.ScreenManager;
import com.dralavia.wordwars_english.animation.ActionPool;
import com.dralavia.wordwars_english.animation.AnimationType;
import com.dralavia.wordwars_english.boards.utils.CoordinateInBoard;
import com.dralavia.wordwars_english.gamemodes.timemode.TimeMode;
import com.dralavia.wordwars_english.graphicutils.GraphicCellForTimeMode;

public class TimeModeTrainingScreen extends TimeMode {

    /**
     * Same singleton that other methods reach through TimeModeTrainingManager.INSTANCE, so both
     * paths read the same current step.
     */
    private TimeModeTrainingManager mTrainingManager = TimeModeTrainingManager.INSTANCE;

    private Sprite mStartGameUpSprite;
    private Sprite mStartGameDownSprite;
    private Sprite mRestartUpSprite;
    private Sprite mRestartDownSprite;
    private Sprite mTutorialSprite;
    private Sprite mLoadingSprite;

    private BitmapFont mDescriptionFont;
    private Label mDescriptionLabel;
    private float mDescription_X;
    private float mDescription_Y;

    private Image mTutorialImage;

    private Button mStartGameButton;
    private Button mRestartGameButton;
    /**
     * Set by the button click listeners and polled by render, which stops normal game rendering
     * once either one is true.
     */
    private boolean mStartButtonPressed = false;
    private boolean mRestartButtonPressed = false;

    /**
     * Lets render spend exactly one frame drawing the loading image before it builds and shows the
     * next screen.
     */
    private boolean mFirstTime = true;

    /**
     * Flipped before each slide-in, so successive descriptions enter from opposite sides; starting
     * at true makes the first one enter from the right.
     */
    private boolean mDescriptionCameFromRight = true;

    /**
     * Snapshot of the first-visit preference, taken before the constructor clears it, so the start
     * button can still report a first-visit game start later.
     */
    private boolean mFirstEnter;


    public TimeModeTrainingScreen() {
        // Indexes mImagesToDraw for the current step's word, so the cells must already exist when
        // the constructor body runs.
        startWordBlinking();
        if (PreferencesManager.getInstance().isSoundEnabled()){
            PreferencesManager.getInstance().saveSoundEnable();
        }
        mFirstEnter = PreferencesManager.getInstance().isFirstEnterInTimeMode();
        // The tutorial-start event is sent only on the first visit and only when a tracker exists
        // and the device is online.
        if (mFirstEnter) {
            if (ScreenManager.getInstance().getGame().getTrackable() != null && ScreenManager.getInstance().getGame().getDeviceDependedUtils().isOnline())
                ScreenManager.getInstance().getGame().getTrackable().trackAnything("Tutorial", "tutorial_start", "TIME_MODE", 1);
        }
        // Cleared on every construction, so later visits (including restarts) report nothing.
        PreferencesManager.getInstance().saveFirstEnterInTimeModeAsFalse();
    }

    @Override
    protected void loadTextures() {
        // Base textures load first; the tutorial's own textures and font are added on top and
        // released in dispose.
        super.loadTextures();
        mDescriptionFont = GeneralUtils.getFont(24);

        Texture startGameUpTexture = new Texture(Gdx.files.internal("training/start_up.png"));
        Texture startGameDownTexture = new Texture(Gdx.files.internal("training/start_down.png"));
        Texture restartUpTexture = new Texture(Gdx.files.internal("training/restart_up.png"));
        Texture restartDownTexture = new Texture(Gdx.files.internal("training/restart_down.png"));
        Texture tutorialTexture = new Texture(Gdx.files.internal("training/tutorial.png"));
        Texture loadingTexture = new Texture("loading.png");

        mStartGameUpSprite = new Sprite(startGameUpTexture);
        mStartGameDownSprite = new Sprite(startGameDownTexture);
        mRestartUpSprite = new Sprite(restartUpTexture);
        mRestartDownSprite = new Sprite(restartDownTexture);
        mTutorialSprite = new Sprite(tutorialTexture);
        mLoadingSprite = new Sprite(loadingTexture);

        // Linear filtering keeps the scaled buttons and banner smooth, since they are drawn at
        // screen-relative sizes.
        mStartGameUpSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mStartGameDownSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mRestartUpSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mRestartDownSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTutorialSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mLoadingSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    public void updateCells(boolean needMoveCells) {
        mBoardMatrix = mBoard.getBoardChar();
        for (int i = 0; i < mBoardMatrix.length; i++) {
            for (int j = 0; j < mBoardMatrix[i].length; j++) {
                char c = mBoardMatrix[i][j];
                // Missing cells are created and revealed after a random delay, for example 0.3 s
                // for one cell and 0.45 s for its neighbour, so they pop in unevenly; existing
                // cells just take the new letter and its light and dark images.
                if (mImagesToDraw[i][j] == null) {
                    mImagesToDraw[i][j] = buildImage(c, i, j);
                    mStage.addActor(mImagesToDraw[i][j]);
                    float delay = MathUtils.random(0.1f, 0.5f);
                    mImagesToDraw[i][j].setDelayForShow(delay);
                    mImagesToDraw[i][j].showCellAfterUndo(delay);
                } else {
                    mImagesToDraw[i][j].setChar(c);
                    mImagesToDraw[i][j].setLightImage(mPictureManager.getLightImageByLetter(c));
                    mImagesToDraw[i][j].setDarkImage(mPictureManager.getDarkImageByLetter(c));
                    mImagesToDraw[i][j].lightenDrawable();
                }
                // Every cell is reset to white before the step's word cells are tinted, so the
                // previous step's highlight does not linger.
                mImagesToDraw[i][j].setColor(1, 1, 1, 1);
            }
        }

        // Highlight the letters of the word the current training step expects
        for (CoordinateInBoard c : TimeModeTrainingManager.INSTANCE.getCurrentTraining().getWordCoordinates()) {
            mImagesToDraw[c.getI()][c.getJ()].setColor(0.9f, 0.9f, 0.3f, 1f);
        }


        CoordinateInBoard dl = TimeModeTrainingManager.INSTANCE.getCurrentTraining().getDLCoordinate();
        CoordinateInBoard dw = TimeModeTrainingManager.INSTANCE.getCurrentTraining().getDWCoordinate();
        mTimeBoard.setDoubleLetterCord(dl);
        mTimeBoard.setDoubleWordCord(dw);

        // The bonus cells are built once and only repositioned afterwards, through
        // updateDoubleImage.
        if (mDWCell == null) {
            mDWCell = buildDoubleImage(new TextureRegionDrawable(new TextureRegion(mDWTexture)),
                    dw.getI(), dw.getJ());
            mStage.addActor(mDWCell);
        }

        if (mDLCell == null) {
            mDLCell = buildDoubleImage(new TextureRegionDrawable(new TextureRegion(mDLTexture)),
                    dl.getI(), dw.getJ());
            mStage.addActor(mDLCell);
        }


        updateDoubleImage(mDWCell, dw.getI(), dw.getJ());
        updateDoubleImage(mDLCell, dl.getI(), dl.getJ());
    }

    // A coordinate of -1 means the current step has no such bonus cell, so it is hidden
    @Override
    protected void updateDoubleImage(GraphicCellForTimeMode cell, int i, int j) {
        // A hidden bonus cell is parked at (0, 0) with alpha 0 rather than removed, so the same
        // actor can reappear on a later step.
        if (i != -1 && j != -1) {
            super.updateDoubleImage(cell, i, j);
            cell.getColor().a = 1f;
        } else {
            super.updateDoubleImage(cell, 0, 0);
            cell.getColor().a = 0f;
        }
    }

    @Override
    protected void initBoard() {
        // The training program is started before the base board setup, and its board is handed to
        // mTimeBoard afterwards, so the time board ends up holding the scripted letters.
        TimeModeTrainingManager.INSTANCE.startTrainingProgram();
        super.initBoard();
        mTimeBoard.setLettersBoard(TimeModeTrainingManager.INSTANCE.getBoard());

    }

    @Override
    protected GraphicCellForTimeMode buildImage(char c, int i, int j) {
        // Centres a five-column grid: for example, with a screen width of 720, a cell size of 120
        // and a margin of 10, mStart_X is (720 - 600 - 40) / 2 = 40, and column 2 sits at x = 240
        // + 40 + 20 = 300.
        mStart_X = (Constants.SCREEN_WIDTH - mCellSize * 5 - mMarginBetweenCells * 4) / 2;
        mStart_Y = Constants.TIME_PANEL_HEIGHT + Constants.CARD_PANEL_HEIGHT;

        int x = (int) ((float) mCellSize * j + mStart_X + j * mMarginBetweenCells);
        // Flips the row index because libGDX's y axis points up, so row 0 is drawn at the top,
        // just below the time and card panels.
        int y = (int) ((float) Constants.SCREEN_HEIGHT - (mCellSize * i + mCellSize + mStart_Y) - i * mMarginBetweenCells);

        return new GraphicCellForTimeMode(mPictureManager.getLightImageByLetter(c), mPictureManager.getDarkImageByLetter(c), i, j, x, y, mCellSize, c);
    }


    @Override
    protected void createActors() {
        super.createActors();

        // The tutorial banner spans 70% of the screen width and 1.5 panel heights and is pinned to
        // the top centre; the description label sits directly beneath it.
        float tutorialWidth = Constants.SCREEN_WIDTH * 0.7f;
        float tutorialHeight = Constants.TIME_PANEL_HEIGHT * 1.5f;

        mTutorialImage = new Image(mTutorialSprite.getTexture());
        mTutorialImage.setSize(tutorialWidth, tutorialHeight);
        mTutorialImage.setPosition((Constants.SCREEN_WIDTH - tutorialWidth) / 2, Constants.SCREEN_HEIGHT - tutorialHeight);

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = mDescriptionFont;
        mDescriptionLabel = new Label("", style);

        mDescriptionLabel.setAlignment(Align.center);
        mDescriptionLabel.setSize(Constants.SCREEN_WIDTH, Constants.CARD_HEIGHT);
        mDescription_X = 0;
        mDescription_Y = mTutorialImage.getY() - mDescriptionLabel.getHeight();
        mDescriptionLabel.setPosition(mDescription_X, mDescription_Y);
        mDescriptionLabel.setWrap(true);
        // Starts with an empty label, so the first animation fades out nothing and then slides in
        // the first step's text.
        animateDescription();


        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = new TextureRegionDrawable(new TextureRegion(mStartGameUpSprite.getTexture()));
        buttonStyle.down = new TextureRegionDrawable(new TextureRegion(mStartGameDownSprite.getTexture()));

        float buttonWidth = GeneralUtils.getRelativeValue(350);
        float buttonHeight = GeneralUtils.getRelativeValue(100);
        mStartGameButton = new Button(buttonStyle);
        mStartGameButton.setSize(buttonWidth, buttonHeight);
        mStartGameButton.setPosition((Constants.SCREEN_WIDTH - mStartGameButton.getWidth()) / 2, (Constants.SCREEN_HEIGHT - mStartGameButton.getHeight()) / 2);
        // Both buttons start fully transparent and are added to the stage only in finishTraining,
        // so they cannot be clicked during the tutorial.
        mStartGameButton.getColor().a = 0f;
        mStartGameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The game-start event is sent only when this screen was created on the very first
                // visit.
                if (mFirstEnter) {
                    if (ScreenManager.getInstance().getGame().getDeviceDependedUtils().isOnline() && ScreenManager.getInstance().getGame().getTrackable() != null) {
                        ScreenManager.getInstance().getGame().getTrackable().trackAnything("Tutorial", "game_start", "TIME_MODE", 1);
                        Gdx.app.debug("GAME_GAME", "Time_mode_start");
                    }
                }
                mStartButtonPressed = true;
            }
        });


        Button.ButtonStyle buttonStyle1 = new Button.ButtonStyle();
        buttonStyle1.up = new TextureRegionDrawable(new TextureRegion(mRestartUpSprite.getTexture()));
        buttonStyle1.down = new TextureRegionDrawable(new TextureRegion(mRestartDownSprite.getTexture()));

        buttonWidth = GeneralUtils.getRelativeValue(350);
        buttonHeight = GeneralUtils.getRelativeValue(100);
        mRestartGameButton = new Button(buttonStyle1);
        mRestartGameButton.setSize(buttonWidth, buttonHeight);

        // The restart button is placed directly below the start button, with a gap of 15 relative
        // units.
        mRestartGameButton.setPosition((Constants.SCREEN_WIDTH - mRestartGameButton.getWidth()) / 2, mStartGameButton.getY() - mRestartGameButton.getHeight() - GeneralUtils.getRelativeValue(15));
        mRestartGameButton.getColor().a = 0f;
        mRestartGameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mRestartButtonPressed = true;
            }
        });


        mStage.addActor(mDescriptionLabel);
        mStage.addActor(mTutorialImage);

        // The timer panel is hidden because the tutorial has no running clock to show.
        mTimePanel.getColor().a = 0f;
    }


    @Override
    public void render(float delta) {
        // Until a button is pressed, this screen behaves as the normal game screen.
        if (!mStartButtonPressed && !mRestartButtonPressed) {
            super.render(delta);
        } else {
            Gdx.gl.glClearColor(0.090f, 0.184f, 0.373f, 1.0f);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            // Draw the loading image for one frame before switching screens
            if (mFirstTime) {
                mFirstTime = false;
                mSpriteBatch.begin();
                mSpriteBatch.draw(mLoadingSprite, Constants.SCREEN_WIDTH / 2 - mLoadingSprite.getWidth() / 2, Constants.SCREEN_HEIGHT / 2 - mLoadingSprite.getHeight() / 2, mLoadingSprite.getWidth(), mLoadingSprite.getHeight());
                mSpriteBatch.end();
            } else {
                // Start opens a real TimeMode game, while restart builds a fresh training screen,
                // which replays the tutorial from its first step.
                if (mStartButtonPressed) {
                    TimeMode timeMode = new TimeMode();
                    mScreenManager.showScreen(timeMode);
                } else {
                    TimeModeTrainingScreen timeModeTrainingScreen = new TimeModeTrainingScreen();
                    mScreenManager.showScreen(timeModeTrainingScreen);
                }
            }
        }
    }





    @Override
    protected boolean ifInLastTile(int i, int j) {
        // Any cell outside the current training word reports true, whatever the base check says.
        boolean superResult = super.ifInLastTile(i, j);
        boolean isInTraining = mTrainingManager.getCurrentTraining().contains(i, j);
        return superResult || !isInTraining;
    }


    @Override
    public void animationEnd(AnimationType animationType) {
        // Runs after the cells finish dropping, which is the point where the board is stable
        // again. The tutorial then either ends or starts blinking the next step's word.
        if (animationType == AnimationType.MOVE_DOWN_ANIMATION) {
            mIsAbleToDoSomething = true;
            if (mTrainingManager.isTrainingFinished()) {
                finishTraining();
            }
            startWordBlinking();
        }
        if (animationType == AnimationType.PROGRESS_BAR_ANIMATION) {
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        // Any key leaves the tutorial straight away for a normal timed game.
        ScreenManager.getInstance().showScreen(new TimeMode());
        return true;
    }

    /**
     * Left empty so tutorial words are not counted in game-over statistics.
     */
    @Override
    protected void addWordToGameOverStatistic(boolean isExistsInVocabulary) {

    }

    /**
     * Left empty because the tutorial ends with its own buttons instead of a game-over screen.
     */
    @Override
    protected void showGameOverScreen() {

    }

    // A selection whose length differs from the training word is rejected
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        boolean superResult = true;
        if (mCellWord != null) {
            // For example, if the step's word has 4 cells and the player selects 3, wordNotFound
            // runs and the base handling is skipped; the method still returns true.
            if (mTrainingManager.getCurrentTraining().getWordCoordinates().size != mCellWord.size()) {
                wordNotFound();
                superResult = true;
            } else {
                superResult = super.touchUp(screenX, screenY, pointer, button);
            }
        } else {
            superResult = super.touchUp(screenX, screenY, pointer, button);
        }

        return superResult;
    }

    @Override
    protected void wordRemoved() {
        // The step is switched first so that the description, the highlight and the bonus cells
        // shown by the following calls all belong to the new step.
        switchTraining();
        animateDescription();
        stopCellsBlinking();
        mNeedDrawArrows = false;
        // Reads mUserWord, the word just made, so it must run before anything replaces it.
        updateScores();
        updateCells(false);
        // Starts the MOVE_DOWN animation whose end is handled in animationEnd.
        moveCellsDown(getCountOfEmptyColumnsArray());
    }

    private void finishTraining() {
        mStartGameButton.getColor().a = 0f;
        mRestartGameButton.getColor().a = 0f;
        mStage.addActor(mStartGameButton);
        mStage.addActor(mRestartGameButton);
        mTimePanel.stopProgressBarAnimation();
        // Each cell's actions are copied into a new Array before removal, because removing from
        // the live action list while iterating over it would skip entries.
        for (int i = 0; i < mImagesToDraw.length; i++) {
            for (GraphicCellForTimeMode cell : mImagesToDraw[i]) {
                for (Action action : new Array<Action>(cell.getActions())) {
                    cell.removeAction(action);
                }
                final ScaleToAction scaleToAction = ActionPool.getScaleToAction();

                scaleToAction.setScale(0.8f);
                scaleToAction.setDuration(0.5f);
                AlphaAction alphaAction = ActionPool.getAlphaAction();
                alphaAction.setDuration(0.5f);
                alphaAction.setAlpha(0f);
                DelayAction delayAction = ActionPool.getDelayAction();
                // Rows vanish top-down in a wave: row 0 starts at once, and row 4 starts after 0.8
                // s.
                delayAction.setDuration(0.2f * i);
                RunnableAction runAction = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // After scaling to 0.8 and fading out over 0.5 s, each cell removes itself
                        // from the stage.
                        if (scaleToAction.getActor() != null) {
                            scaleToAction.getActor().remove();
                        }
                    }
                });
                Action action = Actions.sequence(delayAction, Actions.parallel(scaleToAction, alphaAction), runAction);
                cell.addAction(action);
            }
        }

        AlphaAction alphaAction = ActionPool.getAlphaAction();
        alphaAction.setDuration(1f);
        alphaAction.setAlpha(1f);
        // The two buttons fade in over one second, in parallel with the cells fading out.
        mStartGameButton.addAction(alphaAction);

        alphaAction = ActionPool.getAlphaAction();
        alphaAction.setDuration(1f);
        alphaAction.setAlpha(1f);
        mRestartGameButton.addAction(alphaAction);


        // The stage's actors are copied first, because calling remove on an actor changes the
        // stage's own list during iteration.
        Array<Actor> actors = new Array<Actor>();
        for (Actor actor : mStage.getActors()) {
            actors.add(actor);
        }

        for (Actor actor : actors) {
            if (actor.getName() != null) {
                if (actor.getName().contains("_Remove")) {
                    actor.remove();
                }
            }
        }

        // Clears any score popup still on screen.
        setAnimationScoreLabel("", "");


    }

    private void switchTraining() {
        mTrainingManager.switchToNexTraining();
    }

    /**
     * Stops blinking on every board cell and on both bonus cells before the board changes.
     */
    private void stopCellsBlinking() {
        for (GraphicCellForTimeMode[] cells : mImagesToDraw) {
            for (GraphicCellForTimeMode cell : cells) {
                cell.stopBlinking();
                mDWCell.stopBlinking();
                mDLCell.stopBlinking();
            }
        }

    }

    /**
     * Blinks only the cells of the current step's word; it is called from the constructor and
     * after each drop animation.
     */
    public void startWordBlinking() {
        for (CoordinateInBoard c : TimeModeTrainingManager.INSTANCE.getCurrentTraining().getWordCoordinates()) {
            mImagesToDraw[c.getI()][c.getJ()].startBlinking();
        }
    }

    // Fades the description out, then slides the next one in from alternating sides
    private void animateDescription() {
        // The old text fades out for 0.5 s before the new text is set, so the label never shows
        // the new step's description in its old position.
        AlphaAction disappearAction = Actions.alpha(0f);
        disappearAction.setDuration(0.5f);

        final MoveToAction moveToAction = Actions.moveTo(mDescription_X, mDescription_Y);
        moveToAction.setDuration(1.5f);
        moveToAction.setInterpolation(Interpolation.elasticOut);

        final AlphaAction appearAction = Actions.alpha(1f);
        appearAction.setDuration(1f);
        mDescriptionLabel.addAction(Actions.sequence(disappearAction, Actions.run(new Runnable() {
            @Override
            public void run() {
                mDescriptionCameFromRight = !mDescriptionCameFromRight;
                if (mDescriptionCameFromRight) {
                    // Places the label a full screen width off to one side, and the elastic move
                    // brings it back to its resting position over 1.5 s while it fades in over 1
                    // s.
                    mDescriptionLabel.setPosition(-Constants.SCREEN_WIDTH, mDescription_Y);
                } else {
                    mDescriptionLabel.setPosition(Constants.SCREEN_WIDTH, mDescription_Y);
                }
                // The text is read when the fade-out ends, so it reflects the step that
                // switchTraining has already selected.
                mDescriptionLabel.setText(mTrainingManager.getCurrentTraining().getWordType().getDescription());
                mDescriptionLabel.addAction(Actions.parallel(moveToAction, appearAction));

            }
        })));
    }

    @Override
    protected void updateScores() {
        boolean isLongWord = false;
        mNeedDrawArrows = false;
        String percentLabelText = "";
        String addAnimLabelText = "";
        // Adds the word's price and any long-word bonus: for a price of 7 and a bonus of 3, the
        // score rises by 10 and the popups show "+7" and "+3". A zero bonus leaves the second
        // popup empty.
        mScores += mUserWord.getPrice();
        percentLabelText += "+" + mUserWord.getPrice();
        int longWordBonus = getBonusForLongWord(mUserWord.getWord().length());
        if (longWordBonus != 0) {
            addAnimLabelText += "+" + longWordBonus;
        }
        mScores += longWordBonus;
        setAnimationScoreLabel(percentLabelText, addAnimLabelText);
        // Words of four or more letters play the long-word sound.
        if (mUserWord.getWord().length() >= 4) {
            isLongWord = true;
        }

        playWordSelectedSound(isLongWord);

    }

    @Override
    protected void updateRival() {

    }

    @Override
    protected void createCards() {

    }

    @Override
    public void pause() {

    }


    @Override
    public void dispose() {
        // Releases the font and the six textures loaded in loadTextures, after the base resources.
        super.dispose();
        mDescriptionFont.dispose();
        mStartGameUpSprite.getTexture().dispose();
        mStartGameDownSprite.getTexture().dispose();
        mRestartUpSprite.getTexture().dispose();
        mRestartDownSprite.getTexture().dispose();
        mTutorialSprite.getTexture().dispose();
        mLoadingSprite.getTexture().dispose();

    }


}
