/*
 * A saved bus stop identified by its id, with the stop's name, an optional user-chosen name and
 * coordinates. getHeadline and getSubhead choose display text based on whether a custom name is
 * set, treating null and empty the same. Equality and hashing use only the id, so two favourites
 * for the same stop are equal whatever their names.
 */
package com.valrivik.memovo.model;

import com.google.gson.annotations.SerializedName;

public class Favourite {
    private String name;
    /**
     * Gson reads and writes this field under the JSON key "id".
     */
    @SerializedName("id")
    private String busStopId;
    /**
     * Empty by default, meaning no custom name; null is handled the same way.
     */
    private String customName = "";
    private double lat;
    private double lng;

    public Favourite(String name, String busStopId) {
        this.setId(busStopId);
        this.setName(name);
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the custom name when it is non-empty, otherwise the stop name; e.g. custom "Home"
     * gives "Home".
     */
    public String getHeadline(){
        if (this.customName != null) {
            if (this.customName.equals("")) {
                return this.getName();
            } else {
                return this.getCustomName();
            }
        } else {
            return this.getName();
        }
    }

    /**
     * With id "123", name "Main St" and custom "Home", returns "123 - Main St"; with no custom
     * name, returns only "123".
     */
    public String getSubhead(){
        if (this.customName != null) {
            if (this.customName.equals("")) {
                return String.format("%s", getId());
            } else {
                return String.format("%s - %s", getId(), this.getName());
            }
        } else {
            return String.format("%s", getId());
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return busStopId;
    }

    public void setId(String id) {
        this.busStopId = id;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Favourite)) return false;

        Favourite that = (Favourite) o;

        // Two favourites whose ids are both null also count as equal.
        return !(busStopId != null ? !busStopId.equals(that.busStopId) : that.busStopId != null);

    }

    @Override
    public int hashCode() {
        // Only busStopId, as in equals.
        return busStopId != null ? busStopId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Favourite{" +
                "name='" + name + '\'' +
                ", busStopId='" + busStopId + '\'' +
                ", customName='" + customName + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }
}
