/*
 * Robolectric tests of how failures reach the user when the local ImsServer is stopped or location
 * is off. The first test stops the server, fires a search on SearchActivity, and checks that a
 * progress dialog gives way to the no-connection toast. The second runs two PublicTransportManager
 * lookups at once, each reporting to its own recording error handler. The third turns location
 * off, searches on MeMoActivity, and follows its dialogs to the location settings screen. The
 * tests that stop the server restart it in a finally block, so later tests still find one.
 */
package com.valrivik.memovo.ui;

import android.app.Dialog;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valrivik.imsconnection.error.GenericConnectionError;
import com.valrivik.imsserver.ImsServer;
import com.valrivik.memovo.R;
import com.valrivik.memovo.TestHost;
import com.valrivik.memovo.net.PublicTransportManager;
import com.valrivik.memovo.ui.memo.MeMoActivity;
import com.valrivik.memovo.ui.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ErrorsTest {

    /**
     * Sets the text before firing the IME search action, so the field already holds the query when
     * the activity handles the action, as if the keyboard's search key were pressed.
     */
    private static void search(TextView field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aSearchWithoutTheServerSaysThereIsNoConnection() throws Exception {
        // With the server down, the search request fails on the network instead of getting an
        // answer.
        ImsServer.stop();
        try {
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
            search(activity.findViewById(R.id.autoCompleteTextView), "64");
            // The latest dialog right after the search is the progress dialog; it is captured now
            // so the later check still refers to it after a toast appears.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            // The failure comes back asynchronously, so the test waits for any toast before
            // reading its text.
            TestHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(activity.getString(R.string.no_connection_error), ShadowToast.getTextOfLatestToast());
            assertFalse(progress.isShowing());
        } finally {
            // Runs even when an assertion fails, so the server is never left stopped for the tests
            // that follow.
            TestHost.startServer();
        }
    }

    /**
     * Builds a manager whose GenericConnectionError is a dynamic proxy: every call on any
     * interface method appends that method's name to the given list. The proxy returns the Boolean
     * from add, which is dropped for void methods.
     */
    private static PublicTransportManager manager(List<String> errors) {
        PublicTransportManager manager = new PublicTransportManager();
        manager.setGenericConnectionError((GenericConnectionError) Proxy.newProxyInstance(GenericConnectionError.class.getClassLoader(),
                new Class<?>[]{GenericConnectionError.class}, (proxy, method, args) -> errors.add(method.getName())));
        return manager;
    }

    @Test
    public void twoLookupsInFlightEachReportTheirErrorToTheirOwnHandler() throws Exception {
        ImsServer.stop();
        try {
            // Each manager gets its own list, so a report sent to the wrong handler shows up as a
            // wrong count in one of them.
            List<String> first = new ArrayList<>(), second = new ArrayList<>();
            manager(first).findWaitingInfo("71007");
            manager(second).findWaitingInfo("71006");
            // Waits for two reports in total; each list must then hold exactly one
            // noConnectionError. If one lookup reported twice, one list would hold two entries and
            // the other none.
            TestHost.idleUntil(() -> first.size() + second.size() == 2);
            assertEquals(Arrays.asList("noConnectionError"), first);
            assertEquals(Arrays.asList("noConnectionError"), second);
        } finally {
            TestHost.startServer();
        }
    }

    @Test
    public void withLocationOffMeMoLeadsToTheLocationSettings() throws Exception {
        // Unlike the other tests, this one needs the server running, so only location is missing.
        TestHost.startServer();
        TestHost.locationOff();
        MeMoActivity activity = Robolectric.buildActivity(MeMoActivity.class).setup().get();
        search(activity.findViewById(R.id.insertBusNumber), "64");
        // Waits until the latest dialog is a MaterialDialog with a list view, then accepts it with
        // the positive button.
        TestHost.idleUntil(() -> ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // A second dialog follows. The test waits until the latest dialog's title is the location
        // dialog's title, because the first dialog stays the latest one until then.
        TestHost.idleUntil(() -> ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()
                .equals(activity.getString(R.string.google_location_dialog_title)));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Accepting the location dialog must start an activity whose action is the system location
        // source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
