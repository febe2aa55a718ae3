package com.valrivik.memovo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored form of the favourites: the JSON text kept in the preferences and on the server.
 */
public class FavouritePersistence {

    private List<Favourite> favourites = new ArrayList<Favourite>();

    public List<Favourite> getFavourites() {
        return favourites;
    }

    public void setFavourites(List<Favourite> favourites) {
        this.favourites = favourites;
    }
}
