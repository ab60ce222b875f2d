/*
 * Gives each caller the default SharedPreferences, the store that carries "resulturi" from
 * CameraActivity to the editor.
 */
package com.velverix.ghostphotoeditor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtil {
    public static SharedPreferences getData(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
