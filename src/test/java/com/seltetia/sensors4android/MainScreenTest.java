/*
 * Before each test, signs up a fresh account, opens MainActivity with the intent that sign-up
 * started, and writes two devices under that user's id. The tests then read the screens
 * Robolectric builds: the devices list, the sensors list reached by clicking a device row, and the
 * sensor detail with its chart reached by clicking a sensor row. They check that each screen
 * follows later writes and stops following them once the activity is destroyed. The static helpers
 * map, sensor and write are shared with DatabaseTest.
 */
package com.seltetia.sensors4android;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.firebase.database.FirebaseDatabase;
import com.seltetia.sensors4android.controller.User;
import com.seltetia.sensors4android.controller.utils.Date;
import com.seltetia.sensors4android.views.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signed-in user's devices, a device's sensors, a sensor's detail and the user id.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Pairs alternating keys and values; LinkedHashMap keeps the order they were given, so
     * map("name", "Hall", "state", 1) gives {name=Hall, state=1}. An odd count throws
     * ArrayIndexOutOfBoundsException, and a key that is not a String throws ClassCastException.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Every sensor gets data_type C, date 1700000000 and the same location; the varargs become
     * last_values, so sensor("Hum", 40.0, 40.0) has one last value and sensor("Wind", 3.5) has
     * none.
     */
    static Map<String, Object> sensor(String name, double value, Double... lastValues) {
        return map("name", name, "data_type", "C", "value", value, "date", 1700000000,
                "location", map("lat", 40.4, "lng", -3.7), "last_values", Arrays.asList(lastValues));
    }

    static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        // Idling runs whatever the write posted to the main thread, so the views are up to date
        // when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    private RecyclerView list(int id) {
        RecyclerView list = activity.findViewById(id);
        // A manual measure and layout at 1000 by 2000 pixels makes the RecyclerView create its row
        // views before getChildCount is read; rows that fall below 2000 pixels would not be
        // counted.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Before
    public void signInAndOpenMainScreen() {
        // A random email gives each test a new account and user id, so data written in one test is
        // not under the next test's path.
        controller = Robolectric.buildActivity(MainActivity.class,
                AccountTest.signUp(Math.random() + "@example.com", "secret1", "secret1")).setup();
        activity = controller.get();
        // d1 has two sensors, s1 with three last values and s2 with one; d2 has a single sensor
        // with none.
        write(User.getId() + "/devices/d1", map("name", "Hall", "state", 1,
                "sensors", map("s1", sensor("Air temp", 21.5, 20.5, 21.0, 21.5), "s2", sensor("Hum", 40.0, 40.0))));
        write(User.getId() + "/devices/d2", map("name", "Roof", "state", 0, "sensors", map("s3", sensor("Wind", 3.5))));
    }

    @Test
    public void devicesListFollowsTheDatabase() {
        assertEquals(2, list(R.id.devices_list).getChildCount());
        // Adding d3 must add a third row, expected as the third child.
        write(User.getId() + "/devices/d3", map("name", "Wine cellar", "state", 1, "sensors", map("s4", sensor("Temp", 12.0))));
        RecyclerView devices = list(R.id.devices_list);
        assertEquals(3, devices.getChildCount());
        TextView name = devices.getChildAt(2).findViewById(R.id.device_name);
        assertEquals("Wine cellar", name.getText().toString());

        // Deleting the whole devices path must remove every row.
        write(User.getId() + "/devices", null);
        assertEquals(0, list(R.id.devices_list).getChildCount());
    }

    @Test
    public void tappingThroughShowsSensorsAndDetail() {
        // The click commits a fragment transaction, which runs only once the main looper idles.
        list(R.id.devices_list).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The title joins the device id and name from the row's fragment arguments.
        assertEquals("d1 (Hall)", text(R.id.sensors_list_title).getText().toString());
        RecyclerView sensors = list(R.id.sensors_list);
        assertEquals(2, sensors.getChildCount());
        assertEquals("s1", ((TextView) sensors.getChildAt(0).findViewById(R.id.sensor_id)).getText().toString());
        assertEquals("Air temp", ((TextView) sensors.getChildAt(0).findViewById(R.id.sensor_name)).getText().toString());
        // The value is shown with data_type C after it.
        assertEquals("21.5 C", ((TextView) sensors.getChildAt(0).findViewById(R.id.sensor_value)).getText().toString());
        // Deleting all sensors must empty the list; only s1 is written back, so one row exists for
        // the click below.
        write(User.getId() + "/devices/d1/sensors", null);
        assertEquals(0, list(R.id.sensors_list).getChildCount());
        write(User.getId() + "/devices/d1/sensors/s1", sensor("Air temp", 21.5, 20.5, 21.0, 21.5));

        list(R.id.sensors_list).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int[] ids = {R.id.device_id, R.id.device_name, R.id.sensor_id, R.id.sensor_name, R.id.sensor_value,
                R.id.sensor_date, R.id.sensor_latitude, R.id.sensor_longitude};
        // The expected date uses the same formatter, so this check does not depend on the time
        // zone.
        String[] expected = {"d1", "Hall", "s1", "Air temp", "21.5 C", Date.timestampToDate(1700000000), "40.4", "-3.7"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(ids[i]).getText().toString());
        }
        List<Entry> values = ((LineChart) activity.findViewById(R.id.sensor_last_values_chart)).getData().getDataSetByIndex(0).getValues();
        assertEquals(3, values.size());
        assertEquals(20.5f, values.get(0).getY(), 0);
        assertEquals(21.5f, values.get(2).getY(), 0);
        // The chart's x is each value's index: three last values give x of 0, 1 and 2, with y as
        // the values in order.
        assertEquals(2f, values.get(2).getX(), 0);

        // Changing only the value field must refresh the detail screen in place.
        write(User.getId() + "/devices/d1/sensors/s1/value", 22.25);
        assertEquals("22.25 C", text(R.id.sensor_value).getText().toString());
    }

    @Test
    public void closedScreensStopFollowingTheDatabase() {
        RecyclerView.Adapter<?> devices = list(R.id.devices_list).getAdapter();
        list(R.id.devices_list).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.Adapter<?> sensors = list(R.id.sensors_list).getAdapter();
        list(R.id.sensors_list).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView value = text(R.id.sensor_value);
        // Destroying the activity also destroys its fragments; the adapters and the value view
        // were kept from before, so the writes below can be checked against them.
        controller.pause().stop().destroy();
        write(User.getId() + "/devices/d3", map("name", "Cellar", "state", 1, "sensors", map("s4", sensor("Temp", 12.0))));
        write(User.getId() + "/devices/d1/sensors/s5", sensor("Gas", 1.0));
        write(User.getId() + "/devices/d1/sensors/s1/value", 22.25);
        // Nothing has moved: 2 devices, 2 sensors in d1 and the value still 21.5 C.
        assertEquals(2, devices.getItemCount());
        assertEquals(2, sensors.getItemCount());
        assertEquals("21.5 C", value.getText().toString());
    }

    @Test
    public void menuItemShowsTheUserId() {
        list(R.id.devices_list);
        activity.findViewById(R.id.menu_user_id).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // Only the end of the message is checked, so any text may come before the id.
        assertTrue(message.getText().toString().endsWith(User.getId()));
    }
}
