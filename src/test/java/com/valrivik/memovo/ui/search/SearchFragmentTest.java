/*
 * Checks how the search screen routes a typed query by the kind of request it builds. search()
 * fills the field, fires the search editor action and reads by reflection the request held by the
 * fragment's publicTransport manager. Only the request's class is compared, so no answer is
 * awaited, and cancelRequests drops whatever was queued.
 */
package com.valrivik.memovo.ui.search;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valrivik.imsconnection.requests.LineRequest;
import com.valrivik.imsconnection.requests.StopRequest;
import com.valrivik.memovo.AppController;
import com.valrivik.memovo.R;
import com.valrivik.memovo.net.PublicTransportManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private SearchActivity activity;

    /** Types the query in the search screen's field, presses search and tells what the app asked the server. */
    private Class<?> search(String query) {
        TextView field = (TextView) activity.findViewById(R.id.autoCompleteTextView);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchFragment fragment = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The field is looked up by its name, so renaming publicTransport in SearchFragment makes
        // this line fail at run time.
        return ((PublicTransportManager) ReflectionHelpers.getField(fragment, "publicTransport")).getRequest().getClass();
    }

    /** The routing checks leave their requests unanswered: none may reach a later test. */
    @After
    public void cancelRequests() {
        AppController.getInstance().cancelPendingRequests();
    }

    @Test
    public void fiveDigitsAskForWaitingTimesAndOtherShortQueriesForALine() {
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Exactly five digits give a StopRequest. Four digits, six digits and letters all give a
        // LineRequest, which checks both sides of the length rule and the non-numeric case.
        assertEquals(StopRequest.class, search("71007"));
        assertEquals(LineRequest.class, search("1234"));
        assertEquals(LineRequest.class, search("Roma"));
        assertEquals(LineRequest.class, search("123456"));
    }
}
