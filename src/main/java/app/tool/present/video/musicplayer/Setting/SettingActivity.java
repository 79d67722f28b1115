/*
 * Shows the preference screen from the settings XML resource. Choices are saved to the default
 * shared preferences, which the main screen reads on its next launch.
 */
package app.tool.present.video.musicplayer.Setting;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import app.tool.present.video.musicplayer.R;

/**
 * Settings: the page the main screen opens on.
 */
public class SettingActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
