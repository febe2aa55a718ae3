/*
 * Stand-in for the Facebook SDK's GraphResponse (sign-in service, not available here): the answer
 * to a GraphRequest, as JSON or as an error text.
 */
package com.facebook;

import org.json.JSONObject;

/**
 * The reply to one GraphRequest.
 */
public class GraphResponse {

    private final JSONObject jsonObject;
    private final String error;

    GraphResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    /**
     * @return the answer, null when the request failed
     */
    public JSONObject getJSONObject() {
        return jsonObject;
    }

    /**
     * @return why the request failed, null when it succeeded
     */
    public String getError() {
        return error;
    }
}
