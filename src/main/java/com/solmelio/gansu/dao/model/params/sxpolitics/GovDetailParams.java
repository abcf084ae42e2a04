/*
 * Reads the message id from the map's "id" entry, giving null when it is unset.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

/**
 * The message to show or delete, by its "id" in the map.
 */
public class GovDetailParams extends CommonParams {

    public String getId() {
        return getMap().get("id");
    }
}
