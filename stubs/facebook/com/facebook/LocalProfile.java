/*
 * Part of the Facebook SDK stand-in (sign-in service, not available here); the SDK has no such
 * class. The one local profile that LoginManager signs in and the "me" request describes. Its
 * values come from the system properties facebook.user.id, facebook.user.first_name and
 * facebook.user.name, with plain defaults.
 */
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The profile of the local user.
 */
public final class LocalProfile {

    private LocalProfile() {
    }

    public static String getId() {
        return System.getProperty("facebook.user.id", "1000001");
    }

    public static String getFirstName() {
        return System.getProperty("facebook.user.first_name", "Mario");
    }

    public static String getName() {
        return System.getProperty("facebook.user.name", "Mario Rossi");
    }

    /**
     * @return {id, first_name, name, cover:{source}, picture:{data:{url}}}
     */
    public static JSONObject toJson() throws JSONException {
        String base = "https://graph.facebook.com/" + getId();
        JSONObject json = new JSONObject();
        json.put("id", getId());
        json.put("first_name", getFirstName());
        json.put("name", getName());
        json.put("cover", new JSONObject().put("source", base + "/cover"));
        json.put("picture", new JSONObject().put("data", new JSONObject().put("url", base + "/picture?type=large")));
        return json;
    }
}
