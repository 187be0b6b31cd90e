// Stand-in for the Dropbox client2 SDK's AndroidAuthSession (obfuscated name a): sign-in always succeeds through AuthActivity.
package com.dropbox.client2.android;

import android.content.Context;
import android.content.Intent;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;

public class a {
    private final AppKeyPair appKeyPair;
    private String oauth2Token;
    private AccessTokenPair tokenPair;

    public a(AppKeyPair appKeyPair) {
        this.appKeyPair = appKeyPair;
    }

    /** authenticationSuccessful: a sign-in finished in AuthActivity and waits to be taken. */
    public boolean a() {
        return AuthActivity.result != null;
    }

    /** finishAuthentication: takes the token of the finished sign-in. */
    public void b() {
        if (AuthActivity.result == null) {
            throw new IllegalStateException("No sign-in to finish");
        }
        oauth2Token = AuthActivity.result;
        AuthActivity.result = null;
    }

    /** isLinked. */
    public boolean h() {
        return oauth2Token != null || tokenPair != null;
    }

    /** startOAuth2Authentication: opens AuthActivity. */
    public void a(Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        context.startActivity(intent);
    }

    /** setOAuth2AccessToken. */
    public void a(String token) {
        oauth2Token = token;
    }

    /** setAccessTokenPair. */
    public void a(AccessTokenPair pair) {
        tokenPair = pair;
    }

    /** getOAuth2AccessToken. */
    public String e() {
        return oauth2Token;
    }

    /** getAccessTokenPair. */
    public AccessTokenPair d() {
        return tokenPair;
    }
}
