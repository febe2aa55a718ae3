package com.valrivik.memovo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valrivik.memovo.ui.SplashActivityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would (README: the start command): the server stand-in runs in this
 * JVM, the device has a GPS fix in Rome, the launcher opens the splash screen, and each activity
 * the app starts on its own is followed. Every screen's texts are printed and its picture is
 * written under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        TestHost.startServer();
        TestHost.gpsFix(TestHost.LAT, TestHost.LNG);

        Activity activity = Robolectric.buildActivity(SplashActivityActivity.class).setup().get();
        int screen = 1;
        while (activity != null) {
            show(activity, screen++);
            // Lets the splash delay and any pending answers pass, then follows a started activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppContract.SPLASH_TIME_OUT + 500));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            activity = next == null || next.getComponent() == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private void show(Activity activity, int screen) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        File file = new File("target/screens", String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
        TestHost.screenshot(activity, file);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + file.getPath() + ")");
        for (String text : TestHost.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }
}
