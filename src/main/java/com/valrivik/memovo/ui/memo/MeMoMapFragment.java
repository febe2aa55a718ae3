/*
 * Shows a chosen route on a map and follows the rider along it. The state of each stop lives in
 * flags on the RouteItem's StopItems (departure, current, next stop, past, arrival), which
 * NearMeManager updates. nextStops and currentStop recompute their answer from those flags on
 * every call, and addMarkers redraws all pins from them. onResume requests the route polyline,
 * which onResponse decodes into polylinePoints, and attaches the location listener that moves on
 * to the next stop as the rider gets close. The arrival button lets the user pick a destination
 * among the stops not yet passed.
 */
package com.valrivik.memovo.ui.memo;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.valrivik.memovo.R;
import com.valrivik.memovo.core.NearMeManager;
import com.valrivik.memovo.helper.Helper;
import com.valrivik.memovo.helper.MaterialDialogHelper;
import com.valrivik.memovo.helper.PolyUtil;
import com.valrivik.memovo.map.Map;
import com.valrivik.memovo.map.MapSetupException;
import com.valrivik.memovo.model.RouteItem;
import com.valrivik.memovo.model.StopItem;
import com.valrivik.memovo.ui.GeneralFragment;

import java.util.ArrayList;
import java.util.List;

public class MeMoMapFragment extends GeneralFragment {

    private static final String TAG = "MeMoMapFragment";

    private RouteItem route;
    private Map map;
    private TextView textView;
    /**
     * Makes the location listener centre the camera only on the first fix, so later fixes do not
     * keep moving the view.
     */
    private boolean first = true;
    /**
     * Filled by onResponse. addMarkers clears the map, so every caller redraws the polyline from
     * this list afterwards.
     */
    private List<LatLng> polylinePoints;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        route = (RouteItem) getArguments().getSerializable("ROUTE_ITEM");
        // Relies on one stop being flagged current by the time the fragment is created;
        // currentStop returns null otherwise.
        currentStop().setDeparture(true);
        return inflater.inflate(R.layout.fragment_memo_map, container, false);
    }

    @Override
    protected void initUI() {
        map = new Map(this, R.id.map);
        textView = (TextView) getViewWithId(R.id.textViewNextStop);
        // setNextStop writes into textView, so the view has to be looked up first.
        setNextStop();
    }

    @Override
    protected void initEvents() {
        getViewWithId(R.id.buttonMyLocation).setOnClickListener(onClickListenerPosition);
        getViewWithId(R.id.textView_get_off_the_bus).setOnClickListener(onClickListenerArrival);
    }

    private GoogleMap.OnMyLocationChangeListener locationChangeListener = new GoogleMap.OnMyLocationChangeListener() {
        @Override
        public void onMyLocationChange(Location location) {
            if (first) {
                map.setCenter(new LatLng(currentStop().getLatitude(), currentStop().getLongitude()), 17, 90.0F, location.getBearing());
                first = false;
            }
            if (!nextStops().isEmpty()) {

                StopItem stopItem = currentStop();
                StopItem item = nextStops().get(0);
                // The stop is reached when the rider is within 20% of the gap between the two
                // stops. Stops 500 m apart give a limit of 500 * 20 / 100 = 100, so 120 m away
                // does nothing and 90 m advances. The integer division rounds down, so a 499 m gap
                // gives 99.
                int distanceFromStop = Helper.getDistance(stopItem.getLatitude(), stopItem.getLongitude(), item.getLatitude(), item.getLongitude());
                int distanceFromNext = Helper.getDistance(location.getLatitude(), location.getLongitude(), item.getLatitude(), item.getLongitude());

                if (distanceFromNext <= (distanceFromStop * 20) / 100) {
                    // Updates the flags first, then the label, pins and polyline, which are all
                    // read from those flags.
                    NearMeManager.setStateStopItemByDistance(route, item);
                    setNextStop();
                    addMarkers(route.getStopItems());
                    map.addPolyline(polylinePoints, R.color.search_primary_color, 10.0F);
                }
            }
        }
    };

    private View.OnClickListener onClickListenerPosition = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            map.setCenter(map.getCurrentPosition(), 17, 90.0F);
        }
    };

    private View.OnClickListener onClickListenerArrival = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // With no stops left the button does nothing, since there is nothing to choose from.
            if (!nextStops().isEmpty()) {
                List<StopItem> stopItems = nextStops();
                String[] stationNames = new String[stopItems.size()];
                // The names keep the order of nextStops, so the index the dialog returns maps
                // straight back into that list in chooseArrival.
                for (StopItem stopItem : stopItems)
                    stationNames[stopItems.indexOf(stopItem)] = stopItem.getName();

                MaterialDialogHelper.createSingleChoice(getMyActivity(), R.string.get_off_the_bus, stationNames, R.string.choose, chooseArrival).show();
            }
        }
    };

    private MaterialDialog.ListCallbackSingleChoice chooseArrival = new MaterialDialog.ListCallbackSingleChoice() {
        @Override
        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

            // Recomputes nextStops and uses which as an index into it. This matches the dialog
            // only while the flags stay unchanged between opening the dialog and choosing.
            StopItem arrivalStop = nextStops().get(which);
            NearMeManager.setStateStopItemArrival(route, arrivalStop);
            addMarkers(route.getStopItems());
            map.addPolyline(polylinePoints, R.color.search_primary_color, 10.0F);
            return false;
        }
    };

    /**
     * Shows the first stop not yet passed as "name (id)" and flags it as the next stop. When every
     * stop is passed it shows a fixed message and hides the ripple view.
     */
    private void setNextStop() {

        if (!nextStops().isEmpty()) {
            textView.setText(String.format("%s (%s)", nextStops().get(0).getName(), nextStops().get(0).getId()));
            NearMeManager.setStateStopItemNextStop(route, nextStops().get(0));
        } else {
            textView.setText(String.format("Non ci sono più fermate"));
            getViewWithId(R.id.ripple).setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        map.onActivityCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            map.onResume();
            // Requests the polyline from the route's first stop and its line id. The answer
            // arrives in onResponse.
            publicTransport.findRoutePolyline(route.getStopItems().get(0).getId(), route.getLineID());

            // Markers and centring happen only when a location can be obtained; otherwise the base
            // class's disabled-location handling runs.
            if (positionService.isCanGetLocation()) {
                map.setOnMyLocationChangeListener(locationChangeListener);

                addMarkers(route.getStopItems());
                map.setCenter(new LatLng(currentStop().getLatitude(), currentStop().getLongitude()), 17, 90.0F, 0.0F);

            } else
                locationServiceDisable();

        } catch (MapSetupException e) {
            // A MapSetupException is only logged, and the rest of onResume is skipped.
            Log.e(TAG, getString(R.string.error_init_map), e);
        }
    }

    /**
     * The checks run in priority order, so one pin per stop wins. A stop flagged both departure
     * and next shows the start pin, and one flagged both past and arrival shows the passed pin.
     * The next stop is the only pin drawn without its id as text.
     */
    private void addMarkers(List<StopItem> stopItems) {
        map.clearMap();

        for (StopItem stopItem : stopItems) {
            if (stopItem.isDeparture())
                map.addMarkerWithText(stopItem.getLatitude(), stopItem.getLongitude(), stopItem.getId(), R.drawable.ic_pin_start_stop);
            else if (stopItem.isNextStop())
                map.addMarkerWithText(stopItem.getLatitude(), stopItem.getLongitude(), "", R.drawable.ic_pin_next_stop);
            else if (stopItem.isPast())
                map.addMarkerWithText(stopItem.getLatitude(), stopItem.getLongitude(), stopItem.getId(), R.drawable.ic_pin_passed_stop);
            else if (stopItem.isArrival())
                map.addMarkerWithText(stopItem.getLatitude(), stopItem.getLongitude(), stopItem.getId(), R.drawable.ic_pin_destination_stop);
            else
                map.addMarkerWithText(stopItem.getLatitude(), stopItem.getLongitude(), stopItem.getId(), R.drawable.ic_pin_stop);
        }
    }

    /**
     * Builds a new list on each call with the stops not flagged past, in route order.
     */
    private List<StopItem> nextStops() {
        List<StopItem> nextStops = new ArrayList<>();

        for (StopItem stopItem : route.getStopItems())
            if (!stopItem.isPast())
                nextStops.add(stopItem);
        return nextStops;
    }

    /**
     * Returns the first stop flagged current, or null when none is.
     */
    private StopItem currentStop() {
        for (StopItem stopItem : route.getStopItems())
            if (stopItem.isCurrent())
                return stopItem;
        return null;
    }

    @Override
    public void onResponse(int responseCode) {
        polylinePoints = PolyUtil.decode((String) publicTransport.getRequest().getResponse());
        map.addPolyline(polylinePoints, R.color.search_primary_color, 10.0F);
    }
}
