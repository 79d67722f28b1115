/*
 * Forwards a click to the activity's slidingPanel, read at click time, to open the side panel. The
 * panel must exist before the first click.
 */
package unnamed;

import android.view.View;

import app.tool.present.video.musicplayer.LauncherActivity.MainActivity_mu;

/**
 * Opens the side panel from the toolbar's navigation icon.
 */
public class NavigationClickListener implements View.OnClickListener {
    private final MainActivity_mu activity;

    public NavigationClickListener(MainActivity_mu activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.slidingPanel.open();
    }
}
