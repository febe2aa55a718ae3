/*
 * Builds AppIdentityActivity under Robolectric in two modes: with the information extra it shows
 * the version and help rows, and without extras it shows the follow-us rows. clicks() clicks each
 * row in turn and reads the intent that row started, one line per row, so a whole screen's targets
 * compare as one string.
 */
package com.valrivik.memovo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valrivik.memovo.AppContract;
import com.valrivik.memovo.R;
import com.valrivik.memovo.ui.contacts.AppIdentityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppIdentityTest {

    /** The action and data (or, without data, the shared text) each row's click starts. */
    private String clicks(AppIdentityActivity activity, int... rows) {
        StringBuilder started = new StringBuilder();
        for (int row : rows) {
            activity.findViewById(row).performClick();
            // getNextStartedActivity takes the intent off the queue, so each row reads its own. A
            // row that starts nothing gives null, and the next line fails.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Share intents carry no data, so their text extra is printed instead.
            started.append(intent.getAction()).append(' ')
                    .append(intent.getData() != null ? intent.getData() : intent.getStringExtra(Intent.EXTRA_TEXT)).append('\n');
        }
        return started.toString();
    }

    @Test
    public void informationShowsTheVersionAndEachRowStartsItsLinkOrMail() {
        Bundle extras = new Bundle();
        // Information mode is selected by the INFO_INTENT key inside the bundle stored under
        // AppContract.BUNDLE.
        extras.putString(AppContract.INFO_INTENT, AppContract.INFO_INTENT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppIdentityActivity.class).putExtra(AppContract.BUNDLE, extras);
        AppIdentityActivity activity = Robolectric.buildActivity(AppIdentityActivity.class, intent).setup().get();

        // The version label is the app name, a space and the version.
        assertEquals(activity.getString(R.string.app_name) + " 5.0.0", ((TextView) activity.findViewById(R.id.textViewVersion)).getText().toString());
        // The mail row uses SENDTO with a mailto Uri, whose string form shows the at sign
        // percent-encoded. The other three rows open web pages with VIEW.
        assertEquals("android.intent.action.VIEW http://mobile.sample.example/index_android.html#faq\n"
                + "android.intent.action.SENDTO mailto:feedback%40app.example\n"
                + "android.intent.action.VIEW http://mobile.sample.example/\n"
                + "android.intent.action.VIEW http://mobile.sample.example/policy.html\n",
                clicks(activity, R.id.faq, R.id.mail, R.id.website, R.id.privacyPolicy));
    }

    @Test
    public void followUsRowsStartTheRecommendationAndTheSocialPages() {
        // Without extras, the activity shows the follow-us rows.
        AppIdentityActivity activity = Robolectric.buildActivity(AppIdentityActivity.class).setup().get();

        // The recommendation row is a SEND whose shared text ends with AppContract.MEMOVO_URL. The
        // three social rows open their pages with VIEW.
        assertEquals("android.intent.action.SEND Try MeMovo, the transit companion for your city: " + AppContract.MEMOVO_URL + "\n"
                + "android.intent.action.VIEW https://twitter.com/SampleApp\n"
                + "android.intent.action.VIEW https://instagram.com/sample_app/\n"
                + "android.intent.action.VIEW http://www.facebook.com/pages/Sample-App/100000000000000\n",
                clicks(activity, R.id.textview_proponici_amico, R.id.textview_seguici_twitter, R.id.instagram, R.id.fb));
    }
}
