package com.belbevo.open.common;

// The UC channel account's settings. These are placeholders: put the game's own values from the channel here.
public class UCSdkConfig {
    public static final int gameId = 0;
    public static final boolean debugMode = true;

    public static String getApiKey() {
        return "placeholder-api-key";
    }
}
