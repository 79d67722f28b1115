/*
 * Shows the same filtered tracks as its parent but in a two-column grid; only the view-creation
 * hook is replaced.
 */
package app.tool.present.video.musicplayer.SubGridViewFragment;

import android.widget.AbsListView;
import android.widget.GridView;

import app.tool.present.video.musicplayer.Activities.TracksSubFragment;

/**
 * An album's tracks, as a grid.
 */
public class TracksSubGridViewFragment extends TracksSubFragment {

    @Override
    protected AbsListView createListView() {
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(2);
        return grid;
    }
}
