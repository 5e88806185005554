/*
 * Checks that Database.updateData fills a list from the top-level devices path and follows later
 * writes, and that timestampToDate formats seconds in the default time zone. Writes go through
 * MainScreenTest's helpers, which also idle the main looper.
 */
package com.seltetia.sensors4android;

import com.seltetia.sensors4android.controller.Database;
import com.seltetia.sensors4android.controller.utils.Date;
import com.seltetia.sensors4android.model.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.TimeZone;

import static com.seltetia.sensors4android.MainScreenTest.map;
import static com.seltetia.sensors4android.MainScreenTest.sensor;
import static com.seltetia.sensors4android.MainScreenTest.write;
import static org.junit.Assert.assertEquals;

/**
 * Database.updateData, and the date shown in the sensor detail.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void updateDataFollowsTheDevicesPath() {
        // d1 has two sensors and d2 one; the list is expected in the order the devices were
        // written.
        write("devices", map("d1", map("name", "Hall", "state", 1, "sensors", map("s1", sensor("Temp", 21.5), "s2", sensor("Hum", 40.0))),
                "d2", map("name", "Roof top", "state", 0, "sensors", map("s3", sensor("Wind", 3.5)))));
        ArrayList<Device> devices = new ArrayList<>();
        Database.updateData(devices);
        assertEquals(2, devices.size());
        assertEquals("Hall", devices.get(0).getName());
        assertEquals(2, devices.get(0).getSensors().size());
        assertEquals(21.5, devices.get(0).getSensors().get(0).getValue(), 0);
        assertEquals("Roof top", devices.get(1).getName());

        // A device with no sensors child leaves the count at 2, so such a device is not listed.
        write("devices/d3", map("name", "Empty", "state", 1));
        assertEquals(2, devices.size());

        // Writing null deletes the path, and the list must then be empty.
        write("devices", null);
        assertEquals(0, devices.size());
    }

    @Test
    public void timestampToDateGivesLocalTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
        // Madrid is one hour ahead of UTC at this instant, so the expected clock time is the UTC
        // time plus one hour. setDefault changes the zone for the rest of the run.
        assertEquals("14/11/2023 23:13:20", Date.timestampToDate(1700000000));
    }
}
