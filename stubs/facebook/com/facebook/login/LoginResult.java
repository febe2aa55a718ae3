/*
 * Stand-in for the Facebook SDK's LoginResult (sign-in service, not available here): what a
 * successful login hands to the FacebookCallback.
 */
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * The token of the new session.
 */
public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
