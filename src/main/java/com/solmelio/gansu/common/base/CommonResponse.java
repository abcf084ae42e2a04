/*
 * Gson maps the JSON "success" key onto _success and keeps "data" as an unparsed tree, so each
 * response subclass reads data in its own shape.
 */
package com.solmelio.gansu.common.base;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * The answer that every API call maps onto: its success flag and its payload.
 */
public class CommonResponse {

    /**
     * Stays false when the key is absent or the call failed.
     */
    @SerializedName("success")
    public boolean _success;

    private JsonElement data;

    public void set_success(boolean success) {
        _success = success;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
