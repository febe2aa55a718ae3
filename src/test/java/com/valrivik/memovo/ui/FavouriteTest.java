/*
 * Robolectric test of the favourites list on MainActivity. Two favourites are stored through
 * FavouriteManager before the activity is built. The test then renames the first through the edit
 * dialog and deletes both through each row's options menu. After each step it compares what the
 * RecyclerView shows, via rows(), with what is stored, via stored(), both as "headline | subhead".
 * Deleting the last favourite finishes the activity.
 */
package com.valrivik.memovo.ui;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.login.LoginManager;
import com.valrivik.memovo.R;
import com.valrivik.memovo.core.FavouriteManager;
import com.valrivik.memovo.core.PersistenceManager;
import com.valrivik.memovo.model.Favourite;
import com.valrivik.memovo.ui.home.MainActivity;
import com.valrivik.memovo.ui.widget.FavouriteContextMenuManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

    /**
     * Set only once the test builds the activity; rows() and menu() read it, so they are usable
     * only after that.
     */
    private MainActivity activity;

    /** Headline and subhead of each shown row, after the list has settled. */
    private List<String> rows() {
        // Advances the main looper's clock by two seconds so posted and delayed updates to the
        // list run before its children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<String>();
        // Reads only the row views the RecyclerView currently holds as children, each row's
        // headline and subhead joined by " | ".
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.textViewHeadline)).getText() + " | "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.textViewSubhead)).getText());
        }
        return rows;
    }

    /** Opens the row's options menu and clicks the menu's item. */
    private void menu(int row, int item) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.getChildAt(row).findViewById(R.id.imageViewOptionsMenu).performClick();
        // The item is searched from the activity's content view rather than the row, so it is
        // found wherever the opened menu's view sits under that view.
        activity.findViewById(android.R.id.content).findViewById(item).performClick();
    }

    /**
     * Reads the favourites again through a new FavouriteManager over the application, so it shows
     * what is persisted rather than what the screen holds.
     */
    private List<String> stored() {
        List<String> stored = new ArrayList<String>();
        for (Favourite favourite : new FavouriteManager(RuntimeEnvironment.getApplication()).getFavourites()) {
            stored.add(favourite.getHeadline() + " | " + favourite.getSubhead());
        }
        return stored;
    }

    @Test
    public void favouritesAreListedRenamedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Logs out, hides any context menu left open on the shared singleton, and marks the
        // Facebook prompt as already shown. Without the flag, a logged-out run would finish the
        // home screen and open the login screen, as HomeTest shows.
        LoginManager.getInstance().logOut();
        FavouriteContextMenuManager.getInstance().hideContextMenu();
        new PersistenceManager(app).setFirstTimeShowFB(true);
        FavouriteManager favourites = new FavouriteManager(app);
        // A favourite without a custom name shows its name over its id. With a custom name the
        // headline is that name and the subhead is "id - name", for example "Work | 70002 - Via
        // del Corso".
        favourites.addFavourite(new Favourite("Piazza Venezia", "70001"));
        Favourite work = new Favourite("Via del Corso", "70002");
        work.setCustomName("Work");
        favourites.addFavourite(work);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("[Piazza Venezia | 70001, Work | 70002 - Via del Corso]", rows().toString());

        // Renaming row 0 to "Home" switches it to the custom-name format, "Home | 70001 - Piazza
        // Venezia", both on screen and in storage.
        menu(0, R.id.buttonEdit);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView()).setText("Home");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("[Home | 70001 - Piazza Venezia, Work | 70002 - Via del Corso]", rows().toString());
        assertEquals("[Home | 70001 - Piazza Venezia, Work | 70002 - Via del Corso]", stored().toString());

        // Deleting one of two favourites shows the removal toast and keeps the activity open.
        menu(1, R.id.buttonDelete);
        assertEquals("[Home | 70001 - Piazza Venezia]", rows().toString());
        assertEquals("[Home | 70001 - Piazza Venezia]", stored().toString());
        assertEquals("Stop removed from favourites", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Deleting the only remaining favourite leaves both lists empty and finishes the activity.
        menu(0, R.id.buttonDelete);
        assertEquals("[]", rows().toString());
        assertEquals("[]", stored().toString());
        assertTrue(activity.isFinishing());
    }
}
