/*
 * Checks how the form gets the device location and what Save does with it. With the permission
 * granted and a simulated GPS reading, the coordinates end up in the stored SALES row. With
 * location switched off, the form asks for a settings resolution and blocks Save until it is told
 * that resolution succeeded. With a refused permission, a dialog opens the app's details page in
 * system settings. The tests rely on the tables FormTestBase seeds and on Robolectric shadows for
 * permissions, the location service and started activities.
 */
package com.velraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.ContentValues;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.DexterActivity;
import com.velraro.activities.sales.SalesFormActivity;
import com.velraro.models.SysStaticData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The device location (permission, settings check, last known fix) and Save.
 */
public class LocationSaveTest extends FormTestBase {

    @Test
    public void saveStoresTheRecordWithItsLocationAndCloses() throws Exception {
        // company_id is put in the app's shared preferences before the form opens, and the saved
        // row is expected to carry it as the text 7.
        app.getSharedPreferences(SysStaticData.PACKAGE_NAME, Context.MODE_PRIVATE).edit().putString("company_id", "7").commit();
        // Given before open, so this is already the latest reading when the form starts.
        giveLocation(-6.2, 106.8);
        SalesFormActivity form = open("add", null);
        fillValid(form);
        // clickMenuItem goes through the activity's menu handler, just as a tap on Save would.
        shadowOf(form).clickMenuItem(R.id.button_save);

        ContentValues row = storedSales();
        assertEquals(1, storedCount());
        assertEquals("SAVED", row.getAsString("status_sync"));
        // Coordinates come back as text equal to the decimal form of the doubles given, e.g. -6.2
        // and 106.8.
        assertEquals("-6.2", row.getAsString("latitude"));
        assertEquals("106.8", row.getAsString("longitude"));
        assertEquals("7", row.getAsString("company_id"));
        assertEquals("Pump repair", row.getAsString("title"));
        assertFalse(row.getAsString("created_date").isEmpty());
        assertTrue(form.isFinishing());
    }

    @Test
    public void locationOffAsksForTheSettingsAndReadsTheFixOnceOn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        // Location is switched off and no reading is given, so the form has to ask for the
        // settings change when it opens.
        shadowOf(locationManager).setLocationEnabled(false);
        SalesFormActivity form = open("add", null);
        // The form is expected to start an IntentSender resolution under request code 1000, not an
        // ordinary activity.
        ShadowActivity.IntentSenderRequest resolution = shadowOf(form).getLastIntentSenderRequest();
        assertEquals(1000, resolution.requestCode);

        fillValid(form);
        shadowOf(form).clickMenuItem(R.id.button_save);
        // With location still off, Save shows a toast and stores nothing, even though every field
        // is valid.
        assertEquals("Please turn your gps on", ShadowToast.getTextOfLatestToast());
        assertEquals(0, storedCount());
        assertFalse(form.isFinishing());

        shadowOf(locationManager).setLocationEnabled(true);
        giveLocation(51.5, -0.12);
        // A RESULT_OK answer to request 1000 with null data stands for the user turning location
        // on. idle then lets the form read the new location before Save.
        form.onActivityResult(1000, Activity.RESULT_OK, null);
        idle();
        shadowOf(form).clickMenuItem(R.id.button_save);
        assertEquals("51.5", storedSales().getAsString("latitude"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void permissionRefusedForGoodPromptsForTheAppSettings() {
        SalesFormActivity form = open("add", null);
        // With no permission granted, the form starts Dexter's own activity to ask for it;
        // building that activity from the started Intent lets the test answer the request.
        Intent ask = shadowOf(form).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        // The DENIED answer uses the request code Dexter itself used, so the result reaches
        // Dexter's listener and from there the form.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode,
                new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, new int[]{ PackageManager.PERMISSION_DENIED });
        idle();

        assertEquals(app.getString(R.string.location_permission_settings), dialogMessage());
        // Earlier started activities are cleared so the next one read can only come from the
        // dialog's positive button.
        shadowOf(form).clearNextStartedActivities();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data Uri package:<app package> makes system settings open this app's own details
        // page.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
