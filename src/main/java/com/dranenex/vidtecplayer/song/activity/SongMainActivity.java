/*
 * Hosts the song list fragment directly in the window's content view. It is added only on a fresh
 * start: after recreation the fragment manager restores it, and adding it again would stack a
 * second copy.
 */
package com.dranenex.vidtecplayer.song.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dranenex.vidtecplayer.fragments.SongsListFragment;

/**
 * The songs screen: shows SongsListFragment.
 */
public class SongMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SongsListFragment()).commit();
        }
    }
}
