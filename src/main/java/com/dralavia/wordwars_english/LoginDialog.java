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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

/**
 * This class is used to display the dialog that appear when Google Play button is clicked.
 * In this dialog user can connect to Google play services, view his achievements and leader boards.
 *
 */
public class LoginDialog extends Dialog implements Disposable {

    /**
     * Buttons textures
     */
    private Texture mCloseTexture, mClosePressedTexture, mAchievementsTexture, mLeaderBoardTexture, mSignInTexture,
                    mSignOutTexture, mDialogTexture, mLeaderBoardPressedTexture, mAchievementsPressedTexture,
                    mSignInPressedTexture, mSignOutPressedTexture;

    private boolean mIsDialogShown = false; //variable that represents whether this dialog is showing or not.
    private ScreenManager mScreenManager; //Reference to the ScreenManager
    private final Button.ButtonStyle mAchievementsButtonStyle;
    private final Button mAchievementsButton;
    private final Button.ButtonStyle mLeaderboardButtonStyle;
    private final Button mLeaderBoardButton;
    private Label mUserNameLabel;
    private static BitmapFont mDialogLabelFont;

    /**
     * Constructor of the class.
     *
     * @param windowStyle The style of the dialog window.
     */
    private LoginDialog(Window.WindowStyle windowStyle) {
        super("", windowStyle);

        //It is a dialog - hide action remove the dialog on Escape and Back buttons.
        key(Input.Keys.ESCAPE, null);
        // Back maps to the same null result as Escape, so both keys only close the dialog.
        key(Input.Keys.BACK, null);
        // Textures must be loaded before the background and button styles below are built from
        // them.
        loadTextures(); //Load all textures.
        setBackground(new TextureRegionDrawable(new TextureRegion(mDialogTexture)));

        mScreenManager = ScreenManager.getInstance();

        //Initialize the achievements button style - an image for every state.
        mAchievementsButtonStyle = new Button.ButtonStyle();
        mAchievementsButtonStyle.up = new TextureRegionDrawable(new TextureRegion(mAchievementsTexture));
        mAchievementsButtonStyle.down = new TextureRegionDrawable(new TextureRegion(mAchievementsPressedTexture));

        mAchievementsButton = new Button(mAchievementsButtonStyle); //the button itself
        //Add a click listener
        mAchievementsButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                //If something is clicked it is surly our button so we don't do checks.

                //Get the PlayService instance.
                PlayServices playServices = mScreenManager.getGame().getPlayServices();

                if (playServices.isSignedIn()) { //If we are signed in - open Achievements screen.
                    playServices.unlockAchievements();//Unlock the achievements.
                    playServices.showAchievements(null); //Open the Achievements screen.
                    hide(); //Hide the dialog.
                }
            }
        });

        //Initialize the leaderboard button style - an image for every state.
        mLeaderboardButtonStyle = new Button.ButtonStyle();
        mLeaderboardButtonStyle.up = new TextureRegionDrawable(new TextureRegion(mLeaderBoardTexture));
        mLeaderboardButtonStyle.down = new TextureRegionDrawable(new TextureRegion(mLeaderBoardPressedTexture));

        mLeaderBoardButton = new Button(mLeaderboardButtonStyle); //the button itself
        //Add a click listener
        mLeaderBoardButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent changeEvent, Actor actor) {
                //If something is clicked it is surly our button so we don't do checks.
                //Get the PlayService instance.
                PlayServices playServices = mScreenManager.getGame().getPlayServices();

                if (playServices.isSignedIn()) { //If we are signed in - open LeaderBoards screen.
                    playServices.showAllLeaderboards(null);
                    hide();
                }
            }
        });

        //Style for the name label.
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        // The font is static and set in createLoginDialog before the constructor runs; building
        // the dialog any other way leaves it null here.
        labelStyle.font = mDialogLabelFont;
        labelStyle.fontColor = Color.DARK_GRAY;
        mUserNameLabel = new Label("", labelStyle);

        Button.ButtonStyle buttonStyleSignIn = new Button.ButtonStyle();
        buttonStyleSignIn.up = new TextureRegionDrawable(new TextureRegion(mSignInTexture));
        buttonStyleSignIn.down = new TextureRegionDrawable(new TextureRegion(mSignInPressedTexture));

        Button.ButtonStyle buttonStyleSignOut = new Button.ButtonStyle();
        buttonStyleSignOut.up = new TextureRegionDrawable(new TextureRegion(mSignOutTexture));
        buttonStyleSignOut.down = new TextureRegionDrawable(new TextureRegion(mSignOutPressedTexture));

        final PlayServices playServices = mScreenManager.getGame().getPlayServices();

        final Button loginButton = new Button(buttonStyleSignIn);
        // Shared by the automatic sign-in below and the login button, so both paths update the
        // button, label and leaderboard/achievements buttons the same way.
        final SignInCallback signInCallback = new SignInCallback() {

            @Override
            public void onSignInSucceeded() {
                // On success the login button turns into a sign-out button and the two service
                // buttons get back their full styles.
                loginButton.setStyle(buttonStyleSignOut);
                setButtonActive(mLeaderBoardButton, mLeaderboardButtonStyle);
                setButtonActive(mAchievementsButton, mAchievementsButtonStyle);

                // getPlayerName may throw IllegalStateException; the label then asks the user to
                // sign in instead of showing a name.
                try {
                    String name = ScreenManager.getInstance().getGame().getPlayServices().getPlayerName();
                    mUserNameLabel.setText("Hi, " + name);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mUserNameLabel.setText("Please sign in");
                }
            }

            @Override
            public void onSignInFailed() {
                // A failed sign-in leaves the service buttons as they are; they were disabled
                // already by the sign-in check at the end of construction.
                loginButton.setStyle(buttonStyleSignIn);
                mUserNameLabel.setText("Please sign in");
            }
        };

        //Check if the user is signed in.
        //If we are online and we are not signed it - try to sign in.
        if (mScreenManager.getGame().getDeviceDependedUtils().isOnline()
                && !mScreenManager.getGame().getPlayServices().isSignedIn()) {
            // Sign-in runs in the background and updates the dialog through signInCallback when it
            // finishes, possibly after the dialog is built.
            mScreenManager.getGame().getPlayServices().signIn(signInCallback);
        }
        //We are already signed in.
        else if (mScreenManager.getGame().getPlayServices().isSignedIn()) {
            //Set the style.
            loginButton.setStyle(buttonStyleSignOut);
            try {
                String name = ScreenManager.getInstance().getGame().getPlayServices().getPlayerName();
                mUserNameLabel.setText("Hi, " + name);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                mUserNameLabel.setText("Please sign in");
            }
        }
        else {
            loginButton.setStyle(buttonStyleSignIn);
            mUserNameLabel.setText("Please sign in");
        }

        //Add a click listener to the button.
        loginButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                // Taps while offline do nothing, both for sign-in and sign-out.
                if (playServices != null
                        && mScreenManager.getGame().getDeviceDependedUtils().isOnline()) {

                    if (playServices.isSignedIn()) { //If we are signed in.

                        // Sign-out passes no callback, so the dialog updates its own state right
                        // away instead of waiting.
                        playServices.signOut(null);
                        //Change the image to sign in right away without waiting for the sign out to complete.
                        loginButton.setStyle(buttonStyleSignIn);
                        //We are signed out - disable buttons.
                        setButtonInactive(mLeaderBoardButton);
                        setButtonInactive(mAchievementsButton);
                        mUserNameLabel.setText("Please sign in");
                    }
                    else {
                        // Sign-in goes through the shared callback, which restores the service
                        // buttons on success.
                        playServices.signIn(signInCallback);
                    }
                }
            }
        });

        //Check if we are signed in.
        if (!ScreenManager.getInstance().getGame().getPlayServices().isSignedIn()) {
            // Disabled buttons show their pressed image as the normal one; see setButtonInactive.
            setButtonInactive(mLeaderBoardButton);
            setButtonInactive(mAchievementsButton);
        }

        //Set the exit button style - an image for the normal and the pressed state.
        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = new TextureRegionDrawable(new TextureRegion(mCloseTexture));
        buttonStyle.down = new TextureRegionDrawable(new TextureRegion(mClosePressedTexture));

        final Button closeButton = new Button(buttonStyle); //The exit button itself.
        closeButton.align(Align.right);
        closeButton.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent changeEvent, Actor actor) {
                //Every clicked object is our button so we don't do checks.
                hide(); //Hide the dialog.
            }
        });

        // Sizes go through getRelativeValue so the layout scales with the screen.
        float pad = GeneralUtils.getRelativeValue(16); //The padding between the objects in the dialog.
        float tableSize = GeneralUtils.getRelativeValue(120); //The size of the leader board and achievements buttons.

        Table table1 = new Table(); //Table used to hold the leader board and achievements buttons.
        //Add the Leader Board button first.
        table1.add(mLeaderBoardButton).grow().pad(pad).size(tableSize, tableSize * 0.9f);
        //Add the Achievements button after the leader board button.
        table1.add(mAchievementsButton).grow().pad(pad).size(tableSize, tableSize * 0.9f);

        float  buttonSize = GeneralUtils.getRelativeValue(50); //The size of the exit button.
        float topPad = GeneralUtils.getRelativeValue(15); //The padding of the exit button relative to the top of the dialog.
        float loginButtonHeight = GeneralUtils.getRelativeValue(60); //The height of the login button.
        //Set the exit button size.
        closeButton.setSize(buttonSize, buttonSize);

        Table closeButtonTable = new Table();
        // The user name takes the free width, pushing the close button to the right edge of the
        // first row.
        closeButtonTable.add(mUserNameLabel).expandX().height(buttonSize);
        closeButtonTable.add(closeButton).right().top().pad(topPad, 0,0, topPad).size(buttonSize);

        //First row - the user name and the exit button.
        row();
        // Rows are added in order: name and close button, then the service buttons, then the login
        // button.
        add(closeButtonTable).growX().height(buttonSize);
        row();
        //Second row - buttons table.
        add(table1).grow();
        row();
        //Third row - the login button.
        add(loginButton).grow().pad(pad*1.2f).width(Constants.SCREEN_WIDTH / 2).height(loginButtonHeight);
    }

    /**
     * This method creates a LoginDialog. The dialog needs its font loaded before
     * it is constructed, because of that this is a static method.
     */
    public static LoginDialog createLoginDialog() {

        //Create the dialog window style.
        WindowStyle windowStyle = new WindowStyle();
        // The font is static, so each new dialog replaces it and dispose releases the latest one.
        mDialogLabelFont = GeneralUtils.getFont(20);
        windowStyle.titleFont = mDialogLabelFont;

        return new LoginDialog(windowStyle);
    }

    /**
     * Method that sets the pressed texture as a normal texture and set the button as disabled.
     *
     * NOTE: this method is not part of the button interface so we must create
     * a new ButtonStyle and set it as a regular one.
     *
     * @param button The button, that we would set down.
     *
     */
    private void setButtonInactive(Button button) {

        // A fresh style is needed because the button's own style object is shared with
        // setButtonActive, which restores it; editing it in place would lose the normal image.
        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();

        // The down image becomes the normal image, so a disabled button looks pressed and has no
        // separate pressed state.
        buttonStyle.up = button.getStyle().down;
        button.setDisabled(true);
        button.setStyle(buttonStyle);
    }

    /**
     * Method that sets the normal texture as a normal texture and set the button as enabled.
     *
     * @param button The button, that we would enable.
     * @param buttonStyle The new button style, that the button would have.
     *
     */
    private void setButtonActive(Button button, Button.ButtonStyle buttonStyle) {

        // Putting back the style saved at construction undoes setButtonInactive.
        button.setDisabled(false);
        button.setStyle(buttonStyle);
    }

    /**
     * Load all textures that we need.
     */
    private void loadTextures() {

        //Load the close button texture and its pressed state one.
        mCloseTexture = new Texture(Gdx.files.internal("dialogs/close.png"));
        mCloseTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mClosePressedTexture = new Texture(Gdx.files.internal("dialogs/close_pressed.png"));

        //Now Load the Achievements buttons texture.
        mAchievementsTexture = new Texture(Gdx.files.internal("dialogs/achievement.png"));
        mAchievementsTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mAchievementsPressedTexture = new Texture(Gdx.files.internal("dialogs/achievement_pressed.png"));
        mAchievementsPressedTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        //Now Load the Leadearboard Buttons texture.
        mLeaderBoardTexture = new Texture(Gdx.files.internal("dialogs/leaderboard.png"));
        mLeaderBoardTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mLeaderBoardPressedTexture = new Texture(Gdx.files.internal("dialogs/leaderboard_pressed.png"));
        mLeaderBoardPressedTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        mSignInTexture = new Texture(Gdx.files.internal("dialogs/sign_in.png"));
        mSignInTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mSignInPressedTexture = new Texture(Gdx.files.internal("dialogs/sign_in_pressed.png"));
        mSignInPressedTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        mSignOutTexture = new Texture(Gdx.files.internal("dialogs/sign_out.png"));
        mSignOutTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mSignOutPressedTexture = new Texture(Gdx.files.internal("dialogs/sign_out_pressed.png"));
        mSignOutPressedTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        mDialogTexture = new Texture(Gdx.files.internal("dialogs/dialog_bg.jpg"));
    }

    @Override
    public void hide() {
        super.hide();
        // Tracked here because isShown reports this flag rather than asking the stage.
        mIsDialogShown = false;
    }

    @Override
    public Dialog show(Stage stage) {
        mIsDialogShown = true;
        return super.show(stage);
    }

    //Getter for the mIsDialogShown variable.
    //Returns TRUE if this dialog is shown or FALSE otherwise
    public boolean isShown() {
        return mIsDialogShown;
    }

    @Override
    public void dispose() {
        mCloseTexture.dispose();
        mClosePressedTexture.dispose();
        mAchievementsTexture.dispose();
        mAchievementsPressedTexture.dispose();
        mLeaderBoardTexture.dispose();
        mLeaderBoardPressedTexture.dispose();
        mSignInTexture.dispose();
        mSignInPressedTexture.dispose();
        mSignOutPressedTexture.dispose();
        mSignOutTexture.dispose();
        mDialogTexture.dispose();
        // The font is static, so disposing one dialog frees the font of any other dialog still
        // using it.
        mDialogLabelFont.dispose();
    }
}
