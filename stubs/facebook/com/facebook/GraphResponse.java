/*
 * Stand-in for the Facebook SDK's GraphResponse (sign-in service, not available here): the answer
 * to a GraphRequest as JSON, none when it failed.
 */
package com.facebook;

import org.json.JSONObject;

/**
 * The reply to one GraphRequest.
 */
public class GraphResponse {

    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * @return the answer, null when the request failed
     */
    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
