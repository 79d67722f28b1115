package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import app.tool.present.video.musicplayer.Activities.LibraryFragment;
import app.tool.present.video.musicplayer.FileDirectory.FolderFragment;

/**
 * One page per title: DIRECTORY is the folder page, the others are library pages.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final Fragment[] pages;

    public MainPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
        this.pages = new Fragment[titles.length];
    }

    @Override
    public Fragment getItem(int position) {
        if (titles[position].equals("DIRECTORY")) {
            return new FolderFragment();
        }
        return LibraryFragment.newInstance(titles[position]);
    }

    // Keeps the page object the pager shows, whether it was created here or restored.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        pages[position] = (Fragment) super.instantiateItem(container, position);
        return pages[position];
    }

    public Fragment getFragment(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
