// Stand-in for the Dropbox client2 SDK's AndroidAuthSession: sign-in always succeeds through AuthActivity.
package com.dropbox.client2.android;

import android.content.Context;
import android.content.Intent;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;

public class AndroidAuthSession {
    private final AppKeyPair appKeyPair;
    private String oauth2Token;
    private AccessTokenPair tokenPair;

    public AndroidAuthSession(AppKeyPair appKeyPair) {
        this.appKeyPair = appKeyPair;
    }

    /** A sign-in finished in AuthActivity and waits to be taken. */
    public boolean authenticationSuccessful() {
        return AuthActivity.result != null;
    }

    /** Takes the token of the finished sign-in. */
    public void finishAuthentication() {
        if (AuthActivity.result == null) {
            throw new IllegalStateException("No sign-in to finish");
        }
        oauth2Token = AuthActivity.result;
        AuthActivity.result = null;
    }

    public boolean isLinked() {
        return oauth2Token != null || tokenPair != null;
    }

    /** Opens AuthActivity. */
    public void startOAuth2Authentication(Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        context.startActivity(intent);
    }

    public void setOAuth2AccessToken(String token) {
        oauth2Token = token;
    }

    public void setAccessTokenPair(AccessTokenPair pair) {
        tokenPair = pair;
    }

    public String getOAuth2AccessToken() {
        return oauth2Token;
    }

    public AccessTokenPair getAccessTokenPair() {
        return tokenPair;
    }
}
