/*
 * Holds the listener that HttpRequest.executeForCode calls after each chunk it writes and once
 * more at the end.
 */
package com.solmelio.gansu.common.network.download;

/**
 * Callbacks of a file download.
 */
public class Downloader {

    public interface Callbacks {

        interface ProgressListener {
            void onProgress(long bytesRead, long contentLength, boolean done);
        }
    }
}
