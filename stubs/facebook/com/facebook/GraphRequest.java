/*
 * Stand-in for the Facebook SDK's GraphRequest (sign-in service, not available here): the "me"
 * request answers the fields of the local profile that LoginManager signed in.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request about the signed-in user. Only the "me" request exists here.
 */
public class GraphRequest {

    /**
     * Receives the answer of a request that returns one JSON object.
     */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    /**
     * @param accessToken the session to ask with; null or expired makes the request fail
     * @param callback    receives the profile's fields
     */
    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * The "fields" entry (comma separated) limits the answer to those fields.
     */
    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers on the main looper, never inside this call.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = execute();
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    private GraphResponse execute() {
        if (accessToken == null || accessToken.isExpired()) {
            return new GraphResponse(null);
        }
        try {
            JSONObject profile = LocalProfile.toJson();
            String fields = parameters == null ? null : parameters.getString("fields");
            if (fields == null) {
                return new GraphResponse(profile);
            }
            JSONObject answer = new JSONObject();
            for (String field : fields.split(",")) {
                String name = field.trim();
                if (profile.has(name)) {
                    answer.put(name, profile.get(name));
                }
            }
            return new GraphResponse(answer);
        } catch (JSONException e) {
            return new GraphResponse(null);
        }
    }
}
