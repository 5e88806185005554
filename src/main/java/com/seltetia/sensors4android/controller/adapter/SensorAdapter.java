/*
 * Shows the sensors of one device as RecyclerView rows and opens a detail screen on tap. The list
 * is kept by reference, not copied, so whoever fills it must notify this adapter after each
 * change. A tap replaces fragment_container with a SensorDetailFragment whose arguments carry the
 * device id, the device name and the tapped sensor's id.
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
import com.seltetia.sensors4android.model.Sensor;
import com.seltetia.sensors4android.views.fragment.SensorDetailFragment;

import java.util.ArrayList;

public class SensorAdapter extends RecyclerView.Adapter<SensorAdapter.SensorViewHolder> {

    /**
     * Device id and name are the same for every row; they are only forwarded to the detail
     * fragment.
     */
    private String deviceId;
    private String deviceName;

    private ArrayList<Sensor> sensorsList;

    public static class SensorViewHolder extends RecyclerView.ViewHolder {

        TextView textViewId;
        TextView textViewName;
        TextView textViewValue;

        public SensorViewHolder(View v) {
            super(v);

            textViewId = v.findViewById(R.id.sensor_id);
            textViewName = v.findViewById(R.id.sensor_name);
            textViewValue = v.findViewById(R.id.sensor_value);
        }

    }

    public SensorAdapter(String deviceId, String deviceName, ArrayList<Sensor> items) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        sensorsList = items;
    }


    @Override
    public SensorViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sensor_layout, viewGroup, false);
        return new SensorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SensorViewHolder sensorViewHolder, int position) {
        // The final local is captured by the click listener, so each tap refers to the sensor
        // bound at this position; rebinding installs a new listener.
        final Sensor sensor = sensorsList.get(position);
        sensorViewHolder.textViewId.setText(sensor.getId());
        sensorViewHolder.textViewName.setText(sensor.getName());
        // The row text follows the same "value type" format as the detail screen, e.g. "21.0 C".
        sensorViewHolder.textViewValue.setText(sensor.getValue() + " " + sensor.getDataType());

        sensorViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDetailFragment fragment = new SensorDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("deviceId", deviceId);
                bundle.putString("deviceName", deviceName);
                bundle.putString("sensorId", sensor.getId());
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
        // The count is read from the shared list each time, so it reflects the caller's latest
        // clear or add once the adapter is notified.
        return sensorsList.size();
    }


}
