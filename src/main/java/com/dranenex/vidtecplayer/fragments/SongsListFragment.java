/*
 * Shows the songs as a plain text list backed by MainActivity's static song list as it stands when
 * the view is created, one row per item's toString. Unlike the folder and video lists it never
 * casts its host activity, so SongMainActivity can hold it.
 */
package com.dranenex.vidtecplayer.fragments;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dranenex.vidtecplayer.R;
import com.dranenex.vidtecplayer.activities.MainActivity;

/**
 * Lists the songs (MainActivity.song).
 */
public class SongsListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.list, container, false);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, MainActivity.song));
        return list;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
