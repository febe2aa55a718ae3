/*
 * Extends Stop with a distance used for ordering and a set of boolean state flags. It is marked
 * for Parceler so that StopItem$$Parcelable can pass it between Android components.
 */
package com.valrivik.memovo.model;

import com.valrivik.imsconnection.models.Stop;

import org.parceler.Parcel;

/**
 * StopItem$$Parcelable reads and writes these private fields by name, so renaming or retyping one
 * must be matched there.
 */
@Parcel
public class StopItem extends Stop implements Comparable<StopItem> {

    private int distance;
    /**
     * isBasic starts true, while every other flag starts false.
     */
    private boolean isBasic = true;
    private boolean isPast;
    private boolean isArrival = false;
    private boolean isDeparture = false;
    private boolean isCurrent = false;
    private boolean isNextStop = false;
    private boolean showBus = false;

    public StopItem() {
    }

    /**
     * Copies only id, latitude, longitude and name from the given Stop. Its transits are not
     * copied, and distance and the flags keep their defaults.
     */
    public StopItem(Stop stop) {
        super();
        this.setId(stop.getId());
        this.setLatitude(stop.getLatitude());
        this.setLongitude(stop.getLongitude());
        this.setName(stop.getName());
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Orders by distance ascending and returns only -1, 0 or 1. For example, distances 120 and 300
     * give -1, so sorting puts the smaller distance first.
     */
    public int compareTo(StopItem other) {

        double otherDistance = other.getDistance();

        if (this.getDistance() == otherDistance)
            return 0;
        else if (this.getDistance() > otherDistance)
            return 1;
        else
            return -1;
    }

    public boolean isBasic() {
        return isBasic;
    }

    public void setBasic(boolean isBasic) {
        this.isBasic = isBasic;
    }

    public boolean isPast() {
        return isPast;
    }

    public void setPast(boolean isPast) {
        this.isPast = isPast;
    }

    public boolean isArrival() {
        return isArrival;
    }

    public void setArrival(boolean arrival) {
        isArrival = arrival;
    }

    public boolean isDeparture() {
        return isDeparture;
    }

    public void setDeparture(boolean departure) {
        isDeparture = departure;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public boolean isNextStop() {
        return isNextStop;
    }

    public void setNextStop(boolean nextStop) {
        isNextStop = nextStop;
    }

    public boolean isShowBus() {
        return showBus;
    }

    public void setShowBus(boolean showBus) {
        this.showBus = showBus;
    }
}
