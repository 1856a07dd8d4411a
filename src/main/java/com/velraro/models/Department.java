/*
 * Extends the shared list row with one extra field.
 */
package com.velraro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A row of the server's sync (department list): a department belongs to one customer.
 */
public class Department extends SysSpinner {

    /**
     * Matches the DEPARTMENT table's extra customer_id column, which becomes each department
     * option's txt.
     */
    @SerializedName("customer_id")
    @Expose
    private String customer_id;
}
