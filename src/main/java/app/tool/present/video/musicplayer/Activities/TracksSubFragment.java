/*
 * Lists the tracks whose column, named in the arguments, equals the given value, as title and
 * artist rows in title order. Subclasses change only the view, through createListView.
 */
package app.tool.present.video.musicplayer.Activities;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The tracks whose album, artist or genre equals the tapped value, shown over the pager.
 */
public class TracksSubFragment extends Fragment {

    /**
     * Takes the instance to fill, so a subclass such as the grid variant gets the same arguments.
     * The column is concatenated into the selection and must be a real column name, while the
     * value is bound as a parameter.
     */
    public static Fragment newInstance(TracksSubFragment fragment, String column, String value) {
        Bundle args = new Bundle();
        args.putString("column", column);
        args.putString("value", value);
        fragment.setArguments(args);
        return fragment;
    }

    protected AbsListView createListView() {
        return new ListView(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AbsListView view = createListView();
        // An opaque background keeps the pager underneath from showing through.
        view.setBackgroundColor(Color.WHITE);
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "title", "artist"}, getArguments().getString("column") + " = ?",
                new String[]{getArguments().getString("value")}, "title");
        view.setAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, cursor,
                new String[]{"title", "artist"}, new int[]{android.R.id.text1, android.R.id.text2}, 0));
        return view;
    }

    public void close() {
        // Allows removal even after the activity's state is saved, at the cost that the removal
        // may not survive a restore.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
