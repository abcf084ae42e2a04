/*
 * Holds one mutable map, filled through getMap and sent as form or query; HashMap keeps no order
 * among several keys.
 */
package com.solmelio.gansu.dao.model.params.subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * The request's values: a caller puts each into the map, which is sent as it is.
 */
public class CommonParams {

    private final Map<String, String> map = new HashMap<>();

    public Map<String, String> getMap() {
        return map;
    }
}
