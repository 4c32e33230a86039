/*
 * Builds a modal prompt asking the player to rate the game: a star image, a message, rate and
 * cancel buttons, and a close button in the title row. The static factory sets the label font
 * before the private constructor runs, and the constructor loads the textures before any style
 * wraps them. show and hide keep a flag that isShown reports. The rate button opens the store page
 * only while online, and dispose frees the textures and the font.
 */
package com.dralavia.wordwars_english;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

/**
 * Modal rate prompt with rate, cancel and close buttons. Its eight textures are owned by each
 * instance and freed in dispose, as is the label font it was created with.
 */
public class RateDialog extends Dialog implements Disposable {

    /**
     * Used by the rate button to reach the game, while the close and cancel handlers call
     * ScreenManager.getInstance() directly; both refer to the same singleton.
     */
    private ScreenManager mScreenManager;
    private Label mTextLabel;
    /**
     * Static, so each call to createRateDialog replaces it; each dialog keeps its own font in its
     * window style.
     */
    private static BitmapFont mDialogLabelFont;
    /**
     * True from show until hide, set without waiting for any show or hide animation.
     */
    private boolean mIsDialogShown = false;

    private Texture mCloseTexture;
    private Texture mClosePressedTexture;
    private Texture mCancelTexture;
    private Texture mCancelPressedTexture;
    private Texture mRateTexture;
    private Texture mRatePressedTexture;
    private Texture mStarsTexture;
    private Texture mDialogTexture;
    /**
     * When true, presses of all three buttons are reported through trackAnything; the rate
     * button's store opening and its trackRate call do not depend on it.
     */
    private boolean mIsAutomateOpen;

    private RateDialog(Window.WindowStyle windowStyle, boolean isAutomateOpen) {
        super("", windowStyle);

        mIsAutomateOpen = isAutomateOpen;

        // Dialog calls result(null) and then hide when either key is pressed, so ESCAPE and BACK
        // close the prompt through the overridden hide and clear the shown flag.
        key(Input.Keys.ESCAPE, null);
        key(Input.Keys.BACK, null);
        // Must come before setBackground and the button styles below, which wrap these textures;
        // before this call the texture fields are still null.
        loadTextures();

        setBackground(new TextureRegionDrawable(new TextureRegion(mDialogTexture)));
        mScreenManager = ScreenManager.getInstance();
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        // mDialogLabelFont was just set by createRateDialog, so the label draws with the same font
        // object as this dialog's window style.
        labelStyle.font = mDialogLabelFont;
        labelStyle.fontColor = Color.DARK_GRAY;
        mTextLabel = new Label("If you enjoy using this game, \n please Take a moment to rate it \n on Google Play Store.", labelStyle);
        mTextLabel.setAlignment(Align.center);

        Button.ButtonStyle closeButtonStyle = new Button.ButtonStyle();
        closeButtonStyle.up = new TextureRegionDrawable(new TextureRegion(mCloseTexture));
        closeButtonStyle.down = new TextureRegionDrawable(new TextureRegion(mClosePressedTexture));
        Button closeButton = new Button(closeButtonStyle);
        closeButton.align(Align.right);
        closeButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Reporting needs the flag set, the device online and a tracker present, but the
                // dialog hides in every case. The close button sends the same "cancel" action as
                // the cancel button, so the tracker records both the same way.
                if (mIsAutomateOpen && ScreenManager.getInstance().getGame().getDeviceDependedUtils().isOnline()) {
                    if (ScreenManager.getInstance().getGame().getTrackable() != null) {
                        ScreenManager.getInstance().getGame().getTrackable().trackAnything("RATE_DIALOG", "", "cancel", 1L);
                        Gdx.app.debug("RATE_DIALOG", "close button pressed");
                    }
                }
                hide();
            }
        });

        Button.ButtonStyle cancelButtonStyle = new Button.ButtonStyle();
        cancelButtonStyle.up = new TextureRegionDrawable(new TextureRegion(mCancelTexture));
        cancelButtonStyle.down = new TextureRegionDrawable(new TextureRegion(mCancelPressedTexture));
        Button cancelButton = new Button(cancelButtonStyle);
        cancelButton.align(Align.right);
        cancelButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (mIsAutomateOpen && ScreenManager.getInstance().getGame().getDeviceDependedUtils().isOnline()) {
                    if (ScreenManager.getInstance().getGame().getTrackable() != null) {
                        ScreenManager.getInstance().getGame().getTrackable().trackAnything("RATE_DIALOG", "", "cancel", 1L);
                        Gdx.app.debug("RATE_DIALOG", "cancel button pressed");
                    }
                }
                hide();
            }
        });

        Button.ButtonStyle rateButtonStyle = new Button.ButtonStyle();
        rateButtonStyle.up = new TextureRegionDrawable(new TextureRegion(mRateTexture));
        rateButtonStyle.down = new TextureRegionDrawable(new TextureRegion(mRatePressedTexture));
        Button rateButton = new Button(rateButtonStyle);
        rateButton.align(Align.left);
        rateButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Offline, only a toast is shown and the dialog stays open, with nothing saved or
                // tracked. Online, the rated flag is saved before the store opens, trackRate runs
                // whenever a tracker exists regardless of mIsAutomateOpen, and then the dialog
                // hides.
                if(mScreenManager.getGame().getDeviceDependedUtils().isOnline()) {
                    if (mIsAutomateOpen) {
                        if (ScreenManager.getInstance().getGame().getTrackable() != null) {
                            ScreenManager.getInstance().getGame().getTrackable().trackAnything("RATE_DIALOG", "", "accepted", 1L);
                            Gdx.app.debug("RATE_DIALOG", "rate button pressed");
                        }
                    }
                    PreferencesManager.getInstance().saveIsAlreadyRated(true);
                    String url = "market://details?id=com.dralavia.wordwars_english";
                    mScreenManager.getGame().getPlayServices().openGooglePlayStore(url);

                    if (mScreenManager.getGame().getTrackable() != null) {
                        mScreenManager.getGame().getTrackable().trackRate();
                    }

                    hide();
                }else {
                    mScreenManager.getGame().getDeviceDependedUtils().showToast("No internet connection.");
                }

            }
        });

        Image image = new Image(new TextureRegionDrawable(new TextureRegion(mStarsTexture)));
        float closeSize = GeneralUtils.getRelativeValue(50);

        float closePad = GeneralUtils.getRelativeValue(15);
        float buttonsHeight = GeneralUtils.getRelativeValue(50);
        float starsHeight = GeneralUtils.getRelativeValue(50);
        float starsWidth = GeneralUtils.getRelativeValue(200);

        // The cell on the title table sets this size again during layout, so the cell's size is
        // the one that holds.
        closeButton.setSize(closeSize, closeSize);
        Table closeButtonTable = new Table();
        closeButtonTable.add(closeButton).align(Align.topRight);

        float labelRelativeWidth = GeneralUtils.getRelativeValue(16);
        float labelRelativeHeight = GeneralUtils.getRelativeValue(120);
        Table labelTable = new Table();
        labelTable.add(mTextLabel).expand().center();

        // The close button sits in the title row, aligned top right and pushed down by its own
        // height.
        getTitleTable().add(closeButton).align(Align.topRight).padTop(closeSize).size(closeSize, closeSize);
        // The stars go in the first content row, and row() moves the message label onto the row
        // below them.
        getContentTable().add(image).align(Align.center).padTop(closePad).size(starsWidth, starsHeight);
        getContentTable().row();
        getContentTable().add(mTextLabel).align(Align.center);

        // Rate and cancel sit side by side, each a third of the screen width. Each gets half of
        // closePad on its inner side, so the two halves make one full closePad of gap between
        // them; a closePad of 15 gives 7.5 + 7.5.
        getButtonTable().add(rateButton).padBottom(closePad).width(Constants.SCREEN_WIDTH / 3).height(buttonsHeight).padRight(closePad / 2);
        getButtonTable().add(cancelButton).padBottom(closePad).width(Constants.SCREEN_WIDTH / 3).height(buttonsHeight).padLeft(closePad / 2);
    }

    /**
     * The only way to build the dialog, because the constructor is private. The static font must
     * be assigned before the constructor runs, since the constructor copies mDialogLabelFont into
     * the label style. The same object becomes the window's title font, which dispose frees.
     */
    public static RateDialog createRateDialog(boolean isAutomateOpen) {
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        mDialogLabelFont = GeneralUtils.getFont(20);
        windowStyle.titleFont = mDialogLabelFont;
        return new RateDialog(windowStyle, isAutomateOpen);
    }

    /**
     * Only the close texture gets linear filtering; the others keep Texture's default nearest
     * filtering.
     */
    private void loadTextures() {
        mCloseTexture = new Texture(Gdx.files.internal("dialogs/close.png"));
        mCloseTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mClosePressedTexture = new Texture(Gdx.files.internal("dialogs/close_pressed.png"));
        mCancelTexture = new Texture(Gdx.files.internal("dialogs/cancel.png"));
        mCancelPressedTexture = new Texture(Gdx.files.internal("dialogs/cancel_pressed.png"));
        mRateTexture = new Texture(Gdx.files.internal("dialogs/rate.png"));
        mRatePressedTexture = new Texture(Gdx.files.internal("dialogs/rate_pressed.png"));
        mStarsTexture = new Texture(Gdx.files.internal("dialogs/stars.png"));
        mDialogTexture = new Texture(Gdx.files.internal("dialogs/dialog_bg.jpg"));
    }

    /**
     * super.hide starts Dialog's hide action, which removes the dialog from the stage after its
     * fade; the flag is cleared at once.
     */
    @Override
    public void hide() {
        super.hide();
        mIsDialogShown = false;
    }

    /**
     * The flag is set before super.show, so it is already true while the stage adds the dialog and
     * fades it in.
     */
    @Override
    public Dialog show(Stage stage) {
        mIsDialogShown = true;
        return super.show(stage);
    }

    public boolean isShown() {
        return mIsDialogShown;
    }

    /**
     * Call once; it also disposes the font this dialog was created with.
     */
    @Override
    public void dispose() {
        mCloseTexture.dispose();
        mClosePressedTexture.dispose();
        mDialogTexture.dispose();
        mCancelTexture.dispose();
        mCancelPressedTexture.dispose();
        mRateTexture.dispose();
        mRatePressedTexture.dispose();
        mStarsTexture.dispose();
        // The label style holds this same font, so the label must not be drawn after dispose.
        getStyle().titleFont.dispose();
    }
}
