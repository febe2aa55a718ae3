/*
 * Shows one transit line: a toolbar spinner to pick one of its routes, a map with the route's
 * stops, polyline and buses, and a sliding panel listing the stops. Picking a route builds a
 * RouteItem, asks for its polyline, and rebuilds map and list through loadList, which also asks
 * for bus positions. Replies come to onResponse by request code and are read from the manager that
 * sent each request. Tapping a stop, or a last known position within 600 of one, asks for
 * departures, and stopAction then opens that stop's row. The line comes from the "LINE" argument
 * or from a Line left on the toolbar tag.
 */
package com.valrivik.memovo.ui.search.line;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.google.android.gms.maps.model.LatLng;
import com.valrivik.imsconnection.IMSContract;
import com.valrivik.imsconnection.models.Bus;
import com.valrivik.imsconnection.models.Line;
import com.valrivik.imsconnection.models.Route;
import com.valrivik.imsconnection.models.Stop;
import com.valrivik.imsconnection.models.Transit;
import com.valrivik.imsconnection.requests.RouteBusPositionRequest;
import com.valrivik.memovo.AppController;
import com.valrivik.memovo.R;
import com.valrivik.memovo.core.FavouriteNotFoundException;
import com.valrivik.memovo.core.FavouriteParserException;
import com.valrivik.memovo.core.NearMeManager;
import com.valrivik.memovo.helper.PolyUtil;
import com.valrivik.memovo.helper.WidgetHelper;
import com.valrivik.memovo.location.PositionService;
import com.valrivik.memovo.map.Map;
import com.valrivik.memovo.map.MapSetupException;
import com.valrivik.memovo.model.RouteItem;
import com.valrivik.memovo.model.StopItem;
import com.valrivik.memovo.model.TransitItem;
import com.valrivik.memovo.model.UserFacebook;
import com.valrivik.memovo.net.PublicTransportManager;
import com.valrivik.memovo.ui.GeneralFragment;
import com.valrivik.memovo.ui.timetable.TimeTableFragment;
import com.valrivik.memovo.ui.widget.RecyclerViewItemClickListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

import org.parceler.Parcels;

public class LineFragment extends GeneralFragment {

    public static final String TAG = LineFragment.class.getName();

    /**
     * Two separate managers keep the bus-position and polyline replies readable from their own
     * requests. The inherited publicTransport carries the departure and timetable requests.
     */
    private PublicTransportManager publicTransportManagerRoute;

    private PublicTransportManager publicTransportManagerPolyline;

    private SlidingUpPanelLayout slidingUpPanelLayout;

    private Line line;

    private RouteItem route;

    private Map map;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    private LineAdapter adapter;

    private Spinner spinner;

    private Toolbar toolbar;
    private View spinnerContainer;

    /**
     * The stop whose departures were asked for last, either by a tap or as the stop nearest the
     * user's position.
     */
    private StopItem stopSelected;

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only a purely vertical scroll of the list expands the panel; movement with any
            // horizontal part is ignored.
            if (dx == 0 && dy != 0)
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    };

    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            AppController.getInstance().cancelPendingRequests();
            // The Route comes from the tag that LineSpinnerAdapter sets on each row's text1 view.
            Route r = (Route) view.findViewById(android.R.id.text1).getTag();
            route = new RouteItem(r);

            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);

            // The polyline is requested by the id of the route's first stop together with the line
            // id.
            publicTransportManagerPolyline.findRoutePolyline(route.getStopItems().get(0).getId(), line.getId());
            loadList();

            // Moves the chosen route to the front of the line's list by removing the entry with
            // the same id and inserting r at index 0: picking C in [A, B, C] gives [C, A, B]. The
            // spinner holds its own copy, so its entries do not move.
            for (Route route1 : line.getRoutes()) {
                if (route1.getId().equals(route.getId())) {
                    line.getRoutes().remove(route1);
                    break;
                }
            }
            line.getRoutes().add(0, r);

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Asks departures for the tapped stop; the reply (IMS_STOP_DEPARTURES) opens that stop's row in
     * stopAction.
     */
    private RecyclerViewItemClickListener onItemRecyclerViewClickListener = new RecyclerViewItemClickListener() {
        @Override
        public void onItemClickListener(View view, int position) {
            AppController.getInstance().cancelPendingRequests();
            // Each stop row's view carries its StopItem as tag.
            stopSelected = (StopItem) view.getTag();

            showDialog();
            publicTransport.findWaitingInfoWithDepartures(stopSelected.getId());
        }
    };

    private RecyclerViewItemClickListener onOpenItemRecyclerViewClickListener = new RecyclerViewItemClickListener() {
        @Override
        public void onItemClickListener(View view, int position) {
            storeFavouritesIfLogged();
        }
    };

    @Override
    protected void initUI() {
        map = new Map(this, R.id.map);

        publicTransportManagerRoute = initNetworking();
        publicTransportManagerPolyline = initNetworking();

        slidingUpPanelLayout = (SlidingUpPanelLayout) getViewWithId(R.id.sliding_layout);
        slidingUpPanelLayout.setDragView(R.id.btn_map_drawer);

        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);

        // initToolBarSpinner runs after this, so a Line found on the toolbar tag replaces the one
        // from the arguments.
        if (getArguments() != null) line = Parcels.unwrap(getArguments().getParcelable("LINE"));

        initToolBarSpinner();

        mRecyclerView = (RecyclerView) getViewWithId(R.id.recycler_view);
    }

    @Override
    protected void initEvents() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(Boolean.TRUE);
        return inflater.inflate(R.layout.fragment_line, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The listener is set before map.onResume, so it is attached even when the map throws
            // MapSetupException, which is only logged.
            spinner.setOnItemSelectedListener(onItemSelectedListener);
            map.onResume();
        } catch (MapSetupException ex) {
            Log.e(TAG, "map error", ex);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        map.onActivityCreated();
    }

    @Override
    public void onStop() {
        super.onStop();
        positionService.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_sync, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu action, the home item included, first cancels pending requests.
        AppController.getInstance().cancelPendingRequests();

        if (item.getItemId() == R.id.action_sync) {
            // loadList comes before showDialog because setAdapter inside it dismisses the dialog.
            // Shown afterwards, the dialog stays until the bus-position reply or the position
            // callback closes it.
            loadList();
            showDialog();
        } else if (item.getItemId() == R.id.action_timetable) {
            showDialog();
            publicTransport.findRouteWithTimeTable(route.getId());
        } else if (item.getItemId() == android.R.id.home) {
            // Home removes the spinner container that initToolBarSpinner added to the activity's
            // toolbar.
            toolbar.removeView(spinnerContainer);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponse(int code) {
        try {
            // Storing favourites only closes the dialog. Each reply is read from the manager that
            // sent the request. Any failure, such as a bad cast, is only logged.
            if (IMSContract.IMS_STOP_DEPARTURES == code) {
                stopAction((Stop) publicTransport.getRequest().getResponse());
            } else if (IMSContract.IMS_ROUTE_BUS_POSITION == code) {
                RouteBusPositionRequest br = (RouteBusPositionRequest) publicTransportManagerRoute.getRequest();
                routeBusPositionAction(br.getResponse());
            } else if (IMSContract.IMS_ROUTE_POLYLINE == code) {
                polylineAction((String) publicTransportManagerPolyline.getRequest().getResponse());
            } else if (IMSContract.IMS_ROUTE_TIME_TABLE == code) {
                timeTableAction((Route) publicTransport.getRequest().getResponse());
            } else if (IMSContract.IMS_STORE_FAVOURITES_RESPONSE == code) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
            Log.e(TAG, "Error", ex);
        }
    }

    @Override
    public void notFoundError() {
        dialog.dismiss();
    }

    private void timeTableAction(Route route) {
        dialog.dismiss();
        // An empty departure timetable is handled like a not-found reply, and no timetable opens.
        if (route.getDepartureTimeTable().isEmpty()) {
            notFoundError();
            return;
        }
        // The reply route is given the chosen route's name and the line id. It is then passed to
        // TimeTableFragment with the line, under TIME_TABLE and TIME_TABLE_LINE.
        route.setName(this.route.getName());
        route.setLineID(line.getId());

        Parcelable wrapRoute = Parcels.wrap(route);
        Parcelable wrapLine = Parcels.wrap(line);

        Bundle bundle = new Bundle();
        bundle.putParcelable("TIME_TABLE", wrapRoute);
        bundle.putParcelable("TIME_TABLE_LINE", wrapLine);

        TimeTableFragment timeTableFragment = new TimeTableFragment();
        timeTableFragment.setArguments(bundle);

        getMyActivity().invalidateOptionsMenu();
        getMyActivity().replaceFragment(R.id.container, timeTableFragment, true);
    }

    private void stopAction(Stop stop) {
        int position = 0;
        TransitItem transitItem = null;

        // Only the first transit whose bus belongs to this line is used.
        for (Transit transit : stop.getTransits()) {
            if (transit.getBus().getLine().getId().equals(line.getId())) {
                transitItem = new TransitItem(transit);
                break;
            }
        }

        // When this line has no transit at the stop, or it is not monitored, a toast appears and
        // the rows keep their state. The adapter is still rebuilt, with position left at 0.
        if (transitItem == null || transitItem.isNotMonitored()) {
            WidgetHelper.showToast(getMyActivity(), getString(R.string.bus_not_monitored));
        } else {
            // The stop with the reply's id is opened, and every other stop becomes basic.
            for (StopItem stopItem : route.getStopItems()) {
                if (stopItem.getId().equals(stop.getId())) {
                    // The row shows the first transit, so it holds only the latest answer's.
                    stopItem.getTransits().clear();
                    stopItem.getTransits().add(transitItem);
                    stopItem.setBasic(false);
                    position = route.getStopItems().indexOf(stopItem);
                } else {
                    stopItem.setBasic(true);
                }
            }
        }

        // A new LineAdapter is built, and the dialog shown for the request is dismissed.
        setAdapter();

        // Subtracting two leaves two rows above the opened one: opening index 7 puts index 5 at
        // the top.
        mLayoutManager.scrollToPositionWithOffset(position - 2, 0);

    }

    private void setAdapter() {
        adapter = new LineAdapter(route);
        adapter.setOnItemClickListener(onItemRecyclerViewClickListener);
        adapter.setOnOpenItemClickListener(onOpenItemRecyclerViewClickListener);

        mRecyclerView.setAdapter(adapter);
        dialog.dismiss();
    }

    private void routeBusPositionAction(List<Bus> buses) {
        // Every bus flag is cleared first, so a stop shows a bus only if a bus in this reply is
        // heading to it.
        for (StopItem stopItem : route.getStopItems()) {
            stopItem.setShowBus(false);
        }

        for (Bus bus : buses) {
            // Each bus adds a marker to those already on the map; only setStopMarker clears the
            // map.
            map.addMarker(bus.getPosition().getLatitude(), bus.getPosition().getLongitude(),
                    R.drawable.ic_pin_bus_position);

            for (StopItem stopItem : route.getStopItems()) {
                // A bus marks the first stop whose id equals its next transit stop id.
                if (bus.getNextTransitStopID().equals(stopItem.getId())) {
                    stopItem.setShowBus(true);
                    break;
                }
            }
        }
        // Every row is refreshed so the bus icons redraw.
        for (int i = 0; i < route.getStopItems().size(); i++) {
            adapter.notifyItemChanged(i);
        }
        dialog.dismiss();
    }

    private void polylineAction(String encodePolyline) {
        // A null encoded polyline draws nothing.
        if (encodePolyline != null) {
            List<LatLng> points = PolyUtil.decode(encodePolyline);
            map.addPolyline(points, R.color.search_primary_color, 10f);
        }
    }

    private void setStopMarker(List<StopItem> stops) {
        // Clears the map, draws the response held by the polyline manager, then adds one marker
        // per stop.
        map.clearMap();

        polylineAction((String) publicTransportManagerPolyline.getRequest().getResponse());

        for (StopItem stop : stops) {
            map.addMarker(stop.getLatitude(), stop.getLongitude(), R.drawable.ic_pin_line_stop);
        }

        // Centres on the middle stop at zoom 13: index 4 of 9 stops, or index 5 of 10.
        int middle = stops.size() / 2;
        map.setCenter(new LatLng(stops.get(middle).getLatitude(), stops.get(middle).getLongitude()), 13);

    }

    private void loadList() {
        // Map and list are built before the bus positions are requested, so routeBusPositionAction
        // has an adapter to notify.
        setStopMarker(route.getStopItems());

        // The callback is set before the last position is asked for, so that answer reaches
        // positionCallBack.
        positionService.setPositionCallBack(positionCallBack);

        setAdapter();

        publicTransportManagerRoute.findRouteBusPosition(route.getId());
        if (positionService.isCanGetLocation()) positionService.getLastPosition();
    }

    private PositionService.PositionCallBack positionCallBack = new PositionService.PositionCallBack() {
        @Override
        public void onPosition(Location location) {
            // Takes the route's stop nearest to the location. Only a distance under 600 asks for
            // its departures; otherwise the dialog is closed.
            stopSelected = NearMeManager.nearStop(route, location);
            if (stopSelected.getDistance() < 600) {
                publicTransport.findWaitingInfoWithDepartures(stopSelected.getId());
            } else {
                dialog.dismiss();
            }
        }
    };

    private void initToolBarSpinner() {
        getMyActivity().getViewWithId(R.id.searchToolbar).setVisibility(View.VISIBLE);

        toolbar = getMyActivity().getToolbar();
        if (null == toolbar) return;

        // A Line left on the toolbar tag replaces the one from the arguments, and the tag is
        // cleared so it is used only once.
        if (null != toolbar.getTag() && toolbar.getTag() instanceof Line) {
            line = (Line) toolbar.getTag();
            toolbar.setTag(null);
        }

        getMyActivity().initBack();

        spinnerContainer = LayoutInflater.from(getMyActivity()).inflate(R.layout.toolbar_spinner, toolbar, false);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        spinnerContainer.setTag(TAG);
        toolbar.addView(spinnerContainer, lp);

        // The spinner lists the routes of whichever line was settled on above.
        LineSpinnerAdapter mLineSpinnerAdapter = new LineSpinnerAdapter(line, getMyActivity());

        spinner = (Spinner) spinnerContainer.findViewById(R.id.toolbar_spinner);
        spinner.setAdapter(mLineSpinnerAdapter);
        setHasOptionsMenu(true);
    }

    private void storeFavouritesIfLogged() {
        // Only a logged-in user's favourites are stored. The IMS_STORE_FAVOURITES_RESPONSE reply
        // closes the dialog shown here.
        if (facebookManager.isLogged()) {
            showDialog();

            try {
                // A missing or unreadable favourites store is only logged, and whatever the
                // manager then holds is still sent.
                favouriteManager.loadFavourites();
            } catch (FavouriteNotFoundException e) {
                Log.e("Tag", "FavouriteParserException");
            } catch (FavouriteParserException exception) {
                Log.e("Tag", "FavouriteParserException");
            }

            UserFacebook.getInstance().setListFavourites(favouriteManager.getFavourites());

            userServiceManager.storeFavourites(UserFacebook.getInstance().getUserID(),
                    UserFacebook.getInstance().getFavourites());
        }
    }

}
