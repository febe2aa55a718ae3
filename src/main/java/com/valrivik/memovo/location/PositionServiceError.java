/*
 * Listener for the ways PositionService can fail to supply a position: one method per reported
 * cause, with genericPositionError for the rest.
 */
package com.valrivik.memovo.location;

public interface PositionServiceError {

    void invalidAccount();

    void locationServiceDisable();

    void googlePlayServiceUpdateRequired();

    void timeOutPosition();

    void googlePlayServiceMissing();

    void googlePlayServiceInvalid();

    void googlePlayServiceDisable();

    void networkError();

    void interrupted();

    void internalError();

    void genericPositionError();

}
