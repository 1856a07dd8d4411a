/*
 * Covers the form's own screen. It checks what a new form shows from the seeded tables, and how an
 * edit Intent fills the fields and hides the menu actions. It also checks the date-then-time
 * picker chain, the values stored from spinner choices, and the validation that names the first
 * empty required field. Spinner positions follow the seeded row order, so position 1 is the second
 * seeded row: customer 2, Seal, Done, Replace.
 */
package com.velraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.ContentValues;
import android.view.Menu;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.velraro.activities.sales.SalesFormActivity;
import com.velraro.libraries.Helper;
import com.velraro.models.Sales;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Open, edit, pick the date, choose from the spinners, validate.
 */
public class SalesFormTest extends FormTestBase {

    /**
     * The generic return of findViewById types the view as Spinner without a cast.
     */
    private Spinner spinner(SalesFormActivity form, int id) {
        return form.findViewById(id);
    }

    @Test
    public void newFormListsTheLocalTables() throws Exception {
        SalesFormActivity form = open("add", null);

        Toolbar toolbar = form.findViewById(R.id.toolbar);
        assertEquals("Service Details", toolbar.getTitle().toString());
        assertTrue(toolbar.getNavigationIcon() != null);
        // The preset date is parsed with Helper.DATE_TIME_FORMAT and must lie within 120000 ms,
        // two minutes, of the time the check runs.
        long preset = new SimpleDateFormat(Helper.DATE_TIME_FORMAT, Locale.US).parse(text(form, R.id.txt_trans_date)).getTime();
        assertTrue(Math.abs(new Date().getTime() - preset) < 120000);
        Spinner customers = spinner(form, R.id.sp_customer_id);
        // The count equals the seeded rows, so the customer spinner adds no placeholder row.
        assertEquals(2, customers.getCount());
        assertEquals("Globex", customers.getAdapter().getItem(1).toString());
        assertEquals(2, spinner(form, R.id.sp_parts_id).getCount());
        assertEquals("Done", spinner(form, R.id.sp_status_id).getAdapter().getItem(1).toString());
        assertEquals("Replace", spinner(form, R.id.sp_action_id).getAdapter().getItem(1).toString());
        Menu menu = toolbar.getMenu();
        assertEquals("Save", menu.findItem(R.id.button_save).getTitle().toString());
        assertTrue(menu.findItem(R.id.button_send).isVisible());
    }

    @Test
    public void editRestoresTheRecordAndKeepsItsDepartmentOnce() throws Exception {
        Sales sales = new Sales();
        sales.setId("5");
        sales.setStatusSync("UPLOADED");
        sales.setTransDate("02-01-2026 09:30");
        sales.setTitle("Old visit");
        sales.setCustomerId("2");
        // Department 9 is in no seeded table, so the form has to show the stored name, not one
        // looked up from the table.
        sales.setDepartmentId("9");
        sales.setDepartmentIdTxt("Front desk");
        sales.setPartsId("2");
        sales.setStatusId("2");
        sales.setActionId("2");
        sales.setSerialNumber("SN-1");
        // The photo path points to a real file. The width 8 checked below is the size of
        // picture()'s bitmap, which proves the preview was decoded from it.
        sales.setPathPhotoProduct(picture("old.png"));
        SalesFormActivity form = open("edit", sales);

        assertEquals("Old visit", text(form, R.id.txt_title));
        assertEquals("02-01-2026 09:30", text(form, R.id.txt_trans_date));
        assertEquals("SN-1", text(form, R.id.txt_serial_number));
        // Customer id 2 is the second seeded customer, so the spinner is expected at position 1;
        // action id 2 likewise.
        assertEquals(1, spinner(form, R.id.sp_customer_id).getSelectedItemPosition());
        assertEquals(1, spinner(form, R.id.sp_action_id).getSelectedItemPosition());
        assertEquals("Front desk", text(form, R.id.txt_department_id));
        assertEquals(8, ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView)
                form.findViewById(R.id.btn_photo_product)).getDrawable()).getBitmap().getWidth());
        Menu menu = ((Toolbar) form.findViewById(R.id.toolbar)).getMenu();
        // For this record, opened for edit with status UPLOADED, neither Save nor Send may be
        // visible.
        assertFalse(menu.findItem(R.id.button_save).isVisible());
        assertFalse(menu.findItem(R.id.button_send).isVisible());

        // After the restore, choosing another customer empties the department, while the restore
        // itself kept it. idle lets the selection listener run first.
        spinner(form, R.id.sp_customer_id).setSelection(0);
        idle();
        assertEquals("", text(form, R.id.txt_department_id));
    }

    @Test
    public void pickedDateLandsInTheField() {
        SalesFormActivity form = open("add", null);
        // Tapping the date field opens a date picker, and OK on it opens a time picker, so the
        // latest dialog is read twice.
        form.findViewById(R.id.txt_trans_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 0 is the first month. The expected text puts the
        // day first, then the month, then the time.
        date.updateDate(2026, 0, 2);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("02-01-2026 09:30", text(form, R.id.txt_trans_date));
    }

    @Test
    public void spinnerChoicesAreKeptAndACustomerChangeClearsTheDepartment() throws Exception {
        // A location is given so Save is not stopped by the location check.
        giveLocation(-6.2, 106.8);
        SalesFormActivity form = open("add", null);
        fillValid(form);
        assertEquals("Workshop", text(form, R.id.txt_department_id));
        // Moving the customer away from customer 1 clears the department that fillValid set.
        spinner(form, R.id.sp_customer_id).setSelection(1);
        spinner(form, R.id.sp_parts_id).setSelection(1);
        spinner(form, R.id.sp_status_id).setSelection(1);
        spinner(form, R.id.sp_action_id).setSelection(1);
        idle();
        assertEquals("", text(form, R.id.txt_department_id));

        // A new department answer after the clear sets id 4 and name Annex. The stored row takes
        // that name even though no such row is in DEPARTMENT.
        answer(form, "result_from", "dept_list", "field_id", "txt_dept_id", "selected_id", "4", "selected_name", "Annex");
        shadowOf(form).clickMenuItem(R.id.button_save);
        ContentValues row = storedSales();
        // Each choice is stored as both its id and its shown text; for example, customer_id 2 goes
        // with customer_id_txt holding the second customer's name.
        assertEquals("2", row.getAsString("customer_id"));
        assertEquals("Globex", row.getAsString("customer_id_txt"));
        assertEquals("Seal", row.getAsString("parts_id_txt"));
        assertEquals("2", row.getAsString("status_id"));
        assertEquals("Replace", row.getAsString("action_id_txt"));
        assertEquals("Annex", row.getAsString("department_id_txt"));
    }

    @Test
    public void theFirstEmptyRequiredFieldIsNamedAndNothingIsStored() throws Exception {
        giveLocation(-6.2, 106.8);
        SalesFormActivity form = open("add", null);
        // With nothing filled in, Save names the title, so title is checked before the other
        // required fields.
        shadowOf(form).clickMenuItem(R.id.button_save);
        assertEquals("Title must be filled in.", dialogMessage());

        fillValid(form);
        setText(form, R.id.txt_qty, "");
        // Send asks for confirmation first. OK on that dialog runs the validation, which now stops
        // at the emptied qty.
        shadowOf(form).clickMenuItem(R.id.button_send);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Qty must be filled in.", dialogMessage());
        assertFalse(form.isFinishing());
        assertEquals(0, storedCount());
    }
}
