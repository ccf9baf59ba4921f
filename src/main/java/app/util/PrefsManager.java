/*
 * Wraps one shared preferences file, AppPreferences, held in a static field that is filled from
 * the application context on first construction and reused by every later instance.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
    public static SharedPreferences preferences;
    public static PrefsManager instance;

    public PrefsManager(Context context) {
        if(preferences == null){
            preferences = context.getApplicationContext().getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        }
    }

    /**
     * The context is used only on the first call; later calls return the same instance.
     */
    public static PrefsManager getInstance(Context context){


        if(instance == null){
            instance = new PrefsManager(context);
        }
        return instance;
    }

    /**
     * Missing keys read as an empty string here and as false in getBoolean.
     */
    public String getString(String key){
        return preferences.getString(key, "");
    }


    /**
     * Each write uses apply, which updates the in-memory values at once and writes to disk in the
     * background.
     */
    public void putInt2(String key, int val){

        preferences.edit().putInt(key, val).apply();
    }
    public void putString2(String key, String val){

        preferences.edit().putString(key, val).apply();
    }
    public void putBoolean2(String key, boolean val){
        preferences.edit().putBoolean(key, val).apply();
    }

    public boolean getBoolean(String key)
    {

        return preferences.getBoolean(key,false);

    }
}
