/*
 * Stand-in for Google Maps' UiSettings (map renderer, not available here): which map controls are
 * on. The stand-in map draws no controls, so the settings are taken and not kept.
 */
package com.google.android.gms.maps;

/**
 * The controls of a GoogleMap.
 */
public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
