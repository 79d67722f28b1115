package unnamed;

import com.google.gson.Gson;

public class TabTitles {

    /**
     * Stores the page order as a JSON array under Key.TITLES.
     */
    public static void save(String[] titles) {
        PreferencesHelper.getInstance().putString(PreferencesHelper.Key.TITLES, new Gson().toJson(titles));
    }
}
