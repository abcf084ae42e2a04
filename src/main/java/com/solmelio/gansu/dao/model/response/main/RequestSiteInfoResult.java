/*
 * Adds the site's id, read from the JSON "id", to the success flag and the data.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

/**
 * The site info.
 */
public class RequestSiteInfoResult extends CommonResponse {

    private String id;

    public String getId() {
        return id;
    }
}
