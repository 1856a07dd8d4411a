/*
 * A single choice entry holding a display name, an integer row id and a string key id, read from
 * and written to JSON by Gson under the serialized names and able to go through Java
 * serialization.
 */
package com.velraro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SysSpinner implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("row_id")
    @Expose
    private Integer row_id;
    @SerializedName("key_id")
    @Expose
    private String key_id;

    /**
     * Only the name is returned, so anything that renders this object as text shows the name
     * alone, or null when no name was set.
     */
    @Override
    public String toString() {
        return name;
    }

    public Integer getRowId() {
        return row_id;
    }

    public void setRowId(Integer _row_id) {
        row_id = _row_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String _name) {
        name = _name;
    }

    public String getKeyId() {
        return key_id;
    }

    public void setKeyId(String _key_id) {
        key_id = _key_id;
    }

}
