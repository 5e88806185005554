/*
 * Binds a shared list of Device objects to rows of a RecyclerView, filling each row's id, name and
 * state views from the inflated device layout. A click on a row builds a SensorsListFragment that
 * carries that device's id and name as arguments, and swaps it into the hosting activity's
 * fragment container. The adapter reads the list it was given on every call, so its row count
 * always follows the list's current size.
 */
package com.seltetia.sensors4android.controller.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetia.sensors4android.R;
import com.seltetia.sensors4android.model.Device;
import com.seltetia.sensors4android.views.fragment.SensorsListFragment;

import java.util.ArrayList;

/**
 * Shows one row per device. Clicking a row opens that device's sensors list fragment.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {

    /**
     * Stored by reference, not copied. The owner mutates this list and calls notifyDataSetChanged.
     */
    private ArrayList<Device> devicesList;

    /**
     * Holds the three text views of one row, so binding a recycled row needs no new lookups in its
     * layout.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {

        TextView textViewId;
        TextView textViewName;
        TextView textViewState;

        public DeviceViewHolder(View v) {
            super(v);

            textViewId = v.findViewById(R.id.device_id);
            textViewName = v.findViewById(R.id.device_name);
            textViewState = v.findViewById(R.id.device_state);
        }

    }

    public DeviceAdapter(ArrayList<Device> items) {
        devicesList = items;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's parameters are resolved against it.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.device_layout, viewGroup, false);
        return new DeviceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder deviceViewHolder, int position) {
        // Final so that the click listener below keeps the device bound at this position.
        final Device device = devicesList.get(position);
        deviceViewHolder.textViewId.setText(device.getId());
        deviceViewHolder.textViewName.setText(device.getName());
        deviceViewHolder.textViewState.setText(String.valueOf(device.getState()));

        deviceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new fragment that replaces whatever fills
                // fragment_container; the transaction is not added to the back stack, so Back does
                // not return to the devices list.
                SensorsListFragment fragment = new SensorsListFragment();
                Bundle bundle = new Bundle();
                // The sensors list shows both arguments as its title, as in "d1 (Hall)" in
                // MainScreenTest.
                bundle.putString("deviceId", device.getId());
                bundle.putString("deviceName", device.getName());
                fragment.setArguments(bundle);
                ((FragmentActivity) v.getContext()).getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, fragment)
                        .commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read from the shared list on each call, so the count is right once the owner has changed
        // the list and notified the adapter.
        return devicesList.size();
    }
}
