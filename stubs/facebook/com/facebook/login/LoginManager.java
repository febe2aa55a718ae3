/*
 * Stand-in for the Facebook SDK's LoginManager (sign-in service, not available here): a login signs
 * in the local profile (com.facebook.LocalProfile) at once, with no dialog, makes its token the
 * current AccessToken and reports success to the last registered callback on the main looper.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.LocalProfile;

import java.util.Collection;
import java.util.Date;
import java.util.UUID;

/**
 * Signs the local profile in and out.
 */
public class LoginManager {

    /** Sessions last sixty days, like a long-lived token. */
    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;

    private static LoginManager instance;

    private CallbackManager.Impl callbackManager;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The callback of the latest call is the one the next login reports to.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManager.Impl)) {
            throw new IllegalArgumentException("Unexpected CallbackManager, please use the provided Factory.");
        }
        this.callbackManager = (CallbackManager.Impl) callbackManager;
        this.callbackManager.setCallback(callback);
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        logIn();
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn();
    }

    /**
     * Clears the current token.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void logIn() {
        final AccessToken token = new AccessToken(UUID.randomUUID().toString(), LocalProfile.getId(),
                new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS));
        AccessToken.setCurrentAccessToken(token);
        final LoginResult result = new LoginResult();
        final CallbackManager.Impl target = callbackManager;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (target != null && target.getCallback() != null) {
                    ((FacebookCallback<LoginResult>) target.getCallback()).onSuccess(result);
                }
            }
        });
    }
}
