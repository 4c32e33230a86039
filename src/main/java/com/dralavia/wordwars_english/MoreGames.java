/*
 * Shows a scrolling grid of other games fetched from a server, one cell per returned record. The
 * constructor builds the stage, a header row and a centered loading image, then starts the
 * DataLoader with this screen as both of its listeners. dataLoaded replaces the loading image with
 * the grid and starts the images downloading one at a time; each imageLoaded call fills the
 * current cell, animates it and asks for the next. Tapping a cell whose image has arrived opens
 * its store page when the device is online.
 */
package com.dralavia.wordwars_english;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.dralavia.wordwars_english.animation.ActionPool;
import com.dralavia.wordwars_english.networkutils.Data;
import com.dralavia.wordwars_english.networkutils.DataLoader;
import com.dralavia.wordwars_english.networkutils.DataLoaderListener;
import com.dralavia.wordwars_english.networkutils.ImageLoaderListener;

public class MoreGames extends InteractionAdapter implements DataLoaderListener, ImageLoaderListener {


    private Texture mBgTexture, mTitleTexture, mLoadingTexture, mDralaviaTexture; //The background Texture and title Texture
    private BitmapFont mDefaultFont; //Font used to desplay the messages
    private Data[] mData; //Data downloaded from the server
    private SpriteBatch mSpriteBatch; //Used to draw the background
    private Stage mStage; //Stage in which we draw the UI of this screen.
    private DataLoader mDataLoader; //Data loader to download the infromationa about the other games.
    private Table mTable, mTopTable; //Table in which the games are listed.
    private ScrollPane mScrollPane; //Scroll pane in which is placed the mTable
    private GameImage[] mCells; //Cells in which we place the application information.
    private int mImageIndexToDownload; //We download every image after the previous one.
    private Image mLoadingImage, mDralaviaImage; //Image that is showed until the images are in downloading state.

    public MoreGames() {

        mDataLoader = null;
        mStage = new Stage();
        mDefaultFont = GeneralUtils.getFont(16);
        mBgTexture = new Texture(Gdx.files.internal("blue.jpg"));
        mBgTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mSpriteBatch = new SpriteBatch();

        //Initialize the data loader and set ourself as a listener.
        mDataLoader = new DataLoader();
        // Both listeners are registered before downloadData runs, so the data and image results
        // come back to this screen.
        mDataLoader.setDataLoaderListener(this);
        mDataLoader.setImageLoaderListener(this);
        //Start the Data loader.
        mDataLoader.downloadData("https://www.games-catalog.example/php/more_games_DB.php", "com_dralavia_wordwars_english", Data.Purpose.MORE_GAMES);

        mTable = new Table();
        mTable.align(Align.top);
        mTable.setFillParent(true);

        //Load the title text.
        mTitleTexture = new Texture(Gdx.files.internal("more_games_title.png"));
        mDralaviaTexture = new Texture(Gdx.files.internal("dralavia_logo.png"));
        mDralaviaTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        mLoadingTexture = new Texture(Gdx.files.internal("loading.png"));
        mLoadingImage = new Image(mLoadingTexture);

        mLoadingImage.setSize(GeneralUtils.getRelativeValue(300), GeneralUtils.getRelativeValue(70));
        // Centers the loading image on the screen: if the screen were 1000 wide and the image 300,
        // x would be (1000 - 300) / 2 = 350.
        mLoadingImage.setPosition((Constants.SCREEN_WIDTH - mLoadingImage.getWidth()) / 2, (Constants.SCREEN_HEIGHT - mLoadingImage.getHeight()) / 2);
        mDralaviaImage = new Image(mDralaviaTexture);


        float dralaviaPad = GeneralUtils.getRelativeValue(7);
        float dralaviaHeight = GeneralUtils.getRelativeValue(70);
        float dralaviaWidth = GeneralUtils.getRelativeValue(200);

        mDralaviaImage.setSize(dralaviaWidth, dralaviaHeight);

        mTopTable = new Table();
        mTopTable.add(mDralaviaImage).center().expandX().growY().width(dralaviaWidth).pad(dralaviaPad);
        mTopTable.background(new TextureRegionDrawable(new TextureRegion(mTitleTexture)));

        mTable.add(mTopTable).growX().height(dralaviaHeight);
        // Ends the header row, so the scroll pane that composeTable adds later lands in the second
        // row of mTable.
        mTable.row();

        mStage.addActor(mTable);
        // The loading image sits on the stage outside mTable, so it floats above the layout until
        // dataLoaded removes it.
        mStage.addActor(mLoadingImage);
    }

    @Override
    public void show() {
        super.show();

        // This screen is added before the stage, so its keyDown sees Back and Escape before any
        // stage actor does.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        inputMultiplexer.addProcessor(mStage);

        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Switches to the main menu but still passes the key on to the parent handler.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            ScreenManager.getInstance().showScreen(Screens.MAIN_MENU);
        }
        return super.keyDown(keycode);
    }

    /**
     * Lays the cells out in rows of three inside a new table, wraps that table in a scroll pane
     * and adds it below the header. It runs once from dataLoaded, when mCells already holds one
     * cell per record.
     */
    private void composeTable() {

        Table table = new Table();
        int count = 0;

        float cellSize = Constants.SCREEN_WIDTH / 4;

        for (GameImage cell : mCells) {

            // The cell's own table (name label above the image) is what goes into the grid, not
            // the cell; the padding is 8% of that table's height.
            table.add(cell.mTable).size(cellSize, cellSize).pad(Value.percentHeight(0.08f, cell.mTable));

            count++;

            // Starts a new row after every third cell, so seven cells give rows of 3, 3 and 1.
            if (count == 3) {
                count = 0;
                table.row();
            }

            cell.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The listener is on the cell, so the event target is that GameImage.
                    GameImage image = ((GameImage)event.getTarget());

                    // mNumber is set only when the image arrives, so cells still waiting ignore
                    // taps.
                    if (image.mIsImageDownloaded) {
                        // Swaps the web store prefix back to the market scheme that dataLoaded had
                        // replaced, and stores the result in mData.
                        mData[image.mNumber].mWebUrl = mData[image.mNumber].mWebUrl.replace("https://play.google.com/store/apps/", "market://");

                        if (ScreenManager.getInstance().getGame().getDeviceDependedUtils().isOnline()) {
                            ScreenManager.getInstance().getGame().getPlayServices().openGooglePlayStore(mData[image.mNumber].mWebUrl);
                        } else {
                            ScreenManager.getInstance().getGame().getDeviceDependedUtils().showToast("No internet connection.");
                        }
                    }
                }
            });
        }

        mScrollPane = new ScrollPane(table);

        // expand and top give the scroll pane the remaining space below the header, with the grid
        // pinned to its top.
        mTable.add(mScrollPane).expand().top();
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // The clear color is painted over at once by the full-screen background; the stage is
        // drawn last so the UI sits on top.
        Gdx.gl20.glClearColor(0.2f, 0.3f, 0.5f, 1);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        mSpriteBatch.begin();
        mSpriteBatch.draw(mBgTexture, 0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
        mSpriteBatch.end();

        mStage.act();
        mStage.draw();
    }

    @Override
    public void dataLoaded(Data... data) {

        // The data has arrived, so the loading image is no longer needed.
        mLoadingImage.remove();

        mData = data;
        mCells = new GameImage[data.length];
        mImageIndexToDownload = 0;

        for (int i = 0; i < mData.length; i++) {
            // Rewrites market-scheme links to the web store form; the click handler converts them
            // back before opening the store.
            data[i].mWebUrl = data[i].mWebUrl.replace("market://", "https://play.google.com/store/apps/");
            mCells[i] = new GameImage();
        }

        //Build the grid of game cells.
        composeTable();

        //Start download the images of the described applications.
        if (mData.length > 0) {
            // Only the first image is requested here; imageLoaded requests each later one, which
            // keeps a single download in flight.
            mDataLoader.downloadImage(mData[mImageIndexToDownload].mSmallImageLink);
        }

    }

    @Override
    public void dataSent(boolean b) {

    }

    @Override
    public void imageLoaded(Texture texture) {

        // The texture is matched to a cell by mImageIndexToDownload alone, which holds only while
        // downloads run one after another.
        mCells[mImageIndexToDownload].setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
        // Centering the origin makes the scale animation grow the cell from its middle.
        mCells[mImageIndexToDownload].setOrigin(mCells[mImageIndexToDownload].getWidth() / 2.0f, mCells[mImageIndexToDownload].getHeight() / 2.0f);
        mCells[mImageIndexToDownload].mIsImageDownloaded = true;
        mCells[mImageIndexToDownload].mNumber = mImageIndexToDownload;
        mCells[mImageIndexToDownload].mName.setText(mData[mImageIndexToDownload].mAppName);
        mCells[mImageIndexToDownload].mTexture = texture;

        showAction(mCells[mImageIndexToDownload]);

        mImageIndexToDownload++;

        //Test if there is any images that should be downloaded.
        if (mImageIndexToDownload < mCells.length) {
            mDataLoader.downloadImage(mData[mImageIndexToDownload].mSmallImageLink); //Download the next one.
        }
    }

    private void showAction(Actor actor) {

        // The cell starts invisible at scale 0 and grows to full size over 0.7 seconds,
        // overshooting slightly with swingOut.
        actor.setScale(0);
        ScaleToAction scaleToAction = ActionPool.getScaleToAction();
        scaleToAction.setDuration(0.7f);
        scaleToAction.setInterpolation(Interpolation.swingOut);
        scaleToAction.setScale(1.0f);

        actor.addAction(scaleToAction);
    }

    @Override
    public void pause() {
        super.pause();
        Gdx.app.debug("LifeCycleDebug", "MoreGames.pause()");
    }

    @Override
    public void resume() {
        super.resume();
        Gdx.app.debug("LifeCycleDebug", "MoreGames.resume()");
    }

    @Override
    public void dispose() {

        super.dispose();

        Gdx.app.debug("LifeCycleDebug", "MoreGames.dispose()");

        // mCells is still null if data never arrived, and a cell's texture is null until its image
        // loads.
        if (mCells != null) {
            for (GameImage cell : mCells) {
                if (cell.mTexture != null) cell.mTexture.dispose();
            }
        }

        mBgTexture.dispose();
        mTitleTexture.dispose();
        mDralaviaTexture.dispose();
        mLoadingTexture.dispose();
        mDefaultFont.dispose();
        mSpriteBatch.dispose();
        mStage.dispose();
    }

    /**
     * An Image that also owns the table showing its name label above it; composeTable places that
     * table in the grid. mNumber and mTexture are filled by imageLoaded.
     */
    private class GameImage extends Image {
            boolean mIsImageDownloaded; //Boolean representing whether the picture is already downloaded
            int mNumber; //The number of the picture in the mData array.
            Texture mTexture; //The picture itself.
            Table mTable;
            Label mName;

            private GameImage() {
                mIsImageDownloaded = false;
                mTable = new Table();

                Label.LabelStyle style = new Label.LabelStyle();
                style.font = mDefaultFont;
                mName = new Label("", style);

                mTable.add(mName);
                mTable.row();
                // The image fills its table's second row, sized to 80% of the table's height.
                mTable.add(this).size(Value.percentHeight(0.8f, mTable)).expand().fill();
            }
    }

}
