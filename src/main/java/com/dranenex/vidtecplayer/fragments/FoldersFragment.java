/*
 * Shows the video folders as a plain text list backed by MainActivity's static folders list, one
 * row per item's toString. Each time the view is created it first asks the hosting MainActivity to
 * mark the drawer's folders entry as checked, so the host must be a MainActivity.
 */
package com.dranenex.vidtecplayer.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dranenex.vidtecplayer.R;
import com.dranenex.vidtecplayer.activities.MainActivity;

/**
 * Lists the folders that hold videos (MainActivity.folders).
 */
public class FoldersFragment extends Fragment {

    public static FoldersFragment newInstance() {
        return new FoldersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).checkNavigationDrawerItem("folders");
        ListView list = (ListView) inflater.inflate(R.layout.list, container, false);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, MainActivity.folders));
        return list;
    }
}
