package com.dralavia.wordwars_english;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.dralavia.wordwars_english.animation.AnimationListener;
import com.dralavia.wordwars_english.animation.AnimationType;
import com.dralavia.wordwars_english.boards.BaseBoard;
import com.dralavia.wordwars_english.boards.utils.CoordinateInBoard;
import com.dralavia.wordwars_english.boards.utils.Word;
import com.dralavia.wordwars_english.graphicutils.GraphicCell;

import java.util.ArrayList;

/**
 * The 5x5 letter board: a touch starts a selection on the cell under it, dragging adds
 * neighbouring cells (8 directions, no cell twice) and releasing hands the selection to the board.
 * An accepted word's cells are thrown away while the cells above fall into the gaps; input waits
 * while they move.
 * <p/>
 * Subclasses load their own resources in the hooks run by this constructor and build their actors
 * with {@link #createActors()} afterwards.
 */
public abstract class BaseGameView extends InteractionAdapter implements AnimationListener {

    protected ScreenManager mScreenManager;
    protected SpriteBatch mSpriteBatch;
    protected Texture background;
    protected PictureManager mPictureManager;
    protected Stage mStage;
    protected Table mTable;

    protected BaseBoard mBoard;
    protected char[][] mBoardMatrix;
    protected GraphicCell[][] mImagesToDraw;

    /** Selected cells in the player's order; null when nothing is selected. */
    protected ArrayList<CoordinateInBoard> mCellWord;
    /** Copies of the selected cells, thrown away when the word is removed. */
    protected Array<GraphicCell> mThrowAwayCells;
    /** Letters of the selection in the player's order. */
    protected StringBuilder mJustSelectedWord;
    /** The word the board accepted on the last release, null when it was refused. */
    protected Word mUserWord;
    protected boolean mNeedDrawArrows;
    /**
     * False while the cells are falling. touchDown ignores every touch until the fall ends.
     */
    protected boolean mIsAbleToDoSomething;

    protected float mStart_X;
    protected float mStart_Y;
    protected int mCellSize;
    protected int mMarginBetweenCells;
    protected int mScores;
    protected Thread mGameThread;

    /**
     * True from an accepted touchDown until its touchUp. Drags and releases outside that window
     * are ignored.
     */
    private boolean mIsSelecting;
    private Texture mArrowTexture;
    private Sound mTileSelectSound;
    private Sound mWordSelectedSound;
    private Sound mLongWordSelectedSound;
    private Sound mWordNotSelectedSound;

    public BaseGameView(BaseBoard board, GraphicCell[][] imagesToDraw) {
        mScreenManager = ScreenManager.getInstance();
        mSpriteBatch = new SpriteBatch();
        mBoard = board;
        mBoardMatrix = board.getBoardChar();
        mImagesToDraw = imagesToDraw;
        mIsAbleToDoSomething = true;

        // five cells and four margins take nine tenths of the screen width
        mMarginBetweenCells = (int) GeneralUtils.getRelativeValue(6);
        // On a 480 wide screen with margin 6, the cell size is (432 - 24) / 5 = 81.6, cut to 81.
        // mStart_X is then (480 - 405 - 24) / 2 = 25.5.
        mCellSize = (int) ((Constants.SCREEN_WIDTH * 0.9f - 4 * mMarginBetweenCells) / 5);
        mStart_X = (Constants.SCREEN_WIDTH - mCellSize * 5 - mMarginBetweenCells * 4) / 2f;
        mStart_Y = Constants.TIME_PANEL_HEIGHT + Constants.CARD_PANEL_HEIGHT;

        // These hooks run inside the superclass constructor, before a subclass's own field
        // initializers. An override must not rely on those fields.
        loadTextures();
        loadAudio();
        initStage();
        // buildImage is abstract and is called here too, so it also runs before the subclass
        // fields are set.
        initBoard();
    }

    protected void loadTextures() {
        background = new Texture(Gdx.files.internal("blue.jpg"));
        mArrowTexture = new Texture(Gdx.files.internal("images/arrow.png"));
        mArrowTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mPictureManager = PictureManager.getInstance();
    }

    protected void loadAudio() {
        // every sound is optional: a missing file leaves it null
        mTileSelectSound = loadSound("audio/tile_select.mp3");
        mWordSelectedSound = loadSound("audio/word_selected.mp3");
        mLongWordSelectedSound = loadSound("audio/long_word_selected.mp3");
        mWordNotSelectedSound = loadSound("audio/word_not_selected.mp3");
    }

    protected static Sound loadSound(String path) {
        try {
            return Gdx.audio.newSound(Gdx.files.internal(path));
        } catch (RuntimeException e) {
            return null;
        }
    }

    protected void initStage() {
        mStage = new Stage();
    }

    /**
     * Builds a cell for every letter of the board.
     */
    protected void initBoard() {
        for (int i = 0; i < mBoardMatrix.length; i++) {
            for (int j = 0; j < mBoardMatrix[i].length; j++) {
                mImagesToDraw[i][j] = buildImage(mBoardMatrix[i][j], i, j);
                mStage.addActor(mImagesToDraw[i][j]);
            }
        }
    }

    protected void createActors() {
        updateCells(true);
    }

    protected abstract GraphicCell buildImage(char c, int i, int j);

    protected abstract void wordRemoved();

    protected abstract void wordNotFound();

    protected abstract void updateScores();

    protected abstract void addWordToGameOverStatistic(boolean isExistsInVocabulary);

    protected void animateScores(float from, float to) {
    }

    public String getScoresString() {
        return String.valueOf(mScores);
    }

    protected void playTileSelectSound() {
        playSound(mTileSelectSound);
    }

    protected void playWordSelectedSound(boolean isLong) {
        playSound(isLong ? mLongWordSelectedSound : mWordSelectedSound);
    }

    protected void playWordNoSelectedSound() {
        playSound(mWordNotSelectedSound);
    }

    private void playSound(Sound sound) {
        if (sound != null && PreferencesManager.getInstance().isSoundEnabled()) {
            sound.play();
        }
    }

    /**
     * Puts the board's letters into the cells, building the missing ones; with shuffle the cells
     * appear again with an animation.
     */
    public void updateCells(boolean shuffle) {
        mBoardMatrix = mBoard.getBoardChar();
        for (int i = 0; i < mBoardMatrix.length; i++) {
            for (int j = 0; j < mBoardMatrix[i].length; j++) {
                char c = mBoardMatrix[i][j];
                if (mImagesToDraw[i][j] == null) {
                    mImagesToDraw[i][j] = buildImage(c, i, j);
                    mStage.addActor(mImagesToDraw[i][j]);
                } else {
                    mImagesToDraw[i][j].setChar(c);
                    mImagesToDraw[i][j].setLightImage(mPictureManager.getLightImageByLetter(c));
                    mImagesToDraw[i][j].setDarkImage(mPictureManager.getDarkImageByLetter(c));
                    mImagesToDraw[i][j].lightenDrawable();
                }
                if (shuffle) {
                    // Each cell gets a random delay of 0.1 to 0.5 seconds, so the cells do not
                    // reappear all at once.
                    mImagesToDraw[i][j].showCellAfterUndo(MathUtils.random(0.1f, 0.5f));
                }
            }
        }
    }

    /**
     * For each column, how many selected cells lie in it: the number of cells that fall there.
     */
    protected int[] getCountOfEmptyColumnsArray() {
        // The column count is taken from row 0, so the board is assumed to be rectangular.
        int[] countEmptyInColumn = new int[mBoardMatrix[0].length];
        for (CoordinateInBoard cell : mCellWord) {
            countEmptyInColumn[cell.getJ()]++;
        }
        return countEmptyInColumn;
    }

    /**
     * Throws the copies of the removed cells away and lets every cell that moved on the board's
     * last step fall from gaps[j] cells higher. Input waits until the cells have fallen.
     */
    protected void moveCellsDown(int[] gaps) {
        mIsAbleToDoSomething = false;
        if (mThrowAwayCells != null) {
            for (int k = 0; k < mThrowAwayCells.size; k++) {
                GraphicCell cell = mThrowAwayCells.get(k);
                mStage.addActor(cell);
                // Only the first copy reports to this view, so THROW_AWAY_ANIMATION ends once and
                // removes all copies together.
                cell.moveAway(k == 0 ? this : null, cell.getX(), Constants.SCREEN_HEIGHT, 0);
            }
        }
        int[][] moved = mBoard.getIsMovedCellOnLastStep();
        AnimationListener listener = this;
        for (int i = 0; i < moved.length; i++) {
            for (int j = 0; j < moved[i].length; j++) {
                if (moved[i][j] != 0) {
                    GraphicCell cell = mImagesToDraw[i][j];
                    cell.moveDown(listener, cell.getX(), cell.getY() + gaps[j] * mCellSize);
                    // Only the first moved cell gets the listener, so input is reopened once and
                    // not once per cell.
                    listener = null;
                }
            }
        }
        // No cell moved, so no MOVE_DOWN_ANIMATION end will arrive. Input reopens at once.
        if (listener != null) {
            mIsAbleToDoSomething = true;
        }
    }

    @Override
    public void animationEnd(AnimationType animationType) {
        if (animationType == AnimationType.MOVE_DOWN_ANIMATION) {
            mIsAbleToDoSomething = true;
        } else if (animationType == AnimationType.THROW_AWAY_ANIMATION) {
            if (mThrowAwayCells != null) {
                for (GraphicCell cell : mThrowAwayCells) {
                    cell.remove();
                }
            }
            mThrowAwayCells = null;
            // A null selection also stops render from drawing the arrows.
            mCellWord = null;
        }
    }

    /**
     * Selects the cell under the screen point when it is the first of the selection or a
     * neighbour of the last one and not selected yet.
     *
     * @return the selected cell, or null when nothing was selected
     */
    protected CoordinateInBoard ifInside(float screenX, float screenY) {
        // Screen y grows downwards and stage y upwards, so the point is converted before it is
        // compared with the cells.
        Vector2 point = mStage.screenToStageCoordinates(new Vector2(screenX, screenY));
        for (int i = 0; i < mBoardMatrix.length; i++) {
            for (int j = 0; j < mBoardMatrix[i].length; j++) {
                float x = mStart_X + j * (mCellSize + mMarginBetweenCells);
                // Row 0 is at the top. Its cell's bottom edge lies at SCREEN_HEIGHT - mStart_Y -
                // mCellSize, and each further row is one cell and one margin lower.
                float y = Constants.SCREEN_HEIGHT - mStart_Y - (i + 1) * mCellSize - i * mMarginBetweenCells;
                if (point.x < x || point.x > x + mCellSize || point.y < y || point.y > y + mCellSize) {
                    continue;
                }
                // Entering a cell already selected selects nothing. This covers dragging inside
                // the last cell, which would otherwise add it again.
                if (ifInLastTile(i, j)) {
                    return null;
                }
                if (!mCellWord.isEmpty()) {
                    CoordinateInBoard last = mCellWord.get(mCellWord.size() - 1);
                    // A row and column distance of at most 1 allows all 8 neighbours. Jumps over a
                    // cell are refused.
                    if (Math.abs(last.getI() - i) > 1 || Math.abs(last.getJ() - j) > 1) {
                        return null;
                    }
                }
                GraphicCell cell = mImagesToDraw[i][j];
                mCellWord.add(new CoordinateInBoard(i, j));
                mJustSelectedWord.append(cell.getChar());
                // The copy is built now, while the cell still shows the letter the board may
                // replace.
                mThrowAwayCells.add(buildImage(cell.getChar(), i, j));
                cell.darkenDrawable();
                cell.disturbCell();
                playTileSelectSound();
                return new CoordinateInBoard(i, j);
            }
        }
        return null;
    }

    /**
     * True for a cell that is already in the selection.
     */
    protected boolean ifInLastTile(int i, int j) {
        for (CoordinateInBoard cell : mCellWord) {
            if (cell.getI() == i && cell.getJ() == j) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Only the first finger selects. Any touch while the cells fall is refused.
        if (!mIsAbleToDoSomething || pointer != 0) {
            return false;
        }
        mIsSelecting = true;
        mCellWord = new ArrayList<>();
        mThrowAwayCells = new Array<>();
        mJustSelectedWord = new StringBuilder();
        mUserWord = null;
        mNeedDrawArrows = true;
        // A touch outside the board still starts a selection. Dragging onto a cell then selects
        // it.
        ifInside(screenX, screenY);
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (!mIsSelecting || pointer != 0) {
            return false;
        }
        ifInside(screenX, screenY);
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (!mIsSelecting || pointer != 0) {
            return false;
        }
        mIsSelecting = false;
        // Nothing was selected, so the board is not asked and neither hook runs.
        if (mCellWord.isEmpty()) {
            mCellWord = null;
            mThrowAwayCells = null;
            return true;
        }
        // the board sorts the cells it gets, the selection keeps the player's order
        mUserWord = mBoard.removeWord(new ArrayList<>(mCellWord));
        if (mUserWord != null) {
            wordRemoved();
        } else {
            wordNotFound();
        }
        return true;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        mSpriteBatch.begin();
        mSpriteBatch.draw(background, 0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
        mSpriteBatch.end();

        mStage.act();
        mStage.draw();

        if (mNeedDrawArrows && mCellWord != null && mCellWord.size() > 1) {
            drawArrows();
        }
    }

    /**
     * An arrow from the centre of each selected cell to the centre of the next one.
     */
    private void drawArrows() {
        // The arrows are drawn with the stage camera so that they line up with the cells.
        mSpriteBatch.setProjectionMatrix(mStage.getCamera().combined);
        mSpriteBatch.begin();
        float thickness = mCellSize / 4f;
        for (int k = 1; k < mCellWord.size(); k++) {
            Vector2 from = cellCentre(mCellWord.get(k - 1));
            Vector2 to = cellCentre(mCellWord.get(k));
            float length = from.dst(to);
            float angle = new Vector2(to).sub(from).angleDeg();
            // The origin (0, thickness / 2) turns the arrow about the centre of the first cell. A
            // horizontal neighbour gives length mCellSize + mMarginBetweenCells and angle 0.
            mSpriteBatch.draw(mArrowTexture, from.x, from.y - thickness / 2, 0, thickness / 2, length, thickness,
                    1, 1, angle, 0, 0, mArrowTexture.getWidth(), mArrowTexture.getHeight(), false, false);
        }
        mSpriteBatch.end();
    }

    private Vector2 cellCentre(CoordinateInBoard cell) {
        return new Vector2(mStart_X + cell.getJ() * (mCellSize + mMarginBetweenCells) + mCellSize / 2f,
                Constants.SCREEN_HEIGHT - mStart_Y - cell.getI() * (mCellSize + mMarginBetweenCells) - mCellSize / 2f);
    }

    @Override
    public void show() {
        // The stage comes first, so its actors get the touches before the board selection does.
        Gdx.input.setInputProcessor(new InputMultiplexer(mStage, this));
        // BACK is caught, so it reaches keyDown instead of closing the app.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    @Override
    public void resize(int width, int height) {
        mStage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose() {
        if (mGameThread != null) {
            mGameThread.interrupt();
        }
        mStage.dispose();
        mSpriteBatch.dispose();
        background.dispose();
        mArrowTexture.dispose();
        // Sounds that failed to load are null and are skipped.
        for (Sound sound : new Sound[]{mTileSelectSound, mWordSelectedSound, mLongWordSelectedSound, mWordNotSelectedSound}) {
            if (sound != null) {
                sound.dispose();
            }
        }
    }
}
