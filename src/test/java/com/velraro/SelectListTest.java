/*
 * Checks each list screen the form's fields open. For each one it checks the title, the options
 * shown from the seeded tables, and the result_from, selected_id and shown text that reach the
 * form after an option is tapped. pick wraps FormTestBase's tap and handBack around one list
 * click. The department test also covers the two refusals shown before its list can open.
 */
package com.velraro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.velraro.activities.deptselectlist.DeptSelectlistActivity;
import com.velraro.activities.partselectlist.PartSelectlistActivity;
import com.velraro.activities.sales.SalesFormActivity;
import com.velraro.activities.statusselectlist.StatusSelectlistActivity;
import com.velraro.activities.sysselectlist.SysSelectlistActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The list screens that the form's fields open, and their answers.
 */
public class SelectListTest extends FormTestBase {

    /**
     * Taps the field, checks the screen it starts and the options that screen lists, taps the option
     * at position and hands the screen's answer back to the form; returns that answer.
     */
    private Intent pick(SalesFormActivity form, int field, Class<? extends Activity> screen, String title,
                        String options, int position) {
        // The class passed in is checked against the screen actually started; the customer field,
        // for instance, is expected to open DeptSelectlistActivity.
        Activity list = tap(form, field, screen);
        assertEquals(title, list.getTitle().toString());
        ListView view = list.findViewById(R.id.list_option);
        StringBuilder shown = new StringBuilder();
        // Options are joined with commas in list order, so the expected string fixes both content
        // and order. Parts come out as Seal,Valve and status as Done,Open, both in name order
        // rather than seeded id order.
        for (int i = 0; i < view.getCount(); i++) {
            shown.append(i > 0 ? "," : "").append(view.getItemAtPosition(i));
        }
        assertEquals(options, shown.toString());
        // The same number is passed as both position and row id to the list's item listener.
        view.performItemClick(view, position, position);
        return handBack(form, list);
    }

    @Test
    public void customerListAnswersAsCustomerList() {
        SalesFormActivity form = open("add", null);
        Intent answer = pick(form, R.id.txt_customer_id, DeptSelectlistActivity.class, "Customer", "Acme,Globex", 1);
        assertEquals("customer_list", answer.getStringExtra("result_from"));
        // Position 1 of the customer list answers with selected_id 2, the second seeded customer's
        // id.
        assertEquals("2", answer.getStringExtra("selected_id"));
        assertEquals("Globex", text(form, R.id.txt_customer_id));
    }

    @Test
    public void productListAnswersAsSelectList() {
        SalesFormActivity form = open("add", null);
        Intent answer = pick(form, R.id.txt_product_id, SysSelectlistActivity.class, "Product", "Pump", 0);
        assertEquals("select_list", answer.getStringExtra("result_from"));
        assertEquals("Pump", text(form, R.id.txt_product_id));
    }

    @Test
    public void departmentsAreThoseOfTheChosenCustomer() {
        // With no customers the form has no customer chosen, which is the case that shows the
        // select-customer toast.
        db.getWritableDatabase().execSQL("DELETE FROM CUSTOMER");
        SalesFormActivity form = open("add", null);
        form.findViewById(R.id.txt_department_id).performClick();
        assertEquals("Please select customer first", ShadowToast.getTextOfLatestToast());

        answer(form, "result_from", "customer_list", "field_id", "txt_customer_id", "selected_id", "2", "selected_name", "Globex");
        form.findViewById(R.id.txt_department_id).performClick();
        // Customer 2 has no seeded department, so the list is refused again, this time with the
        // no-department toast.
        assertEquals("This customer doesn't have any department.", ShadowToast.getTextOfLatestToast());

        answer(form, "result_from", "customer_list", "field_id", "txt_customer_id", "selected_id", "1", "selected_name", "Acme");
        // For customer 1 only Workshop is listed; Lab's link matches no seeded customer.
        Intent answer = pick(form, R.id.txt_department_id, DeptSelectlistActivity.class, "Department", "Workshop", 0);
        assertEquals("dept_list", answer.getStringExtra("result_from"));
        assertEquals("Workshop", text(form, R.id.txt_department_id));
    }

    @Test
    public void partsAndStatusListsAnswerTheirOwnWay() {
        SalesFormActivity form = open("add", null);
        assertEquals("parts_list", pick(form, R.id.txt_parts_id, PartSelectlistActivity.class, "Parts List", "Seal,Valve", 0)
                .getStringExtra("result_from"));
        assertEquals("Seal", text(form, R.id.txt_parts_id));
        // Position 1 of Done,Open is Open, which the form then shows in the status field.
        assertEquals("status_list", pick(form, R.id.txt_status_id, StatusSelectlistActivity.class, "Status List", "Done,Open", 1)
                .getStringExtra("result_from"));
        assertEquals("Open", text(form, R.id.txt_status_id));
    }
}
