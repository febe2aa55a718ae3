/*
 * Stores two one-time UI flags as booleans in a private SharedPreferences file named after the app
 * version string, so a different version string selects a different file in which both flags read
 * false again. One Editor is created in the constructor and reused, and each setter puts its value
 * and commits synchronously.
 */
package com.valrivik.memovo.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrivik.memovo.helper.UserAgentHelper;

public class PersistenceManager {

    /**
     * Evaluated once, when the class is loaded.
     */
    private static final String FILE_KEY = UserAgentHelper.getAppVersion();

    private static final String FIRST_TIME_SHOW_FB = "FIRST_TIME_SHOW_FB";
    private static final String FIRST_TIME_SHOW_TUTORIAL = "FIRST_TIME_SHOW_TUTORIAL";
    
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public PersistenceManager(Context context) {
        sharedPreferences = context.getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public boolean isFirstTimeShowFB() {
        // Returns false when the flag has never been written.
        return sharedPreferences.getBoolean(FIRST_TIME_SHOW_FB, false);
    }

    public void setFirstTimeShowFB(boolean firstTimeShowFB) {
        editor.putBoolean(FIRST_TIME_SHOW_FB, firstTimeShowFB);
        editor.commit();
    }

    public boolean isFirstTimeShowTutorial() {
        return sharedPreferences.getBoolean(FIRST_TIME_SHOW_TUTORIAL, false);
    }

    public void setFirstTimeShowTutorial(boolean firstTimeShowTutorial) {
        editor.putBoolean(FIRST_TIME_SHOW_TUTORIAL, firstTimeShowTutorial);
        editor.commit();
    }
}
