/*
 * Option row that never changes after construction and is Serializable, so a list of them can
 * travel as the option_list intent extra.
 */
package com.velraro.activities.sysselectlist;

import java.io.Serializable;

/**
 * One option of a select-list screen: the row id, the name shown, and a text that the caller may
 * filter on (for a department, the id of its customer).
 */
public class SysSelectlist implements Serializable {

    private String id;
    private String name;
    /**
     * Carried along but not read by the select-list screen; LocalDataAccess.getSelectList picks
     * the column that fills it per table.
     */
    private String txt;

    public SysSelectlist(String _id, String _name, String _txt) {
        id = _id;
        name = _name;
        txt = _txt;
    }

    /**
     * The list screen shows each option by this name.
     */
    @Override
    public String toString() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTxt() {
        return txt;
    }
}
