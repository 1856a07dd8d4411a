/*
 * Select-list screen whose tap answers with result_from set to parts_list.
 */
package com.velraro.activities.partselectlist;

import com.velraro.activities.sysselectlist.SysSelectlistActivity;

public class PartSelectlistActivity extends SysSelectlistActivity {

    @Override
    protected String getResultFrom() {
        return "parts_list";
    }
}
