/*
 * Stand-in for Google Play services' LocationSettingsRequest: the settings check (SettingsClient)
 * asks for any location provider that is on, whatever the requests.
 */
package com.google.android.gms.location;

public class LocationSettingsRequest {

    public static class Builder {

        /**
         * The request is dropped here, whereas the real Builder keeps it.
         */
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
