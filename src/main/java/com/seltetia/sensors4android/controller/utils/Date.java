package com.seltetia.sensors4android.controller.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats the dates stored in the database.
 */

public class Date {

    /**
     * @param timestamp Unix time in seconds
     * @return the local date and time, as dd/MM/yyyy HH:mm:ss
     */
    public static String timestampToDate(double timestamp) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
                .format(new java.util.Date((long) (timestamp * 1000)));
    }
}
