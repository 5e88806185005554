/*
 * Shows one sensor of one device: the fields read from the database in text views, plus a chart of
 * its last values. The device id, device name and sensor id come from the fragment arguments in
 * onCreate. Each time the view is built, Database.updateSensor receives every view and the chart
 * and returns the listener that keeps them updated. onDestroyView then detaches that listener, so
 * each attached listener is matched by one removal.
 */
package com.seltetia.sensors4android.views.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.seltetia.sensors4android.R;
import com.seltetia.sensors4android.controller.Database;
import com.seltetia.sensors4android.controller.LastValuesChart;
import com.seltetia.sensors4android.controller.User;

/**
 * Fragment that shows the detail of a sensor and also the last values on a chart.
 */

public class SensorDetailFragment extends Fragment {

    private String deviceId;
    private String deviceName;
    private String sensorId;

    private TextView textViewDeviceId;
    private TextView textViewDeviceName;
    private TextView textViewSensorId;
    private TextView textViewSensorName;
    private TextView textViewValue;
    private TextView textViewDate;
    private TextView textViewLatitude;
    private TextView textViewLongitude;

    private LastValuesChart lastValuesChart;
    private ValueEventListener sensorListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here. If any of the three keys is missing, the ids stay
        // null and are passed on as null.
        if(getArguments().containsKey("deviceId") && getArguments().containsKey("deviceName")
                && getArguments().containsKey("sensorId")){
            this.deviceId = getArguments().getString("deviceId");
            this.deviceName = getArguments().getString("deviceName");
            this.sensorId = getArguments().getString("sensorId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sensor_detail, container, false);

        textViewDeviceId = view.findViewById(R.id.device_id);
        textViewDeviceName = view.findViewById(R.id.device_name);
        textViewSensorId = view.findViewById(R.id.sensor_id);
        textViewSensorName = view.findViewById(R.id.sensor_name);
        textViewValue = view.findViewById(R.id.sensor_value);
        textViewDate = view.findViewById(R.id.sensor_date);
        textViewLatitude = view.findViewById(R.id.sensor_latitude);
        textViewLongitude = view.findViewById(R.id.sensor_longitude);

        LineChart chart = view.findViewById(R.id.sensor_last_values_chart);
        // A new chart wrapper is made for each new view, because the old chart goes away with the
        // old view.
        lastValuesChart = new LastValuesChart(chart);

        // The returned listener is kept only so onDestroyView can detach it from the database.
        sensorListener = Database.updateSensor(deviceId, deviceName, sensorId,
                textViewDeviceId, textViewDeviceName, textViewSensorId, textViewSensorName,
                textViewValue, textViewDate, textViewLatitude, textViewLongitude, lastValuesChart);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener can only be removed at the location where it was attached, so this path
        // must stay in step with the one Database.updateSensor uses. For example, user u1, device
        // d2 and sensor s3 give u1/devices/d2/sensors/s3.
        FirebaseDatabase.getInstance().getReference(User.getId() + "/devices/" + deviceId + "/sensors/" + sensorId)
                .removeEventListener(sensorListener);
    }
}
