/*
 * Stores the Twitter login in private shared preferences named "Twitter_Preferences": the access
 * token, its secret and the user name, which saveLogin writes together.
 */
package com.calmevan.social.twitter;

import android.content.Context;
import android.content.SharedPreferences;

import twitter4j.auth.AccessToken;

public final class TwitterPreferences {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public TwitterPreferences(Context context) {
        super();
        this.prefs = context.getSharedPreferences("Twitter_Preferences", Context.MODE_PRIVATE);
        // One editor is made here and reused by every saveLogin, and commit writes synchronously.
        this.editor = this.prefs.edit();
    }

    public final String getUserName() {
        return this.prefs.getString("user_name", "");
    }

    public final void saveLogin(AccessToken token, String userName) {
        this.editor.putString("auth_key", token.getToken());
        this.editor.putString("auth_secret_key", token.getTokenSecret());
        this.editor.putString("user_name", userName);
        this.editor.commit();
    }

    public final AccessToken loadToken() {
        String token = this.prefs.getString("auth_key", null);
        String tokenSecret = this.prefs.getString("auth_secret_key", null);
        // Both parts must be present: a token without its secret returns null, and so does an
        // empty store.
        if(token != null && tokenSecret != null) {
            return new AccessToken(token, tokenSecret);
        }

        return null;
    }
}
