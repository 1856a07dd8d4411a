/*
 * Stand-in for Google Play services' LocationSettingsStatusCodes: the common status codes
 * (RESOLUTION_REQUIRED, NETWORK_ERROR) of play-services-basement.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

/**
 * Lacks the real class's SETTINGS_CHANGE_UNAVAILABLE code.
 */
public final class LocationSettingsStatusCodes extends CommonStatusCodes {
}
