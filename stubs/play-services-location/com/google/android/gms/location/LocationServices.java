/*
 * Stand-in for Google Play services' location API (com.google.android.gms:play-services-location).
 * The real client needs the Google Play services app on the phone; this one answers from Android's
 * own LocationManager. Only the members that the app calls are here.
 */
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }
}
