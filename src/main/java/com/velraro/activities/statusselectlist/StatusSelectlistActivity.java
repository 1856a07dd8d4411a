/*
 * Select-list screen whose tap answers with result_from set to status_list.
 */
package com.velraro.activities.statusselectlist;

import com.velraro.activities.sysselectlist.SysSelectlistActivity;

public class StatusSelectlistActivity extends SysSelectlistActivity {

    @Override
    protected String getResultFrom() {
        return "status_list";
    }
}
