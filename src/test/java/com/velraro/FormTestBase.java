/*
 * Gives the form tests a shared starting point. Before each test it puts fixed rows into the local
 * tables through LocalDataAccess. Its helpers then open SalesFormActivity with an Intent, feed it
 * the answers its other screens would send, and read back views, dialogs and the SALES table. An
 * answer reaches the form in one of two ways: directly through onActivityResult (answer), or
 * through Robolectric's record of started screens (tap, then handBack). For that second way, tap
 * must run before handBack on the same screen. open and idle drain the main looper so that posted
 * work is finished before a test reads the screen.
 */
package com.velraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.velraro.activities.sales.SalesFormActivity;
import com.velraro.dataaccesses.LocalDataAccess;
import com.velraro.models.Sales;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The form as the app opens it, on rows put in the local tables: customers 1 Acme (department
 * Workshop) and 2 Globex (none), product Pump, parts Valve and Seal, status Open and Done, actions
 * Repair and Replace.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FormTestBase {

    /**
     * Set in seed before each test; the helpers use it as the Intent context and for permissions,
     * files and system services.
     */
    protected Application app;
    /**
     * Built on the same application the form runs in, so the rows put here are the ones the form's
     * lists show, and the rows the form saves are the ones storedSales reads.
     */
    protected LocalDataAccess db;

    @Before
    public void seed() {
        app = RuntimeEnvironment.getApplication();
        db = new LocalDataAccess(app);
        // Values are given without column names, so each tuple must match its table's columns in
        // number and order.
        db.getWritableDatabase().execSQL("INSERT INTO CUSTOMER VALUES (1, 'Acme', 'C1'), (2, 'Globex', 'C2')");
        db.getWritableDatabase().execSQL("INSERT INTO PRODUCT VALUES (1, 'Pump', 'P1')");
        // Going by the class comment, the fourth value links a department to a customer id:
        // Workshop to 1, and Lab to 3, which matches no seeded customer. That is why customer 2
        // has no department.
        db.getWritableDatabase().execSQL("INSERT INTO DEPARTMENT VALUES (1, 'Workshop', 'D1', '1'), (2, 'Lab', 'D2', '3')");
        db.getWritableDatabase().execSQL("INSERT INTO PARTS VALUES (1, 'Valve', 'V1'), (2, 'Seal', 'S1')");
        db.getWritableDatabase().execSQL("INSERT INTO STATUS VALUES (1, 'Open', 'O'), (2, 'Done', 'D')");
        db.getWritableDatabase().execSQL("INSERT INTO ACTION_TABLE VALUES (1, 'Repair', 'R'), (2, 'Replace', 'X')");
    }

    /**
     * Builds the Intent as a caller would and leaves the sales extra out entirely when sales is
     * null. setup() then runs create, start and resume, and idle() lets posted work finish before
     * the form is returned.
     */
    protected SalesFormActivity open(String form_state, Sales sales) {
        Intent intent = new Intent(app, SalesFormActivity.class).putExtra("form_state", form_state);
        if( sales != null ){
            intent.putExtra("sales", sales);
        }
        SalesFormActivity form = Robolectric.buildActivity(SalesFormActivity.class, intent).setup().get();
        idle();
        return form;
    }

    /**
     * The location permission granted and a GPS fix at the given place.
     */
    protected void giveLocation(double latitude, double longitude) {
        // The permission is granted first so the form's location request is allowed;
        // simulateLocation then makes this reading the location service's latest one.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Stamps the reading with the current time instead of leaving its time at zero.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /**
     * A screen's answer handed to the form under request code 1; extras go in name, value pairs.
     */
    protected void answer(SalesFormActivity form, String... extras) {
        Intent data = new Intent();
        // Extras are read in pairs, name then value, so an odd count throws
        // ArrayIndexOutOfBoundsException on the last name. For example, ("result_from", "camera")
        // adds one extra.
        for (int i = 0; i < extras.length; i += 2) {
            data.putExtra(extras[i], extras[i + 1]);
        }
        // Every kind of answer arrives under the same request code 1, so only the extras tell the
        // form which field it fills. No started screen stands behind these calls.
        form.onActivityResult(1, SalesFormActivity.RESULT_OK, data);
    }

    /**
     * Fills every required field the form does not preset (title, product, department, photo, qty,
     * amount, signature); the spinners keep their first rows.
     */
    protected void fillValid(SalesFormActivity form) throws IOException {
        // Text fields are filled first. Then the list, camera and signature answers are given as
        // their screens would give them, with field_id or field_photo naming the form field each
        // one fills.
        setText(form, R.id.txt_title, "Pump repair");
        setText(form, R.id.txt_qty, "2");
        setText(form, R.id.txt_amount, "150");
        answer(form, "result_from", "select_list", "field_id", "txt_product_id", "selected_id", "1", "selected_name", "Pump");
        answer(form, "result_from", "dept_list", "field_id", "txt_dept_id", "selected_id", "1", "selected_name", "Workshop");
        // Both pictures are real PNG files, so each path_photo handed to the form points to a file
        // that exists and can be decoded.
        String photo = picture("photo.png"), signature = picture("signature.png");
        answer(form, "result_from", "camera", "field_photo", "photo_product", "file_photo", "photo.png", "path_photo", photo);
        answer(form, "result_from", "signature", "field_photo", "sign_customer", "file_photo", "signature.png", "path_photo", signature);
    }

    protected String picture(String name) throws IOException {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 6 bitmap is enough for a decodable PNG. The edit test reads back the width 8
            // to confirm the preview was loaded from this file.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Taps the view, checks the screen it starts and builds that screen from the started Intent.
     */
    protected <T extends Activity> T tap(SalesFormActivity form, int id, Class<T> screen) {
        // The click must start the screen with startActivityForResult, because only those starts
        // are recorded by getNextStartedActivityForResult. Otherwise that call returns null and
        // reading its intent throws. The entry is also taken off the list.
        form.findViewById(id).performClick();
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the exact Intent the form sent, so it gets the extras it would
        // get on a device.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Hands the screen's answer back to the form and returns it.
     */
    protected Intent handBack(SalesFormActivity form, Activity screen) {
        // The screen must already have called finish(). receiveResult matches the screen's Intent
        // to the request code the form used when starting it, then delivers the result code and
        // Intent.
        assertTrue(screen.isFinishing());
        Intent answer = shadowOf(screen).getResultIntent();
        shadowOf(form).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), answer);
        return answer;
    }

    protected void setText(SalesFormActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    protected String text(SalesFormActivity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * Tests call this after clicks and selections whose effects are posted to the main looper
     * rather than done at once.
     */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The message of the newest dialog, or "" when it has none.
     */
    protected String dialogMessage() {
        // Only the latest dialog is read, so if no new dialog opened, an earlier dialog's message
        // comes back. The empty string also covers dialogs without a standard message view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    protected long storedCount() {
        // Counts every SALES row; tests treat 0 as "nothing was saved".
        return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "SALES");
    }

    /**
     * The first stored SALES row, by column.
     */
    protected ContentValues storedSales() {
        ContentValues row = new ContentValues();
        // All rows are queried but only the first is copied. With no rows, moveToFirst returns
        // false and the copy then throws, so callers use this only after a save.
        try (Cursor cursor = db.getReadableDatabase().rawQuery("SELECT * FROM SALES", null)) {
            cursor.moveToFirst();
            DatabaseUtils.cursorRowToContentValues(cursor, row);
        }
        return row;
    }
}
