/*
 * Robolectric tests of the home screen's favourites, run against the server that TestHost starts.
 * The first test checks that a stored favourite is listed on the home screen and that tapping it
 * opens a search screen showing that stop's waiting times. The second registers a Facebook user,
 * then adds a favourite from a stop's waiting times, renames one and deletes one on the home
 * screen, and checks each change in the favourites the server stores for that user. setUp sends
 * every IMS response code to the answer field, which the waits here poll.
 */
package com.valrivik.memovo.ui.home;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.valrivik.imsconnection.IMSContract;
import com.valrivik.imsconnection.models.User;
import com.valrivik.memovo.R;
import com.valrivik.memovo.TestHost;
import com.valrivik.memovo.core.FavouriteManager;
import com.valrivik.memovo.core.PersistenceManager;
import com.valrivik.memovo.model.Favourite;
import com.valrivik.memovo.model.UserFacebook;
import com.valrivik.memovo.net.UserServiceManager;
import com.valrivik.memovo.ui.search.SearchActivity;
import com.valrivik.memovo.ui.waitingtime.WaitingTimeFragment;
import com.valrivik.memovo.ui.waitingtime.WaitingTimeTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouriteSyncTest {

    /**
     * Shared by both tests; its listener is set in setUp, so registerUser and storedFavourites
     * only finish their waits if setUp has run first.
     */
    private final UserServiceManager users = new UserServiceManager();
    /**
     * Holds the last IMS response code received; storedFavourites sets it to -1 so that an earlier
     * code cannot end its wait.
     */
    private int answer;
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        TestHost.startServer();
        TestHost.gpsFix(TestHost.LAT, TestHost.LNG);
        // Sets the time read through the ims.now property; clear removes it so it does not reach
        // other test classes.
        System.setProperty("ims.now", "2026-12-18T10:15");
        Application app = RuntimeEnvironment.getApplication();
        // Both first-time flags are written before any activity is built, so MainActivity reads
        // them at start.
        new PersistenceManager(app).setFirstTimeShowFB(true);
        new PersistenceManager(app).setFirstTimeShowTutorial(true);
        // Each test starts logged out; only the sync test sets a token.
        AccessToken.setCurrentAccessToken(null);
        users.setImsResponseListener(code -> answer = code);
    }

    @After
    public void clear() {
        System.clearProperty("ims.now");
        AccessToken.setCurrentAccessToken(null);
    }

    private RecyclerView favourites() {
        return home.findViewById(R.id.recycler_view);
    }

    /**
     * Asks the server for the user and waits for the get-user response, then returns the
     * favourites string of the parsed User. Inside idleUntil polls, each call sends a new request,
     * so a poll sees the server's current state.
     */
    private String storedFavourites(String user) throws Exception {
        answer = -1;
        users.findUser(user);
        TestHost.idleUntil(() -> answer == IMSContract.IMS_GET_USER_RESPONSE);
        return ((User) users.getRequest().getResponse()).getFavourites();
    }

    @Test
    public void favouriteOnTheHomeScreenOpensItsWaitingTimes() throws Exception {
        // Stored before MainActivity is built, so the list shows it as row 0.
        new FavouriteManager(RuntimeEnvironment.getApplication()).addFavourite(new Favourite("Piazza Venezia", "71007"));
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestHost.visibleTexts(favourites().getChildAt(0)).contains("Piazza Venezia"));

        favourites().getChildAt(0).findViewById(R.id.row).performClick();
        // Robolectric records the started intent instead of launching it, so SearchActivity is
        // built from that intent by hand.
        TestHost.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Waits until the waiting-time list has more than one row before it reads row 0, which
        // must name the stop.
        TestHost.idleUntil(() -> WaitingTimeTest.shown(search) instanceof WaitingTimeFragment
                && WaitingTimeTest.list(WaitingTimeTest.shown(search)).getChildCount() > 1);
        assertEquals("Piazza Venezia", TestHost.visibleTexts(WaitingTimeTest.list(WaitingTimeTest.shown(search)).getChildAt(0)).get(0));
    }

    @Test
    public void favouriteChangesAreStoredForTheFacebookUser() throws Exception {
        // nanoTime gives a user id the server has not seen, so favourites left by earlier runs
        // cannot satisfy the contains checks.
        final String user = "fb-" + System.nanoTime();
        // The token expires 3600000 ms (one hour) from now, so it is still current during the
        // test.
        AccessToken.setCurrentAccessToken(new AccessToken("token", user, new Date(System.currentTimeMillis() + 3600000)));
        UserFacebook.getInstance().setUserID(user);
        users.registerUser(user);
        // Registration must be answered before favourites change, so the server already has a user
        // to store them under.
        TestHost.idleUntil(() -> answer == IMSContract.IMS_REGISTER_USER_RESPONSE);
        // Added only locally. The check after the 71007 add expects 74003 on the server too, so
        // adding a favourite sends the whole local list.
        new FavouriteManager(RuntimeEnvironment.getApplication()).addFavourite(new Favourite("Barberini", "74003"));

        // Adding from the waiting times.
        WaitingTimeFragment stop = WaitingTimeTest.openStop("71007");
        SearchActivity search = (SearchActivity) stop.getActivity();
        stop.onOptionsItemSelected(search.getToolbar().getMenu().findItem(R.id.action_favourite));
        // Null is checked first because the stored favourites can be absent before the first sync.
        TestHost.idleUntil(() -> storedFavourites(user) != null && storedFavourites(user).contains("71007"));
        assertTrue(storedFavourites(user).contains("74003"));

        // Renaming on the home screen.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Deleting row 0 later removes 74003, so row 0 holds 74003 and row 1 holds 71007. The
        // rename to "Casa" therefore applies to the 71007 favourite.
        favourites().getChildAt(1).findViewById(R.id.imageViewOptionsMenu).performClick();
        home.findViewById(R.id.buttonEdit).performClick();
        MaterialDialog edit = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.getCustomView()).setText("Casa");
        edit.getActionButton(DialogAction.POSITIVE).performClick();
        // The new name is looked for as the customName JSON field inside the stored favourites
        // string.
        TestHost.idleUntil(() -> storedFavourites(user).contains("\"customName\":\"Casa\""));

        // Removing on the home screen.
        favourites().getChildAt(0).findViewById(R.id.imageViewOptionsMenu).performClick();
        home.findViewById(R.id.buttonDelete).performClick();
        TestHost.idleUntil(() -> !storedFavourites(user).contains("74003"));
        // Only the deleted favourite leaves the server; 71007 must remain, and the home screen
        // must keep running.
        assertTrue(storedFavourites(user).contains("71007"));
        assertFalse(home.isFinishing());
    }
}
