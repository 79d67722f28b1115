/*
 * Reads and writes strings under Key names in the default shared preferences of the app context.
 * That context must be set by Common.onCreate before the first call.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.tool.present.video.musicplayer.Common;

/**
 * Named settings in the default SharedPreferences, looked up on each call.
 */
public class PreferencesHelper {

    public enum Key {
        TITLES, ALBUM_SORT_ORDER, ALBUM_SORT_TYPE, ARTIST_SORT_ORDER, ARTIST_SORT_TYPE, GENRE_SORT_ORDER, GENRE_SORT_TYPE
    }

    private static final PreferencesHelper instance = new PreferencesHelper();

    public static PreferencesHelper getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(Common.getAppContext());
    }

    public String getString(Key key) {
        return getStringOrDefault(key, null);
    }

    public String getStringOrDefault(Key key, String defaultValue) {
        // Values are stored under the constant's name, so renaming a Key constant loses its saved
        // value.
        return preferences().getString(key.name(), defaultValue);
    }

    public void putString(Key key, String value) {
        // apply updates memory at once and writes to disk in the background.
        preferences().edit().putString(key.name(), value).apply();
    }
}
