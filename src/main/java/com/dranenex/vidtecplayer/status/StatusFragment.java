/*
 * Lists the file names in a fixed statuses folder under external storage, reading the folder each
 * time the view is created. A missing or unreadable folder gives null from list, which is turned
 * into an empty array so the adapter still gets one.
 */
package com.dranenex.vidtecplayer.status;

import android.os.Bundle;
import android.os.Environment;
import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dranenex.vidtecplayer.R;

import java.io.File;

/**
 * Lists the Whatsapp status files, those in <external storage>/WhatsApp/Media/.Statuses.
 */
public class StatusFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] names = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").list();
        ListView list = (ListView) inflater.inflate(R.layout.list, container, false);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names == null ? new String[0] : names));
        return list;
    }
}
