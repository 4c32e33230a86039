package com.dralavia.wordwars_english;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.dralavia.wordwars_english.animation.ActionPool;

/**
 * Splash screen that appear on the load of the game for the interaction of the game.
 */
public class SplashScreen extends InteractionAdapter {

	
    /**
     * Each character maps to the asset "splash_screen/<char>.png", so changing these strings
     * changes the files that must exist.
     */
    private final static String WORD_CONST = "word";
    private final static String WAR_CONST = "wars";

    // Dralavia Logo image
    private Image mDralaviaLogo;

    // Creative Logo image
    private Image mCreativeSoftLogo;
    // Asset Manager to load all the letter pictures.
    private AssetManager mAssetManager;

    // Stage for all the elements in the splash.
    private Stage mStage;

    // An array of all the images ( each image is a single letter ).
    private Image[] mWordsImages;

    // A temp texture that helps to play with all the textures.
    private Texture mTempTexture;

    // A flag that helps to determine if the action of the first letter was executed.
    private boolean isFirstLetter = true;

    public SplashScreen() {
        mStage = new Stage();
        mAssetManager = new AssetManager();
        // Initialise an array of words.
        mWordsImages = new Image[WORD_CONST.length() + WAR_CONST.length()];
        // Loading all the assets.
        loadAssets();
        // Set the coordinates of every image.
        setCoordinates();

        createLogoImages();

    }
    
    /**
     * A method that creates and position the logo images.
     */
    private void createLogoImages(){
    	Table logoTable = new Table();
    	
    	// Setting logo's table position and size.
    	logoTable.setSize(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT * 0.2f);
    	// Places the 20%-high logo strip with a gap of 5% of screen height below the top edge.
    	logoTable.setPosition(0, Constants.SCREEN_HEIGHT - logoTable.getHeight() -(Constants.SCREEN_HEIGHT * 0.05f));
    	
    	//Creating the images
    	Texture creativeTexture = mAssetManager.get("splash_screen/creative_logo.png");
    	mCreativeSoftLogo = new Image(creativeTexture);
    	Texture dralaviaTexture = mAssetManager.get("splash_screen/dralavia_logo.png");
        mDralaviaLogo = new Image(dralaviaTexture);
        
        // Adding the logos to the table;
    	
    	float h = Value.percentHeight(0.19f).get(mDralaviaLogo);
    	float w = Value.percentWidth(0.07f).get(mDralaviaLogo);
        logoTable.add(mCreativeSoftLogo).expand().pad(h, 0, h, w);
        // Setting dralavia' logo's paddings
        h = Value.percentHeight(0.3f).get(mDralaviaLogo);
    	w = Value.percentWidth(0.03f).get(mDralaviaLogo);
        logoTable.add(mDralaviaLogo).expand()
                .pad(h,w, h, 0).top().right();
        
        //Setting the alpha of the logos
        
        mCreativeSoftLogo.getColor().a=0;
        mDralaviaLogo.getColor().a=0;

        //Adding table to the stage
        mStage.addActor(logoTable);
    }

    // Action to be executed once the first letter appears.
    private void logoActions(){
     
     // Resets alpha so the fade always starts from fully transparent.
     mCreativeSoftLogo.getColor().a=0;
     mDralaviaLogo.getColor().a=0;
    	   	
     //creating actions for the logos
     AlphaAction logo1Alpha = ActionPool.getAlphaAction();
     logo1Alpha.setDuration(1.5f);
     logo1Alpha.setAlpha(1f);
     
     mCreativeSoftLogo.addAction(logo1Alpha);

     AlphaAction logo2Alpha = ActionPool.getAlphaAction();
     logo2Alpha.setDuration(1.0f);
     logo2Alpha.setAlpha(1f);
     
     // Creating the actions to perform after the first action has finished.
     mDralaviaLogo.addAction(Actions.sequence(logo2Alpha, Actions.run(new Runnable() {
         @Override
         public void run() {
             ScreenManager.getInstance().getGame().showFirstScreen();
         }
     })));
   

    }
    
    private void loadAssets() {
    	// Loading company's logos
    	mAssetManager.load("splash_screen/dralavia_logo.png",Texture.class);
    	mAssetManager.load("splash_screen/creative_logo.png",Texture.class);
    	    	
    	// Loading words' letters
        int i;
        for (i = 0; i < WORD_CONST.length(); i++) {
            mAssetManager.load("splash_screen/" + WORD_CONST.charAt(i) + ".png", Texture.class);
        }
        for (i = 0; i < WAR_CONST.length(); i++) {
            mAssetManager.load("splash_screen/" + WAR_CONST.charAt(i) + ".png", Texture.class);
        }

        // Blocks until every texture is loaded, so the get calls that follow do not fail.
        mAssetManager.finishLoading();
    }

    // Set the coordinates of each letter. Each worda apear at different rows i.e in the start
    // the word 'word' apears at the top and the word 'wars' appears under it.
    private void setCoordinates() {
        int index = 0;

        // Set the horizontal space between every two letters.
        float separatorSpace = Constants.SCREEN_WIDTH / 5;
        float startX = separatorSpace / 2;

        // Set the first line of coordinates.
        float firstY = Constants.SCREEN_HEIGHT * 0.05f;
        // "word" goes one letter-spacing above "wars", which sits 5% of screen height from the
        // bottom.
        float secondY = firstY + separatorSpace;

        int i;
        // This loop will set the coordinates for the firsrt word ('word')
        for (i = 0; i < WORD_CONST.length(); i++) {
            String letter = WORD_CONST.charAt(i) + "";
            
            float x = startX + (separatorSpace * i);
            
            mTempTexture = mAssetManager.get("splash_screen/" + letter + ".png");
            mWordsImages[index] = new Image(mTempTexture);
            mWordsImages[index].setPosition(x, secondY);
            
            index++;
        }
        
        // This loop will set the coordinates for the second word ('wars')
        for (i = 0; i < WAR_CONST.length(); i++) {
            String letter = WAR_CONST.charAt(i) + "";

            float x = startX + (separatorSpace * i);
            
            mTempTexture = mAssetManager.get("splash_screen/" + letter + ".png");
            mWordsImages[index] = new Image(mTempTexture);
            mWordsImages[index].setPosition(x, firstY);

            index++;
        }

        // Loop to append each letter's image to the stage.
        for (i = 0; i < mWordsImages.length; i++) {
            Actor image = mWordsImages[i];
            // Letters start 0.2 s apart in array order, so the last of the eight begins after 7 ×
            // 0.2 = 1.4 s.
            showImage(mWordsImages[i], 0.2f * i);
            mStage.addActor(image);
        }
    }

    // This method executes the fade in and scale, two action to appear each image smoothly.
    private void showImage(Actor image, float delaySecond) {
        image.getColor().a = 0;
        // Grows from 0.7 to 1.3 with swingOut, which overshoots before settling at 1.3.
        image.setScale(0.7f);

        SequenceAction sequenceAction = ActionPool.getSequenceAction();

        DelayAction delayAction = ActionPool.getDelayAction();
        delayAction.setDuration(delaySecond);

        ScaleToAction scaleToAction = ActionPool.getScaleToAction();
        scaleToAction.setScale(1.3f);
        scaleToAction.setDuration(0.7f);
        scaleToAction.setInterpolation(Interpolation.swingOut);

        AlphaAction alphaAction = ActionPool.getAlphaAction();
        alphaAction.setDuration(0.7f);
        alphaAction.setAlpha(1);

        ParallelAction parallelAction = Actions.parallel(scaleToAction, alphaAction);

        sequenceAction.addAction(delayAction);
        sequenceAction.addAction(parallelAction);
        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
            	// Only the first letter to finish its animation starts the logo fade; later
            	// letters skip it.
            	if(isFirstLetter){
            	 logoActions();
            	isFirstLetter = false;
            	}
            }
        }));
        image.addAction(sequenceAction);
    }

    
    @Override
    public void render(float delta) {
        // The clear colour is set after the clear, so the first frame is cleared with the default
        // colour and later frames with this blue.
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl20.glClearColor(0.098f, 0.71f, 0.996f, 1.0f);
        // Act without arguments uses the frame's delta time, not the delta passed in.
        mStage.act();
        mStage.draw();
    }

}
