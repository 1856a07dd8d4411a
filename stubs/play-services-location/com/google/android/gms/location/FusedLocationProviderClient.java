/*
 * Stand-in for Google Play services' FusedLocationProviderClient: the last known fix comes from
 * Android's own LocationManager (see LocationServices).
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The newest last known fix of the enabled providers, or null when none has one. Throws
     * SecurityException without the location permission, as the real client does.
     */
    public Task<Location> getLastLocation() {
        Location last = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        // The stub returns a task already finished with the newest LocationManager fix. The real
        // client finishes its task later, with the fused provider's fix from Google Play services.
        return Tasks.forResult(last);
    }
}
