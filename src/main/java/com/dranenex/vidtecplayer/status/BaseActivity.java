package com.dranenex.vidtecplayer.status;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's main screen.
 */
public class BaseActivity extends AppCompatActivity {
}
