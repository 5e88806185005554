/*
 * Holds one sensor's id, name, data type, date, value and location. No setters exist, so in this
 * code only the full constructor assigns the fields.
 */
package com.seltetia.sensors4android.model;

import com.google.firebase.database.PropertyName;

/**
 * Class that define a sensor of a device.
 */

public class Sensor {

    private String id;
    private String name;
    /**
     * Maps this field to the database key data_type instead of dataType.
     */
    @PropertyName("data_type")
    private String dataType;
    private double date;
    private double value;
    private Location location;

    // Needed in order to use the database
    public Sensor() {}

    public Sensor(String id, String name, String dataType, double date, double value, Location location) {
        this.id = id;
        this.name = name;
        this.dataType = dataType;
        this.date = date;
        this.value = value;
        this.location = location;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Repeats the key on the getter, so reading and writing the data type both use data_type.
     */
    @PropertyName("data_type")
    public String getDataType() {
        return dataType;
    }

    public double getDate() {
        return date;
    }

    public double getValue() {
        return value;
    }

    public Location getLocation() {
        return location;
    }

}
