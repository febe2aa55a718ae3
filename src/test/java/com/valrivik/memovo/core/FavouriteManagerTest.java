/*
 * Checks FavouriteManager against the app's default shared preferences, where the favourites live
 * under the key "favourites". Each test runs on a fresh Robolectric application, so storage starts
 * empty. Persistence is checked by building a second manager through stored(), which can only see
 * what the first one wrote. headlines() turns a list into "id headline" strings so that whole
 * lists compare with one assertEquals.
 */
package com.valrivik.memovo.core;

import android.app.Application;
import android.preference.PreferenceManager;

import com.valrivik.memovo.model.Favourite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FavouriteManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private List<String> headlines(List<Favourite> favourites) {
        List<String> headlines = new ArrayList<String>();
        for (Favourite favourite : favourites) {
            // The headline is the custom name when one is set, so a renamed entry reads, for
            // example, "74005 Office".
            headlines.add(favourite.getId() + " " + favourite.getHeadline());
        }
        return headlines;
    }

    /** A new manager reads what the last one stored. */
    private List<String> stored() {
        return headlines(new FavouriteManager(app).getFavourites());
    }

    @Test
    public void changesAreStoredAndFoundById() throws Exception {
        FavouriteManager manager = new FavouriteManager(app);
        manager.addFavourite(new Favourite("Piazza Venezia", "71007"));
        manager.addFavourite(new Favourite("Termini", "74005"));
        assertTrue(manager.isFavourite("74005"));
        assertFalse(manager.isFavourite("74006"));

        // Renaming by id keeps the entry's place: 74005 stays second after its headline changes to
        // Office.
        manager.editFavourite("Office", "74005");
        assertEquals(Arrays.asList("71007 Piazza Venezia", "74005 Office"), stored());

        // The passed Favourite carries a different name, yet 71007 is removed, so deletion matches
        // on id alone.
        manager.deleteFavourite(new Favourite("another name", "71007"));
        assertFalse(manager.isFavourite("71007"));
        assertEquals(Arrays.asList("74005 Office"), stored());

        List<Favourite> replacement = new ArrayList<Favourite>(Arrays.asList(new Favourite("Spagna", "74002")));
        manager.replaceFavourites(replacement);
        // Clearing the caller's list after the call leaves both the manager's list and the stored
        // one intact, so the manager does not hold on to that list object.
        replacement.clear();
        assertEquals(Arrays.asList("74002 Spagna"), headlines(manager.getFavourites()));
        assertEquals(Arrays.asList("74002 Spagna"), stored());
    }

    @Test
    public void synchronizingKeepsTheLocalEntryOnAnIdClash() throws Exception {
        Favourite local = new Favourite("Termini", "74005");
        local.setCustomName("Office");
        new FavouriteManager(app).addFavourite(local);

        Favourite remote = new Favourite("Termini", "74005");
        remote.setCustomName("Station");
        // The remote list repeats 74005 under another custom name and holds 74002 twice. The merge
        // keeps the local Office entry, adds Spagna once, and here puts the local entry before the
        // new remote one.
        List<Favourite> merged = new FavouriteManager(app).synchronizeFavorites(Arrays.asList(
                remote, new Favourite("Spagna", "74002"), new Favourite("Spagna", "74002")));

        List<String> expected = Arrays.asList("74005 Office", "74002 Spagna");
        assertEquals(expected, headlines(merged));
        assertEquals(expected, stored());
    }

    @Test
    public void aMissingEmptyOrBrokenStoredListLeavesAnEmptyUsableManager() throws Exception {
        FavouriteManager manager = new FavouriteManager(app);
        // With no stored value at all, loading throws FavouriteNotFoundException rather than
        // returning an empty list.
        assertThrows(FavouriteNotFoundException.class, manager::loadFavourites);

        // An empty favourites array and a cut-off JSON text both count as unparsable: each makes
        // loadFavourites throw FavouriteParserException while getFavourites stays empty.
        String[] stored = {"{\"favourites\":[]}", "{\"favourites\":[{\"name\":"};
        for (String json : stored) {
            // commit() writes synchronously, so the manager built on the next line already sees
            // this value.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("favourites", json).commit();
            manager = new FavouriteManager(app);
            assertTrue(manager.getFavourites().isEmpty());
            assertThrows(json, FavouriteParserException.class, manager::loadFavourites);
            assertTrue(manager.getFavourites().isEmpty());
        }

        // After the broken value, adding still works and overwrites it with a readable list.
        manager.addFavourite(new Favourite("Termini", "74005"));
        assertEquals(Arrays.asList("74005 Termini"), stored());
    }
}
