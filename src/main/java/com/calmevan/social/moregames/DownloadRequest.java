/*
 * Mutable record of one HTTP request handed to RequestTask; once the request has run, RequestTask
 * reads responseCode and data from it and passes them to callback.
 */
package com.calmevan.social.moregames;

import java.net.URL;

final class DownloadRequest {
    HttpCallback callback;
    byte[] data;
    private ApiRequestManager loader;
    URL url;
    int responseCode;
    int attempts;
    String key;

    DownloadRequest(ApiRequestManager loader) {
        this(loader, (byte) 0);
    }

    private DownloadRequest(ApiRequestManager loader, byte b) {
        this.loader = loader;
    }
}
