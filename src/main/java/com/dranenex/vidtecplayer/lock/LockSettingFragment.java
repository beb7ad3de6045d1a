/*
 * Edits the lock settings that the PIN screen reads: the field and switch start from the saved
 * "Pin" and "Check" values, and each switch change saves both together. The PIN is written only
 * when the switch changes, so a PIN typed without toggling is not kept.
 */
package com.dranenex.vidtecplayer.lock;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import com.dranenex.vidtecplayer.R;

/**
 * The lock settings: a PIN and the lock's on/off switch, kept in the preferences "ONOFF" as "Pin" and "Check".
 */
public class LockSettingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_setting, container, false);
        final EditText pin = view.findViewById(R.id.pin);
        Switch lockSwitch = view.findViewById(R.id.lock_switch);
        final SharedPreferences shp = getActivity().getSharedPreferences("ONOFF", Context.MODE_PRIVATE);
        pin.setText(shp.getString("Pin", ""));
        // Set before the listener is attached, so restoring the saved state does not save
        // anything.
        lockSwitch.setChecked(shp.getBoolean("Check", false));
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                String code = pin.getText().toString();
                // Turning the lock on with an empty field is refused: flipping the switch back
                // calls this listener again with false, and that second call saves Check false
                // along with the empty PIN.
                if (isChecked && code.isEmpty()) {
                    pin.setError("Enter a PIN first");
                    button.setChecked(false);
                    return;
                }
                shp.edit().putBoolean("Check", isChecked).putString("Pin", code).apply();
            }
        });
        return view;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
