package com.renmelix.voicetyping.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    private static final String PREF_NAME = "speech_to_text_preference";
    private static final String USER_SELECTED_LANGUAGE = "user_selected_language";

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private int PRIVATE_MODE = Context.MODE_PRIVATE;

    public SharedPreference(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is reused for every write.
        editor = sharedPreferences.edit();
    }


    /**
     * This method will be used to set and save the position of UserSelectedLanguage
     * @param pos -position of UserSelectedLanguage
     */
    public void setUserSelectedLanguage(int pos) {
        editor.putInt(USER_SELECTED_LANGUAGE, pos);
        // commit() writes synchronously, so the value is stored when this returns.
        editor.commit();
    }

    /**
     * This method will be to get the saved UserSelectedLanguage position
     * If no previous record, it returns position 0
     * @return position of UserSelectedLanguage
     */
    public int getUserSelectedLanguage() {
        return sharedPreferences.getInt(USER_SELECTED_LANGUAGE, 0);
    }
}
