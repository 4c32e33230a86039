/*
 * Tracks the player's score against a stored best score and against a rival taken from the
 * leaderboard. createCards builds the player's card and picks the right-hand card from
 * connectivity and sign-in state. When the player is signed in, either at once or after tapping
 * the login card, loadRival asks for scores centred on the player, and CenteredScoresLoaded sets
 * the player's rank and rival on the render thread. The protected methods updateRival,
 * ifOwnRecordBeat and startGameOverAnimation act on that state, and the last one ends by calling
 * the subclass's showGameOverScreen. createCards must run before updateRival, ifOwnRecordBeat or
 * loadRival, since all three use mOwnCard.
 */
package com.dralavia.wordwars_english.gamemodes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dralavia.wordwars_english.BaseGameView;
import com.dralavia.wordwars_english.Constants;
import com.dralavia.wordwars_english.GeneralUtils;
import com.dralavia.wordwars_english.PlayServices;
import com.dralavia.wordwars_english.PreferencesManager;
import com.dralavia.wordwars_english.SignInCallback;
import com.dralavia.wordwars_english.animation.AnimationListener;
import com.dralavia.wordwars_english.animation.AnimationType;
import com.dralavia.wordwars_english.animation.AnimationUtil;
import com.dralavia.wordwars_english.boards.BaseBoard;
import com.dralavia.wordwars_english.gamemodes.utils.LeaderboardLoaderConfig;
import com.dralavia.wordwars_english.gamemodes.utils.LeaderboardPlayerInfo;
import com.dralavia.wordwars_english.gamemodes.utils.ScoresLoaded;
import com.dralavia.wordwars_english.graphicutils.GraphicCell;
import com.dralavia.wordwars_english.graphicutils.PlayerCard;
import com.dralavia.wordwars_english.graphicutils.TimePanel;

/**
 * What the time and challenge modes share: the score and the best score, the player's card and the
 * rival card from the leaderboard, the floating score labels, the long-word bonus and the game-over
 * animation that ends in {@link #showGameOverScreen()}.
 */
public abstract class OfflineMode extends BaseGameView {

    /**
     * Number of players requested around the player in each leaderboard load.
     */
    private static final int PLAYERS_PER_LOAD = 25;
    /**
     * Shortest word that earns a bonus; getBonusForLongWord counts letters from here.
     */
    private static final int LONG_WORD_LENGTH = 5;
    private static final int BONUS_PER_LONG_WORD_LETTER = 5;

    protected TimePanel mTimePanel;
    protected int mBestScore;
    /**
     * Makes sure the own-record sound plays at most once; only ifOwnRecordBeat sets it.
     */
    protected boolean mIsBestScoreSoundPlayed;
    /**
     * Set on the first beaten record, so that the card animation and the sound attempt happen
     * once; nothing in this class clears it.
     */
    protected boolean mIsOwnRecordAnimationPlayed;
    // loaded by loadAudio while the base constructor runs, so it has no initializer
    protected Sound mOwnRecordPassedSound;
    protected PlayerCard mOwnCard;
    protected LeaderboardPlayerInfo mRival;
    /**
     * Connectivity is read once in createCards and is not refreshed afterwards.
     */
    protected boolean isOnline;
    protected int mWordsCountPerGame;
    /**
     * Cleared by pause, so it stays true only for a game during which the app never went to the
     * background.
     */
    protected boolean mIsGamePlayedWithoutLeaving = true;

    /**
     * Starts as an empty entry and is replaced in loadRival; CenteredScoresLoaded finds it among
     * the loaded entries by equals and gives it a rank.
     */
    private LeaderboardPlayerInfo mPlayer = new LeaderboardPlayerInfo();
    /**
     * Set in loadRival and read back when the scores arrive; findPlayerAbove searches its players.
     */
    private LeaderboardLoaderConfig mLoaderConfig;
    /**
     * The right-hand card currently on the stage; setRivalCard swaps it.
     */
    private Table mRivalCard;
    /**
     * Created together with the floating labels on first use, and disposed in dispose.
     */
    private BitmapFont mLabelFont;
    private Label mScoreLabel;
    private Label mBonusLabel;

    /**
     * Two callbacks with the same behaviour: one for a player already signed in when the cards are
     * built, one for a sign-in from the login card.
     */
    private final ScoresLoaded mFirstTimeScoresLoaded = new CenteredScoresLoaded();
    private final ScoresLoaded mSecondTimeScoresLoaded = new CenteredScoresLoaded();

    public OfflineMode(BaseBoard board, GraphicCell[][] imagesToDraw) {
        super(board, imagesToDraw);
    }

    public abstract GameMode getMode();

    protected abstract void showGameOverScreen();

    @Override
    protected void loadAudio() {
        super.loadAudio();
        mOwnRecordPassedSound = loadSound("audio/own_record_passed.mp3");
    }

    private int getCardY() {
        // SCREEN_HEIGHT - TIME_PANEL_HEIGHT - CARD_PANEL_HEIGHT is the bottom edge of the card
        // panel (stage y grows upward). Adding half the spare height centres the card: a 100-high
        // panel holding an 80-high card puts the card 10 above that edge.
        return Constants.SCREEN_HEIGHT - Constants.TIME_PANEL_HEIGHT - Constants.CARD_PANEL_HEIGHT
                + (Constants.CARD_PANEL_HEIGHT - Constants.CARD_HEIGHT) / 2;
    }

    private int getRivalCardX() {
        // Right-aligns the rival card; the player's card sits at x 0.
        return Constants.SCREEN_WIDTH - Constants.CARD_WIDTH;
    }

    private int getStoredBestScore() {
        // Any mode other than TIME_MODE reads the challenge-mode score.
        return getMode() == GameMode.TIME_MODE ? PreferencesManager.getInstance().getTimeModeBestScore()
                : PreferencesManager.getInstance().getChallengeModeBestScore();
    }

    /** Kept only when it is higher than the mode's stored best score. */
    private void saveBestScore(int scores) {
        if (getMode() == GameMode.TIME_MODE) {
            PreferencesManager.getInstance().saveTimeModeBestScore(scores);
        } else {
            PreferencesManager.getInstance().saveChallengeModeBestScore(scores);
        }
    }

    /**
     * The player's card on the left; on the right the no-internet card offline, the login card when
     * signed out, else a loading card until the leaderboard names the rival.
     */
    protected void createCards() {
        // Captured by the login card's listener so a later tap can start a sign-in.
        final PlayServices playServices = mScreenManager.getGame().getPlayServices();
        isOnline = mScreenManager.getGame().getDeviceDependedUtils().isOnline();

        mOwnCard = (PlayerCard) PlayerCard.buildOwnerCard(0, getCardY());
        mOwnCard.setCurrentScore(mScores);
        mOwnCard.setBestScore(getStoredBestScore());
        mStage.addActor(mOwnCard);

        // Connectivity is checked before sign-in, so a signed-in player with no connection still
        // sees the no-internet card and no leaderboard request is made.
        if (!isOnline) {
            setRivalCard(PlayerCard.buildNoInternetConnection(getRivalCardX(), getCardY()));
        } else if (!playServices.isSignedIn()) {
            setRivalCard(PlayerCard.buildLoginCard(getRivalCardX(), getCardY(), new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Each tap starts a new sign-in; on failure the login card simply stays.
                    playServices.signIn(new SignInCallback() {
                        @Override
                        public void onSignInSucceeded() {
                            // postRunnable runs loadRival on the libGDX render thread, where the
                            // stage and the cards may be changed.
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    loadRival(mSecondTimeScoresLoaded);
                                }
                            });
                        }

                        @Override
                        public void onSignInFailed() {
                        }
                    });
                }
            }));
        } else {
            // The player is already signed in, so the rival is requested straight away.
            loadRival(mFirstTimeScoresLoaded);
        }
    }

    private void loadRival(ScoresLoaded scoresLoaded) {
        PlayServices playServices = mScreenManager.getGame().getPlayServices();
        // The player's own entry is rebuilt from the signed-in account and the stored best score,
        // replacing the empty entry.
        mPlayer = new LeaderboardPlayerInfo(playServices.getPlayerName(), null, playServices.getPlayerId(),
                getStoredBestScore(), 0);
        mOwnCard.setNameLabel(mPlayer.getName());
        // A loading card fills the slot until the callback replaces it with the rival card, an
        // empty slot or the no-internet card.
        setRivalCard(PlayerCard.buildLoadingCard(getRivalCardX(), getCardY(), true));
        mLoaderConfig = new LeaderboardLoaderConfig(true, PLAYERS_PER_LOAD);
        // The answer comes back through scoresLoaded.playerCenteredScoresLoaded, which then reads
        // mLoaderConfig's players.
        mScreenManager.getGame().getLeaderboardScores().loadPlayerCenteredScores(mLoaderConfig, scoresLoaded, getMode());
    }

    private void setRivalCard(Table card) {
        // The old card is removed from the stage first, so at most one right-hand card is ever
        // shown; passing null just clears the slot.
        if (mRivalCard != null) {
            mRivalCard.remove();
        }
        mRivalCard = card;
        if (card != null) {
            mStage.addActor(card);
        }
    }

    public ScoresLoaded getFirstTimeScoresLoaded() {
        return mFirstTimeScoresLoaded;
    }

    public ScoresLoaded getSecondTimeScoresLoaded() {
        return mSecondTimeScoresLoaded;
    }

    /**
     * The player's own leaderboard entry; its position is 0 until the leaderboard gives one.
     */
    public LeaderboardPlayerInfo getPlayer() {
        return mPlayer;
    }

    /**
     * The nearest loaded player ranked above the given position, or null.
     */
    private LeaderboardPlayerInfo findPlayerAbove(long position) {
        LeaderboardPlayerInfo result = null;
        // Skips the player's own entry by id and keeps the highest position number that is still
        // below the given one. With loaded positions 2, 3 and 4 and the player at 5, position 4
        // wins. At position 1 nothing qualifies and null comes back.
        for (LeaderboardPlayerInfo player : mLoaderConfig.getPlayers()) {
            if (!player.getPlayerId().equals(mPlayer.getPlayerId()) && player.getPosition() < position
                    && (result == null || player.getPosition() > result.getPosition())) {
                result = player;
            }
        }
        return result;
    }

    private void showRival() {
        // With no rival, because the player is first or nobody above is on the loaded page, the
        // right-hand slot is emptied.
        if (mRival == null) {
            setRivalCard(null);
            return;
        }
        // A plain ClickListener is passed, which adds no action of its own.
        PlayerCard card = (PlayerCard) PlayerCard.buildRivalCard(getRivalCardX(), getCardY(), new ClickListener());
        card.setNameLabel(mRival.getName());
        card.setRank(mRival.getPosition());
        card.setBestScore(mRival.getScore());
        card.setComeInAction();
        setRivalCard(card);
    }

    /**
     * The player passed the rival: the player takes the rival's position and the next player above
     * becomes the rival, or nobody once the player is first.
     */
    protected void updateRival() {
        // Requires a current rival. Its position is read here before mRival is replaced below.
        mPlayer.setPosition(mRival.getPosition());
        mOwnCard.setRank(mPlayer.getPosition());
        AchievementsManager.unlockInTop_3_10_achievements((int) mPlayer.getPosition());
        mRival = findPlayerAbove(mPlayer.getPosition());
        // The achievement needs both no rival left and rank 1. An empty slot at a lower rank,
        // which happens when the loaded page runs out, does not count.
        if (mRival == null && mPlayer.getPosition() == 1) {
            AchievementsManager.unlockKingOfTheHillAchievement();
        }
        showRival();
    }

    /**
     * No bonus below five letters, then five more for each further letter.
     */
    protected int getBonusForLongWord(int length) {
        if (length < LONG_WORD_LENGTH) {
            return 0;
        }
        // A 4-letter word gets 0; a 5-letter word gets (5 - 5 + 1) * 5 = 5; a 7-letter word gets
        // (7 - 5 + 1) * 5 = 15.
        return (length - LONG_WORD_LENGTH + 1) * BONUS_PER_LONG_WORD_LETTER;
    }

    /**
     * Floats "+score" over the player's card and "+bonus" up from the board; an empty text hides
     * its label.
     */
    protected void setAnimationScoreLabel(String score, String bonus) {
        // Labels and font are built on the first call and reused afterwards; every call restarts
        // both animations.
        if (mScoreLabel == null) {
            mLabelFont = GeneralUtils.getFont(36);
            Label.LabelStyle style = new Label.LabelStyle(mLabelFont, Color.YELLOW);
            mScoreLabel = new Label("", style);
            mScoreLabel.setName("score_Remove");
            mBonusLabel = new Label("", style);
            mBonusLabel.setName("bonus_Remove");
            mStage.addActor(mScoreLabel);
            mStage.addActor(mBonusLabel);
        }
        float cardCentreX = Constants.CARD_WIDTH / 2f;
        // clearActions stops an animation still running from an earlier word, so the new one
        // starts from the beginning.
        mScoreLabel.clearActions();
        mScoreLabel.setText(score);
        mScoreLabel.setPosition(cardCentreX, getCardY() - GeneralUtils.getRelativeValue(30));
        // Each run starts from alpha 0 at its start position, whatever state the previous run left
        // the label in.
        mScoreLabel.getColor().a = 0;
        mScoreLabel.addAction(AnimationUtil.scoresAnimation());

        mBonusLabel.clearActions();
        mBonusLabel.setText(bonus);
        mBonusLabel.setPosition(Constants.SCREEN_WIDTH / 2f, Constants.SCREEN_HEIGHT / 3f);
        mBonusLabel.getColor().a = 0;
        // The bonus label starts centred a third of the way up the screen. Its animation receives
        // the screen centre x and the card row's y.
        mBonusLabel.addAction(AnimationUtil.bonusScoresAnimation(Constants.SCREEN_WIDTH / 2f, getCardY()));
    }

    /**
     * Once the score passes the best one it is kept as the new best, and the own-record sound and
     * card animation play once a game.
     */
    protected void ifOwnRecordBeat(int scores, int bestScore) {
        // A score equal to the best does not count as a record.
        if (scores <= bestScore) {
            return;
        }
        // Saved and shown on every call that beats the best, not only the first. The caller passes
        // bestScore, so with a best of 40, scores of 45 and then 50 are both saved.
        saveBestScore(scores);
        mOwnCard.setBestScore(scores);
        // The flag is set before the sound checks, so a muted or unloaded sound still marks the
        // record as celebrated.
        if (!mIsOwnRecordAnimationPlayed) {
            mIsOwnRecordAnimationPlayed = true;
            // The sound also needs to have loaded and the sound setting to be on.
            if (!mIsBestScoreSoundPlayed && mOwnRecordPassedSound != null && PreferencesManager.getInstance().isSoundEnabled()) {
                mOwnRecordPassedSound.play();
                mIsBestScoreSoundPlayed = true;
            }
            mOwnCard.beatOwnRecordAnimation();
        }
    }

    /**
     * The time is over: input stops, the score is kept and submitted, the board fades out and the
     * game-over screen follows; the game counts as played.
     */
    protected void startGameOverAnimation() {
        mIsAbleToDoSomething = false;
        mNeedDrawArrows = false;
        // The same split as saveBestScore applies below: any mode other than TIME_MODE submits as
        // challenge mode.
        saveBestScore(mScores);
        PlayServices playServices = mScreenManager.getGame().getPlayServices();
        if (getMode() == GameMode.TIME_MODE) {
            playServices.submitScoreTimeMode();
        } else {
            playServices.submitScoreChallengeMode();
        }
        // The action runs on the stage root, so the whole stage animates; the listener fires when
        // the animation ends.
        mStage.getRoot().addAction(AnimationUtil.gameOverStageAnimation(new AnimationListener() {
            @Override
            public void animationEnd(AnimationType animationType) {
                showGameOverScreen();
                PreferencesManager preferences = PreferencesManager.getInstance();
                // The game is counted only when the end animation completes, after the game-over
                // screen is requested.
                preferences.saveNewPlayedGamesCount(preferences.getPlayedGamesCount() + 1);
            }
        }));
    }

    @Override
    public void pause() {
        super.pause();
        // Runs after the base pause; nothing in this class sets the flag back to true.
        mIsGamePlayedWithoutLeaving = false;
    }

    @Override
    public void dispose() {
        super.dispose();
        // Each resource is null-checked because it may never have been made: the font exists only
        // after the first score label, and the card only after createCards.
        if (mOwnRecordPassedSound != null) {
            mOwnRecordPassedSound.dispose();
        }
        if (mLabelFont != null) {
            mLabelFont.dispose();
        }
        if (mOwnCard != null) {
            mOwnCard.dispose();
        }
    }

    /**
     * Leaderboard results arrive on the Android thread and are handled on the render thread: the
     * player's rank is read and the nearest player above becomes the rival.
     */
    private class CenteredScoresLoaded implements ScoresLoaded {
        /**
         * If ok is false, the slot shows the no-internet card and the player's rank stays as it
         * was.
         */
        @Override
        public void playerCenteredScoresLoaded(final boolean ok) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (!ok) {
                        setRivalCard(PlayerCard.buildNoInternetConnection(getRivalCardX(), getCardY()));
                        return;
                    }
                    // One pass finds the player's own rank (matched by equals) and the lowest rank
                    // on the page. If the player is not on the page, they are placed just below
                    // it: with positions 1 to 25 loaded, the player gets 26.
                    long lowest = 0;
                    for (LeaderboardPlayerInfo player : mLoaderConfig.getPlayers()) {
                        if (player.equals(mPlayer)) {
                            mPlayer.setPosition(player.getPosition());
                        }
                        lowest = Math.max(lowest, player.getPosition());
                    }
                    if (mPlayer.getPosition() == 0) {
                        mPlayer.setPosition(lowest + 1);
                    }
                    mOwnCard.setRank(mPlayer.getPosition());
                    // With the player at 5 and positions 1 to 4 loaded, position 4 becomes the
                    // rival.
                    mRival = findPlayerAbove(mPlayer.getPosition());
                    showRival();
                }
            });
        }

        /**
         * The other two callbacks do nothing here.
         */
        @Override
        public void moreScoresLoaded(boolean ok) {
        }

        @Override
        public void playerScoreLoaded(boolean ok) {
        }
    }
}
