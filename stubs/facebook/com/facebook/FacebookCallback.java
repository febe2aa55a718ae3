/*
 * Stand-in for the Facebook SDK's FacebookCallback (sign-in service, not available here): the
 * outcome of a Facebook operation such as a login.
 */
package com.facebook;

/**
 * Reports how an operation ended.
 *
 * @param <RESULT> the result type of the operation
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
