package com.seltetia.sensors4android.model;

/**
 * Class that define the location of a sensor.
 */

public class Location {

    private double latitude;
    private double longitude;

    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
