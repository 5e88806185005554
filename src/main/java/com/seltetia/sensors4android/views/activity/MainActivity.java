/*
 * Hosts the app's screens in one fragment container, starting with the devices list, and adds a
 * menu whose user-id item opens a dialog.
 */
package com.seltetia.sensors4android.views.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.seltetia.sensors4android.R;
import com.seltetia.sensors4android.controller.dialog.UserIdDialog;
import com.seltetia.sensors4android.views.fragment.DevicesListFragment;

/**
 * Activity that holds the fragments of the devices, the sensors and the sensor detail.
 */

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // After a re-creation the fragment manager restores the fragment shown before
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new DevicesListFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the user-id item is handled here and returns true; any other item goes to the
        // superclass, so default items such as Up still work.
        if (item.getItemId() == R.id.menu_user_id) {
            new UserIdDialog(this).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
