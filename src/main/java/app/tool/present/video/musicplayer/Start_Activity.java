/*
 * Shows a single Start button as the whole content view; tapping it starts MainActivity_mu with an
 * explicit intent.
 */
package app.tool.present.video.musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.tool.present.video.musicplayer.LauncherActivity.MainActivity_mu;

/**
 * The launcher: its Start button opens the main screen.
 */
public class Start_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button start = new Button(this);
        start.setText("Start");
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished here, so it stays beneath the main screen on the
                // back stack.
                startActivity(new Intent(Start_Activity.this, MainActivity_mu.class));
            }
        });
        setContentView(start);
    }
}
