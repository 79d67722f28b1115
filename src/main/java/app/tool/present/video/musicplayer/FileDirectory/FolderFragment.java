/*
 * Lists a folder's entries sorted by path and steps into a tapped subfolder, while navigateUp
 * moves to the parent. currentPath tracks the folder shown and starts at external storage.
 */
package app.tool.present.video.musicplayer.FileDirectory;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

/**
 * The Directory page: the entries of currentPath, by name.
 */
public class FolderFragment extends ListFragment {
    public String currentPath = Environment.getExternalStorageDirectory().getPath();
    private File[] entries;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showFolder(currentPath);
    }

    private void showFolder(String path) {
        currentPath = path;
        // listFiles gives null for an unreadable path or a non-folder, and that case is shown as
        // an empty list.
        File[] files = new File(path).listFiles();
        entries = files == null ? new File[0] : files;
        // File ordering compares path strings, which on this platform puts upper-case names before
        // lower-case ones, so "notes.txt" sorts after "Podcasts".
        Arrays.sort(entries);
        String[] names = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            names[i] = entries[i].getName();
        }
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Taps on plain files are ignored. entries stays aligned with the shown names because both
        // are rebuilt together in showFolder.
        if (entries[position].isDirectory()) {
            showFolder(entries[position].getPath());
        }
    }

    public void navigateUp() {
        showFolder(new File(currentPath).getParent());
    }
}
