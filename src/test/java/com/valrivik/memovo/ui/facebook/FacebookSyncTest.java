/*
 * Robolectric tests of syncing favourites through Facebook login against the local ImsServer.
 * setUp logs out, restarts the server empty, and stores one local favourite, 71007. tearDown
 * clears the session and the user singleton. The tests log in via FacebookLoginActivity, check the
 * local favourite ids, and replay the kept-session path and the splash path to see that the home
 * screen is started once and the merged favourites are restored. localFavourites() reads the ids
 * again through a new FavouriteManager each time.
 */
package com.valrivik.memovo.ui.facebook;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.facebook.login.LoginManager;
import com.valrivik.imsconnection.IMSContract;
import com.valrivik.imsserver.ImsServer;
import com.valrivik.memovo.AppContract;
import com.valrivik.memovo.TestHost;
import com.valrivik.memovo.R;
import com.valrivik.memovo.core.FavouriteManager;
import com.valrivik.memovo.model.Favourite;
import com.valrivik.memovo.model.UserFacebook;
import com.valrivik.memovo.net.UserServiceManager;
import com.valrivik.memovo.ui.SplashActivityActivity;
import com.valrivik.memovo.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacebookSyncTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        LoginManager.getInstance().logOut();
        // A new server knows no user.
        ImsServer.stop();
        TestHost.startServer();
        // Every test expects this favourite to come first in the local list.
        new FavouriteManager(app).addFavourite(new Favourite("Piazza Venezia", "71007"));
    }

    @After
    public void tearDown() {
        // The session and the user outlive the test in this JVM.
        LoginManager.getInstance().logOut();
        UserFacebook.getInstance().setLogoutUser();
    }

    private List<String> localFavourites() {
        List<String> ids = new ArrayList<>();
        for (Favourite favourite : new FavouriteManager(app).getFavourites()) {
            ids.add(favourite.getId());
        }
        return ids;
    }

    /** Logs in on the login screen and waits for the home screen. */
    private void logIn() throws Exception {
        FacebookLoginActivity activity = Robolectric.buildActivity(FacebookLoginActivity.class).setup().get();
        // The login button's result arrives asynchronously, so the test waits until the login
        // screen finishes before reading the intent it started.
        activity.findViewById(R.id.facebookButtonLogin).performClick();
        TestHost.idleUntil(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aNewUserIsRegisteredAndLookedUpBeforeTheHomeScreen() throws Exception {
        // Without registering first, the lookup would answer 404 and the screen would stay.
        logIn();
        // A new user has nothing stored on the server, so after login only the seeded local
        // favourite remains.
        assertEquals(Arrays.asList("71007"), localFavourites());

        // A server that doesn't know the user: the splash opens the home screen once.
        ImsServer.stop();
        TestHost.startServer();
        SplashActivityActivity splash = Robolectric.buildActivity(SplashActivityActivity.class).setup().get();
        // Waits for the splash to finish, then advances by the splash timeout so that any delayed
        // second start would already be queued; the null read afterwards proves home was started
        // exactly once.
        TestHost.idleUntil(() -> splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppContract.SPLASH_TIME_OUT));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aKnownUserGetsTheFavouritesMergedAndStoredAndTheSplashLoadsThem() throws Exception {
        // One-element array so the listener lambda can write the latest response code that the
        // waits below read.
        final int[] answer = {0};
        UserServiceManager users = new UserServiceManager();
        users.setImsResponseListener(code -> answer[0] = code);
        // Registers the user and then stores one favourite, 74005, on the server, waiting for each
        // call's own response code before going on.
        users.registerUser("1000001");
        TestHost.idleUntil(() -> answer[0] == IMSContract.IMS_REGISTER_USER_RESPONSE);
        users.storeFavourites("1000001", "{\"favourites\":[{\"name\":\"Termini\",\"id\":\"74005\",\"customName\":\"\",\"lat\":0,\"lng\":0}]}");
        TestHost.idleUntil(() -> answer[0] == IMSContract.IMS_STORE_FAVOURITES_RESPONSE);

        logIn();
        // Logging in merges the lists: the local 71007 first, then the stored 74005.
        assertEquals(Arrays.asList("71007", "74005"), localFavourites());

        // A kept session takes the same way through the login screen, which opens home once.
        new FavouriteManager(app).replaceFavourites(Collections.<Favourite>emptyList());
        FacebookLoginActivity again = Robolectric.buildActivity(FacebookLoginActivity.class).setup().get();
        TestHost.idleUntil(() -> again.isFinishing() && !localFavourites().isEmpty());
        // Gives background work half a second of real time and then runs what it posted to the
        // main looper, so a late second start of home would be caught by the null check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(again).getNextStartedActivity());

        // The splash of a signed-in user replaces the local favourites with the stored merge.
        new FavouriteManager(app).replaceFavourites(Collections.<Favourite>emptyList());
        // The splash is started without keeping a reference; the test only watches the local
        // favourites refill.
        Robolectric.buildActivity(SplashActivityActivity.class).setup();
        TestHost.idleUntil(() -> !localFavourites().isEmpty());
        assertEquals(Arrays.asList("71007", "74005"), localFavourites());
    }
}
