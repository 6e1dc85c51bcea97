/*
 * Gson fills the private fields from the JSON keys named in @SerializedName; with no setters, the
 * values come only from deserialization and are null for absent keys.
 */
package com.dallevio.apps.utilities.quickunitconverter.model;

import com.google.gson.annotations.SerializedName;

/**
 * The mail API's answer, e.g. {"status":"success","message":"..."}.
 */
public class ResponseModel {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
