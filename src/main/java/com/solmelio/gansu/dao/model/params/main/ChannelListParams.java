/*
 * Adds a json path to the inherited map; the test shows that unset it posts to the API, and set it
 * fetches that file by GET.
 */
package com.solmelio.gansu.dao.model.params.main;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

/**
 * An empty json path asks the API; any other is the static JSON file to read.
 */
public class ChannelListParams extends CommonParams {

    private String jsonPath;

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }
}
