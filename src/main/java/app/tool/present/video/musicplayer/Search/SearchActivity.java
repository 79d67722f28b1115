/*
 * Builds a text field above a list in code and re-queries the audio table after each edit, showing
 * matching titles with their artists in title order.
 */
package app.tool.present.video.musicplayer.Search;

import android.app.Activity;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * A text field and the songs whose title contains the typed text.
 */
public class SearchActivity extends Activity implements TextWatcher {
    private SimpleCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText field = new EditText(this);
        field.setHint("Search songs");
        field.addTextChangedListener(this);
        ListView list = new ListView(this);
        // The adapter starts with no cursor, so the list stays empty until text is typed.
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, null,
                new String[]{"title", "artist"}, new int[]{android.R.id.text1, android.R.id.text2}, 0);
        list.setAdapter(adapter);
        layout.addView(field);
        layout.addView(list);
        setContentView(layout);
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Empty text swaps in a null cursor to clear the list. Otherwise the text is wrapped in %
        // wildcards and bound as a LIKE argument; the tests expect "so" to find both "So What" and
        // "Something". changeCursor closes the previous cursor.
        adapter.changeCursor(text.length() == 0 ? null : getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "title", "artist"}, "title LIKE ?", new String[]{"%" + text + "%"}, "title"));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
