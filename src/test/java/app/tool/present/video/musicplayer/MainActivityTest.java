/*
 * Robolectric tests of the app's screens, run against a fixed library file loaded before each
 * test. They cover launching, tab order, page titles, the startup ad, the side panel, sorting,
 * stacked track lists, folder browsing, search and settings. Helpers launch MainActivity_mu, move
 * the paused main looper forward in virtual time, read the title view and page adapters, and tap
 * through the activity's touch dispatch. Many checks idle two seconds so page changes and spring
 * animations settle before asserting.
 */
package app.tool.present.video.musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.stream.Collectors;

import app.tool.present.video.musicplayer.Activities.TracksSubFragment;
import app.tool.present.video.musicplayer.FileDirectory.FolderFragment;
import app.tool.present.video.musicplayer.LauncherActivity.MainActivity_mu;
import app.tool.present.video.musicplayer.Search.SearchActivity;
import app.tool.present.video.musicplayer.Setting.SettingActivity;
import app.tool.present.video.musicplayer.SubGridViewFragment.TracksSubGridViewFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import unnamed.PreferencesHelper;
import unnamed.TabTitles;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Title-case page titles in the default tab order. Index i is the page that the panel's i-th
     * item and pager position i should show.
     */
    static final String[] TITLES = {"Albums", "Artists", "Songs", "Genres", "Playlists", "Directory"};

    @Before
    public void setUp() throws Exception {
        // Loaded before each test so every launch sees the same albums, artists, genres and
        // playlists; the path is relative to the working directory.
        RunApp.load("stubs/library.tsv");
    }

    static MainActivity_mu launch() {
        // setup runs create through resume, and the short idle then runs work the activity posted.
        MainActivity_mu main = Robolectric.buildActivity(MainActivity_mu.class).setup().get();
        idle(100);
        return main;
    }

    static void idle(long millis) {
        // The paused looper runs only tasks whose time has come, so callers move the clock forward
        // explicitly.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.unplybl_title)).getText().toString();
    }

    static void tap(Activity activity, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // Sent through the activity rather than a view, so SideMenu's dispatchTouchEvent sees the
        // gesture. The two-second idle lets the resulting animation finish.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(2000);
    }

    @Test
    public void startOpensMainScreenOnSongsAndSavesDefaultOrder() {
        Start_Activity start = Robolectric.setupActivity(Start_Activity.class);
        ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity_mu.class.getName(), next.getComponent().getClassName());
        MainActivity_mu main = Robolectric.buildActivity(MainActivity_mu.class, next).setup().get();
        // With nothing stored, the main screen saves the default page order as a JSON array.
        assertEquals("[\"ALBUMS\",\"ARTISTS\",\"SONGS\",\"GENRES\",\"PLAYLISTS\",\"DIRECTORY\"]",
                PreferencesHelper.getInstance().getString(PreferencesHelper.Key.TITLES));
        // Position 2 is SONGS, the page shown when no startup page has been chosen.
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals("Songs", title(main));
    }

    @Test
    public void savedOrderGivesTheTabs() {
        // Saved before launch, so the main screen builds its tabs from this order.
        TabTitles.save(new String[]{"DIRECTORY", "ARTISTS", "SONGS", "GENRES", "PLAYLISTS", "ALBUMS"});
        MainActivity_mu main = launch();
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        assertEquals("DIRECTORY", tabs.getTabAt(0).getText());
        assertEquals("ALBUMS", tabs.getTabAt(5).getText());
        // The pager adapter turns DIRECTORY into a FolderFragment wherever it sits.
        assertTrue(main.pagerAdapter.getFragment(0) instanceof FolderFragment);
    }

    @Test
    public void eachPageSetsItsTitle() {
        MainActivity_mu main = launch();
        for (int i = 5; i >= 0; i--) {
            main.viewPager.setCurrentItem(i);
            idle(2000);
            assertEquals(TITLES[i], title(main));
        }
    }

    @Test
    public void gatedActionShowsTheAdThenReplays() throws Exception {
        MainActivity_mu main = launch();
        // The interstitial is read through reflection and should already be loaded once launch has
        // idled.
        assertTrue(ad(main).isLoaded());
        // A panel item goes through the ad gate. Afterwards the chosen page must be shown and an
        // ad must be loaded again.
        main.slidingPanel.findViewById(R.id.directory_item).performClick();
        idle(2000);
        assertEquals(5, main.viewPager.getCurrentItem());
        assertEquals("Directory", title(main));
        assertTrue(ad(main).isLoaded());
    }

    @Test
    public void startupAdShowsAfterThreeAndAHalfSeconds() throws Exception {
        // Time is measured from before launch, since launch itself idles the clock.
        long start = SystemClock.uptimeMillis();
        MainActivity_mu main = launch();
        final int[] shown = {0};
        ad(main).setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                shown[0]++;
            }
        });
        // Advances to 3.4 s after start, whatever launch used; for example, if launch took 100 ms
        // this idles 3300 ms. No close may have happened yet, and exactly one must have happened
        // by 3.6 s.
        idle(start + 3400 - SystemClock.uptimeMillis());
        assertEquals(0, shown[0]);
        idle(200);
        assertEquals(1, shown[0]);
    }

    static InterstitialAd ad(MainActivity_mu main) throws Exception {
        // Depends on the private field being named interstitialAd; renaming the field breaks these
        // tests.
        Field field = MainActivity_mu.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(main);
    }

    @Test
    public void sidePanelOpensNavigatesAndCloses() {
        MainActivity_mu main = launch();
        View bar = main.findViewById(R.id.unplybl_artwork_linlay);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        View navigation = null;
        // The toolbar's navigation icon is its ImageButton child; the last one found is used.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                navigation = toolbar.getChildAt(i);
            }
        }
        int[] items = {R.id.albums_item, R.id.artists_item, R.id.songs_item, R.id.genres_item, R.id.playlists_item, R.id.directory_item};
        for (int i = 0; i < items.length; i++) {
            navigation.performClick();
            idle(2000);
            // While the panel is open the artwork bar must sit 220 px lower, the sum of the three
            // offsets. It must return to 0 once an item closes the panel.
            assertEquals(60 + 10 + 150, bar.getTranslationY(), 0.5);
            main.slidingPanel.findViewById(items[i]).performClick();
            idle(2000);
            // Item i selects pager position i and closes the panel.
            assertEquals(i, main.viewPager.getCurrentItem());
            assertEquals(TITLES[i], title(main));
            assertEquals(0, bar.getTranslationY(), 0.5);
        }

        navigation.performClick();
        idle(2000);
        // A tap at 90% of the width lands on the shifted content, which closes the panel without
        // changing page.
        tap(main, main.slidingPanel.getWidth() * 0.9f, main.slidingPanel.getHeight() / 2f);
        assertEquals(0, bar.getTranslationY(), 0.5);
        assertEquals(5, main.viewPager.getCurrentItem());

        navigation.performClick();
        idle(2000);
        // A tap near the top-left corner reaches the panel, and the test expects it to select page
        // 0.
        tap(main, 20, 28);
        assertEquals(0, main.viewPager.getCurrentItem());

        // Child 0 of the TabLayout is its tab strip and child 1 of that strip is the second tab.
        // Tapping its centre shows that touches reach the content once the panel is closed.
        View tab = ((ViewGroup) ((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(1);
        int[] location = new int[2];
        tab.getLocationInWindow(location);
        tap(main, location[0] + tab.getWidth() / 2f, location[1] + tab.getHeight() / 2f);
        assertEquals(1, main.viewPager.getCurrentItem());
    }

    static String names(ListAdapter adapter) {
        // Keeps only the text before " | ", which is the text1 of each row.
        return RunApp.rows(adapter).stream().map(row -> row.split(" \\| ")[0]).collect(Collectors.joining(", "));
    }

    static String page(MainActivity_mu main, int position) {
        // Works only for positions the pager has instantiated, since getFragment returns null for
        // the others.
        return names(((ListFragment) main.pagerAdapter.getFragment(position)).getListAdapter());
    }

    /**
     * Runs a toolbar menu item's action as if the user chose it.
     */
    static void select(MainActivity_mu main, int id) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    /**
     * The view argument is null because onListItemClick reads only the position.
     */
    static void tapRow(MainActivity_mu main, int position, int row) {
        ((ListFragment) main.pagerAdapter.getFragment(position)).getListView().performItemClick(null, row, 0);
        idle(100);
    }

    static Fragment top(MainActivity_mu main) {
        // Added track lists are placed in this container, so it holds the newest one or nothing.
        return main.getSupportFragmentManager().findFragmentById(R.id.nowPlayingFragmentsHolder);
    }

    @Test
    public void albumsSortByEachChoiceAndToggle() {
        MainActivity_mu main = launch();
        // The default order puts the lower-case title last, as a byte-wise comparison does.
        assertEquals("Abbey Road, Help!, Kind of Blue, blue train", page(main, 0));
        select(main, R.id.album_key);
        // album_key orders titles ignoring case.
        assertEquals("Abbey Road, blue train, Help!, Kind of Blue", page(main, 0));
        select(main, R.id.album_artist);
        assertTrue(page(main, 0).endsWith("blue train, Kind of Blue"));
        select(main, R.id.album_minyear);
        assertEquals("Kind of Blue, Abbey Road, blue train, Help!", page(main, 0));
        // album_type flips the direction of the current order, here reversing the year order.
        select(main, R.id.album_type);
        assertEquals("Help!, blue train, Abbey Road, Kind of Blue", page(main, 0));
        select(main, R.id.album_no_of_songs);
        assertTrue(page(main, 0).startsWith("Abbey Road, blue train"));

        select(main, R.id.album_minyear);
        // Choosing year order again keeps the flipped direction, and a fresh launch reads both
        // choices back from preferences.
        assertEquals("Help!, blue train, Abbey Road, Kind of Blue", page(launch(), 0));
    }

    @Test
    public void artistsGenresSongsAndPlaylistsList() {
        MainActivity_mu main = launch();
        assertEquals("Beatles, John Coltrane, Miles Davis", page(main, 1));
        select(main, R.id.artists_albumno);
        assertTrue(page(main, 1).endsWith("Beatles"));
        select(main, R.id.artists_songno);
        assertEquals("Miles Davis, John Coltrane, Beatles", page(main, 1));

        assertEquals("Jazz, Pop, Rock", page(main, 3));
        select(main, R.id.genre_noofsongs);
        assertTrue(page(main, 3).endsWith("Jazz"));

        assertEquals("Blue Train, Come Together, Help, Moment's Notice, So What, Something, Yesterday", page(main, 2));
        assertEquals("Chill, Road Trip", page(main, 4));
    }

    @Test
    public void tracksPagesOpenOverThePagerAndBackClosesNewestFirst() {
        MainActivity_mu main = launch();
        tapRow(main, 0, 0);
        assertTrue(top(main) instanceof TracksSubGridViewFragment);
        // Tapping the first album opens the grid with that album's tracks sorted by title.
        assertEquals("Come Together, Something, Yesterday", names(((AbsListView) top(main).getView()).getAdapter()));
        main.onBackPressed();
        idle(100);
        assertNull(top(main));

        tapRow(main, 1, 1);
        // The artist and genre lists stack, with the newest on top in the container.
        tapRow(main, 3, 0);
        assertEquals("Blue Train, Moment's Notice, So What", names(((ListView) top(main).getView()).getAdapter()));
        main.onBackPressed();
        idle(100);
        assertTrue(top(main) instanceof TracksSubFragment);
        // Back removes only the top list, revealing the artist list beneath it.
        assertEquals("Blue Train, Moment's Notice", names(((ListView) top(main).getView()).getAdapter()));
        main.onBackPressed();
        idle(100);
        assertNull(top(main));
        assertEquals("Songs", title(main));

        main.onBackPressed();
        // Back with nothing stacked finishes the main screen and starts the launcher activity.
        assertTrue(main.isFinishing() && shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("Start_Activity"));
    }

    @Test
    public void directoryPageBrowsesFoldersAndBackGoesUp() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // Folders and a file are created in external storage, where the folder page starts.
        assertTrue(new File(storage, "Music/Rock").mkdirs() && new File(storage, "Podcasts").mkdirs());
        assertTrue(new File(storage, "notes.txt").createNewFile());
        MainActivity_mu main = launch();
        main.viewPager.setCurrentItem(5);
        idle(2000);
        FolderFragment folder = (FolderFragment) main.pagerAdapter.getFragment(5);
        assertEquals("Music, Podcasts, notes.txt", names(folder.getListAdapter()));
        // Position 2 is the file and does nothing; position 0 then enters Music.
        folder.getListView().performItemClick(null, 2, 0);
        folder.getListView().performItemClick(null, 0, 0);
        assertEquals("Rock", names(folder.getListAdapter()));
        // Back moves the folder page up one level while it is shown.
        main.onBackPressed();
        assertEquals("Music, Podcasts, notes.txt", names(folder.getListAdapter()));
        // Keeps going up until the filesystem root, after which one more back leaves the screen.
        while (!folder.currentPath.equals("/")) {
            main.onBackPressed();
        }
        main.onBackPressed();
        assertTrue(main.isFinishing() && shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("Start_Activity"));
    }

    @Test
    public void searchListsSongsWhoseTitleHoldsTheText() {
        MainActivity_mu main = launch();
        select(main, R.id.search_item);
        // The search item starts SearchActivity, which is built here from that intent.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        EditText field = (EditText) layout.getChildAt(0);
        ListView list = (ListView) layout.getChildAt(1);
        // Matching ignores case, so "so" finds two titles, and clearing the text empties the list.
        field.setText("so");
        assertEquals("So What, Something", names(list.getAdapter()));
        field.setText("");
        assertEquals("", names(list.getAdapter()));
    }

    @Test
    public void settingsChooseTheStartupPage() {
        MainActivity_mu main = launch();
        select(main, R.id.action_settings);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((ListPreference) settings.findPreference("preference_key_startup_screen")).setValue("GENRES");
        // Setting the value above wrote it to shared preferences, so this launch should open on
        // GENRES, position 3.
        main = launch();
        assertEquals(3, main.viewPager.getCurrentItem());
        assertEquals("Genres", title(main));
    }
}
