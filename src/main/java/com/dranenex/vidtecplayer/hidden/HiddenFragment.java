/*
 * Lists the file names in a dot-folder of external storage, a folder the media walk never enters.
 * The list is loaded in onResume rather than onCreateView, so coming back from the PIN screen
 * reloads it, and it stays empty while MainActivity.isClick is true.
 */
package com.dranenex.vidtecplayer.hidden;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dranenex.vidtecplayer.R;
import com.dranenex.vidtecplayer.activities.MainActivity;

import java.io.File;

/**
 * Lists the hidden videos, the files in the dot-folder HIDDEN_FOLDER of external storage, once the PIN has been given
 * (MainActivity.isClick false).
 */
public class HiddenFragment extends Fragment {

    private static final String HIDDEN_FOLDER = ".HiddenVideos";
    private ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onResume, not this method, fills it.
        list = (ListView) inflater.inflate(R.layout.list, container, false);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        String[] names = new File(Environment.getExternalStorageDirectory(), HIDDEN_FOLDER).list();
        // Locked, or a missing or unreadable folder (list gives null), both give an empty array,
        // so the adapter never gets null.
        if (MainActivity.isClick || names == null) names = new String[0];
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
