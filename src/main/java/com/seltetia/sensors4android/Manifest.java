/*
 * Holds one custom permission name as a string constant, scoped under the app's package name.
 */
package com.seltetia.sensors4android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.seltetia.sensors4android.permission.C2D_MESSAGE";
    }
}
