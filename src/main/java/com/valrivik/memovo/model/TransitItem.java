/*
 * Adds to Transit a set of checks that classify its waiting time and stop distance, with -1 in
 * both meaning no live data. It also holds two row flags that callers set and read.
 */
package com.valrivik.memovo.model;

import com.valrivik.imsconnection.models.Transit;

public class TransitItem extends Transit {
    private boolean rowRealTime = false;
    private boolean rowNotMonitored = false;

    public TransitItem() {
    }

    /**
     * Copies the six Transit values through the parent constructor; both row flags start false.
     */
    public TransitItem(Transit transit) {
        super(transit.getWaitingTime(), transit.getStopDistance(), transit.getDistanceFromTerminus(), transit.getBus(), transit.getNextDeparture(), transit.getTerminusDepartures());
    }

    public boolean isRealtime() {
        return (getWaitingTime() != -1 && getStopDistance() != -1);
    }

    /**
     * For example, waiting 1 with distance 1 counts as arriving, while waiting 3 with distance 2
     * is near but not arriving.
     */
    public boolean isArriving() {
        return (getWaitingTime() < 2 && getStopDistance() <= 1);
    }

    public boolean isNear() {
        return (getWaitingTime() <= 3 && getStopDistance() <= 3);
    }

    /**
     * This and isNotMonitored both require -1 for both values and differ only on whether terminus
     * departures exist, so at most one of them is true for a given transit.
     */
    public boolean isOffline() {
        return (getWaitingTime() == -1 && getStopDistance() == -1) && (!getTerminusDepartures().isEmpty());
    }

    public boolean isNotMonitored() {
        return (getWaitingTime() == -1 && getStopDistance() == -1) && getTerminusDepartures().isEmpty();
    }

    public boolean isRowRealTime() {
        return rowRealTime;
    }

    public void setRowRealTime(boolean rowRealTime) {
        this.rowRealTime = rowRealTime;
    }

    public boolean isRowNotMonitored() {
        return rowNotMonitored;
    }

    public void setRowNotMonitored(boolean rowNotMonitored) {
        this.rowNotMonitored = rowNotMonitored;
    }
}
