/*
 * Loads three texture atlases, one per letter style (light, dark and marked), and builds a
 * SpriteDrawable for each character named in Constants.mNames from the region of that name in each
 * atlas. getInstance creates a single instance lazily, and its constructor does all the loading,
 * so the first call pays the load time, which it logs. releasePictureManager only forgets the
 * instance, while dispose also frees the atlases and the letters' textures. Either way, the next
 * getInstance loads everything again.
 */
package com.dralavia.wordwars_english;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.dralavia.wordwars_english.boards.utils.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * The PictureManager class to store the characters and also the different styles that is used in different situations. 
 */
public class PictureManager {

    /**
     * All three atlases are searched with the same region names, taken from Constants.mNames.
     */
    private static final String LIGHT_LETTERS_PATH = "images/light/light_letters.atlas";
    
    private static final String DARK_LETTERS_PATH = "images/dark/dark_letters.atlas";
    
    private static final String MARKED_LETTERS_PATH = "images/marked/marked_letters.atlas";
    
    private static PictureManager sInstance;
    
    private TextureAtlas mLightAtlas;
    
    private TextureAtlas mDarkAtlas;
    
    private TextureAtlas mMarkedAtlas;
    
    private Map<Character, SpriteDrawable> mLightLetters;
    
    private Map<Character, SpriteDrawable> mDarkLetters;

    private Map<Character, SpriteDrawable> mMarkedLetters;


    public static PictureManager getInstance() {
        if (sInstance == null) {
        	Gdx.app.debug("LifeCycleDebug", "PictureManager created");
        	sInstance = new PictureManager();
        }
        return sInstance;
    }

    private PictureManager() {
    	long before = System.currentTimeMillis();
    	createImages();
    	long after = System.currentTimeMillis();
    	Gdx.app.debug("TIME_TIME", "Time for picture manager = "+ (after - before));
    }

    /**
     * Map.get yields null for a character that createImages left out.
     */
    public Drawable getLightImageByLetter(char letter) {
        getInstance();
		return mLightLetters.get(letter);
    }
    
    public Drawable getDarkImageByLetter(char letter) {
        getInstance();
		return mDarkLetters.get(letter); 
    }
    
    public Drawable getMarkedImageByLetter(char letter) {
        getInstance();
		return mMarkedLetters.get(letter);
    }

    private void createImages() {
    	mLightAtlas = new TextureAtlas(Gdx.files.internal(LIGHT_LETTERS_PATH));
        mDarkAtlas = new TextureAtlas(Gdx.files.internal(DARK_LETTERS_PATH));
        mMarkedAtlas = new TextureAtlas(Gdx.files.internal(MARKED_LETTERS_PATH));
        mLightLetters = new HashMap<Character, SpriteDrawable>();
        mDarkLetters = new HashMap<Character, SpriteDrawable>();
        mMarkedLetters = new HashMap<Character, SpriteDrawable>();
        for (Character character : Constants.mNames.keySet()) {
        	String name = Constants.mNames.get(character);
        	// Characters mapped to a null name are skipped, which leaves them out of all three
        	// maps.
        	if (name != null) {
        		mLightLetters.put(character, new SpriteDrawable(new Sprite(mLightAtlas.findRegion(name))));
        		mDarkLetters.put(character, new SpriteDrawable(new Sprite(mDarkAtlas.findRegion(name))));
        		mMarkedLetters.put(character, new SpriteDrawable(new Sprite(mMarkedAtlas.findRegion(name))));
        	}
        }
        // One scratch Sprite serves only as a handle to each drawable's texture, so that its
        // filter can be set to linear for both minification and magnification. This smooths
        // letters drawn at other than their atlas size. Regions from the same atlas page share a
        // texture, so the same texture may be set more than once.
        Sprite sprite = new Sprite();
        for (SpriteDrawable d : mLightLetters.values()) {
        	if (d != null) {
        		sprite.setTexture(d.getSprite().getTexture());
        		sprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        	}
        }
        for (SpriteDrawable d : mDarkLetters.values()) {
        	if (d != null) {
        		sprite.setTexture(d.getSprite().getTexture());
        		sprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        	}
        }
        for (SpriteDrawable d : mMarkedLetters.values()) {
        	if (d != null) {
        		sprite.setTexture(d.getSprite().getTexture());
        		sprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        	}
        }
    }
    
    /**
     * Drops the reference without disposing anything, so the next getInstance builds a new
     * instance that loads the atlases again.
     */
    public static void releasePictureManager() {
    	sInstance = null;
    }
    
    /**
     * Clears the singleton before freeing the atlases and then each letter's texture, so a later
     * getInstance call loads a fresh set instead of returning this disposed one.
     */
    public void dispose() {
    	Gdx.app.debug("LifeCycleDebug", "PictureManager.dispose");
    	sInstance = null;
    	mLightAtlas.dispose();
        mDarkAtlas.dispose();
        mMarkedAtlas.dispose();
        for (SpriteDrawable drawable : mLightLetters.values()) {
       		if(drawable != null)
       				drawable.getSprite().getTexture().dispose();	
        }
        for (SpriteDrawable drawable : mDarkLetters.values()) {
       		if(drawable != null)
       				drawable.getSprite().getTexture().dispose();	
        }
        for (SpriteDrawable drawable : mMarkedLetters.values()) {
       		if(drawable != null)
       				drawable.getSprite().getTexture().dispose();	
        }
    }
}
