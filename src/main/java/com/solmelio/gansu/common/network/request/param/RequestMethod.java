/*
 * Picks how call builds the request: form, multipart or query.
 */
package com.solmelio.gansu.common.network.request.param;

/**
 * How a request is sent; DOWNLOAD is a GET whose body is saved to a file.
 */
public enum RequestMethod {
    GET, POST, POSTFILE, DOWNLOAD
}
