/*
 * Runs a timed word game on a 5x5 letter board where only words that pass through marked target
 * cells score. Each challenge marks cells chosen from a program of DifficultyPair entries. Once
 * every target has been used, the time left becomes a bonus that render counts into the score. The
 * progress bar then empties and refills, the new targets are marked and the timer restarts with a
 * shorter limit. An accepted word is handled in a fixed order: statistics and scoring read the
 * full target list, then hit targets are removed, then either the next challenge is drawn or the
 * remaining targets are shifted down to follow falling cells. When a PROGRESS_BAR_ANIMATION end
 * reaches animationEnd, the game sends analytics and opens a game-over screen fed with the
 * collected word statistics.
 */
package com.dralavia.wordwars_english.gamemodes.challengemode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.dralavia.wordwars_english.Constants;
import com.dralavia.wordwars_english.PreferencesManager;
import com.dralavia.wordwars_english.ScreenManager;
import com.dralavia.wordwars_english.Screens;
import com.dralavia.wordwars_english.animation.AnimationListener;
import com.dralavia.wordwars_english.animation.AnimationType;
import com.dralavia.wordwars_english.boards.ChallengesModeBoard;
import com.dralavia.wordwars_english.boards.utils.CoordinateInBoard;
import com.dralavia.wordwars_english.boards.utils.StatisticCell;
import com.dralavia.wordwars_english.game_over.GameOverScreen;
import com.dralavia.wordwars_english.game_over.table_statistic.GameStatistic;
import com.dralavia.wordwars_english.game_over.table_statistic.StatisticWord;
import com.dralavia.wordwars_english.gamemodes.AchievementsManager;
import com.dralavia.wordwars_english.gamemodes.GameMode;
import com.dralavia.wordwars_english.gamemodes.OfflineMode;
import com.dralavia.wordwars_english.gamemodes.challengemode.utils.DifficultyPair;
import com.dralavia.wordwars_english.gamemodes.challengemode.utils.NumberDecomposition;
import com.dralavia.wordwars_english.graphicutils.GraphicCellForChallenge;
import com.dralavia.wordwars_english.graphicutils.TimePanel;
import com.dralavia.wordwars_english.training.ChallengeModeTrainingScreen;

import java.util.Set;
import java.util.TreeSet;

/**
 * Reports itself as SURVIVAL_MODE in getMode, toString, achievement calls and tracking events.
 */
public class ChallengeMode extends OfflineMode
{

    // constants

    private static final int DECREASING_FOR_INITIAL_TIME = 10; // decreasing progress bar time before starting each challenge

    // fields

    private static final int mAnalyticsIntervals[] = { 0, 100, 250, 500, 600, 700, 800, 900, 1000, 1250, 1500, 1750, 2000, 2500, 3000, 3500, 4000, 5000, 6000, 7000, 8000, 9000, 10000 };

    /**
     * Same object as the inherited board, cast in initBoard so calls such as findLetterOnBoard and
     * setMarked are available; with no initializer, a value set by an overridden method during the
     * superclass constructor is not overwritten afterwards.
     */
    protected ChallengesModeBoard mChallengesBoard;
    /**
     * Hides the inherited mImagesToDraw; initBoard points it at the same array cast to the
     * challenge cell type, which the constructor creates as 5x5.
     */
    protected GraphicCellForChallenge mImagesToDraw[][];
    private int mLevelNumeration = 0; // reached level, sent to analytics
    /**
     * Shrinks by DECREASING_FOR_INITIAL_TIME in resetTime after each passed challenge, while it is
     * still above Constants.TIME_FOR_CHALLENGE.
     */
    private int mInitialTimeForStartChallenges = 60; // initial time for progress bar
    private int mCurrentTimeForLevel = mInitialTimeForStartChallenges; // current time for progress bar
    /**
     * Rebuilt by increaseDifficulty from NumberDecomposition for the current mDifficulty; each
     * entry holds the three counts for one challenge and is read in order through mChallengeIndex.
     */
    protected Array<DifficultyPair> mChallengeProgram; // indicates the program of challenges
    private int mChallengeIndex = 0; // current challenge in progress(determines current target letters)
    private int mDifficulty = 0; // for increasing difficulty(number of target letters)
    /**
     * Targets still unused in the current challenge: wordContainsTargetLetters removes the ones a
     * word hits, moveChallengeDown shifts the rest, and an empty list means the challenge is
     * passed.
     */
    protected Array<CoordinateInBoard> mChallenge; // coordinates of current letter bonuses


    protected float mCounter = 0; // for animating time bonus scores on passing challenges
    protected float mTimeBonusScores; // for animating time bonus scores on passing challenges
    /**
     * Per-frame step, set so the count-up takes about one second at the frame rate read when it
     * starts.
     */
    protected float mTimeBonusScoresDx; // for animating time bonus scores on passing challenges
    protected boolean mShowTimeBonusScores = false; // for animating time bonus scores on passing challenges

    /**
     * False while the passed-challenge animation runs, which keeps timeEndingTikTak from starting
     * the ticking music during it.
     */
    protected boolean mIsTimeWorking = true;
    /**
     * Lets the ticking start only once per level; resetTime clears it.
     */
    protected boolean mIsTimerSoundPlaying = false;
    protected Sound mChallengePassedSound; // sound to be played on passing level in ChallengeMode
    private Sound mTimeToFullSound; // loaded with the other sounds, currently not played
    protected Music mTimerIsFinishingMusic; // plays on timer finishing ticking in ChallengeMode


    private GameStatistic mGameStatistic; // keeps person's results in this game
    /**
     * Every submitted word, found or not, in submission order; showGameOverScreen drops duplicates
     * from it.
     */
    private Array<StatisticWord> mAllSelectedWord = new Array<StatisticWord>(); // for keeping all selected words

    /**
     * Lets render draw the loading image for exactly one frame after help is pressed, before
     * switching to the training screen.
     */
    private boolean mFirstTime = true;
    private Sprite mLoadingSprite;


    // constructor

    public ChallengeMode()
    {
        // The 5x5 array sets the board size that buildImage's horizontal centring assumes.
        super(new ChallengesModeBoard(), new GraphicCellForChallenge[5][5]);

        // The start event is sent only when a tracker is present.
        if (mScreenManager.getGame().getTrackable() != null)
            mScreenManager.getGame().getTrackable().trackAnything("GAME_STATUS", "sur_start", null, 1L);

        mGameStatistic = new GameStatistic();
        // createActors builds mTimePanel, so it has to run before the setTime call below.
        createActors();
        // Sets difficulty 1, takes the first program entry as the current targets and marks those
        // cells.
        initChallenges();
        mTimePanel.setTime(mCurrentTimeForLevel, this); // getting how many seconds should working progress bar
        createCards();
        mIsBestScoreSoundPlayed = false;
        // Loaded so that later checks can tell when the running score passes the stored record.
        mBestScore = PreferencesManager.getInstance().getChallengeModeBestScore();
        mTimePanel.setProgressBarScale(1f);
    }

    // main methods

    @Override
    protected void loadTextures()
    {
        super.loadTextures();

        // Drawn by render for one frame while the training screen is being opened; dispose frees
        // the texture.
        Texture texture = new Texture("loading.png");
        mLoadingSprite = new Sprite(texture);
        mLoadingSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    protected void loadAudio()
    {
        super.loadAudio();

        // A failed load leaves the field null, and every use of these sounds checks for null
        // first.
        try
        {
            mChallengePassedSound = Gdx.audio.newSound(Gdx.files.internal("audio/challenge_passed.mp3"));
            mTimeToFullSound = Gdx.audio.newSound(Gdx.files.internal("audio/time_to_full.mp3"));
            mTimerIsFinishingMusic = Gdx.audio.newMusic(Gdx.files.internal("audio/timer_finishing.mp3"));
        }
        catch (RuntimeException e)
        {
            // sounds stay null when audio can't be loaded
        }
    }

    @Override
    protected void initBoard()
    {
        super.initBoard();

        // Both casts rely on the constructor having passed a ChallengesModeBoard and a
        // GraphicCellForChallenge array to the superclass.
        mImagesToDraw = (GraphicCellForChallenge[][]) super.mImagesToDraw;
        mChallengesBoard = (ChallengesModeBoard) mBoard;
        updateCells(false);
    }

    protected void initChallenges()
    {
        increaseDifficulty();
        getNextChallenge();
        updateCells(true);
        markCells();
    }

    /**
     * Syncs the cell actors with the board's characters. A missing actor is created, added to the
     * stage and faded in after a random 0.1 to 0.5 second delay. An existing actor gets the new
     * letter with its light and dark images and switches to the light drawable. Target marks are
     * applied separately by markCells.
     */
    @Override
    public void updateCells(boolean isShuffled)
    {
        mBoardMatrix = mBoard.getBoardChar();
        for (int i = 0; i < mBoardMatrix.length; i++)
        {
            for (int j = 0; j < mBoardMatrix[i].length; j++)
            {
                char c = mBoardMatrix[i][j];
                if (mImagesToDraw[i][j] == null)
                {
                    mImagesToDraw[i][j] = buildImage(c, i, j);
                    mStage.addActor(mImagesToDraw[i][j]);
                    mImagesToDraw[i][j].showCellAfterUndo(MathUtils.random(0.1f, 0.5f));
                }
                else
                {
                    mImagesToDraw[i][j].setChar(c);
                    mImagesToDraw[i][j].setLightImage(mPictureManager.getLightImageByLetter(c));
                    mImagesToDraw[i][j].setDarkImage(mPictureManager.getDarkImageByLetter(c));
                    mImagesToDraw[i][j].lightenDrawable();
                }
            }
        }
    }

    /**
     * Places cell (i, j) with row 0 at the top. x steps right by mCellSize plus one margin per
     * column, starting from an offset that centres five cells and four gaps. y counts down from
     * SCREEN_HEIGHT below the time and card panels. For row 1, the cell's bottom edge sits at
     * SCREEN_HEIGHT minus mStart_Y minus two cell sizes minus one margin.
     */
    @Override
    protected GraphicCellForChallenge buildImage(char c, int i, int j)
    {
        mStart_X = (Constants.SCREEN_WIDTH - mCellSize * 5 - mMarginBetweenCells * 4) / 2f;
        mStart_Y = Constants.TIME_PANEL_HEIGHT + Constants.CARD_PANEL_HEIGHT;
        int x = (int) (mCellSize * j + mStart_X + j * mMarginBetweenCells);
        int y = (int) (Constants.SCREEN_HEIGHT - (mCellSize * i + mCellSize + mStart_Y) - i * mMarginBetweenCells);

        return new GraphicCellForChallenge(mPictureManager.getLightImageByLetter(c), mPictureManager.getDarkImageByLetter(c), i, j, x, y,
                mCellSize, c);
    }

    @Override
    protected void createActors()
    {
        long first = System.currentTimeMillis();

        super.createActors();

        mTable = new Table();

        createTimePanel();

        // Full-width strip along the top edge, SELECTED_WORD_PANEL_HEIGHT tall.
        mTable.setWidth(Constants.SCREEN_WIDTH);
        mTable.setHeight(Constants.SELECTED_WORD_PANEL_HEIGHT);
        mTable.setX(0);
        mTable.setY(Constants.SCREEN_HEIGHT - Constants.SELECTED_WORD_PANEL_HEIGHT);

        mStage.addActor(mTable);

        long second = System.currentTimeMillis();
        Gdx.app.debug("TIME_TIME", "ChallengeMode, Time createActors = " + (second - first));
    }

    protected void createTimePanel()
    {
        long first = System.currentTimeMillis();

        // Anchored to the top edge: its bottom sits TIME_PANEL_HEIGHT below SCREEN_HEIGHT.
        mTimePanel = (TimePanel) TimePanel.buildTimePanelForTimeMode(0, Constants.SCREEN_HEIGHT - Constants.TIME_PANEL_HEIGHT, Screens.CHALLENGE_MODE);
        mStage.addActor(mTimePanel);

        long second = System.currentTimeMillis();
        Gdx.app.debug("TIME_TIME", "Time for TimePanel = " + (second - first));
    }

    @Override
    public String toString()
    {
        return "SURVIVAL_MODE";
    }

    @Override
    public boolean keyDown(int keycode)
    {
        // Back or Escape leaves for the mode choice screen, possibly after an interstitial ad, and
        // the key is still passed on to the superclass afterwards.
        if (keycode == Keys.BACK || keycode == Keys.ESCAPE)
        {
            ScreenManager.getInstance().showScreen(Screens.MODES_CHOICE_SCREEN);
            if (PreferencesManager.getInstance().needToShowInterstitial())
                mScreenManager.getGame().getAdable().showInterstitialAd(null);
        }

        return super.keyDown(keycode);
    }

    @Override
    public void pause()
    {
        Gdx.app.debug("LifeCycleDebug", "ChallengeMode.pause()");
        // Hands the current score to PreferencesManager each time the app is paused.
        PreferencesManager.getInstance().saveChallengeModeBestScore(mScores);
        super.pause();
    }

    @Override
    public void resume()
    {
        super.resume();
        Gdx.app.debug("LifeCycleDebug", "ChallengeMode.resume()");
    }

    @Override
    public void dispose()
    {
        super.dispose();
        Gdx.app.debug("LifeCycleDebug", "ChallengeMode.dispose()");
        if (mChallengePassedSound != null)
            mChallengePassedSound.dispose();
        if (mTimeToFullSound != null)
            mTimeToFullSound.dispose();
        if (mTimerIsFinishingMusic != null)
            mTimerIsFinishingMusic.dispose();

        // Frees the loading.png texture created in loadTextures.
        mLoadingSprite.getTexture().dispose();
    }

    /**
     * Builds a StatisticWord from the selection: each letter becomes a StatisticCell, marked when
     * its board position matches a current target. It reads mChallenge before
     * wordContainsTargetLetters removes the hit targets, which is why wordRemoved calls it first.
     * Score, bonus and the word count are recorded only when mUserWord is set, and the game totals
     * only when a target was used.
     */
    @Override
    protected void addWordToGameOverStatistic(boolean existInVocabulary)
    {
        StatisticWord statisticWord = new StatisticWord();
        boolean contains = false;
        Array<StatisticCell> cells = new Array<StatisticCell>();
        for (int d = 0; d < mCellWord.size(); d++)
        {
            // Indexes mJustSelectedWord by cell position, so the string and mCellWord must have
            // the same length.
            char c = mJustSelectedWord.charAt(d);
            StatisticCell cell = new StatisticCell(c);
            int cI = mCellWord.get(d).getI();
            int cJ = mCellWord.get(d).getJ();
            for (CoordinateInBoard chCell : mChallenge)
            {
                if (cI == chCell.getI() && cJ == chCell.getJ())
                {
                    cell.setIsMarked(true);
                    contains = true;
                    break;
                }
            }
            cells.add(cell);
        }
        statisticWord.setCells(cells);
        statisticWord.setExistsInVocabulary(existInVocabulary);
        statisticWord.setStringWord(mJustSelectedWord.toString());
        if (mUserWord != null)
        {
            statisticWord.setScores(mUserWord.getPrice() + getBonusForLongWord(mUserWord.getWord().length()));
            statisticWord.setBonus(getBonusForLongWord(mUserWord.getWord().length()));
            if (contains)
            {
                // only words with target letters score, so only they count in the totals
                statisticWord.setContainsTargetLetter(true);
                mGameStatistic.addTotalScoresForWord(mUserWord.getPrice());
                mGameStatistic.addTotalBonusScoresForLongWords(getBonusForLongWord(mUserWord.getWord().length()));
            }
            mGameStatistic.incrementWordCount();
        }
        mAllSelectedWord.add(statisticWord);

    }

    private void addTimeBonusToStatistic(int timeBonusScores)
    {
        mGameStatistic.addTimeBonus(timeBonusScores);
    }

    /**
     * Handles an accepted word in a fixed order. It records and scores the word while mChallenge
     * still holds every target, then removes and counts the hit targets, then decides on the next
     * challenge. On a passed challenge, the cells drop and the progress-bar animation marks the
     * new targets when it ends. Otherwise, the cells drop and the shifted remaining targets are
     * marked at once.
     */
    @Override
    protected void wordRemoved()
    {
        mNeedDrawArrows = false;
        addWordToGameOverStatistic(true);
        updateScores();
        int targetCount = wordContainsTargetLetters();
        if (targetCount != 0)
        {
            // The count is the number of targets this word used, e.g. 2 for a word running through
            // two marked cells.
            AchievementsManager.unlockWordWith_N_targetAchievements(targetCount);
            // Only words that used at least one target count toward the per-game total that
            // showGameOverScreen saves.
            mWordsCountPerGame++;
        }
        boolean isNewChallenge = isNewChallengeSwitched();

        if (isNewChallenge)
        {
            updateCells(false);
            moveCellsDown(getCountOfEmptyColumnsArray());
            animateProgressBar();
        }
        else
        {
            updateCells(false);
            moveCellsDown(getCountOfEmptyColumnsArray());
            markCells();
            if (isOnline && mRival != null && getPlayer().getPosition() != 1 && mScores > mRival.getScore())
                updateRival();
        }
    }

    /**
     * Records the rejected word without scoring it, restores the cell images and re-marks the
     * unchanged targets. It then clears the selection so the next touch starts fresh.
     */
    @Override
    protected void wordNotFound()
    {
        addWordToGameOverStatistic(false);
        updateCells(false);
        markCells();
        mCellWord = null;
        mThrowAwayCells = null;
        playWordNoSelectedSound();
    }

    /**
     * Starts the passed-challenge sequence. The panel's rest time becomes the bonus that
     * showTimeBonusAnimation counts into the score, and the timer and ticking music stop. The bar
     * then empties and refills before targets are marked and a new level time is set. The step is
     * the bonus over the current frame rate, e.g. a bonus of 12 at 60 frames per second adds 0.2
     * per frame.
     */
    public void animateProgressBar()
    {
        mTimeBonusScores = mTimePanel.getRestTimeForBonus();
        mTimeBonusScoresDx = mTimeBonusScores / Gdx.graphics.getFramesPerSecond();
        mCounter = 0;
        mShowTimeBonusScores = true;
        mIsTimeWorking = false;
        if (mTimerIsFinishingMusic != null)
            mTimerIsFinishingMusic.stop();

        if (PreferencesManager.getInstance().isSoundEnabled() && mChallengePassedSound != null)
            mChallengePassedSound.play();
        mTimePanel.moveProgressBarToEmpty(new AnimationListener() {

            @Override
            public void animationEnd(AnimationType animationType)
            {
                if (PreferencesManager.getInstance().isSoundEnabled())
                {
                }

                mTimePanel.moveProgressBarToFull(new AnimationListener() {

                    @Override
                    public void animationEnd(AnimationType animationType)
                    {
                        // The targets were already drawn in isNewChallengeSwitched, but they are
                        // only shown now, when the refill ends, and the new level's timer starts
                        // right after.
                        markCells();
                        resetTime();
                    }
                });

            }
        });
    }

    /**
     * While the panel's help is not pressed, each frame draws the game and advances the bonus
     * count and the ticking check. After help is pressed, the screen is cleared. The first such
     * frame draws the centred loading image, and the next one switches to the training screen.
     */
    @Override
    public void render(float delta)
    {
        if (!mTimePanel.isHelpPressed())
        {
            super.render(delta);
            showTimeBonusAnimation();
            timeEndingTikTak();
        }
        else
        {
            Gdx.gl.glClearColor(0.090f, 0.184f, 0.373f, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            if (mFirstTime)
            {
                mFirstTime = false;
                mSpriteBatch.begin();
                // loading image centered on the screen
                mSpriteBatch.draw(mLoadingSprite, Constants.SCREEN_WIDTH / 2 - mLoadingSprite.getWidth() / 2, Constants.SCREEN_HEIGHT / 2
                        - mLoadingSprite.getHeight() / 2, mLoadingSprite.getWidth(), mLoadingSprite.getHeight());
                mSpriteBatch.end();
            }
            else
            {
                ScreenManager.getInstance().showScreen(new ChallengeModeTrainingScreen());
            }
        }
    }

    /**
     * Each frame adds mTimeBonusScoresDx to mCounter and shows mScores plus the count on the own
     * card, leaving mScores unchanged. Once the count passes the bonus, the final count, cut to
     * int, is added to mScores and to the statistics. The best-score sound and animation then run
     * if they have not run yet this game, followed by the rival and record checks.
     */
    protected void showTimeBonusAnimation()
    {
        if (mShowTimeBonusScores)
        {
            if (mCounter <= mTimeBonusScores)
            {
                mCounter += mTimeBonusScoresDx;
                int x = (int) (mScores + mCounter);
                mOwnCard.setCurrentScore(x);
            }
            else
            {
                mShowTimeBonusScores = false;
                mScores = (int) (mScores + mCounter);
                addTimeBonusToStatistic((int) mCounter);
                if (mScores > mBestScore && !mIsBestScoreSoundPlayed && PreferencesManager.getInstance().isSoundEnabled())
                {
                    if (mOwnRecordPassedSound != null)
                        mOwnRecordPassedSound.play();
                    mIsBestScoreSoundPlayed = true;
                    mOwnCard.beatOwnRecordAnimation();
                }

                if (isOnline && mRival != null && getPlayer().getPosition() != 1 && mScores > mRival.getScore())
                    updateRival();

                ifOwnRecordBeat(mScores, mBestScore);
            }
        }
    }

    /**
     * Starts the ticking music once the bar scale drops to 5 over the level time, e.g. 5/60, about
     * 0.083, for a 60-second level. The flag keeps it from restarting every frame until resetTime
     * clears it.
     */
    protected void timeEndingTikTak()
    {
        if (mIsTimeWorking && !mIsTimerSoundPlaying && mTimePanel.getProgressBarScale() <= 5f / mCurrentTimeForLevel)
        {
            Gdx.app.log("SCALE", "E N T E R ");
            mIsTimerSoundPlaying = true;
            if (PreferencesManager.getInstance().isSoundEnabled() && mTimerIsFinishingMusic != null)
            {
                mTimerIsFinishingMusic.play();
            }
        }
    }

    /**
     * Scores a word only if some selected cell is a current target; otherwise the score labels are
     * cleared and the plain word sound plays. A scoring word adds its price plus the long-word
     * bonus. For example, a price of 5 with a bonus of 2 shows +5 and +2 and raises mScores by 7,
     * while a zero bonus leaves the bonus label empty.
     */
    @Override
    protected void updateScores()
    {
        // check that word contains target letters
        boolean containsTargetLetters = false;
        for (CoordinateInBoard challengeLetter : mChallenge)
        {
            for (CoordinateInBoard c : mCellWord)
            {
                if (challengeLetter.getI() == c.getI() && challengeLetter.getJ() == c.getJ())
                {
                    containsTargetLetters = true;
                    break;
                }
            }
        }
        if (!containsTargetLetters)
        {
            setAnimationScoreLabel("", "");
            playWordSelectedSound(false);
        }
        else
        {
            // Passes true for words of four or more letters, e.g. false for a three-letter word.
            playWordSelectedSound(mUserWord.getWord().length() >= 4);
            mScores += mUserWord.getPrice();
            String scoreLabel = "+" + mUserWord.getPrice();
            String bonusLabel = "";
            int bonus = getBonusForLongWord(mUserWord.getWord().length());
            if (bonus != 0)
                bonusLabel = "+" + bonus;
            mScores += bonus;
            setAnimationScoreLabel(scoreLabel, bonusLabel);
            ifOwnRecordBeat(mScores, mBestScore);

            // Achievements and the saved letter count are updated only when isOnline is set.
            if (isOnline)
            {
                AchievementsManager.unlockAchievement(mScores, GameMode.SURVIVAL_MODE);
                AchievementsManager.unlockAchievement(mUserWord.getWord().length());
                PreferencesManager.getInstance().saveWordLettersCount(mUserWord.getWord().length());
            }
            // update own card
            mOwnCard.setCurrentScore(mScores);
        }
    }

    /**
     * When the touched position is a target cell, the marked image for its letter is applied
     * again.
     */
    @Override
    protected CoordinateInBoard ifInside(float screenX, float screenY)
    {
        CoordinateInBoard c = super.ifInside(screenX, screenY);
        if (c != null)
        {
            GraphicCellForChallenge cell = mImagesToDraw[c.getI()][c.getJ()];
            if (cell.isMarked())
                cell.setMarked(mPictureManager.getMarkedImageByLetter(cell.getChar()));
        }
        return c;
    }

    /**
     * Ends the game when a PROGRESS_BAR_ANIMATION end arrives. Analytics go out only when a
     * tracker exists, and sendAnalyticsScores depends on that check because it calls the tracker
     * without one.
     */
    @Override
    public void animationEnd(AnimationType animationType)
    {
        super.animationEnd(animationType);
        if (animationType == AnimationType.PROGRESS_BAR_ANIMATION)
        {
            // send level to analytics
            if (mScreenManager.getGame().getTrackable() != null)
            {
                // mLevelNumeration counts the challenges drawn, including the one in progress,
                // e.g. 3 after two passed challenges.
                mScreenManager.getGame().getTrackable().trackGame("Challenge Level", "" + mLevelNumeration);
                mScreenManager.getGame().getTrackable().trackAnything("GAME_STATUS", "sur_end", null, 1L);

                sendAnalyticsScores();
            }
            startGameOverAnimation();
        }
    }

    /**
     * Puts the final score into a bucket from mAnalyticsIntervals for the tracker: a score of 0
     * gives Interval: [ 0 ], and anything above the last bound, 10000, gives Interval: [ 10000+ ).
     */
    private void sendAnalyticsScores()
    {
        String scoresInterval;

        // For scores up to the last bound, the loop always stops at a bound that is at least the
        // score.
        if (mScores <= mAnalyticsIntervals[mAnalyticsIntervals.length - 1])
        {
            int value = 0, i;
            // Finds the first bound that is at least the score, e.g. 620 stops at 700 and reports
            // "( 600 - 700 ]"; a score equal to a bound, e.g. 600, reports "( 500 - 600 ]".
            for (i = 0; i < mAnalyticsIntervals.length; i++)
            {
                value = mAnalyticsIntervals[i];
                if (value >= mScores)
                    break;
            }
            if (value == 0)
            {
                scoresInterval = "Interval: [ 0 ]";
            }
            else
            {
                if (i == 0)
                    i++;
                scoresInterval = "Interval: ( " + mAnalyticsIntervals[i - 1] + " - " + mAnalyticsIntervals[i] + " ]";
            }
        }
        else
        {
            scoresInterval = "Interval: [ " + mAnalyticsIntervals[mAnalyticsIntervals.length - 1] + "+ )";
        }

        Gdx.app.debug("GAME_GAME", "scoresInterval = " + scoresInterval);
        mScreenManager.getGame().getTrackable().trackGame("Challenge mode score", scoresInterval);
    }

    // logic for challenge mode

    protected void increaseDifficulty()
    {
        // Raises the level by one and replaces the whole program. isNewChallengeSwitched resets
        // mChallengeIndex to 0 after calling it, and the first call, from initChallenges, runs
        // with the index still 0.
        mDifficulty++;
        mChallengeProgram = NumberDecomposition.getDecomposition(mDifficulty);
    }

    /**
     * Asks the board for target cells matching the three counts of the current entry, then
     * advances the index. mChallengeIndex must be below the program size, which
     * isNewChallengeSwitched ensures by moving to the next difficulty first.
     */
    protected void getNextChallenge()
    {
        DifficultyPair temp = mChallengeProgram.get(mChallengeIndex);
        mChallenge = mChallengesBoard.findLetterOnBoard(temp.getFirstCount(), temp.getSecondCount(), temp.getThirdCount());
        mChallengeIndex++;
        mLevelNumeration++;
    }

    /**
     * Clears the marked flag and image on every cell, then marks each remaining target on both the
     * board model and its actor. The marked image is picked from the letter the actor currently
     * shows. Clearing first removes marks left on cells that are no longer targets.
     */
    protected void markCells()
    {
        for (int i = 0; i < mBoard.getBoardMatrix().length; i++)
        {
            for (int j = 0; j < mBoard.getBoardMatrix()[i].length; j++)
            {
                mChallengesBoard.setMarked(i, j, false);
                mImagesToDraw[i][j].unMark();
            }
        }

        for (CoordinateInBoard c : mChallenge)
        {
            mChallengesBoard.setMarked(c.getI(), c.getJ(), true);
            char letter = mImagesToDraw[c.getI()][c.getJ()].getChar();
            mImagesToDraw[c.getI()][c.getJ()].setMarked(mPictureManager.getMarkedImageByLetter(letter));

        }
    }

    /**
     * Counts the targets covered by the selected cells and keeps only the uncovered ones in
     * mChallenge. For example, targets at (0,1) and (2,3) with a word through (2,3) return 1 and
     * leave just (0,1). It changes mChallenge, so it must run after the scoring and statistics
     * that need the full list.
     */
    protected int wordContainsTargetLetters()
    {
        int result = 0;
        Array<CoordinateInBoard> temp = new Array<CoordinateInBoard>();
        for (CoordinateInBoard letter : mChallenge)
        {
            boolean exist = false;
            for (CoordinateInBoard c : mCellWord)
            {
                if (c.getI() == letter.getI() && c.getJ() == letter.getJ())
                {
                    exist = true;
                    result++;
                    break;
                }
            }
            if (!exist)
                temp.add(letter);
        }

        mChallenge = temp;

        return result;
    }

    /**
     * An empty target list means the challenge is passed and the next entry is drawn; if the
     * program is used up, difficulty rises and the index restarts at 0 first. Otherwise the
     * remaining targets are shifted down to follow the cells that fall once the word's cells are
     * removed.
     */
    protected boolean isNewChallengeSwitched()
    {
        boolean newChallenge = mChallenge.size == 0;

        if (newChallenge)
        {
            if (mChallengeIndex >= mChallengeProgram.size)
            {
                increaseDifficulty();
                mChallengeIndex = 0;
            }
            getNextChallenge();
        }
        else
        {
            moveChallengeDown();
        }

        return newChallenge;
    }

    /**
     * Shortens the level time by DECREASING_FOR_INITIAL_TIME per passed challenge while the start
     * time is above Constants.TIME_FOR_CHALLENGE, e.g. 60 becomes 50 then 40. The step is applied
     * whenever the start time is above the constant, so the last stepped value can be below it for
     * one level. After that, every level gets Constants.TIME_FOR_CHALLENGE. The ticking flag and
     * the timer are re-armed for the new level.
     */
    protected void resetTime()
    {
        if (mInitialTimeForStartChallenges > Constants.TIME_FOR_CHALLENGE)
        {
            mInitialTimeForStartChallenges -= DECREASING_FOR_INITIAL_TIME;
            mCurrentTimeForLevel = mInitialTimeForStartChallenges;
        }
        else
        {
            mCurrentTimeForLevel = Constants.TIME_FOR_CHALLENGE;
        }
        mTimePanel.setTime(mCurrentTimeForLevel, this); // getting how many seconds should working progress bar
        mIsTimerSoundPlaying = false;
        mIsTimeWorking = true;
    }

    @Override
    protected void moveCellsDown(int[] countEmptyInColumn)
    {
        super.moveCellsDown(countEmptyInColumn);
    }

    /**
     * Row numbers grow downward, so each removed cell below a target in the same column lets that
     * target fall one row. For example, a target at (1,2) with a word using (3,2) and (4,2) moves
     * to (3,2). Hit targets are already gone from mChallenge when this runs.
     */
    protected void moveChallengeDown()
    {
        /*
         * if j of word in cellWorld is equal j of cell in challenge and i of word cell is greater than i of challenge then increase i of
         * challenge
         */
        for (CoordinateInBoard cell : mCellWord)
        {
            for (CoordinateInBoard challengeCell : mChallenge)
            {
                if (cell.getJ() == challengeCell.getJ())
                {
                    if (challengeCell.getI() < cell.getI())
                        challengeCell.setI(challengeCell.getI() + 1);
                }
            }
        }
    }

    @Override
    public GameMode getMode()
    {
        return GameMode.SURVIVAL_MODE;
    }

    /**
     * Saves this game's target-word count and checks achievements. It then passes the words
     * through a TreeSet, so entries that StatisticWord's ordering treats as equal are dropped and
     * the rest come out in that order. The result goes to the game-over screen together with the
     * score and the player.
     */
    @Override
    protected void showGameOverScreen()
    {
        PreferencesManager.getInstance().saveWordsCountToTotalWordsCount(mWordsCountPerGame);
        tryToUnlockAchievement();
        Set<StatisticWord> wordSet = new TreeSet<StatisticWord>();
        for (StatisticWord word : mAllSelectedWord)
        {
            wordSet.add(word);
        }
        Array<StatisticWord> resultArray = new Array<StatisticWord>();
        for (StatisticWord word : wordSet)
            resultArray.add(word);
        mGameStatistic.setStatisticEntries(resultArray);
        GameOverScreen gameOverScreen = new GameOverScreen(mScores, getMode(), getPlayer());
        gameOverScreen.setChallengeModeStatistic(mGameStatistic);
        mScreenManager.showScreen(gameOverScreen);
    }

    /**
     * Checks the played-games achievement with the stored count plus one for the current game. The
     * consecutive count restarts when the player left a game: with a stored 4, a true
     * mIsGamePlayedWithoutLeaving saves and checks 5, while false saves 1 and checks 1.
     */
    private void tryToUnlockAchievement()
    {
        PreferencesManager pm = PreferencesManager.getInstance();
        AchievementsManager.unlockTotalWordsCountAchievements(pm.getTotalWordsCount());
        AchievementsManager.unlockPlay_N_GamesAchievement(pm.getPlayedGamesCount() + 1);
        int currentConsecutiveGamesPlayed = pm.getCurrentConsecutiveGamesCount();
        if (!mIsGamePlayedWithoutLeaving)
        {
            pm.saveCurrentConsecutiveGamesCount(1);
            currentConsecutiveGamesPlayed = 0;
        }
        else
            pm.saveCurrentConsecutiveGamesCount(currentConsecutiveGamesPlayed + 1);
        AchievementsManager.unlock_10_consecutiveGamesAchievements(currentConsecutiveGamesPlayed + 1);
        AchievementsManager.unlockConsecutive_7_daysPlayingAchievement();
    }
}
