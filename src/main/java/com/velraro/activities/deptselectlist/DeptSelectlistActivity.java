/*
 * Select-list screen that only chooses which result_from tag its answer carries.
 */
package com.velraro.activities.deptselectlist;

import com.velraro.activities.sysselectlist.SysSelectlistActivity;

/**
 * Lists departments, and the customers too: the form sends both through this screen.
 */
public class DeptSelectlistActivity extends SysSelectlistActivity {

    @Override
    protected String getResultFrom() {
        // The txt_customer_id field gets customer_list; any other field_id, or none, gets
        // dept_list.
        if( "txt_customer_id".equals(getIntent().getStringExtra("field_id")) ){
            return "customer_list";
        }
        return "dept_list";
    }
}
