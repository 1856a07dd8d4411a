/*
 * Opens the private preferences file named by SysStaticData.PACKAGE_NAME on each construction and
 * reads the company id from it; nothing is cached between instances.
 */
package com.velraro.libraries;

import android.content.Context;
import android.content.SharedPreferences;

import com.velraro.models.SysStaticData;

/**
 * The app's SharedPreferences. The company id is written where the user signs in, which is not part
 * of this app; until then it is "".
 */
public class SysSharedPreferences {

    public static final String PREF_COMPANY_ID = "company_id";

    private SharedPreferences preferences;

    public SysSharedPreferences(Context context) {
        preferences = context.getSharedPreferences(SysStaticData.PACKAGE_NAME, Context.MODE_PRIVATE);
    }

    public String getPrefCompanyId() {
        return preferences.getString(PREF_COMPANY_ID, "");
    }
}
