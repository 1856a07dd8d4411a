/*
 * Per-screen access point built on the Context it is given. It hands out one LocalDataAccess, made
 * lazily and kept, fresh preference and image helpers on each call, and the current time in two
 * formats.
 */
package com.velraro.libraries;

import android.content.Context;
import android.widget.Spinner;

import com.velraro.dataaccesses.LocalDataAccess;
import com.velraro.models.SysSpinner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Helper {

    /**
     * The format of the form's transaction date, preset and picked (InputDatePicker).
     */
    public static final String DATE_TIME_FORMAT = "dd-MM-yyyy HH:mm";

    private Context context;
    private LocalDataAccess localDataAccess;

    public Helper(Context _context) {
        context = _context;
    }

    public String currentDateTime() {
        // Locale.US keeps ASCII digits in any device language; unlike DATE_TIME_FORMAT, this
        // pattern puts the year first and has seconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public String currentDateTimeAnotherFormat() {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(new Date());
    }

    /**
     * Selects the item of the spinner whose row id equals the value; no match leaves it as it is.
     */
    public void selectSpinnerByValue(Spinner spinner, List<SysSpinner> list, String value) {
        for (int i = 0; i < list.size(); i++) {
            // Compared as text: value must read exactly as String.valueOf prints the row id, so a
            // padded or null value never matches.
            if( String.valueOf(list.get(i).getRowId()).equals(value) ){
                spinner.setSelection(i);
                return;
            }
        }
    }

    public SysSharedPreferences sharedPreferences() {
        return new SysSharedPreferences(context);
    }

    public ImageHelper imageHelper() {
        return new ImageHelper();
    }

    public LocalDataAccess localDataAccess() {
        // Kept so repeated calls share one SQLiteOpenHelper.
        if( localDataAccess == null ){
            localDataAccess = new LocalDataAccess(context);
        }
        return localDataAccess;
    }
}
