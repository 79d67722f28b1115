package unnamed;

import android.support.v4.app.Fragment;

/**
 * Implemented by the activity that hosts the pages, so a page can open a fragment over the pager.
 */
public interface HostCallbacks {
    void addFragment(Fragment fragment);
}
