/*
 * Helpers shared with MainActivityTest, plus one runnable test. load fills the media library from
 * a tab-separated file, and rows turns a list adapter into text. run presses Start, builds the
 * main screen from the started intent, and prints its title, tabs and the current page's rows.
 */
package app.tool.present.video.musicplayer;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.tool.present.video.musicplayer.LauncherActivity.MainActivity_mu;
import unnamed.MediaLibraryProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: mvn -B -q test -Dtest=RunApp [-Dlibrary=file.tsv]. Loads the library file into the
 * media library stand-in, presses Start and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    public static void load(String file) throws Exception {
        // Registers MediaLibraryProvider under the MediaStore authority, so resolver queries made
        // through the app reach it.
        Robolectric.setupContentProvider(MediaLibraryProvider.class, MediaStore.AUTHORITY);
        // Needs Common.onCreate to have run, since the resolver comes from the app context.
        ContentResolver resolver = Common.getAppContext().getContentResolver();
        for (String line : Files.readAllLines(Paths.get(file))) {
            String[] f = line.split("\t");
            ContentValues values = new ContentValues();
            // A line with one field is a playlist name. Any other line must hold title, artist,
            // album, genre and a numeric year, or an exception ends the load.
            if (f.length == 1) {
                values.put("name", f[0]);
                resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
                continue;
            }
            values.put("title", f[0]);
            values.put("artist", f[1]);
            values.put("album", f[2]);
            values.put("genre", f[3]);
            // The year is stored as an integer; for example, a five-field line ending in 1959
            // stores 1959.
            values.put("year", Integer.parseInt(f[4]));
            resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    public static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        // A null adapter gives an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row view is created fresh, with a throwaway ListView as parent.
            View row = adapter.getView(i, null, new ListView(Common.getAppContext()));
            // One-line rows give their text; two-line rows give text1 and text2 joined by " | ".
            rows.add(row instanceof TextView ? ((TextView) row).getText().toString()
                    : ((TextView) row.findViewById(android.R.id.text1)).getText() + " | " + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return rows;
    }

    @Test
    public void run() throws Exception {
        // The library file comes from the library system property and defaults to the file the
        // other tests use.
        load(System.getProperty("library", "stubs/library.tsv"));
        Start_Activity start = Robolectric.setupActivity(Start_Activity.class);
        ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0).performClick();
        MainActivity_mu main = Robolectric.buildActivity(MainActivity_mu.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // Runs every pending main-looper task so the pages finish loading before printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Title: " + ((TextView) main.findViewById(R.id.unplybl_title)).getText());
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        // Prints the rows of whichever page is current at startup.
        for (String row : rows(((ListFragment) main.pagerAdapter.getFragment(main.viewPager.getCurrentItem())).getListAdapter())) {
            System.out.println("  " + row);
        }
    }
}
