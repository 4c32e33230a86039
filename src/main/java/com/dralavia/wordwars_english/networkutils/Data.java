/*
 * Plain mutable record of one server reply. DataLoader fills only the fields its request parses
 * and leaves the rest at their defaults; Purpose picks the request that downloadData runs.
 */
package com.dralavia.wordwars_english.networkutils;

import org.json.JSONArray;

public class Data
{
    public int mRate;
    
    public Purpose mPurpose;
    
    public String mSmallImageLink;
    
    public String mWebUrl;
    
    public String mLargeImageLink;
    
    public String mAppName;
    
    public String mResponseMessage;
    
    public int mProbability;
    
    public String mPlayerRank;
    
    public JSONArray mTopPlayers;
    
    public enum Purpose
    {
        HOUSING_AD,
        MORE_GAMES,
        PLAYER_RANK,
        TOP_PLAYERS
    }
    
}
