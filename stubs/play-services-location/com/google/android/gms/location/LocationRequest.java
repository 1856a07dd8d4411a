/*
 * Stand-in for Google Play services' LocationRequest: the app builds one only for the settings check
 * (SettingsClient), which needs a provider that is on, whatever the request asks.
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * These setters ignore their argument, whereas the real LocationRequest stores it.
     */
    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
