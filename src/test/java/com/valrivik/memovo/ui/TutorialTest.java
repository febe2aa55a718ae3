/*
 * Drives TutorialActivity's ViewPager. The next arrow moves forward one page and back moves back
 * one. On the last page, index 3, the arrow and the page indicator are hidden. That page's start
 * button opens MainActivity and finishes the tutorial.
 */
package com.valrivik.memovo.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.valrivik.memovo.R;
import com.valrivik.memovo.ui.home.MainActivity;
import com.valrivik.memovo.ui.tutorial.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void arrowAndBackMoveThePagesAndTheLastPageStartsTheApp() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager_default);
        View arrow = activity.findViewById(R.id.imageNext);

        arrow.performClick();
        assertEquals(1, pager.getCurrentItem());
        // Back on page 1 returns to page 0 instead of leaving the activity.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());

        // Three clicks from page 0 reach page 3, the last one.
        for (int i = 0; i < 3; i++) {
            arrow.performClick();
        }
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.GONE, arrow.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.indicator_default).getVisibility());

        // The pager holds several page views as children, each with its own buttonStart. Only the
        // one that is visible, on the last page, is taken. If none were visible, start stays null
        // and the click fails the test.
        View start = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.buttonStart);
            if (button.getVisibility() == View.VISIBLE) {
                start = button;
            }
        }
        start.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
