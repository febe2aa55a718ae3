/*
 * Keeps the user's favourites as one JSON document in the default SharedPreferences under the key
 * favourites, with an in-memory FavouritePersistence as the working copy. The constructor loads
 * that document. Every mutating method changes the in-memory list, then rewrites the whole JSON
 * with a synchronous commit. Loading failures become checked exceptions. When an exception is
 * thrown, the working copy has already been replaced with a new FavouritePersistence, so later
 * calls still have an object to work on.
 */
package com.valrivik.memovo.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.valrivik.memovo.model.Favourite;
import com.valrivik.memovo.model.FavouritePersistence;

import java.util.ArrayList;
import java.util.List;

/**
 * Handle a local persistence layer
 */
public class FavouriteManager {
    private static final String TAG = FavouriteManager.class.getSimpleName();
    private static final String FAVOURITES = "favourites";
    private final Gson gson = new Gson();

    private SharedPreferences sharedPreferences;
    private FavouritePersistence persistence;

    /**
     * Initialize the favourite persistence layer
     *
     * @param context is the current application context
     */
    public FavouriteManager(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Both load failures are only logged, so construction always leaves persistence set,
        // either to the stored data or to a new FavouritePersistence.
        try {
            loadFavourites();
        } catch (FavouriteNotFoundException e) {
            Log.e(TAG, "favouriteNotFoundException");
        } catch (FavouriteParserException e) {
            Log.e(TAG, "favouriteParserException");
        }
    }

    public void addFavourite(Favourite favourite) throws FavouriteParserException {
        // There is no duplicate check, so adding a favourite that is already present stores it
        // twice; synchronizeFavorites, by contrast, skips ids that already exist.
        persistence.getFavourites().add(favourite);
        saveJSONFavourite();
    }

    public void deleteFavourite(Favourite favourite) throws FavouriteParserException {
        // Removes the first element equal to the argument by Favourite.equals. If none matches,
        // the list is unchanged, but the JSON is still rewritten.
        persistence.getFavourites().remove(favourite);
        saveJSONFavourite();
    }

    //Modifica il Custom name del favorito con l'id indicato
    public void editFavourite(String customName, String timetableId) throws FavouriteParserException {
        // Matches on getId and renames only the first match; the JSON is rewritten even when no id
        // matches.
        List<Favourite> favourites = persistence.getFavourites();
        for (Favourite favourite : favourites) {
            if (favourite.getId().equals(timetableId)) {
                favourite.setCustomName(customName);
                break;
            }
        }
        saveJSONFavourite();
    }

    public boolean isFavourite(String id){
        List<Favourite> favourites = persistence.getFavourites();
        for (Favourite favourite : favourites) {
            if (favourite.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replace the current favourites with the new ones
     *
     * @param favourites is the list of new favourites
     */
    public void replaceFavourites(List<Favourite> favourites) throws FavouriteParserException {
        // Copies the list so that later changes the caller makes to the list do not alter the
        // stored favourites; the Favourite objects themselves are shared.
        persistence.setFavourites(new ArrayList<Favourite>(favourites));
        saveJSONFavourite();
    }

    private void saveJSONFavourite() throws FavouriteParserException {
        try {
            // Any exception from serialising or from the editor becomes a
            // FavouriteParserException, and the original cause is dropped.
            String json = gson.toJson(persistence);
            Log.i("", json);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(FAVOURITES, json);
            // commit writes synchronously on the calling thread, and its boolean result is
            // ignored.
            editor.commit();

        } catch (Exception e) {
            throw new FavouriteParserException();
        }
    }

    public void loadFavourites() throws FavouriteNotFoundException, FavouriteParserException {
        // The null default separates a key that was never written from a stored value.
        String jsonStorage = sharedPreferences.getString(FAVOURITES, null);
        if (jsonStorage == null) {
            persistence = new FavouritePersistence();
            throw new FavouriteNotFoundException();
        } else {
            try {
                persistence = gson.fromJson(jsonStorage, FavouritePersistence.class);
                // This exception is thrown inside the try, so the catch below turns it into
                // FavouriteParserException and resets persistence. Callers see
                // FavouriteNotFoundException only when the key is absent. A null from fromJson
                // also reaches that catch through the call to getFavourites.
                if (getFavourites().isEmpty()) {
                    throw new FavouriteNotFoundException();
                }
            } catch (Exception e) {
                persistence = new FavouritePersistence();
                throw new FavouriteParserException();
            }
        }
    }

    /**
     * Reloads from preferences, which discards unsaved in-memory changes. It then appends each
     * incoming favourite whose id is not yet present, saves, and returns the resulting list.
     * Example: stored ids A,B and incoming B,C,C give A,B,C, because each added item is seen by
     * the later isFavourite checks.
     */
    public List<Favourite> synchronizeFavorites(List<Favourite> favourites) throws FavouriteParserException, FavouriteNotFoundException {
        try {
            // Load errors can be ignored here because loadFavourites has already reset persistence
            // in those cases.
            loadFavourites();
        } catch (FavouriteNotFoundException e) {
            //DO NOTHING
        } catch (FavouriteParserException e) {
            //DO NOTHING
        }

        for (Favourite favourite : favourites) {
            if (!isFavourite(favourite.getId())) {
                persistence.getFavourites().add(favourite);
            }
        }

        saveJSONFavourite();

        return persistence.getFavourites();
    }

    /**
     * Get the list of favourites stored locally
     *
     * @return current favourites list
     */
    public List<Favourite> getFavourites() {
        return persistence.getFavourites();
    }
}
