/*
 * Shows one media-library list picked by the title argument. Albums, artists and genres come from
 * grouping the audio table, playlists come from their own table, and any other title lists songs.
 * Each onResume re-runs the query with a sort order read from PreferencesHelper and binds the
 * first one or two non-id columns into two-line rows, reusing the adapter after the first pass. A
 * row tap hands the row's second column to the host activity as the filter for a TracksSubFragment
 * shown over the pager.
 */
package app.tool.present.video.musicplayer.Activities;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ListView;

import app.tool.present.video.musicplayer.SubGridViewFragment.TracksSubGridViewFragment;
import unnamed.HostCallbacks;
import unnamed.PreferencesHelper;
import unnamed.PreferencesHelper.Key;

/**
 * A library page (ALBUMS, ARTISTS, SONGS, GENRES or PLAYLISTS), read from the media library in
 * the stored sort order each time it resumes.
 */
public class LibraryFragment extends ListFragment {

    /**
     * Titles are matched case-sensitively in onResume and onListItemClick, so callers pass the
     * upper-case page names.
     */
    public static LibraryFragment newInstance(String title) {
        LibraryFragment fragment = new LibraryFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    private String title() {
        return getArguments().getString("title");
    }

    /**
     * Joins the stored column with the stored direction. The direction is appended as is, so it
     * must carry its own leading space. With nothing stored for albums this gives "album" + " ASC"
     * = "album ASC".
     */
    private static String sortOrder(Key order, Key type, String defaultOrder) {
        PreferencesHelper preferences = PreferencesHelper.getInstance();
        return preferences.getStringOrDefault(order, defaultOrder) + preferences.getStringOrDefault(type, " ASC");
    }

    @Override
    public void onResume() {
        super.onResume();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection;
        String groupBy = null;
        String order;
        // Aliased counts and years sit in the projections so a stored sort order can name them,
        // although only the first two non-id columns are displayed.
        switch (title()) {
            case "ALBUMS":
                projection = new String[]{"_id", "album", "artist", "COUNT(*) AS numsongs", "MIN(year) AS minyear"};
                groupBy = "album";
                order = sortOrder(Key.ALBUM_SORT_ORDER, Key.ALBUM_SORT_TYPE, "album");
                break;
            case "ARTISTS":
                projection = new String[]{"_id", "artist AS artistName", "COUNT(DISTINCT album) AS noOfAlbumsByArtist", "COUNT(*) AS noOfTracksByArtist"};
                groupBy = "artist";
                order = sortOrder(Key.ARTIST_SORT_ORDER, Key.ARTIST_SORT_TYPE, "artistName");
                break;
            case "GENRES":
                projection = new String[]{"_id", "genre AS genreName", "COUNT(DISTINCT album) AS noOfAlbumsInGenre"};
                groupBy = "genre";
                order = sortOrder(Key.GENRE_SORT_ORDER, Key.GENRE_SORT_TYPE, "genreName");
                break;
            case "PLAYLISTS":
                uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
                projection = new String[]{"_id", "name"};
                order = "name";
                break;
            default:
                projection = new String[]{"_id", "title", "artist"};
                order = "title";
        }
        Bundle queryArgs = new Bundle();
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_GROUP_BY, groupBy);
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, order);
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, queryArgs, null);
        // Display columns are the projection minus _id, with any "expr AS " prefix stripped so
        // they match the cursor's column names. For example, "artist AS artistName" becomes
        // "artistName".
        String[] from = new String[projection.length - 1];
        for (int i = 1; i < projection.length; i++) {
            from[i - 1] = projection[i].replaceAll(".* AS ", "");
        }
        // Only playlists have a single display column and bind to text1 alone. Every other page
        // binds its first two display columns to text1 and text2.
        int[] to = from.length > 1 ? new int[]{android.R.id.text1, android.R.id.text2} : new int[]{android.R.id.text1};
        // The adapter is created once. Later resumes swap in the fresh cursor with changeCursor,
        // which closes the previous one.
        if (getListAdapter() == null) {
            setListAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, cursor, from, to, 0));
        } else {
            ((SimpleCursorAdapter) getListAdapter()).changeCursor(cursor);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Column 1 is the grouped value (album, artist name or genre name). Playlist and song rows
        // fall through the switch and open nothing.
        String value = ((Cursor) l.getItemAtPosition(position)).getString(1);
        HostCallbacks host = (HostCallbacks) getActivity();
        switch (title()) {
            case "ALBUMS":
                host.addFragment(TracksSubFragment.newInstance(new TracksSubGridViewFragment(), "album", value));
                break;
            case "ARTISTS":
                host.addFragment(TracksSubFragment.newInstance(new TracksSubFragment(), "artist", value));
                break;
            case "GENRES":
                host.addFragment(TracksSubFragment.newInstance(new TracksSubFragment(), "genre", value));
        }
    }
}
