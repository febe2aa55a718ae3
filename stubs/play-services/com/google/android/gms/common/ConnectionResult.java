/*
 * Stand-in for Google Play services' ConnectionResult (device location service, not available
 * here): why a GoogleApiClient connection failed. The constants are the ones PositionService tells
 * apart; their values are this stand-in's own.
 */
package com.google.android.gms.common;

/**
 * The outcome of a connection attempt.
 */
public final class ConnectionResult {

    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int INVALID_ACCOUNT = 5;
    public static final int RESOLUTION_REQUIRED = 6;
    public static final int NETWORK_ERROR = 7;
    public static final int INTERNAL_ERROR = 8;
    public static final int SERVICE_INVALID = 9;
    public static final int LICENSE_CHECK_FAILED = 10;
    public static final int TIMEOUT = 11;
    public static final int INTERRUPTED = 12;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * @return one of the constants of this class
     */
    public int getErrorCode() {
        return errorCode;
    }
}
