/*
 * Holds the BIND_DEVICE_ADMIN permission name as a string constant in a nested permission class.
 */
package com.torreren.workout.buttabs;

@SuppressWarnings("unused")
public final class Manifest {
    @SuppressWarnings("unused")
    public static final class permission {
        @SuppressWarnings("unused")
        public static final java.lang.String BIND_DEVICE_ADMIN = "android.permission.BIND_DEVICE_ADMIN";
    }
}
