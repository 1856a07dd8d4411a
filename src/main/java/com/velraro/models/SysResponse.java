/*
 * Holds the row id and row code that the server returns for a submitted record, which Gson fills
 * from the JSON keys row_id and row_code.
 */
package com.velraro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a submitted record: the row id and row code it gave the record.
 */
public class SysResponse {

    @SerializedName("row_id")
    @Expose
    private String row_id;
    @SerializedName("row_code")
    @Expose
    private String row_code;

    public String getRowId() {
        return row_id;
    }

    public String getRowCode() {
        return row_code;
    }
}
