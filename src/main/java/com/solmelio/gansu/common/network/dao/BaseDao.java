/*
 * Base of the DAOs: it keeps the Android context and the HttpConfiguration, both fixed at
 * construction, for subclasses to build their requests with.
 */
package com.solmelio.gansu.common.network.dao;

import android.content.Context;

import com.solmelio.gansu.common.network.request.HttpConfiguration;

/**
 * Holds the app's context and the configuration that every request of a DAO goes through.
 */
public class BaseDao {

    protected final Context context;
    protected final HttpConfiguration configuration;

    public BaseDao(Context context, HttpConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
    }
}
