/*
 * Shows one route on a map: its stops as markers, with the user's current stop highlighted and
 * centered, the route's path as a polyline, and the position of one chosen bus. initUI reads the
 * route, bus id and stop id from the arguments. It then starts two requests through separate
 * managers, one for the encoded path and one for the bus positions. onResponse sends each response
 * to its handler by request code. The decoded path is kept so that it can be redrawn after the
 * refresh action clears the map. The refresh action then asks again for bus positions behind a
 * progress dialog.
 */
package com.valrivik.memovo.ui.waitingtime.busPosition;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.valrivik.imsconnection.IMSContract;
import com.valrivik.imsconnection.models.Bus;
import com.valrivik.imsconnection.models.Route;
import com.valrivik.imsconnection.requests.RouteBusPositionRequest;
import com.valrivik.memovo.R;
import com.valrivik.memovo.helper.PolyUtil;
import com.valrivik.memovo.helper.WidgetHelper;
import com.valrivik.memovo.map.Map;
import com.valrivik.memovo.map.MapSetupException;
import com.valrivik.memovo.model.RouteItem;
import com.valrivik.memovo.model.StopItem;
import com.valrivik.memovo.net.PublicTransportManager;
import com.valrivik.memovo.ui.GeneralFragment;

import java.util.List;

import org.parceler.Parcels;

public class BusPositionFragment extends GeneralFragment {

    private final static String TAG = "BusPositionFragment";

    /**
     * Each request has its own manager, so onResponse can read a response from the manager that
     * sent it.
     */
    private PublicTransportManager publicTransportManagerPolyline;
    private PublicTransportManager publicTransportManagerRoute;
    private RouteItem routeItem;
    /**
     * Decoded path, null until the polyline response arrives; addPolyline draws nothing while it
     * is null.
     */
    private List<LatLng> points;
    private Map map;
    private String busSelected;
    private String currentStop;

    @Override
    public void onResponse(int requestCode) {
        if (requestCode == IMSContract.IMS_ROUTE_BUS_POSITION) {
            RouteBusPositionRequest routeBusPositionRequest = (RouteBusPositionRequest) publicTransportManagerRoute.getRequest();
            routeBusPositionAction(routeBusPositionRequest.getResponse());
        } else if (requestCode == IMSContract.IMS_ROUTE_POLYLINE) {
            // The path response is an encoded polyline string; a null string leaves points unset
            // and draws no path.
            String encodedPoints = (String) publicTransportManagerPolyline.getRequest().getResponse();
            polylineAction(encodedPoints);
        }
    }

    @Override
    public void internalServerError() {
        WidgetHelper.showToast(getActivity(), R.string.internal_server_error_bus_position);
        // Both error callbacks close the dialog opened by getBusPosition; only the server error
        // also shows a toast.
        dialog.dismiss();
    }

    @Override
    public void notFoundError() {
        dialog.dismiss();
    }

    @Override
    protected void initUI() {
        map = new Map(this, R.id.map);
        publicTransportManagerPolyline = initNetworking();
        publicTransportManagerRoute = initNetworking();
        // The arguments are expected to hold the route under ROUTE_STOPS, plus BUS_ID and STOP_ID
        // as strings.
        Route route = Parcels.unwrap(getArguments().getParcelable("ROUTE_STOPS"));
        routeItem = new RouteItem(route);
        busSelected = getArguments().getString("BUS_ID");
        currentStop = getArguments().getString("STOP_ID");

        // Retrieve bus path
        publicTransportManagerPolyline.findRoutePolyline(routeItem.getStops().get(0).getId(), routeItem.getLineID());
        getBusPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Stop markers are added again on every resume once the map has resumed. If map setup
            // throws, the error is only logged and no markers are drawn.
            map.onResume();
            addStopsMarker();
        } catch (MapSetupException exc) {
            Log.e(TAG, getString(R.string.error_init_map), exc);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        map.onActivityCreated();
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initToolBar();
        return inflater.inflate(R.layout.fragment_bus_position_map, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_refresh, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.action_sync == item.getItemId()) {
            // Reset data
            map.clearMap();
            addStopsMarker();
            addPolyline();

            // Get new data
            getBusPosition();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolBar() {
        Toolbar toolbar = getMyActivity().getToolbar();
        // Without a toolbar, the back button and options menu are not set up, so the refresh
        // action does not appear.
        if (toolbar == null) {
            return;
        }
        toolbar.setBackgroundColor(getResources().getColor(R.color.search_primary_color));
        getMyActivity().initBack();
        setHasOptionsMenu(true);
    }

    private void addStopsMarker() {
        for (StopItem stopItem : routeItem.getStopItems()) {
            // The stop whose id equals STOP_ID gets the user pin and centers the map at zoom 15.
            // If several stops match, the last one sets the center.
            if (stopItem.getId().equals(currentStop)) {
                map.addMarker(stopItem.getLatitude(), stopItem.getLongitude(), R.drawable.ic_pin_user_position);
                map.setCenter(new LatLng(stopItem.getLatitude(), stopItem.getLongitude()), 15);
            } else {
                map.addMarker(stopItem.getLatitude(), stopItem.getLongitude(), R.drawable.ic_pin_line_stop);
            }
        }
    }

    private void polylineAction(String encodedPoints) {
        if (encodedPoints != null) {
            points = PolyUtil.decode(encodedPoints);
            addPolyline();
        }
    }

    private void addPolyline() {
        if (points != null) {
            map.addPolyline(points, R.color.search_primary_color, 10.0F);
        }
    }

    private void routeBusPositionAction(List<Bus> busArray) {
        for (Bus bus : busArray) {
            // Only the bus whose id equals BUS_ID gets a marker. If none matches, no bus is drawn,
            // but the dialog still closes.
            if (bus.getId().equals(busSelected)) {
                map.addMarker(bus.getPosition().getLatitude(), bus.getPosition().getLongitude(), R.drawable.ic_pin_bus_position);
            }
        }
        dialog.dismiss();
    }

    private void getBusPosition() {
        // This dialog is closed later by routeBusPositionAction or by one of the error callbacks.
        showDialog();
        publicTransportManagerRoute.findRouteBusPosition(routeItem.getId());
    }


}
