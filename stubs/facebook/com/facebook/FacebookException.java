/*
 * Stand-in for the Facebook SDK's FacebookException (sign-in service, not available here): the
 * error a FacebookCallback receives.
 */
package com.facebook;

/**
 * An error raised by a Facebook operation.
 */
public class FacebookException extends RuntimeException {

    private static final long serialVersionUID = 1L;
}
