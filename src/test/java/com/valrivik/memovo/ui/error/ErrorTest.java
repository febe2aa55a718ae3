/*
 * Robolectric tests of how errors become user messages on SearchActivity. ErrorListener maps
 * Volley error types to toasts. SearchActivity.httpError and ErrorFragment.httpError map HTTP
 * status codes, using the shared STATUSES table. assertToast compares the latest toast with the
 * expected message, where 0 means no toast, and resets the toasts so each check sees only the
 * toast its own call produced.
 */
package com.valrivik.memovo.ui.error;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.valrivik.imsconnection.error.ErrorListener;
import com.valrivik.imsconnection.models.Stop;
import com.valrivik.memovo.R;
import com.valrivik.memovo.ui.UpdateActivity;
import com.valrivik.memovo.ui.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ErrorTest {

    /** Status and the message shown for it (0: none); 426 opens the update screen. */
    private static final int[][] STATUSES = {{404, R.string.not_found_error}, {403, R.string.forbidden_error},
            {500, R.string.internal_server_error}, {400, R.string.bad_request_error}, {501, 0}, {409, 0},
            {418, R.string.internal_server_error}};

    /**
     * A response with the given status, an empty body, no headers and notModified false, enough
     * for code that branches only on the status.
     */
    private static NetworkResponse status(int code) {
        return new NetworkResponse(code, new byte[0], new HashMap<String, String>(), false);
    }

    /**
     * Opens SearchActivity with an optional bundle under "BUNDLE", then idles the main looper so
     * work posted during setup runs before the test acts.
     */
    private static SearchActivity screen(Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("BUNDLE", bundle);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertToast(SearchActivity activity, int message) {
        // With message 0 the expected text is null, so a status such as 501 passes only if no
        // toast was shown at all.
        assertEquals(message == 0 ? null : activity.getString(message), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    @Test
    public void volleyErrorsReachTheirHandlers() {
        SearchActivity activity = screen(null);
        ErrorListener listener = new ErrorListener();
        listener.setGenericConnectionError(activity);
        // A VolleyError carrying a 404 response is mapped by its status; the subclasses carry no
        // response and are mapped by their type. For example NetworkError gives the same
        // no-connection message as NoConnectionError, and AuthFailureError, ServerError,
        // ParseError and a bare VolleyError all give internal_server_error.
        Object[][] errors = {{new VolleyError(status(404)), R.string.not_found_error},
                {new TimeoutError(), R.string.time_out_error}, {new NoConnectionError(), R.string.no_connection_error},
                {new NetworkError(), R.string.no_connection_error}, {new AuthFailureError(), R.string.internal_server_error},
                {new ServerError(), R.string.internal_server_error}, {new ParseError(), R.string.internal_server_error},
                {new VolleyError(), R.string.internal_server_error}};
        for (Object[] error : errors) {
            listener.onErrorResponse((VolleyError) error[0]);
            assertToast(activity, (Integer) error[1]);
        }
    }

    @Test
    public void aScreenShowsTheMessageOfEachHttpStatus() {
        SearchActivity activity = screen(null);
        // Besides the toast, each listed status must start no activity; only 426, checked after
        // the loop, starts UpdateActivity.
        for (int[] status : STATUSES) {
            activity.httpError(status(status[0]));
            assertToast(activity, status[1]);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        activity.httpError(status(426));
        assertEquals(UpdateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** 404, 403 and 426 reach a fragment in StopSearchTest, through a search. */
    @Test
    public void aFragmentShowsTheMessageOfEachOtherHttpStatusAndClosesItsProgress() {
        // A Stop with an id, wrapped with Parceler under "WAITING_TIME", makes SearchActivity host
        // an ErrorFragment in its container; the cast on the next line fails the test otherwise.
        Stop stop = new Stop();
        stop.setId("71007");
        Bundle bundle = new Bundle();
        bundle.putParcelable("WAITING_TIME", Parcels.wrap(stop));
        SearchActivity activity = screen(bundle);
        ErrorFragment fragment = (ErrorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Rows from index 2 onward: 500, 400, 501, 409 and 418.
        for (int[] status : Arrays.copyOfRange(STATUSES, 2, STATUSES.length)) {
            // The dialog is shown before every call, so the check that follows proves httpError
            // closed it, even for statuses that show no toast.
            fragment.dialog.show();
            fragment.httpError(status(status[0]));
            assertFalse(fragment.dialog.isShowing());
            assertToast(activity, status[1]);
        }
    }
}
