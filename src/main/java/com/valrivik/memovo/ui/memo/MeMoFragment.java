/*
 * Lets the user type a bus line number, choose one of its routes, and then opens the map screen
 * for that route. The flow is driven by callbacks. A search action on the keyboard starts
 * publicTransport.findLine behind a progress dialog. onSelection reads the line from the last
 * request's response, keeps the chosen route in the route field and asks positionService for the
 * last position. positionCallBack then builds a RouteItem whose stop states depend on the nearest
 * stop, and hands it to MeMoMapFragment under the key ROUTE_ITEM.
 */
package com.valrivik.memovo.ui.memo;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valrivik.imsconnection.models.Line;
import com.valrivik.imsconnection.models.Route;
import com.valrivik.memovo.R;
import com.valrivik.memovo.core.NearMeManager;
import com.valrivik.memovo.location.PositionService;
import com.valrivik.memovo.model.RouteItem;
import com.valrivik.memovo.model.StopItem;
import com.valrivik.memovo.model.UserFacebook;
import com.valrivik.memovo.ui.GeneralFragment;

public class MeMoFragment extends GeneralFragment {

    private EditText editTextInsertBusNumber;
    private TextView textViewCartoon;
    private Route route;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_memo, container, false);
    }

    @Override
    protected void initUI() {
        editTextInsertBusNumber = (EditText) getViewWithId(R.id.insertBusNumber);
        textViewCartoon = (TextView) getViewWithId(R.id.fumetto);

        // The name is passed with a leading space so the format slot gets " Anna" when logged in
        // and an empty string otherwise, which leaves no stray space in the text.
        if (facebookManager.isLogged()) {
            textViewCartoon.setText(String.format(getString(R.string.memo_text), " " + UserFacebook.getInstance().getFirstName()));
        } else
            textViewCartoon.setText(String.format(getString(R.string.memo_text), ""));
    }

    @Override
    protected void initEvents() {
        editTextInsertBusNumber.setOnEditorActionListener(editorActionListener);
        // The position requested in onSelection arrives through this callback, so it has to be
        // registered before any selection can happen.
        positionService.setPositionCallBack(positionCallBack);
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            String lastBusRouteSearched = v.getText().toString().trim();
            // Only the search action with non-blank text starts a lookup; input such as "   "
            // trims to empty and is ignored.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(lastBusRouteSearched)) {
                showDialog();
                publicTransport.findLine(lastBusRouteSearched);
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        }
    };

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        showDialog();
        positionService.getLastPosition();
        // The response of the last request is expected to be the Line found by findLine; which
        // indexes that line's route list.
        Line line = (Line) publicTransport.getRequest().getResponse();
        route = line.getRoutes().get(which);
        // The route carries its line id because MeMoMapFragment needs it to request the route
        // polyline.
        route.setLineID(line.getId());
        // Moves the chosen route to the front of the list, for example routes [A, B, C] with which
        // = 2 become [C, A, B].
        line.getRoutes().remove(which);
        line.getRoutes().add(0, route);
        return true;
    }

    private PositionService.PositionCallBack positionCallBack = new PositionService.PositionCallBack() {

        @Override
        public void onPosition(Location location) {
            // Closes the progress dialog opened in onSelection now that a position is known.
            dialog.dismiss();
            RouteItem routeItem = new RouteItem(route);
            // The stop nearest to the device sets the states of the route's stops, which the map
            // screen later reads to find the current and next stops.
            StopItem nearStop = NearMeManager.nearStop(route, location);
            NearMeManager.setStateStopItemByDistance(routeItem, nearStop);

            MeMoMapFragment fragmentMeMoMap = new MeMoMapFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ROUTE_ITEM", routeItem);
            fragmentMeMoMap.setArguments(bundle);
            getMyActivity().replaceFragmentWithAnimationUp(R.id.container, fragmentMeMoMap, true);
        }
    };

    @Override
    public void locationServiceDisable() {
        super.locationServiceDisable();
        dialog.dismiss();
    }
}
