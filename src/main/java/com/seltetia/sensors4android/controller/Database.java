/*
 * Turns Firebase Realtime Database nodes into the app's Device, Sensor and Location models. Each
 * method attaches a value listener to a path; on every change the snapshot is wrapped as JSON,
 * read key by key and written into a list or views that the caller owns. Only updateData reads the
 * root "devices" path; the other three read under User.getId(), and each of those returns its
 * listener so the caller can detach it later. Lists are cleared before each rebuild and adapters
 * are notified along the way. A JSONException stops a rebuild and is only printed.
 */
package com.seltetia.sensors4android.controller;

import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.seltetia.sensors4android.controller.adapter.DeviceAdapter;
import com.seltetia.sensors4android.controller.adapter.SensorAdapter;
import com.seltetia.sensors4android.controller.utils.Date;
import com.seltetia.sensors4android.model.Device;
import com.seltetia.sensors4android.model.Location;
import com.seltetia.sensors4android.model.Sensor;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Database {

    /**
     * Listens on the root-level "devices" node rather than the per-user path, and returns nothing,
     * so the caller gets no listener handle back.
     */
    public static void updateData(final ArrayList<Device> devices) {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("devices");
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // Clearing before the null check means a deleted or empty node leaves the list
                    // empty instead of holding devices from the previous snapshot.
                    devices.clear();
                    if (dataSnapshot.getValue() == null) {
                        return;
                    }
                    // The snapshot value arrives as Java maps and lists; wrap, stringify and
                    // reparse yields a JSONObject keyed by device id, e.g.
                    // {"d1":{"name":"Hall","state":1,"sensors":{...}}} gives one device "d1".
                    JSONObject jsonObject = new JSONObject(String.valueOf(JSONObject.wrap(dataSnapshot.getValue())));
                    Iterator<String> devicesIterator = jsonObject.keys();
                    // Iterates over all devices
                    while (devicesIterator.hasNext()) {
                        String deviceId = devicesIterator.next();
                        JSONObject deviceObject = jsonObject.getJSONObject(deviceId);
                        String deviceName = deviceObject.getString("name");
                        // The state is read as a double and truncated, so 1.0 and 1.9 both become
                        // 1.
                        int deviceState = (int) deviceObject.getDouble("state");
                        Device device = new Device(deviceId, deviceName, deviceState);
                        // getJSONObject throws when "sensors" is absent, so a device without
                        // sensors raises JSONException and ends the whole rebuild at that point.
                        JSONObject sensorList = deviceObject.getJSONObject("sensors");
                        Iterator<String> sensorsIterator = sensorList.keys();
                        // Iterate over all sensors
                        while (sensorsIterator.hasNext()) {
                            String sensorId = sensorsIterator.next();
                            JSONObject sensorObject = sensorList.getJSONObject(sensorId);
                            String sensorName = sensorObject.getString("name");
                            String sensorDataType = sensorObject.getString("data_type");
                            Double sensorValue = sensorObject.getDouble("value");
                            Double sensorDate = sensorObject.getDouble("date");
                            JSONObject locationObject = sensorObject.getJSONObject("location");
                            Double sensorLat = locationObject.getDouble("lat");
                            Double sensorLng = locationObject.getDouble("lng");
                            // The constructor takes the date before the value, the reverse of the
                            // order in which they are read.
                            Sensor sensor = new Sensor(sensorId, sensorName, sensorDataType, sensorDate, sensorValue, new Location(sensorLat, sensorLng));
                            device.addSensor(sensor);
                        }
                        devices.add(device);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Parses the same way as updateData, but reads under the current user's id and pushes changes
     * to deviceAdapter. Returns the listener, for the caller to remove when it is done.
     */
    public static ValueEventListener updateDevices(final ArrayList<Device> devices, final DeviceAdapter deviceAdapter) {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // The path is relative to the database root and starts with the current user's id, e.g.
        // "u42/devices".
        DatabaseReference myRef = database.getReference(User.getId() + "/devices");
        // addValueEventListener returns the same listener it was given, which the caller passes to
        // removeEventListener to stop updates.
        return myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    devices.clear();
                    // Notifying right after the clear keeps the adapter's item count in step with
                    // the emptied list, even if parsing fails later.
                    deviceAdapter.notifyDataSetChanged();
                    // A null value means the user has no devices node; the list stays empty.
                    if (dataSnapshot.getValue() != null) {
                        JSONObject jsonObject = new JSONObject(String.valueOf(JSONObject.wrap(dataSnapshot.getValue())));
                        Iterator<String> devicesIterator = jsonObject.keys();
                        // Iterate over all devices
                        while (devicesIterator.hasNext()) {
                            String deviceId = devicesIterator.next();
                            JSONObject deviceObject = jsonObject.getJSONObject(deviceId);
                            String deviceName = deviceObject.getString("name");
                            int deviceState = (int) deviceObject.getDouble("state");
                            Device device = new Device(deviceId, deviceName, deviceState);
                            JSONObject sensorList = deviceObject.getJSONObject("sensors");
                            Iterator<String> sensorsIterator = sensorList.keys();
                            // Iterate over all sensors
                            while (sensorsIterator.hasNext()) {
                                String sensorId = sensorsIterator.next();
                                JSONObject sensorObject = sensorList.getJSONObject(sensorId);
                                String sensorName = sensorObject.getString("name");
                                String sensorDataType = sensorObject.getString("data_type");
                                Double sensorValue = sensorObject.getDouble("value");
                                Double sensorDate = sensorObject.getDouble("date");
                                JSONObject locationObject = sensorObject.getJSONObject("location");
                                Double sensorLat = locationObject.getDouble("lat");
                                Double sensorLng = locationObject.getDouble("lng");
                                Sensor sensor = new Sensor(sensorId, sensorName, sensorDataType, sensorDate, sensorValue, new Location(sensorLat, sensorLng));
                                device.addSensor(sensor);
                            }
                            devices.add(device);
                            // The adapter is notified after each device, so a snapshot with three
                            // devices triggers four refreshes, counting the one after the clear.
                            deviceAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Rebuilds the sensor list for one device under the user's path. deviceId is inserted into the
     * path as given. Returns the listener, for the caller to remove when it is done.
     */
    public static ValueEventListener updateSensors(final String deviceId, final ArrayList<Sensor> sensors, final SensorAdapter sensorAdapter) {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // With this path the snapshot's top-level keys are sensor ids, so there is one loop less
        // than in updateDevices.
        DatabaseReference myRef = database.getReference(User.getId() + "/devices/" + deviceId + "/sensors");
        return myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    sensors.clear();
                    sensorAdapter.notifyDataSetChanged();
                    if (dataSnapshot.getValue() != null) {
                        JSONObject jsonObject = new JSONObject(String.valueOf(JSONObject.wrap(dataSnapshot.getValue())));
                        Iterator<String> sensorsIterator = jsonObject.keys();
                        // Iterate over sensors
                        while (sensorsIterator.hasNext()) {
                            String sensorId = sensorsIterator.next();
                            JSONObject sensorObject = jsonObject.getJSONObject(sensorId);
                            String sensorName = sensorObject.getString("name");
                            String sensorDataType = sensorObject.getString("data_type");
                            Double sensorValue = sensorObject.getDouble("value");
                            Double sensorDate = sensorObject.getDouble("date");
                            JSONObject locationObject = sensorObject.getJSONObject("location");
                            Double sensorLat = locationObject.getDouble("lat");
                            Double sensorLng = locationObject.getDouble("lng");
                            Sensor sensor = new Sensor(sensorId, sensorName, sensorDataType, sensorDate, sensorValue, new Location(sensorLat, sensorLng));
                            sensors.add(sensor);
                            // As with devices, every added sensor triggers a full refresh; a parse
                            // error part-way through leaves the sensors read so far on screen.
                            sensorAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Listens on a single sensor and writes its fields into the given views. No list is involved,
     * so nothing is cleared first. Returns the listener, for the caller to remove when it is done.
     */
    public static ValueEventListener updateSensor(final String deviceId, final String deviceName, final String sensorId, final TextView tvDeviceId, final TextView tvDeviceName, final TextView tvSensorId, final TextView tvSensorName, final TextView tvSensorValue, final TextView tvSensorDate, final TextView tvSensorLatitude, final TextView tvSensorLongitude, final LastValuesChart lastValuesChart) {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // The path goes down to a single sensor node, so the snapshot's keys are that sensor's
        // fields, not ids.
        DatabaseReference myRef = database.getReference(User.getId() + "/devices/" + deviceId + "/sensors/" + sensorId);
        return myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // When the sensor node is deleted the value is null and the views keep
                    // whatever they last showed.
                    if (dataSnapshot.getValue() != null) {
                        JSONObject jsonObject = new JSONObject(String.valueOf(JSONObject.wrap(dataSnapshot.getValue())));
                        String sensorName = jsonObject.getString("name");
                        String sensorDataType = jsonObject.getString("data_type");
                        Double sensorValue = jsonObject.getDouble("value");
                        Double sensorDate = jsonObject.getDouble("date");
                        JSONObject locationObject = jsonObject.getJSONObject("location");
                        Double sensorLat = locationObject.getDouble("lat");
                        Double sensorLng = locationObject.getDouble("lng");

                        ArrayList<Entry> lastValues = new ArrayList<>();

                        // getJSONArray throws if "last_values" is missing, and because all view
                        // updates come after this point, nothing on screen changes for that
                        // snapshot.
                        JSONArray lastValuesArray = jsonObject.getJSONArray("last_values");
                        // Last values
                        for (int i = 0; i < lastValuesArray.length(); i++) {
                            Double value = lastValuesArray.getDouble(i);
                            // Each reading's x value is its index in the array, so [20.5, 21.0]
                            // becomes the entries (0, 20.5) and (1, 21.0); the float conversion
                            // can drop precision.
                            lastValues.add(new Entry(i, value.floatValue()));
                        }

                        // The views are written only after every field has parsed, so a failed
                        // snapshot never leaves them half-updated.
                        tvDeviceId.setText(deviceId);
                        tvDeviceName.setText(deviceName);
                        tvSensorId.setText(sensorId);
                        tvSensorName.setText(sensorName);
                        // Concatenating a Double always prints a decimal point, so a value of 21
                        // with type "C" shows as "21.0 C".
                        tvSensorValue.setText(sensorValue + " " + sensorDataType);
                        tvSensorDate.setText(Date.timestampToDate(sensorDate));
                        tvSensorLatitude.setText(String.valueOf(sensorLat));
                        tvSensorLongitude.setText(String.valueOf(sensorLng));
                        lastValuesChart.setDataArray(lastValues);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
