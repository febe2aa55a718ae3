package com.valrivik.memovo.model;

/**
 * FavouriteItem contains information about a bus stop and its distance.
 */
public class FavouriteItem extends Favourite {

    private double distance;

    /**
     * The custom name is set after the super call, so it replaces the empty default given by
     * Favourite.
     */
    public FavouriteItem(String name, String id, String customName, double distance) {
        super(name, id);
        this.distance = distance;
        this.setCustomName(customName);
    }

    public double getDistance() {
        return distance;
    }
}
