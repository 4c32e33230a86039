/*
 * Builds the end-of-game screen as one stage: a score line, an optional leaderboard line, two tabs
 * that switch a single holder between a statistics table and an add-word table, and a play-again
 * button. After construction the owner calls one of the two statistic setters. Each setter sorts
 * the game's words by whether the vocabulary knows them, builds both tables and shows the
 * statistics one. Selected unknown words are sent through the data loader. Its answer comes back
 * through the listener callback and is applied on the render thread. Each texture made through the
 * drawable helper is kept so dispose can free it.
 */
package com.dralavia.wordwars_english.game_over;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.dralavia.wordwars_english.Constants;
import com.dralavia.wordwars_english.GeneralUtils;
import com.dralavia.wordwars_english.InteractionAdapter;
import com.dralavia.wordwars_english.PictureManager;
import com.dralavia.wordwars_english.ScreenManager;
import com.dralavia.wordwars_english.Screens;
import com.dralavia.wordwars_english.StringResources;
import com.dralavia.wordwars_english.boards.utils.StatisticCell;
import com.dralavia.wordwars_english.game_over.table_statistic.AddWordStatisticRow;
import com.dralavia.wordwars_english.game_over.table_statistic.AddWordTableBuilder;
import com.dralavia.wordwars_english.game_over.table_statistic.ChallengeModeStatisticTableBuilder;
import com.dralavia.wordwars_english.game_over.table_statistic.GameStatistic;
import com.dralavia.wordwars_english.game_over.table_statistic.StatisticTableBuilder;
import com.dralavia.wordwars_english.game_over.table_statistic.StatisticWord;
import com.dralavia.wordwars_english.game_over.table_statistic.TableRow;
import com.dralavia.wordwars_english.game_over.table_statistic.TimeModeStatisticTableBuilder;
import com.dralavia.wordwars_english.game_over.table_statistic.TimeModeStatisticsRow;
import com.dralavia.wordwars_english.gamemodes.GameMode;
import com.dralavia.wordwars_english.gamemodes.utils.LeaderboardPlayerInfo;
import com.dralavia.wordwars_english.graphicutils.GraphicCell;
import com.dralavia.wordwars_english.networkutils.Data;
import com.dralavia.wordwars_english.networkutils.DataLoader;
import com.dralavia.wordwars_english.networkutils.DataLoaderListener;
import com.dralavia.wordwars_english.training.HardScreenLauncher;

/**
 * The end of a game: the score, the table of the words found and the table of the words the
 * vocabulary lacks, whose selected words can be sent to the studio. Play again starts the same
 * mode; BACK leads to the modes screen.
 */
public class GameOverScreen extends InteractionAdapter implements DataLoaderListener {

    /**
     * Shown in the heading and passed to the table builders as the total.
     */
    private final int mScores;
    private final GameMode mGameMode;
    /**
     * May be null; then no leaderboard line is shown.
     */
    private final LeaderboardPlayerInfo mPlayer;

    private final Stage mStage = new Stage();
    private final SpriteBatch mSpriteBatch = new SpriteBatch();
    private final Texture mBackground = new Texture(Gdx.files.internal("blue.jpg"));
    private final BitmapFont mFont = GeneralUtils.getFont(26);
    /**
     * Every texture loaded by drawable is added here for dispose; the tables load new textures
     * each time they are built, so the list grows with every build.
     */
    private final Array<Texture> mTextures = new Array<>();
    private final Table mTableHolder = new Table();

    /**
     * Both tables stay null until a statistic setter runs, and the add-word table also stays null
     * when the setter gets a null statistic; showTable treats null as an empty holder.
     */
    private Table mStatisticTable;
    private Table mAddWordTable;
    private AddWordTableBuilder mAddWordTableBuilder;
    private final DataLoader mDataLoader = new DataLoader();

    public GameOverScreen(int scores, GameMode gameMode, LeaderboardPlayerInfo player) {
        mScores = scores;
        mGameMode = gameMode;
        mPlayer = player;
        // createActors reads mScores and mPlayer, so those fields must be assigned before it runs.
        createActors();
    }

    /**
     * Loads a texture with linear filtering and wraps it as a drawable; the caller gets no handle
     * to the texture, which is why it is recorded in mTextures.
     */
    private Drawable drawable(String path) {
        Texture texture = new Texture(Gdx.files.internal(path));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextures.add(texture);
        return new TextureRegionDrawable(new TextureRegion(texture));
    }

    private void createActors() {
        Label.LabelStyle style = new Label.LabelStyle(mFont, Color.WHITE);
        Table root = new Table();
        root.setFillParent(true);
        root.top();

        root.add(new Label(StringResources.SCORES_STRING + mScores, style)).padTop(GeneralUtils.getRelativeValue(20));
        root.row();
        // The line appears only for a positive position, and a null name leaves just the rank, so
        // position 3 with no name shows "#3 ".
        if (mPlayer != null && mPlayer.getPosition() > 0) {
            root.add(new Label("#" + mPlayer.getPosition() + " " + (mPlayer.getName() == null ? "" : mPlayer.getName()), style));
            root.row();
        }

        // The dark image is both the pressed and the checked drawable, so the active tab is dark
        // with white text and the other is light with black text.
        TextButton.TextButtonStyle tabStyle = new TextButton.TextButtonStyle(drawable("statistic_images/light.png"),
                drawable("statistic_images/dark.png"), drawable("statistic_images/dark.png"), mFont);
        tabStyle.fontColor = Color.BLACK;
        tabStyle.checkedFontColor = Color.WHITE;
        final TextButton statisticTab = new TextButton(StringResources.STATISTIC_BUTTON_TEXT, tabStyle);
        final TextButton missingWordsTab = new TextButton(StringResources.MISSING_WORD_BUTTON_TEXT, tabStyle);
        statisticTab.setChecked(true);
        // Button.setChecked fires a ChangeEvent, so the two listeners chain together. Clicking the
        // missing-words tab unchecks this tab through the listener below, and this listener then
        // shows the add-word table. A setChecked with an unchanged value fires nothing, which ends
        // the chain. Only this listener switches the holder.
        statisticTab.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                missingWordsTab.setChecked(!statisticTab.isChecked());
                showTable(statisticTab.isChecked() ? mStatisticTable : mAddWordTable);
            }
        });
        missingWordsTab.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                statisticTab.setChecked(!missingWordsTab.isChecked());
            }
        });
        Table tabs = new Table();
        tabs.add(statisticTab).growX().height(GeneralUtils.getRelativeValue(50));
        tabs.add(missingWordsTab).growX().height(GeneralUtils.getRelativeValue(50));
        root.add(tabs).width(Constants.SCREEN_WIDTH).padTop(GeneralUtils.getRelativeValue(10));
        root.row();
        // The holder keeps a fixed height of one and a half statistic-table heights, whichever
        // table it shows.
        root.add(mTableHolder).width(Constants.SCREEN_WIDTH).height(Constants.STATISTIC_TABLE_HEIGHT * 1.5f);
        root.row();

        Button playAgainButton = new Button(drawable("training/restart_up.png"), drawable("training/restart_down.png"));
        playAgainButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Survival mode restarts as the challenge training, and any other mode restarts as
                // the time training.
                ScreenManager.getInstance().showScreen(new HardScreenLauncher(mGameMode == GameMode.SURVIVAL_MODE
                        ? HardScreenLauncher.Training.CHALLENGE_MODE : HardScreenLauncher.Training.TIME_MODE));
            }
        });
        root.add(playAgainButton).size(GeneralUtils.getRelativeValue(350), GeneralUtils.getRelativeValue(100))
                .padTop(GeneralUtils.getRelativeValue(20));
        mStage.addActor(root);
    }

    private void showTable(Table table) {
        mTableHolder.clearChildren();
        if (table != null) {
            mTableHolder.add(table).grow();
        }
    }

    /**
     * With a null statistic only the total is set, and no add-word table is built.
     */
    public void setTimeModeStatisticWords(GameStatistic statistic) {
        TimeModeStatisticTableBuilder builder = new TimeModeStatisticTableBuilder();
        if (statistic != null) {
            addRows(statistic, builder);
            builder.setScoresForWords(statistic.getTotalScoresForWord())
                    .setTotalBonusScoresForLongWord(statistic.getTotalBonusScoresForLongWords());
        }
        builder.setTotalScores(mScores);
        mStatisticTable = builder.buildTable();
        showTable(mStatisticTable);
    }

    /**
     * Works like the time mode setter, but this builder also gets the time bonus total.
     */
    public void setChallengeModeStatistic(GameStatistic statistic) {
        ChallengeModeStatisticTableBuilder builder = new ChallengeModeStatisticTableBuilder();
        if (statistic != null) {
            addRows(statistic, builder);
            builder.setScoresForWords(statistic.getTotalScoresForWord())
                    .setBonusScores(statistic.getTotalBonusScoresForLongWords())
                    .setScoresForTime(statistic.getTotalScoresForTimeBonus());
        }
        builder.setTotalScores(mScores);
        mStatisticTable = builder.buildTable();
        showTable(mStatisticTable);
    }

    /**
     * Words of the vocabulary go to the statistics table, the others to the add-word table.
     */
    private void addRows(GameStatistic statistic, StatisticTableBuilder builder) {
        // A fresh builder is made on each call, so the add-word table holds only this statistic's
        // words; every add-word row shares the checked and unchecked drawables.
        mAddWordTableBuilder = new AddWordTableBuilder();
        Drawable checked = drawable("statistic_images/dark.png");
        Drawable unchecked = drawable("statistic_images/light.png");
        if (statistic.getStatisticsRows() != null) {
            for (StatisticWord word : statistic.getStatisticsRows()) {
                if (word.isExistsInVocabulary()) {
                    // In survival mode, a known word without the target letter is listed with 0
                    // scores and 0 bonus; in other modes every known word keeps its scores and
                    // bonus.
                    boolean scored = mGameMode != GameMode.SURVIVAL_MODE || word.containsTargetLetter();
                    TimeModeStatisticsRow row = new TimeModeStatisticsRow(TableRow.DEFAULT_ENTRY_WIDTH,
                            TableRow.DEFAULT_ENTRY_HEIGHT, builder.getDefaultFont())
                            .setLabelWord(letters(word))
                            .setScores(scored ? word.getScores() : 0)
                            .setBonus(scored ? word.getBonus() : 0);
                    // Each builder type has its own addEntry, so the row goes through a cast; any
                    // builder other than the time mode one is treated as the challenge one.
                    if (builder instanceof TimeModeStatisticTableBuilder) {
                        ((TimeModeStatisticTableBuilder) builder).addEntry(row);
                    } else {
                        ((ChallengeModeStatisticTableBuilder) builder).addEntry(row);
                    }
                } else {
                    AddWordStatisticRow row = new AddWordStatisticRow(TableRow.DEFAULT_ENTRY_WIDTH,
                            TableRow.DEFAULT_ENTRY_HEIGHT, mAddWordTableBuilder.getDefaultFont(), checked, unchecked);
                    row.setWord(letters(word));
                    row.setWord(word.getStringWord());
                    // Unknown words become selectable rows, and the send button attached below
                    // sends the selected ones.
                    mAddWordTableBuilder.addEntry(row);
                }
            }
        }
        // The send button is attached even when the game produced no unknown words.
        mAddWordTableBuilder.setSendButton(drawable("game_over/send_up.png"), drawable("game_over/send_down.png"),
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        sendSelectedWords();
                    }
                });
        mAddWordTable = mAddWordTableBuilder.buildTable();
    }

    /**
     * The word's letters as tiles: target letters marked, DL and DW letters darkened.
     */
    private Array<GraphicCell> letters(StatisticWord word) {
        PictureManager pictures = PictureManager.getInstance();
        Array<GraphicCell> cells = new Array<>();
        int size = (int) TableRow.DEFAULT_ENTRY_HEIGHT;
        for (StatisticCell cell : word.getCells()) {
            char c = cell.getLetter();
            // A marked letter takes precedence over DL and DW; the second drawable given to each
            // tile is always the dark image.
            Drawable image = cell.isMarked() ? pictures.getMarkedImageByLetter(c)
                    : (cell.isDoubleLetter() || cell.isDoubleWord()) ? pictures.getDarkImageByLetter(c)
                    : pictures.getLightImageByLetter(c);
            // Tiles are as tall as a table row, so a word's letters fit in one entry.
            cells.add(new GraphicCell(image, pictures.getDarkImageByLetter(c), 0, 0, 0, 0, size, c));
        }
        return cells;
    }

    private void sendSelectedWords() {
        Array<String> words = new Array<>();
        for (AddWordStatisticRow row : mAddWordTableBuilder.getStatisticEntries()) {
            if (row.isSelectedToSend()) {
                words.add(row.getWord());
            }
        }
        // When nothing is selected, only a toast is shown and nothing is sent.
        if (words.size == 0) {
            ScreenManager.getInstance().getGame().getDeviceDependedUtils().showToast(StringResources.NO_WORD_WAS_SELECTED);
            return;
        }
        // The button stays disabled until dataSent enables it again, so a second press cannot send
        // the same words while a request is pending.
        mAddWordTableBuilder.disableSendButton();
        mDataLoader.sendWord(words, this);
    }

    @Override
    public void dataLoaded(Data... data) {
    }

    /**
     * Arrives on the sending thread; the table is changed on the render thread.
     */
    @Override
    public void dataSent(final boolean wordSent) {
        ScreenManager.getInstance().getGame().getDeviceDependedUtils()
                .showToast(wordSent ? StringResources.WORDS_WERE_SENT : StringResources.WORDS_WERE_NOT_SENT);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // On failure the rows keep their selection, so the player can press send again.
                if (!wordSent) {
                    mAddWordTableBuilder.enableSendButton();
                    return;
                }
                // Only the rows still selected when the answer arrives are marked as sent.
                for (AddWordStatisticRow row : mAddWordTableBuilder.getStatisticEntries()) {
                    if (row.isSelectedToSend()) {
                        row.markAsSent();
                    }
                }
                mAddWordTableBuilder.enableSendButton();
            }
        });
    }

    @Override
    public void show() {
        // The stage comes first in the multiplexer, so its buttons get touches before this screen,
        // which only handles keys.
        Gdx.input.setInputProcessor(new InputMultiplexer(mStage, this));
        // Catching BACK keeps the system from acting on it, so keyDown can lead to the modes
        // screen instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    @Override
    public boolean keyDown(int keycode) {
        // ESCAPE takes the same path, for a desktop keyboard.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            ScreenManager.getInstance().showScreen(Screens.MODES_CHOICE_SCREEN);
            return true;
        }
        return false;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The background is drawn with the screen's own batch before the stage, so the stage
        // actors appear over it.
        mSpriteBatch.begin();
        mSpriteBatch.draw(mBackground, 0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
        mSpriteBatch.end();
        mStage.act();
        mStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        mStage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose() {
        mStage.dispose();
        mSpriteBatch.dispose();
        mBackground.dispose();
        mFont.dispose();
        for (Texture texture : mTextures) {
            texture.dispose();
        }
        // The tables are disposed only when their class implements Disposable.
        if (mStatisticTable instanceof Disposable) {
            ((Disposable) mStatisticTable).dispose();
        }
        if (mAddWordTable instanceof Disposable) {
            ((Disposable) mAddWordTable).dispose();
        }
    }
}
