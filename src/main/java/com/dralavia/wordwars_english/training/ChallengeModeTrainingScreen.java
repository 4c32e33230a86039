/*
 * Runs a guided tutorial on top of ChallengeMode's game loop, taking the board, the challenge
 * cells and the target word from ChallengeModeTrainingManager.INSTANCE instead of generating them.
 * initBoard starts the manager. The current word's cells are tinted and blink, and a label slides
 * in the word type's description. When a word is removed, wordRemoved moves the manager to the
 * next word, scores the selection and refreshes the cells; the end of the move-down animation
 * checks whether training is over. At the end the cells fade out and start/restart buttons fade
 * in; pressing one makes render show a loading frame and then switch to a new ChallengeMode or a
 * fresh training screen.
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
import com.dralavia.wordwars_english.gamemodes.challengemode.ChallengeMode;
import com.dralavia.wordwars_english.graphicutils.GraphicCellForChallenge;

public class ChallengeModeTrainingScreen extends ChallengeMode {

    /**
     * Created in loadTextures and released in dispose along with the textures below.
     */
    private BitmapFont mDescriptionFont;
    private Label mDescriptionLabel;
    /**
     * Resting position of the description label; animateDescription always slides the label back
     * to this point, so it must be set before the first animation runs.
     */
    private float mDescription_X, mDescription_Y;

    private Sprite mStartGameUpSprite;
    private Sprite mStartGameDownSprite;
    private Sprite mRestartUpSprite;
    private Sprite mRestartDownSprite;
    private Sprite mTutorialSprite;
    private Sprite mLoadingSprite;

    /**
     * Set only by the two button listeners; once either is true, render stops running the game and
     * takes the screen-switch path instead.
     */
    private boolean mStartButtonPressed = false;
    private boolean mRestartButtonPressed = false;
    /**
     * Lets render spend exactly one frame drawing the loading sprite before the next screen is
     * constructed on the following frame.
     */
    private boolean mFirstTime = true;
    private Button mStartGameButton;
    private Button mRestartGameButton;

    private Image mTutorialImage;
    /**
     * Flipped at the start of every description slide-in, so the entry side alternates: the first
     * call flips it to false and starts the label at x = SCREEN_WIDTH, the next at x =
     * -SCREEN_WIDTH, and so on.
     */
    private boolean mDescriptionCameFromRight = true;

    /**
     * Copy of the first-enter preference taken before the constructor clears it, so the start
     * button listener can still tell this was the first tutorial run.
     */
    private boolean mFirstEnter;

    public ChallengeModeTrainingScreen() {
        super();

        if (PreferencesManager.getInstance().isSoundEnabled()){
            PreferencesManager.getInstance().saveSoundEnable();
        }

        // Read before saveFirstEnterInChallengeModeAsFalse below; reversing the two calls would
        // always give false.
        mFirstEnter = PreferencesManager.getInstance().isFirstEnterInChallengeMode();
        Gdx.app.debug("GAME_GAME", "mFirstEnter = " + mFirstEnter);
        // The tracking event is sent only on a first run, with a trackable present and the device
        // online.
        if (mFirstEnter && ScreenManager.getInstance().getGame().getTrackable() != null && ScreenManager.getInstance().getGame().getDeviceDependedUtils().isOnline()){
            ScreenManager.getInstance().getGame().getTrackable().trackAnything("Tutorial", "tutorial_start", "CHALLENGE_MODE", 1L);
            Gdx.app.debug("GAME_GAME", "Challenge_training_start");
        }
        // Cleared on every construction, so a training screen built by the restart button sees
        // mFirstEnter as false and sends no tracking events.
        PreferencesManager.getInstance().saveFirstEnterInChallengeModeAsFalse();
    }

    /**
     * Each texture created here is owned by this screen and freed in dispose through the sprite's
     * getTexture, so new textures added here need a matching dispose call.
     */
    @Override
    protected void loadTextures() {
        super.loadTextures();

        mDescriptionFont = GeneralUtils.getFont(24);

        Texture startGameUpTexture = new Texture(Gdx.files.internal("training/start_up.png"));
        Texture startGameDownTexture = new Texture(Gdx.files.internal("training/start_down.png"));

        Texture restartUpTexture = new Texture(Gdx.files.internal("training/restart_up.png"));
        Texture restartDownTexture = new Texture(Gdx.files.internal("training/restart_down.png"));

        Texture tutorialTexture = new Texture(Gdx.files.internal("training/tutorial.png"));

        // The single-string Texture constructor resolves the path as an internal file, the same as
        // the Gdx.files.internal calls above.
        Texture loadingTexture = new Texture("loading.png");

        mStartGameUpSprite = new Sprite(startGameUpTexture);
        mStartGameDownSprite = new Sprite(startGameDownTexture);

        mRestartUpSprite = new Sprite(restartUpTexture);
        mRestartDownSprite = new Sprite(restartDownTexture);

        mTutorialSprite = new Sprite(tutorialTexture);
        mLoadingSprite = new Sprite(loadingTexture);

        // Linear filtering smooths these images when they are drawn at sizes scaled to the screen
        // rather than at their pixel size.
        mStartGameUpSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mStartGameDownSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mRestartUpSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mRestartDownSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTutorialSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mLoadingSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    }

    @Override
    protected void createTimePanel() {
        super.createTimePanel();
    }

    @Override
    protected void createActors() {
        super.createActors();

        // The tutorial banner is 70% of the screen width and 1.5 time-panel heights tall, centred
        // horizontally and pinned to the top edge.
        float tutorialWidth = Constants.SCREEN_WIDTH * 0.7F;
        float tutorialHeight = Constants.TIME_PANEL_HEIGHT * 1.5F;
        mTutorialImage = new Image(mTutorialSprite.getTexture());
        mTutorialImage.setSize(tutorialWidth, tutorialHeight);
        mTutorialImage.setPosition((Constants.SCREEN_WIDTH - tutorialWidth) / 2F, Constants.SCREEN_HEIGHT - tutorialHeight);

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = mDescriptionFont;

        mDescriptionLabel = new Label("", style);
        mDescriptionLabel.setAlignment(Align.center);
        mDescriptionLabel.setSize(Constants.SCREEN_WIDTH, Constants.CARD_HEIGHT);
        mDescription_X = 0;
        // Puts the label directly below the tutorial image, one card height tall and spanning the
        // full width.
        mDescription_Y = mTutorialImage.getY() - mDescriptionLabel.getHeight();
        mDescriptionLabel.setPosition(mDescription_X, mDescription_Y);
        mDescriptionLabel.setWrap(true);

        // Needs the label and its resting coordinates set up first; the first run fills in the
        // description of the manager's first word.
        animateDescription();

        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = new TextureRegionDrawable(new TextureRegion(mStartGameUpSprite.getTexture()));
        buttonStyle.down = new TextureRegionDrawable(new TextureRegion(mStartGameDownSprite.getTexture()));

        float buttonWidth = GeneralUtils.getRelativeValue(350);
        float buttonHeight = GeneralUtils.getRelativeValue(100);
        mStartGameButton = new Button(buttonStyle);
        mStartGameButton.setSize(buttonWidth, buttonHeight);
        // Centred on the screen. The button is not added to the stage here; finishTraining adds
        // both buttons when training ends.
        mStartGameButton.setPosition((Constants.SCREEN_WIDTH - mStartGameButton.getWidth()) / 2F, (Constants.SCREEN_HEIGHT - mStartGameButton.getHeight()) / 2F);
        // Kept invisible so finishTraining can fade it in from zero.
        mStartGameButton.getColor().a = 0F;
        mStartGameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (mFirstEnter && ScreenManager.getInstance().getGame().getDeviceDependedUtils().isOnline() && ScreenManager.getInstance().getGame().getTrackable() != null){
                    ScreenManager.getInstance().getGame().getTrackable().trackAnything("Tutorial", "game_start", "CHALLENGE_MODE", 1L);
                    Gdx.app.debug("GAME_GAME", "Challenge_mode_start");
                }
                    mStartButtonPressed = true;


            }
        });


        Button.ButtonStyle restartButtonStyle = new Button.ButtonStyle();
        restartButtonStyle.up = new TextureRegionDrawable(new TextureRegion(mRestartUpSprite.getTexture()));
        restartButtonStyle.down = new TextureRegionDrawable(new TextureRegion(mRestartDownSprite.getTexture()));

        buttonWidth = GeneralUtils.getRelativeValue(350);
        buttonHeight = GeneralUtils.getRelativeValue(100);

        mRestartGameButton = new Button(restartButtonStyle);
        mRestartGameButton.setSize(buttonWidth, buttonHeight);
        // Placed under the start button with a gap of getRelativeValue(15), reusing the same size.
        mRestartGameButton.setPosition((Constants.SCREEN_WIDTH - mRestartGameButton.getWidth()) / 2F, mStartGameButton.getY() - mRestartGameButton.getHeight() - GeneralUtils.getRelativeValue(15));
        mRestartGameButton.getColor().a = 0F;
        mRestartGameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mRestartButtonPressed = true;
            }
        });

        mStage.addActor(mDescriptionLabel);
        mStage.addActor(mTutorialImage);

        // Detached from the stage only; the panel object stays referenced and is still called by
        // animateProgressBar, resetTime and finishTraining.
        mTimePanel.remove();

    }

    /**
     * After a button press the game is no longer rendered. The first such frame clears to dark
     * blue and draws the loading sprite centred. The next frame calls showScreen, building either
     * a regular ChallengeMode (start) or a new training screen (restart). Without mFirstTime the
     * new screen would be built on the same frame, so the loading image would never appear.
     */
    @Override
    public void render(float delta) {

        if (mStartButtonPressed || mRestartButtonPressed) {
            Gdx.gl.glClearColor(0.09F, 0.184F, 0.373F, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            if (mFirstTime) {
                mFirstTime = false;
                mSpriteBatch.begin();
                mSpriteBatch.draw(mLoadingSprite, Constants.SCREEN_WIDTH / 2 - mLoadingSprite.getWidth() / 2F, Constants.SCREEN_HEIGHT / 2 - mLoadingSprite.getHeight() / 2F, mLoadingSprite.getWidth(), mLoadingSprite.getHeight());
                mSpriteBatch.end();
            } else {
                if (mStartButtonPressed) {
                    mScreenManager.showScreen(new ChallengeMode());
                } else {
                    mScreenManager.showScreen(new ChallengeModeTrainingScreen());
                }
            }
        } else {
            super.render(delta);
        }

    }

    /**
     * Replaces the parent's challenge setup with the manager's first challenge, then refreshes and
     * marks the cells and starts the target word blinking.
     */
    @Override
    protected void initChallenges() {
        getNextChallenge();
        updateCells(true);
        markCells();
        startWordBlinking();

    }

    /**
     * The manager is started first, so its training state is reset before the parent builds the
     * board and its letters are replaced by the manager's board.
     */
    @Override
    protected void initBoard() {
        ChallengeModeTrainingManager.INSTANCE.startTraining();
        super.initBoard();
        mChallengesBoard.setLettersBoard(ChallengeModeTrainingManager.INSTANCE.getBoard());
    }

    /**
     * Here difficulty does not rise; the manager just moves on to its next scripted challenge.
     * isNewChallengeSwitched calls this when the current challenge is empty.
     */
    @Override
    protected void increaseDifficulty() {
        ChallengeModeTrainingManager.INSTANCE.switchToNexChallenge();
    }

    /**
     * Builds a new array of new CoordinateInBoard objects, so removing or changing entries in
     * mChallenge cannot alter the manager's challenge list.
     */
    @Override
    protected void getNextChallenge() {
        mChallenge = new Array<CoordinateInBoard>();
        for (CoordinateInBoard c : ChallengeModeTrainingManager.INSTANCE.getCurrentChallenge()) {
            mChallenge.add(new CoordinateInBoard(c.getI(), c.getJ()));
        }

    }

    /**
     * isShuffled is not read here. A cell missing an image gets a new actor that is revealed after
     * a random 0.1–0.5 s delay. An existing cell is re-lettered with fresh light and dark images.
     * Every cell's colour is reset to white before the word's cells are tinted, so the tint moves
     * with the current word instead of piling up.
     */
    @Override
    public void updateCells(boolean isShuffled) {

        mBoardMatrix = mBoard.getBoardChar();
        for (int i = 0; i < mBoardMatrix.length; i++) {
            for (int j = 0; j < mBoardMatrix[i].length; j++) {
                char c = mBoardMatrix[i][j];
                if (mImagesToDraw[i][j] == null) {
                    Gdx.app.debug("WORD_WORD", "Letter = " + c);
                    mImagesToDraw[i][j] = buildImage(c, i, j);
                    mStage.addActor(mImagesToDraw[i][j]);
                    mImagesToDraw[i][j].showCellAfterUndo(MathUtils.random(0.1F, 0.5F));
                } else {
                    mImagesToDraw[i][j].setChar(c);
                    mImagesToDraw[i][j].setLightImage(mPictureManager.getLightImageByLetter(c));
                    mImagesToDraw[i][j].setDarkImage(mPictureManager.getDarkImageByLetter(c));
                    mImagesToDraw[i][j].lightenDrawable();
                }
                mImagesToDraw[i][j].setColor(1,1,1,1);

            }
        }

        // highlight the cells of the word the player has to find
        for (CoordinateInBoard c : ChallengeModeTrainingManager.INSTANCE.getCurrentWord().getWord()) {
            mImagesToDraw[c.getI()][c.getJ()].setColor(0.9F, 0.9F, 0.3F, 1);
        }

    }

    /**
     * Covers every cell rather than only the word's. wordRemoved calls it after the manager has
     * already switched words, so the current word no longer names the cells that were blinking.
     */
    private void stopBlinking(){
        for (GraphicCellForChallenge[] cells : mImagesToDraw){
            for (GraphicCellForChallenge cell : cells){
                cell.stopBlinking();
            }
        }
    }

    /**
     * Blinks only the current word's cells. It runs at start-up and after each move-down
     * animation, once updateCells has produced the new word's cells.
     */
    public void startWordBlinking(){
        for (CoordinateInBoard c : ChallengeModeTrainingManager.INSTANCE.getCurrentWord().getWord()){
            mImagesToDraw[c.getI()][c.getJ()].startBlinking();
        }
    }

    /**
     * Fades the label out over 0.5 s, then in the runnable places it off-screen and sets the text.
     * It then runs, in parallel, a 1.5 s elastic slide back to the resting point and a 1 s
     * fade-in. The text is read inside the runnable, after the fade-out, so in wordRemoved it
     * shows the word chosen by switchNewWord.
     */
    private void animateDescription() {
        AlphaAction disappearAction = Actions.alpha(0);
        disappearAction.setDuration(0.5F);

        final MoveToAction moveToAction = Actions.moveTo(mDescription_X, mDescription_Y);
        moveToAction.setDuration(1.5F);
        moveToAction.setInterpolation(Interpolation.elasticOut);

        final AlphaAction appearAction = Actions.alpha(1);
        appearAction.setDuration(1F);

        mDescriptionLabel.addAction(Actions.sequence(disappearAction,
                Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        // alternate the side the description slides in from
                        mDescriptionCameFromRight = !mDescriptionCameFromRight;

                        if (mDescriptionCameFromRight){
                            mDescriptionLabel.setPosition(-Constants.SCREEN_WIDTH, mDescription_Y);
                        } else {
                            mDescriptionLabel.setPosition(Constants.SCREEN_WIDTH, mDescription_Y);
                        }

                        mDescriptionLabel.setText(ChallengeModeTrainingManager.INSTANCE.getCurrentWord().getWordType().getDescription());
                        mDescriptionLabel.addAction(Actions.parallel(moveToAction, appearAction));
                    }
                })));
    }

    private void switchNewWord(){
        ChallengeModeTrainingManager.INSTANCE.switchToNextWord();
    }

    @Override
    protected void addWordToGameOverStatistic(boolean existInVocabulary) {
        //do nothing
    }

    /**
     * Order matters. The manager switches word first, so the description and the later updateCells
     * use the new word. updateScores reads mChallenge before isNewChallengeSwitched can replace
     * it. When a challenge is completed, animateProgressBar runs instead of markCells; it calls
     * markCells itself.
     */
    @Override
    protected void wordRemoved() {

        mNeedDrawArrows = false;
        switchNewWord();
        animateDescription();
        stopBlinking();

        updateScores();

        wordContainsTargetLetters();

        boolean isChallengeCPOpcomplished = isNewChallengeSwitched();

        if (isChallengeCPOpcomplished) {
            updateCells(false);
            moveCellsDown(getCountOfEmptyColumnsArray());
            animateProgressBar();
        } else {
            updateCells(false);
            moveCellsDown(getCountOfEmptyColumnsArray());
            markCells();
        }

    }

    /**
     * Converts the remaining bonus time into scores and spreads them over about one second of
     * frames. For example, 30 remaining at 60 fps gives a step of 0.5 per frame. It also stops the
     * timer-ending music if it is playing, then marks the cells and restarts the timer.
     */
    @Override
    public void animateProgressBar() {
        mTimeBonusScores = mTimePanel.getRestTimeForBonus()*1F;
        mTimeBonusScoresDx = mTimeBonusScores / (Gdx.graphics.getFramesPerSecond() * 1F);
        mCounter = 0;
        mShowTimeBonusScores = true;
        mIsTimeWorking = false;
        if (mTimerIsFinishingMusic != null)
            mTimerIsFinishingMusic.stop();
        markCells();
        resetTime();
    }

    @Override
    protected void timeEndingTikTak() {
        //do nothing
    }

    @Override
    protected void resetTime() {
        super.resetTime();
    }

    @Override
    public void animationEnd(AnimationType mAnimationType) {
        if (mAnimationType == AnimationType.PROGRESS_BAR_ANIMATION) {

        }

        // Input is re-enabled once cells have settled. The finish check runs here so the last
        // word's removal has finished animating before the board is torn down. Blinking restarts
        // in either case.
        if (mAnimationType == AnimationType.MOVE_DOWN_ANIMATION) {
            mIsAbleToDoSomething = true;
            if (ChallengeModeTrainingManager.INSTANCE.isTrainingFinished()) {
                finishTraining();
            }
            startWordBlinking();
        }

    }

    /**
     * Adds both buttons at zero alpha and fades them in over 1.5 s while the board dissolves row
     * by row. Row i waits 0.2·i s, then each cell shrinks to 0.8 and fades over 0.5 s before being
     * removed from the stage. For example, row 3 starts at 0.6 s and is gone at 1.1 s. Existing
     * cell actions are cleared first, so blinking or move actions cannot fight the fade.
     */
    private void finishTraining() {

        mStartGameButton.getColor().a = 0F;
        mRestartGameButton.getColor().a = 0F;
        mStage.addActor(mStartGameButton);
        mStage.addActor(mRestartGameButton);

        mTimePanel.stopProgressBarAnimation();

        Array<Action> actions;
        for (int i = 0; i < mImagesToDraw.length; i++) {

            for (final GraphicCellForChallenge cell : mImagesToDraw[i]) {

                // Actions are removed while iterating a copy, as removing shifts the actor's own
                // action array.
                actions = new Array<Action>(cell.getActions());
                for (Action action : actions) {
                    cell.removeAction(action);
                }

                final ScaleToAction scaleToAction = ActionPool.getScaleToAction();
                scaleToAction.setScale(0.8F);
                scaleToAction.setDuration(0.5F);

                AlphaAction alphaAction = ActionPool.getAlphaAction();
                alphaAction.setDuration(0.5F);
                alphaAction.setAlpha(0);

                DelayAction delayAction = ActionPool.getDelayAction();
                delayAction.setDuration(0.2F * i);

                RunnableAction runAction = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (scaleToAction.getActor() != null)
                            scaleToAction.getActor().remove();
                    }
                });
                Action action = Actions.sequence(delayAction, Actions.parallel(scaleToAction, alphaAction), runAction);
                cell.addAction(action);
            }

        }
        AlphaAction alphaAction = ActionPool.getAlphaAction();
        alphaAction.setDuration(1.5F);
        alphaAction.setAlpha(1);
        mStartGameButton.addAction(alphaAction);

        alphaAction = ActionPool.getAlphaAction();
        alphaAction.setDuration(1.5F);
        alphaAction.setAlpha(1);
        mRestartGameButton.addAction(alphaAction);

        // The stage's actors are copied before removal, since remove changes the stage's child
        // list while it is being iterated. Any actor whose name contains "_Remove" is taken off.
        Array<Actor> actors = new Array<Actor>();
        for (Actor actor : mStage.getActors()) {
            actors.add(actor);
        }
        for (Actor actor : actors) {
            if (actor.getName() != null && actor.getName().contains("_Remove")) {
                actor.remove();
            }
        }

        // Empty strings clear the floating score labels left from the last word.
        setAnimationScoreLabel("", "");
    }

    @Override
    public void pause() {
        // do nothing
    }

    /**
     * The selection counts as the target when any of its cells matches any coordinate in
     * mChallenge; the labelled break leaves both loops on the first match. A non-target word
     * scores nothing and shows empty labels. A target word adds its price plus the long-word
     * bonus, showing the bonus label only when the bonus is non-zero. A word of four or more
     * letters plays the big-score sound, so a 3-letter word gets the plain one.
     */
    @Override
    protected void updateScores() {

        boolean isTargetWord = false;

        LOOP:

        for (CoordinateInBoard challengeLetter : mChallenge) {
            for (CoordinateInBoard c : mCellWord) {
                if (challengeLetter.getI() == c.getI() && challengeLetter.getJ() == c.getJ()) {
                    isTargetWord = true;
                    break LOOP;
                }
            }
        }

        String todayLabel;
        String bonusLabel;
        if (!isTargetWord) {
            todayLabel = "";
            bonusLabel = "";
            setAnimationScoreLabel(todayLabel, bonusLabel);
            playWordSelectedSound(false);
        } else {
            int scores = mUserWord.getPrice();
            boolean isBigScoresWord = mUserWord.getWord().length() >= 4;
            playWordSelectedSound(isBigScoresWord);
            mScores += scores;
            todayLabel = "+" + scores;
            scores = getBonusForLongWord(mUserWord.getWord().length());
            if (scores == 0) {
                bonusLabel = "";
            } else {
                bonusLabel = "+" + scores;
            }
            mScores += scores;
            setAnimationScoreLabel(todayLabel, bonusLabel);

        }

    }

    /**
     * Treats an empty mChallenge as a completed challenge: the manager advances and the challenge
     * is reloaded from it. Otherwise moveChallengeDown is called. The result picks the branch in
     * wordRemoved.
     */
    @Override
    protected boolean isNewChallengeSwitched() {
        boolean isNewChallenge = mChallenge.size == 0;
        if (isNewChallenge) {
            increaseDifficulty();
            getNextChallenge();
        } else {
            moveChallengeDown();
        }
        return isNewChallenge;
    }

    /**
     * Also returns true for every cell outside the current training word, whatever the parent
     * returns. For example, a cell not in the word yields true even when super.ifInLastTile is
     * false.
     */
    @Override
    protected boolean ifInLastTile(int i, int j) {
        boolean superResult = super.ifInLastTile(i, j);

        boolean isInTraining = false;

        for (CoordinateInBoard c : ChallengeModeTrainingManager.INSTANCE.getCurrentWord().getWord()){
            if (i == c.getI() && j == c.getJ()){
                isInTraining = true;
                break;
            }
        }
        return superResult || !isInTraining;
    }

    @Override
    protected void showTimeBonusAnimation() {
        //do nothing
    }

    @Override
    protected void createCards() {
        //do nothing
    }

    /**
     * Any key leaves the tutorial straight for a regular ChallengeMode and consumes the event,
     * skipping the loading frame that render shows for button presses.
     */
    @Override
    public boolean keyDown(int keycode) {
        ScreenManager.getInstance().showScreen(new ChallengeMode());
        return true;
    }

    /**
     * Only the number of selected cells is compared with the word's cell count. A mismatched
     * selection calls wordNotFound and returns false without reaching the parent's touchUp. For
     * example, 3 cells against a 4-cell word are rejected here.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        boolean result;
        if (mCellWord != null) {
            // only a selection as long as the training word is accepted
            if (ChallengeModeTrainingManager.INSTANCE.getCurrentWord().getWord().size != mCellWord.size()) {
                wordNotFound();
                result = false;
            } else {
                result = super.touchUp(screenX, screenY, pointer, button);
            }
        } else {
            result = super.touchUp(screenX, screenY, pointer, button);
        }
        return result;
    }

    @Override
    protected void updateRival() {
        // do nothing
    }

    /**
     * The parent is disposed first, then the font and the six textures this screen created in
     * loadTextures.
     */
    @Override
    public void dispose() {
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
