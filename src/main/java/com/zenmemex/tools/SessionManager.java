/*
 * Keeps one boolean login flag in a private SharedPreferences file. The constructor opens the file
 * and one editor, setLogin writes the flag through that editor and commits it synchronously, and
 * isLoggedIn reads it back.
 */
package com.zenmemex.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SessionManager {
    // LogCat tag
    private static String TAG = SessionManager.class.getSimpleName();

    // Shared Preferences
    SharedPreferences pref;

    SharedPreferences.Editor editor;
    Context _context;

    // Sharedpref file name
    private static final String PREF_NAME = "ZenmemexAppPreference";

    private static final String KEY_IS_LOGGEDIN = "isLoggedIn";

    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // The same editor is reused on every setLogin call instead of being created for each
        // write.
        editor = pref.edit();
    }

    public void setLogin(boolean isLoggedIn) {
        editor.putBoolean(KEY_IS_LOGGEDIN, isLoggedIn);
        // commit changes
        editor.commit();
        Log.d(TAG, "User login session modified!");
    }

    public boolean isLoggedIn() {
        // Returns false until setLogin has been called at least once for this preference file.
        return pref.getBoolean(KEY_IS_LOGGEDIN, false);
    }

}
