/*
 * Stand-in for the Facebook SDK's AccessToken (sign-in service, not available here): the token of
 * the local profile that LoginManager signs in. Only the members the app calls; of its values only
 * the expiry is kept, since nothing reads the others.
 */
package com.facebook;

import java.util.Date;

/**
 * The session of a signed-in user. One token is current at a time; LoginManager sets it and
 * clears it on logout.
 */
public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final Date expires;

    /**
     * @param token   opaque token text (not kept)
     * @param userId  id of the signed-in profile (not kept)
     * @param expires moment the token stops being valid
     */
    public AccessToken(String token, String userId, Date expires) {
        this.expires = expires;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    /**
     * @return true once the expiry date has passed
     */
    public boolean isExpired() {
        return new Date().after(expires);
    }
}
