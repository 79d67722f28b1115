/*
 * Keeps the application context in a static field for code without its own Context; the field is
 * null until onCreate runs.
 */
package app.tool.present.video.musicplayer;

import android.app.Application;
import android.content.Context;

public class Common extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
