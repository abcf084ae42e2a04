/*
 * Holds the address of the version JSON file, whose answer must be a JSON object to count as
 * success.
 */
package com.solmelio.gansu.dao.model.params.main;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

/**
 * The URL of the version file.
 */
public class VersionUpdateParams extends CommonParams {

    private String jsonUrl;

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }
}
