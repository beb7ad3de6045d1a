/*
 * Checks a typed PIN against the one saved as "Pin" in the preferences "ONOFF". A match clears
 * MainActivity.isClick and finishes this screen, so the screen underneath resumes and can show the
 * hidden videos.
 */
package com.dranenex.vidtecplayer.lock;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.dranenex.vidtecplayer.R;
import com.dranenex.vidtecplayer.activities.MainActivity;

/**
 * The PIN screen over the hidden videos: the right PIN opens them (MainActivity.isClick false) and closes this screen.
 */
public class FirstActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        final EditText pin = findViewById(R.id.pin);
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = pin.getText().toString();
                // An empty entry is refused before the comparison, and a wrong one leaves the
                // screen open with an error on the field; only a non-empty match unlocks.
                if (!code.isEmpty() && code.equals(getSharedPreferences("ONOFF", MODE_PRIVATE).getString("Pin", ""))) {
                    MainActivity.isClick = false;
                    finish();
                } else {
                    pin.setError("Wrong PIN");
                }
            }
        });
    }
}
