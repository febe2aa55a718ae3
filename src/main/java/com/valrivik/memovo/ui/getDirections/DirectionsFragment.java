/*
 * Lets the user pick a departure and an arrival, asks publicTransport for directions between them
 * and lists the routes it returns. Each point lives in the fragment arguments as a Parcels-wrapped
 * Location plus an address string, and the fields locationDeparture and locationArrival mirror
 * them. initUI reads the pairs, the invert button swaps both the pairs and the fields, and the
 * position and geocoder callbacks fill the departure pair from the device location. At three
 * points a request goes out with a dialog shown, if all four keys are present; onResponse or
 * notFoundError dismisses the dialog. Clicking a result row opens DirectionsDetailFragment with
 * that route.
 */
package com.valrivik.memovo.ui.getDirections;

import android.location.Address;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.valrivik.imsconnection.models.Direction;
import com.valrivik.imsconnection.models.Location;
import com.valrivik.imsconnection.models.Step;
import com.valrivik.imsconnection.requests.FindDirectionsRequest;
import com.valrivik.memovo.AppContract;
import com.valrivik.memovo.R;
import com.valrivik.memovo.helper.WidgetHelper;
import com.valrivik.memovo.location.GeocoderService;
import com.valrivik.memovo.location.PositionService;
import com.valrivik.memovo.model.DirectionItem;
import com.valrivik.memovo.model.LocationItem;
import com.valrivik.memovo.ui.GeneralFragment;
import com.valrivik.memovo.ui.getDirections.adapter.DirectionAdapter;
import com.valrivik.memovo.ui.search.SearchFragment;
import com.valrivik.memovo.ui.widget.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class DirectionsFragment extends GeneralFragment {

    private static final String TAG = "DirectionsFragment";
    private RecyclerView mRecyclerView;
    private DirectionAdapter adapter;
    private TextView textViewDeparture;
    private TextView textViewArrival;

    /**
     * Routes from the last response, replaced by a new list on each onResponse; the adapter built
     * in initUI starts with it empty.
     */
    private List<Direction> items;
    /**
     * Departure point passed to findDirections. It stays null until initUI reads it from the
     * arguments or a device position arrives.
     */
    private Location locationDeparture;
    /**
     * Arrival point, set only from the arguments in initUI or by the invert swap.
     */
    private Location locationArrival;

    /**
     * Attached only to the adapter built in onResponse, so the first, empty adapter has no row
     * clicks. It reads the route from the clicked view's tag and needs at least one step, since
     * get(0) on an empty list throws.
     */
    private RecyclerViewItemClickListener recyclerViewItemClickListener = new RecyclerViewItemClickListener() {
        @Override
        public void onItemClickListener(View view, int position) {
            Direction d = (Direction) view.getTag();
            Step st = d.getSteps().get(0);
            st.setStartLocation(new LocationItem(locationDeparture,
                    getArguments().getString("ADDRESS_DEPARTURE")));

            // With a single step, first and last are the same step, so the arrival point and
            // address overwrite the departure ones set just above.
            st = d.getSteps().get(d.getSteps().size()-1);
            st.setStartLocation(new LocationItem(locationArrival,
                    getArguments().getString("ADDRESS")));

            // The route goes to the detail screen as a Serializable DirectionItem under
            // DIRECTION_ITEM, the key DirectionsDetailFragment reads in initUI.
            DirectionItem directionItem = new DirectionItem(d);
            DirectionsDetailFragment nextFrag= new DirectionsDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("DIRECTION_ITEM", directionItem);
            nextFrag.setArguments(bundle);
            getMyActivity().replaceFragmentWithAnimationUp(R.id.container, nextFrag, true);
        }
    };

    /**
     * Select Departure address
     */
    private View.OnClickListener onClickListenerDeparture = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final SearchFragment nextFrag= new SearchFragment();
            // REQ_CODE_DEPARTURE marks a departure search and REQ_CODE_ARRIVAL an arrival search, so
            // the target fragment can tell the results apart.
            nextFrag.setTargetFragment(DirectionsFragment.this, AppContract.REQ_CODE_DEPARTURE);
            getMyActivity().replaceFragmentWithAnimationUp(R.id.container, nextFrag, true);
        }
    };
    /**
     * Select Arrival address
     */
    private View.OnClickListener onClickListenerArrival = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final SearchFragment nextFrag= new SearchFragment();
            nextFrag.setTargetFragment(DirectionsFragment.this, AppContract.REQ_CODE_ARRIVAL);
            getMyActivity().replaceFragmentWithAnimationUp(R.id.container, nextFrag, true);
        }
    };
    /**
     * Invert address
     */
    private View.OnClickListener onClickListenerInvert = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The rotation on the invert icon is only visual and starts before the swap.
            Animation animRotation = AnimationUtils.loadAnimation(DirectionsFragment.this.getContext(),
                    R.anim.rotation);
            getViewWithId(R.id.imageViewInvert).startAnimation(animRotation);

            // The arrival text and location are saved first, because the swap overwrites arrival
            // before departure.
            String text = textViewArrival.getText().toString();
            Location l = locationArrival;

            // Invert departure and arrival address
            if (getString(R.string.my_position).equals(textViewDeparture.getText().toString())) {
                // A departure showing the my-position label, or any real address, moves to arrival
                // in white. For example, departure my position and arrival an address end as
                // departure that address and arrival my position.
                textViewArrival.setText(textViewDeparture.getText().toString());
                textViewArrival.setTextColor(getResources().getColor(R.color.white));

            } else if (getString(R.string.departure).equals(textViewDeparture.getText().toString())) {
                // A departure still showing its placeholder becomes the arrival placeholder in the
                // faded colour, so the departure word never moves across.
                textViewArrival.setText(getString(R.string.arrival));
                textViewArrival.setTextColor(getResources().getColor(R.color.transparent_white));
            } else {
                textViewArrival.setText(textViewDeparture.getText().toString());
                textViewArrival.setTextColor(getResources().getColor(R.color.white));
            }

            // Same rule the other way: an arrival placeholder becomes the departure placeholder,
            // and any other text moves across in white.
            if (getString(R.string.arrival).equals(text)) {
                textViewDeparture.setText(getString(R.string.departure));
                textViewDeparture.setTextColor(getResources().getColor(R.color.transparent_white));

            } else {
                textViewDeparture.setText(text);
                textViewDeparture.setTextColor(getResources().getColor(R.color.white));
            }

            // The arguments swap with the fields: the row click and a return to this screen read
            // them. isComplete checks only that keys exist.
            locationArrival = locationDeparture;
            locationDeparture = l;
            invertArguments();
            // A request goes out only when both sides were already filled; a half-filled screen
            // just swaps its labels.
            if(isComplete()) {
                showDialog();
                publicTransport.findDirections(locationDeparture, locationArrival, 0);
            }

        }
    };

    private PositionService.PositionCallBack positionCallBack = new PositionService.PositionCallBack() {
        @Override
        public void onPosition(android.location.Location location) {
            // The device position becomes the departure point at once, but the departure address
            // key is only set when the geocoder answers, so no request goes out in between.
            locationDeparture = new Location(location.getLatitude(), location.getLongitude());

            // Stored in the Parcels-wrapped form that setLocationAndAddressDeparture unwraps.
            getArguments().putParcelable("LOCATION_ADDRESS_DEPARTURE", Parcels.wrap(locationDeparture));

            // retrieve AddressDeparture
            geocoderService.setGeocoderCallback(geocoderCallback);
            // The request is chained through geocoderCallback, whose onSuccessAddress is the step
            // that can finally call findDirections.
            geocoderService.fromCoordinates(location.getLatitude(), location.getLongitude());
        }
    };

    private GeocoderService.GeocoderCallback geocoderCallback = new GeocoderService.GeocoderCallback() {
        // A list result leaves the arguments unchanged; only the single-address callback feeds
        // this screen.
        @Override
        public void onSuccess(List<Address> list) {
        }

        @Override
        public void onSuccessAddress(final Address address) {
            // Completes the departure pair. The arrival pair must already be in the arguments for
            // the request to go out.
            getArguments().putString("ADDRESS_DEPARTURE", GeocoderService.addressToString(address));
            if(isComplete()) {
                showDialog();
                publicTransport.findDirections(locationDeparture, locationArrival, 0);
            }
        }

        // With no address found, the departure address key stays absent, so no request is made and
        // no dialog is shown.
        @Override
        public void noAddressFound() {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is where the search toolbar is made visible; DirectionsDetailFragment hides it for
        // its own screen.
        initToolBar();
        return inflater.inflate(R.layout.fragment_get_directions, container, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        positionService.onStop();
    }

    @Override
    protected void initUI() {
        mRecyclerView = getViewWithId(R.id.recycler_view);
        items = new ArrayList<>();
        // Starts with an empty list and no row listener; onResponse swaps in a filled adapter.
        adapter = new DirectionAdapter(items);

        textViewDeparture = getViewWithId(R.id.textView_Departure);
        textViewArrival = getViewWithId(R.id.textView_Arrival);

        // Each side is read only when both of its keys exist. Otherwise its field stays null and
        // its view keeps the layout text.
        setLocationAndAddress(getArguments(), textViewArrival);
        setLocationAndAddressDeparture(getArguments(), textViewDeparture);

    }

    @Override
    protected void initEvents() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        textViewDeparture.setOnClickListener(onClickListenerDeparture);
        textViewArrival.setOnClickListener(onClickListenerArrival);
        getViewWithId(R.id.imageViewInvert).setOnClickListener(onClickListenerInvert);

        // Opened with both sides known, the screen requests at once. Otherwise it tries to fill
        // the departure from the device position, and does nothing if no location can be had.
        if(isComplete()) {
            showDialog();
            publicTransport.findDirections(locationDeparture, locationArrival, 0);
        } else {
            if (positionService.isCanGetLocation()) {
                // The label is set before the position arrives, and the invert handler checks for
                // this exact text.
                textViewDeparture.setText(getString(R.string.my_position));
                textViewDeparture.setTextColor(getResources().getColor(R.color.white));
                positionService.setPositionCallBack(positionCallBack);
                positionService.getLastPosition();
            }
        }
    }

    @Override
    public void onResponse(int responseCode) {
        // Any response code is treated as a directions result: the dialog closes and the request's
        // list is copied into a new adapter with the row listener attached.
        dialog.dismiss();
        items = new ArrayList<>(((FindDirectionsRequest) publicTransport.getRequest()).getResponse());
        adapter = new DirectionAdapter(items);
        adapter.setOnItemClickListener(recyclerViewItemClickListener);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void notFoundError() {
        // The previous results stay in the list; only a message is shown and the dialog closed.
        WidgetHelper.showToast(getActivity(), R.string.direction_not_found);
        dialog.dismiss();
    }

    /**
     * Check if information in argument are complete
     * @return if all information in arguments
     */
    private boolean isComplete() {
        // Both the location and the address of each side must be present. A null arguments bundle
        // counts as incomplete.
        Bundle bundle = getArguments();
        if (bundle != null
                && bundle.containsKey("LOCATION_ADDRESS")
                && bundle.containsKey("ADDRESS")
                && bundle.containsKey("LOCATION_ADDRESS_DEPARTURE")
                && bundle.containsKey("ADDRESS_DEPARTURE"))
            return true;
        else
            return false;
    }

    /**
     * Swaps the departure and arrival pairs of the arguments. A missing pair stays missing on the
     * other side.
     */
    private void invertArguments() {
        // Every value is copied out before any key is removed, since removing first would erase
        // the pair being moved. The bundle is changed in place, so the fragment's own arguments
        // hold the result.
        Bundle bundle = getArguments();
        Bundle inverted = new Bundle();
        if (bundle.containsKey("LOCATION_ADDRESS"))
            inverted.putParcelable("LOCATION_ADDRESS_DEPARTURE", bundle.getParcelable("LOCATION_ADDRESS"));
        if (bundle.containsKey("ADDRESS"))
            inverted.putString("ADDRESS_DEPARTURE", bundle.getString("ADDRESS"));
        if (bundle.containsKey("LOCATION_ADDRESS_DEPARTURE"))
            inverted.putParcelable("LOCATION_ADDRESS", bundle.getParcelable("LOCATION_ADDRESS_DEPARTURE"));
        if (bundle.containsKey("ADDRESS_DEPARTURE"))
            inverted.putString("ADDRESS", bundle.getString("ADDRESS_DEPARTURE"));
        bundle.remove("LOCATION_ADDRESS");
        bundle.remove("ADDRESS");
        bundle.remove("LOCATION_ADDRESS_DEPARTURE");
        bundle.remove("ADDRESS_DEPARTURE");
        bundle.putAll(inverted);
    }

    /**
     * Get Location and Address of location destination
     * @param bundle
     * @param textView
     */
    private void setLocationAndAddress(final Bundle bundle, TextView textView) {
        // Both keys are needed together; a location without an address is ignored.
        if (bundle != null
                && bundle.containsKey("LOCATION_ADDRESS")
                && bundle.containsKey("ADDRESS")) {

            // Unwraps the Parcels wrapper under which the arrival location is stored.
            locationArrival = Parcels.unwrap(bundle.getParcelable("LOCATION_ADDRESS"));
            textView.setText(
                    bundle.getString("ADDRESS")
            );
            textView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Get Location and Address of location departure
     * @param bundle
     * @param textView
     */
    private void setLocationAndAddressDeparture(final Bundle bundle, TextView textView) {
        // Reads the same departure keys that positionCallBack and onSuccessAddress write.
        if (bundle != null
                && bundle.containsKey("LOCATION_ADDRESS_DEPARTURE")
                && bundle.containsKey("ADDRESS_DEPARTURE")) {

            locationDeparture = Parcels.unwrap(bundle.getParcelable("LOCATION_ADDRESS_DEPARTURE"));

            textView.setText(
                    bundle.getString("ADDRESS_DEPARTURE")
            );
            textView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Set custom toolbar
     */
    private void initToolBar() {
        // Shows the host activity's search toolbar with back control and title.
        // setHasOptionsMenu(true) makes the host call this fragment's menu callbacks.
        getMyActivity().getViewWithId(R.id.searchToolbar).setVisibility(View.VISIBLE);

        getMyActivity().initBack();
        getMyActivity().setTitle(R.string.get_directions_title);
        setHasOptionsMenu(true);
    }

}
