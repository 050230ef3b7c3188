/*
 * Stores small string settings, such as whether the install record was sent, in the app's default
 * preferences; an unset key reads as "".
 */
package com.va.learntodrawpokemon.Share;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPrefs {

    public static final String IS_INSTALLTED = "is_installted";

    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }
}
