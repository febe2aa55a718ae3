/*
 * Stand-in for the Facebook SDK's LoginResult (sign-in service, not available here): what a
 * successful login hands to the FacebookCallback. The app reads nothing of it (the new session is
 * AccessToken.getCurrentAccessToken()), so it holds nothing.
 */
package com.facebook.login;

/**
 * The outcome of a successful login.
 */
public class LoginResult {

    LoginResult() {
    }
}
