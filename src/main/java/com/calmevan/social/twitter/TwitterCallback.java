/*
 * Receives the result of a Twitter authorization step: success with a URL, or failure.
 */
package com.calmevan.social.twitter;

public interface TwitterCallback {
    void onSuccess(String url);
    void onFailure();
}
