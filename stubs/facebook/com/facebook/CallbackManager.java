/*
 * Stand-in for the Facebook SDK's CallbackManager (sign-in service, not available here): it holds
 * the login callback registered through LoginManager. The local sign-in reports straight to that
 * callback, so no activity result is ever pending here.
 */
package com.facebook;

import android.content.Intent;

/**
 * Receives the host's activity results and keeps the callback a login reports to.
 */
public interface CallbackManager {

    /**
     * @return true when the result belonged to a sign-in started here; the local sign-in never
     *         starts another activity, so this stand-in always answers false
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Makes CallbackManager instances.
     */
    class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new Impl();
        }
    }

    /**
     * The only implementation: remembers the login callback.
     */
    final class Impl implements CallbackManager {

        private FacebookCallback<?> callback;

        Impl() {
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            return false;
        }

        public void setCallback(FacebookCallback<?> callback) {
            this.callback = callback;
        }

        public FacebookCallback<?> getCallback() {
            return callback;
        }
    }
}
