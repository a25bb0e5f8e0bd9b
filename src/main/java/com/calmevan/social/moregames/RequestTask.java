/*
 * Runs one DownloadRequest: performRequest runs on a worker thread, and onPostExecute then calls
 * the callback on the UI thread. onResponse fires only when the request succeeded and returned
 * data; every other outcome goes to onFailure, and a request with no callback runs silently.
 */
package com.calmevan.social.moregames;

import android.os.AsyncTask;

final class RequestTask extends AsyncTask<DownloadRequest, Object, Void> {
    private ApiRequestManager service;
    private boolean success;
    private DownloadRequest request;

    RequestTask(ApiRequestManager service) {
        this.service = service;
    }

    protected final Void doInBackground(DownloadRequest... response) {
        request = response[0];
        success = ApiRequestManager.performRequest(request);
        return null;
    }

    protected final void onPostExecute(Void result) {
        if (request.callback != null) {
            if (success && request.data != null) {
                request.callback.onResponse(request.responseCode,
                        request.data);
            } else {
                request.callback.onFailure();
            }
        }
    }
}
