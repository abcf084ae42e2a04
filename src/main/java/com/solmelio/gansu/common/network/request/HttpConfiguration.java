/*
 * Pairs the base URL that HttpRequest resolves every path against with the OkHttpClient that runs
 * each call; both are fixed at construction.
 */
package com.solmelio.gansu.common.network.request;

import okhttp3.OkHttpClient;

/**
 * The base URL, ending in "/", of relative API paths, and the client that sends every request.
 */
public class HttpConfiguration {

    private final String baseUrl;
    private final OkHttpClient client;

    public HttpConfiguration(String baseUrl, OkHttpClient client) {
        this.baseUrl = baseUrl;
        this.client = client;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
