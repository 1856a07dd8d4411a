/*
 * A status id and message read from JSON by Gson, both kept as strings.
 */
package com.velraro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SysStatus implements Serializable {

    /**
     * The id is a String, so checks against it need string equality rather than numeric
     * comparison.
     */
    @SerializedName("status_id")
    @Expose
    private String status_id;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatusId() {
        return status_id;
    }

    public void setStatusId(String _status_id) {
        status_id = _status_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String _message) {
        message = _message;
    }
}
