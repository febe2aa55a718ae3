/*
 * Robolectric tests of the home screen's navigation drawer and its first-run redirect. pick()
 * opens the drawer and scrolls to a row. It clicks the row, checks that the drawer closed, and
 * returns the next intent the activity started. settle() drives the slide by advancing the main
 * looper 16 ms at a time and drawing the decor view after each step, 60 steps or 960 ms in all.
 * The first test checks the header and the six entry titles, then each entry's intent. The second
 * checks that a logged-out first run goes to FacebookLoginActivity and that its skip button
 * returns to MainActivity.
 */
package com.valrivik.memovo.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.valrivik.memovo.R;
import com.valrivik.memovo.core.PersistenceManager;
import com.valrivik.memovo.ui.contacts.AppIdentityActivity;
import com.valrivik.memovo.ui.facebook.FacebookLoginActivity;
import com.valrivik.memovo.ui.home.MainActivity;
import com.valrivik.memovo.ui.home.drawer.ViewHolderDrawerHeader;
import com.valrivik.memovo.ui.memo.MeMoActivity;
import com.valrivik.memovo.ui.news.NewsActivity;
import com.valrivik.memovo.ui.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Opens the drawer, clicks its row at the position and lets the drawer settle. */
    private Intent pick(MainActivity activity, int position) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(activity);
        // Confirms the slide really finished before clicking; if settle() did not move the drawer,
        // the click would land on a closed drawer.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        RecyclerView list = activity.findViewById(R.id.drawer_recycler_view);
        // Scrolling first makes the row bound to a view holder; findViewHolderForAdapterPosition
        // returns null for a position with no bound view.
        list.scrollToPosition(position);
        settle(activity);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(activity);
        // Each click must also close the drawer, so the next pick() starts from a closed drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // pick() reads only the start caused by its own click.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Lets time pass frame by frame. Robolectric never draws the window, and the drawer's slide
     * moves only in computeScroll(), which the draw pass calls: so each frame draws the window.
     */
    private void settle(Activity activity) {
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the window must already be laid out with a
        // nonzero size, because createBitmap rejects a zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each advance the clock by 960 ms in all.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
    }

    @Test
    public void drawerListsTheEntriesAndEachOpensItsScreenOnceTheDrawerIsIdle() {
        // Marks the Facebook prompt as shown so the home screen stays open instead of redirecting
        // to login as in the second test.
        new PersistenceManager(RuntimeEnvironment.getApplication()).setFirstTimeShowFB(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.drawer_recycler_view);
        // Position 0 is the header, so entries start at position 1 and the title for position i is
        // titles[i - 1].
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof ViewHolderDrawerHeader);
        String[] titles = {"Directions", "MeMo", "News", "Rate us", "Follow us", "Info"};
        for (int i = 1; i <= titles.length; i++) {
            list.scrollToPosition(i);
            settle(activity);
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textView_row_drawer_primary);
            assertEquals(titles[i - 1], title.getText().toString());
        }

        // Directions and Info are told apart from their sibling targets by a key inside the
        // "BUNDLE" extra. Follow us opens the same AppIdentityActivity as Info but with no extras
        // at all.
        Intent directions = pick(activity, 1);
        assertEquals(SearchActivity.class.getName(), directions.getComponent().getClassName());
        assertTrue(directions.getBundleExtra("BUNDLE").containsKey("DIRECTIONS_INTENT"));
        assertEquals(MeMoActivity.class.getName(), pick(activity, 2).getComponent().getClassName());
        assertEquals(NewsActivity.class.getName(), pick(activity, 3).getComponent().getClassName());
        Intent rate = pick(activity, 4);
        // Rate us starts no app screen; it sends a view intent for the store page.
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.valrivik.android.romebus"), rate.getData());
        Intent followUs = pick(activity, 5);
        assertEquals(AppIdentityActivity.class.getName(), followUs.getComponent().getClassName());
        assertNull(followUs.getExtras());
        Intent info = pick(activity, 6);
        assertEquals(AppIdentityActivity.class.getName(), info.getComponent().getClassName());
        assertTrue(info.getBundleExtra("BUNDLE").containsKey("INFO_INTENT"));
    }

    @Test
    public void firstRunOpensFacebookLoginWhoseSkipOpensTheHomeScreen() {
        LoginManager.getInstance().logOut();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no session and no flag set, the home screen finishes itself at once and starts the
        // login screen.
        assertTrue(home.isFinishing());
        assertEquals(FacebookLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        FacebookLoginActivity login = Robolectric.buildActivity(FacebookLoginActivity.class).setup().get();
        login.findViewById(R.id.skip).performClick();
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
