/*
 * Shows the signed-in user's devices in a RecyclerView and keeps them in step with the database.
 * The list and its adapter are made once in onCreate and handed to Database.updateDevices, which
 * returns the listener it registered. The view built in onCreateView only attaches that same
 * adapter, and onDestroy detaches the listener from the user's devices path.
 */
package com.seltetia.sensors4android.views.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.seltetia.sensors4android.R;
import com.seltetia.sensors4android.controller.Database;
import com.seltetia.sensors4android.controller.User;
import com.seltetia.sensors4android.controller.adapter.DeviceAdapter;
import com.seltetia.sensors4android.model.Device;

import java.util.ArrayList;

/**
 * Fragment that shows a list of the devices of the user.
 */

public class DevicesListFragment extends Fragment {

    private RecyclerView recyclerView;
    private ArrayList<Device> devices;
    private DeviceAdapter deviceAdapter;
    private ValueEventListener devicesListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate rather than onCreateView, so the list, adapter and listener survive a
        // rebuilt view and are registered once per fragment instance.
        devices = new ArrayList<>();
        deviceAdapter = new DeviceAdapter(devices);
        devicesListener = Database.updateDevices(devices, deviceAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_devices_list, container, false);

        recyclerView = view.findViewById(R.id.devices_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(deviceAdapter);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // User.getId() needs a signed-in user here, or getCurrentUser() gives null.
        // MainScreenTest's closedScreensStopFollowingTheDatabase checks that after destroy the
        // adapter keeps its old count.
        FirebaseDatabase.getInstance().getReference(User.getId() + "/devices").removeEventListener(devicesListener);
    }
}
