/*
 * A plain mutable pair with getters and setters. The no-argument constructor leaves both fields
 * null, and nothing here checks the values.
 */
package com.dralavia.wordwars_english.gamemodes.utils;

/**
 * A player's name and picture address.
 */
public class PlayerInfo {
    private String mName;
    private String mImageURL;

    public PlayerInfo() {}

    public PlayerInfo(String name, String imageUrl) {
        mName = name;
        mImageURL = imageUrl;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getImageURL() {
        return mImageURL;
    }

    public void setImageURL(String imageURL) {
        mImageURL = imageURL;
    }
}
