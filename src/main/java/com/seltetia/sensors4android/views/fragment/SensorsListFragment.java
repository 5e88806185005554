/*
 * Lists the sensors of one device in a RecyclerView under a title built from its id and name. In
 * onCreate it makes a shared list and an adapter over it, then hands both to
 * Database.updateSensors, which returns a listener that keeps them filled. The listener lives as
 * long as the fragment, not its view, and is removed in onDestroy.
 */
package com.seltetia.sensors4android.views.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.seltetia.sensors4android.R;
import com.seltetia.sensors4android.controller.Database;
import com.seltetia.sensors4android.controller.User;
import com.seltetia.sensors4android.controller.adapter.SensorAdapter;
import com.seltetia.sensors4android.model.Sensor;

import java.util.ArrayList;

/**
 * Fragment that shows a list of the sensors of a device.
 */

public class SensorsListFragment extends Fragment {

    private TextView tvTitle;
    private RecyclerView recyclerView;
    private ArrayList<Sensor> sensors;
    private SensorAdapter sensorAdapter;
    private ValueEventListener sensorsListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If either key is missing, sensors, sensorAdapter and sensorsListener all stay null.
        if(getArguments().containsKey("deviceId") && getArguments().containsKey("deviceName")){
            sensors = new ArrayList<>();
            sensorAdapter = new SensorAdapter(getArguments().getString("deviceId"),
                    getArguments().getString("deviceName"), sensors);
            // The listener is attached once per fragment instance, so rebuilding the view reuses
            // the same list and adapter without registering again.
            sensorsListener = Database.updateSensors(getArguments().getString("deviceId"), sensors, sensorAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sensors_list, container, false);

        tvTitle = view.findViewById(R.id.sensors_list_title);
        // For example, device id d2 and name Kitchen give the title d2 (Kitchen).
        String title = getArguments().getString("deviceId") + " (" + getArguments().getString("deviceName") + ")";
        tvTitle.setText(title);

        recyclerView = view.findViewById(R.id.sensors_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        // The adapter made in onCreate is reused, so a recreated view shows the data already
        // loaded.
        recyclerView.setAdapter(sensorAdapter);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips removal when the arguments were missing and no listener was attached.
        if (sensorsListener != null) {
            // The path is rebuilt from the same device id the listener was registered with. For
            // example, user u1 and device d2 give u1/devices/d2/sensors.
            FirebaseDatabase.getInstance().getReference(User.getId() + "/devices/" + getArguments().getString("deviceId") + "/sensors")
                    .removeEventListener(sensorsListener);
        }
    }
}
