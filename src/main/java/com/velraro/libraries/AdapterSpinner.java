/*
 * A plain ArrayAdapter over SysSpinner rows, such as those getSpinner reads, with no behaviour of
 * its own.
 */
package com.velraro.libraries;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velraro.models.SysSpinner;

import java.util.List;

/**
 * Shows each SysSpinner by its toString (the name) in the given TextView layout.
 */
public class AdapterSpinner extends ArrayAdapter<SysSpinner> {

    public AdapterSpinner(Context context, int resource, List<SysSpinner> objects) {
        super(context, resource, objects);
    }
}
