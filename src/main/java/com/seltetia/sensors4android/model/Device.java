/*
 * Plain data holder for a measuring device: an id, a name, an integer state and the list of
 * sensors attached to it.
 */
package com.seltetia.sensors4android.model;

import java.util.ArrayList;

/**
 * Class that define a measuring device.
 */

public class Device{

    private String id;
    private String name;
    private int state;
    private ArrayList<Sensor> sensors;

    // Needed in order to use the database
    public Device() {}

    public Device(String id, String name, int state) {
        this.id = id;
        this.name = name;
        this.state = state;
        // Only this constructor creates the sensor list, so addSensor relies on it having run.
        this.sensors = new ArrayList<>();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    /**
     * Returns the device's own list, so changes made by callers change this device.
     */
    public ArrayList<Sensor> getSensors() { return sensors; }

    public void addSensor(Sensor sensor){
        this.sensors.add(sensor);
    }
}
