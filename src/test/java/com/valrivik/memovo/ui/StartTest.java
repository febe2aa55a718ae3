/*
 * Checks where SplashActivityActivity sends the user after its timeout: to the tutorial on a first
 * run, and to MainActivity once the tutorial flag is set. splashOpens() builds the splash and
 * advances the main looper by the splash timeout. It then asserts that the splash is finishing and
 * returns the started activity's class name.
 */
package com.valrivik.memovo.ui;

import android.os.Looper;

import com.valrivik.memovo.AppContract;
import com.valrivik.memovo.core.PersistenceManager;
import com.valrivik.memovo.ui.home.MainActivity;
import com.valrivik.memovo.ui.tutorial.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private String splashOpens() {
        SplashActivityActivity splash = Robolectric.buildActivity(SplashActivityActivity.class).setup().get();
        // Advancing by exactly AppContract.SPLASH_TIME_OUT lets the splash's delayed start run
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppContract.SPLASH_TIME_OUT));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunOpensTheTutorialThenTheHomeScreen() {
        assertEquals(TutorialActivity.class.getName(), splashOpens());

        // The tutorial-shown flag is the only thing changed between the two runs.
        new PersistenceManager(RuntimeEnvironment.getApplication()).setFirstTimeShowTutorial(true);
        assertEquals(MainActivity.class.getName(), splashOpens());
    }
}
