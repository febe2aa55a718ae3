/*
 * Wraps Facebook SDK login, profile lookup and link sharing for one Activity or Fragment. A
 * constructor that takes a host also creates a CallbackManager. setFacebookCallback registers the
 * login callback on that manager, logIn starts the flow, and the host must forward its
 * onActivityResult here so the CallbackManager can deliver the login result. getAsyncUserInfo then
 * queries the current user's profile and passes the JSON to the listener set with
 * setFacebookListener. The no-argument constructor leaves the host and the CallbackManager null.
 * onActivityResult dereferences the CallbackManager, so that instance fits isLogged, logOut,
 * setFacebookListener and getAsyncUserInfo.
 */
package com.valrivik.memovo.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookManager {

	public interface FacebookEventListener {
        public void onUserInfo(JSONObject object);
    }
    private Activity activity;
    private Fragment fragment;
    private CallbackManager callbackManager;
    private FacebookEventListener listener;

    public FacebookManager(Fragment fragment) {
        this.fragment = fragment;
        this.callbackManager = CallbackManager.Factory.create();
    }

    public FacebookManager(Activity activity) {
        this.activity = activity;
        this.callbackManager = CallbackManager.Factory.create();
    }

    public FacebookManager() {

    }

    /**
     * A missing token and an expired token both count as logged out.
     */
    public boolean isLogged() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            return false;
        }
        else {
            return !accessToken.isExpired();
        }
    }

    public void setFacebookCallback(FacebookCallback<LoginResult> facebookCallback){
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
    }
    /**
     * The two checks are independent, so whichever host was supplied picks the login entry point;
     * when neither is set, nothing happens.
     */
    public void logIn(){
        if(fragment != null){
            // Asks only for read permissions on the public profile and the friends list.
            LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("public_profile", "user_friends"));
        }
        if(activity != null){
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends"));
        }
    }

    public void logOut(){
        LoginManager.getInstance().logOut();
    }

    public void setFacebookListener(FacebookEventListener listener) {
        this.listener = listener;
    }

    public void getAsyncUserInfo(){
        // The callback forwards whatever object the SDK returns, unchanged, and does nothing when
        // no listener is set.
        GraphRequest request =GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),  new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {

                if(FacebookManager.this.listener != null) {
                    FacebookManager.this.listener.onUserInfo(object);
                }
            }
        });

        Bundle parameters = new Bundle();
        // Limits the Graph response to these profile fields.
        parameters.putString("fields", "id,first_name,name,cover,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void share(ShareLinkContent linkContent){
        // Uses the fragment only, so sharing needs a manager built with the Fragment constructor.
        ShareDialog.show(fragment, linkContent);
    }
}
