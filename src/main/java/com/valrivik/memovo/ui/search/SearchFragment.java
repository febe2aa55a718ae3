/*
 * Runs the search screen. Text typed into the auto-complete field is routed to address geocoding,
 * a stop's waiting times, or a line lookup, and the results open the directions or line screen.
 * When the fragment's target request code is a departure or arrival code, it acts as an address
 * picker: it writes the chosen place into an existing DirectionsFragment's arguments and pops
 * back. Successful searches are saved to History, and the first three entries appear as tappable
 * rows. A progress dialog opened before each request is dismissed in the geocoder callbacks and in
 * the error handlers here.
 */
package com.valrivik.memovo.ui.search;

import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valrivik.imsconnection.IMSContract;
import com.valrivik.imsconnection.models.Line;
import com.valrivik.imsconnection.models.Route;
import com.valrivik.memovo.AppContract;
import com.valrivik.memovo.R;
import com.valrivik.memovo.core.FavouriteNotFoundException;
import com.valrivik.memovo.core.FavouriteParserException;
import com.valrivik.memovo.core.history.History;
import com.valrivik.memovo.helper.Helper;
import com.valrivik.memovo.location.GeocoderService;
import com.valrivik.memovo.location.PositionService;
import com.valrivik.memovo.model.HistoryItem;
import com.valrivik.memovo.ui.GeneralFragment;
import com.valrivik.memovo.ui.getDirections.DirectionsFragment;
import com.valrivik.memovo.ui.home.MainActivity;
import com.valrivik.memovo.ui.search.filter.FilterAdapter;
import com.valrivik.memovo.ui.search.line.LineFragment;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * SearchFragment is the layer responsible for handling all search methods ( stop, line, address ) based on the fragment from which it interacts.
 *
 */
public class SearchFragment extends GeneralFragment {

    private static final String TAG = SearchFragment.class.getSimpleName();

    private ImageView imageViewClose,imageViewFavourite, imageViewMyPosition;

    private AutoCompleteTextView autoCompleteTextView;

    private LinearLayout linearLayoutHistory;

    private FilterAdapter filter;

    private History history;

    private static final int THRESHOLD = 0;

    /**
     * Message code that the text watcher passes to geocoderService.removeMessages before every
     * edit.
     */
    private static final int MESSAGE_TEXT_CHANGED = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Hides the activity's search toolbar while this fragment's view is created.
        getMyActivity().getViewWithId(R.id.searchToolbar).setVisibility(View.GONE);

        history = new History(getMyActivity());

        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    protected void initUI() {

        imageViewClose = (ImageView) getViewWithId(R.id.imageViewClose);
        imageViewFavourite = (ImageView) getViewWithId(R.id.imageViewFavourites);
        imageViewMyPosition = (ImageView) getViewWithId(R.id.imageViewMyPosition);
        linearLayoutHistory = (LinearLayout) getViewWithId(R.id.listViewHistoryElements);
        autoCompleteTextView = (AutoCompleteTextView) getViewWithId(R.id.autoCompleteTextView);

        autoCompleteTextView.setThreshold(1);

        filter = new FilterAdapter(getMyActivity(),R.layout.row_autocomplete_address_item);

        autoCompleteTextView.setAdapter(filter);

        autoCompleteTextView.setHint(R.string.image_search);

        // Departure and arrival pickers only act on addresses (see searchListener), so their hint
        // switches to the address prompt.
        if(isDepartureFragmentRequest() || isArrivalFragmentRequest()){
            autoCompleteTextView.setHint(R.string.image_search_address);
        }

        // Called with empty text to set the starting button state: close is hidden, and favourites
        // or my-position is shown according to showButtonInSearch.
        changeImageByTextChanged("");

        initHistoryElements();

        Helper.closeSoftKeyboard(getMyActivity(),autoCompleteTextView);

    }

    @Override
    protected void initEvents() {

        getViewWithId(R.id.imageViewSearch).setOnClickListener(backListener);
        imageViewFavourite.setOnClickListener(favouritesListener);
        imageViewClose.setOnClickListener(closeListener);
        imageViewMyPosition.setOnClickListener(myLocationListener);
        autoCompleteTextView.setOnEditorActionListener(searchListener);
        autoCompleteTextView.addTextChangedListener(textWatcher);
        autoCompleteTextView.setThreshold(THRESHOLD);
        autoCompleteTextView.setOnItemClickListener(autoCompleteItemClickListener);

    }

    @Override
    public void onResponse(int type) {
        super.onResponse(type);
        // Only stop and line responses are recorded here, under STOP or LINE. Address results are
        // saved as STREET in geocoderCallback.
        if(type == IMSContract.IMS_STOP_RESPONSE){
            addElementToHistory("STOP");
        }else if(type == IMSContract.IMS_LINE_RESPONSE){
            addElementToHistory("LINE");
        }
    }

    private void showFavouriteButton(){
        // The favourites button shows only when loadFavourites succeeds. A missing or unparsable
        // favourites store hides it.
        try {
            favouriteManager.loadFavourites();
            imageViewFavourite.setVisibility(View.VISIBLE);
        } catch (FavouriteNotFoundException | FavouriteParserException e) {
            imageViewFavourite.setVisibility(View.GONE);
        }
    }

    /**
     * Routing rule: text that Helper.isNumber rejects and that is longer than 4 characters goes to
     * the geocoder. A number of exactly 5 characters asks for waiting info, and anything else is a
     * line lookup. For example, "12345" goes to findWaitingInfo, while "64", "123456" and "Roma"
     * go to findLine.
     */
    private void checkSearchParams(String search) {
        // The search is written back into the field first, because addElementToHistory later saves
        // whatever text the field holds when a result arrives. Setting the text also fires the
        // text watcher.
        autoCompleteTextView.setText(search);
        showDialog();
        if(isAddress(search)) {
            geocoderService.setGeocoderCallback(geocoderCallback);
            geocoderService.toAddress(search);
        }else {
            if(Helper.isNumber(search) && search.length()==5 ){
                publicTransport.findWaitingInfo(search);
            }else {
                publicTransport.findLine(search);
            }
        }
        Helper.closeSoftKeyboard(getMyActivity(),autoCompleteTextView);
    }

    @Override
    public boolean onSelection(MaterialDialog materialDialog, View view, int which, CharSequence charSequence) {
        goToLineWithRoute(which);
        return true;
    }

    @Override
    public void notFoundError() {
        // geocoderCallback.noAddressFound also ends here, so the progress dialog closes on every
        // error path.
        super.notFoundError();
        dialog.dismiss();
    }

    @Override
    public void internalServerError() {
        super.internalServerError();
        dialog.dismiss();
    }

    @Override
    public void timeOutError() {
        super.timeOutError();
        dialog.dismiss();
    }

    /**
     * Plain searches list the whole history. Departure and arrival pickers list only STREET
     * entries, matching the address-only searches they accept.
     */
    private void initHistoryElements() {
        if(!isDepartureFragmentRequest() && !isArrivalFragmentRequest()){
            showElementHistoryByList(history.getHistory());
        }else{
            showElementHistoryByList(history.getList("STREET"));
        }
    }

    /**
     * A row is added for each of the first three items only, although the loop still walks the
     * rest of the list. Rows are appended to whatever linearLayoutHistory already holds.
     */
    private <T extends HistoryItem> void showElementHistoryByList(List<T> historyList) {

        int count = 0;

        for(T item : historyList){
            if(count < 3){
                HistoryItemAdapter adapter = new HistoryItemAdapter(getActivity(), linearLayoutHistory, item, historyItemClickListener);
                linearLayoutHistory.addView(adapter.getView());
                count++;
            }
        }

    }

    private void addElementToHistory(String type) {
        // An empty field saves nothing. Otherwise the text is stored under the given type and the
        // field is cleared, which fires the text watcher again.
        if(!autoCompleteTextView.getText().toString().isEmpty()) {
            history.add(autoCompleteTextView.getText().toString(), type);
            autoCompleteTextView.setText("");
        }
    }

    /**
     * Writes into the arguments of the DirectionsFragment already registered under its class-name
     * tag, then pops back to it. Does nothing if that fragment is absent. REQ_CODE_DEPARTURE is the
     * same code isDepartureFragmentRequest checks. Exceptions are only logged.
     */
    private void departureAction(Parcelable location, Address address) {
        try{
            DirectionsFragment directionsFragment = (DirectionsFragment) getMyActivity().getSupportFragmentManager().findFragmentByTag(DirectionsFragment.class.getName());

            if(directionsFragment==null)
                return;

            // The arguments bundle is changed in place, so the DirectionsFragment keeps these
            // values after the pop.
            Bundle bundle = directionsFragment.getArguments();
            // Departure writes the _DEPARTURE keys, while arrival writes the plain
            // LOCATION_ADDRESS and ADDRESS keys.
            bundle.putInt("REQUEST",AppContract.REQ_CODE_DEPARTURE);
            bundle.putParcelable("LOCATION_ADDRESS_DEPARTURE",location);
            bundle.putString("ADDRESS_DEPARTURE", GeocoderService.addressToString(address));

            getMyActivity().getSupportFragmentManager().popBackStack();
        }catch (Exception e){
            Log.e(TAG,"departureAction",e);
        }
    }

    /**
     * Same flow for arrival, with REQ_CODE_ARRIVAL and the keys addressAction also uses.
     */
    private void arrivalAction(Parcelable location, Address address) {
        try{
            DirectionsFragment directionsFragment = (DirectionsFragment) getMyActivity().getSupportFragmentManager().findFragmentByTag(DirectionsFragment.class.getName());
            if(directionsFragment==null)
                return;

            Bundle bundle = directionsFragment.getArguments();
            bundle.putInt("REQUEST", AppContract.REQ_CODE_ARRIVAL);
            bundle.putParcelable("LOCATION_ADDRESS", location);
            bundle.putString("ADDRESS", GeocoderService.addressToString(address));
            getMyActivity().getSupportFragmentManager().popBackStack();
        }catch (Exception e){
            Log.e(TAG,"arrivalAction",e);
        }
    }

    /**
     * Plain search: opens a new DirectionsFragment on the back stack, using the same keys
     * arrivalAction fills but with no REQUEST code.
     */
    private void addressAction(Parcelable location, Address address) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("LOCATION_ADDRESS", location);
        bundle.putString("ADDRESS", GeocoderService.addressToString(address));

        DirectionsFragment directionsFragment = new DirectionsFragment();
        directionsFragment.setArguments(bundle);
        getMyActivity().replaceFragmentWithAnimationUp(R.id.container, directionsFragment,true);
    }

    /**
     * REQ_CODE_DEPARTURE and REQ_CODE_ARRIVAL are the target request codes this fragment was
     * opened with. The same codes are written back as "REQUEST".
     */
    private boolean isDepartureFragmentRequest() {
        return getTargetRequestCode() == AppContract.REQ_CODE_DEPARTURE;
    }

    private boolean isArrivalFragmentRequest() {
        return getTargetRequestCode() == AppContract.REQ_CODE_ARRIVAL;
    }

    private void showMyPositionButton(){
        if(positionService.isCanGetLocation()) {
            imageViewMyPosition.setVisibility(View.VISIBLE);
        }else{
            imageViewMyPosition.setVisibility(View.GONE);
        }
    }

    /**
     * Picker mode never shows favourites and shows my-position only when a location can be
     * obtained. Plain search never shows my-position and shows favourites only when they load.
     */
    private void showButtonInSearch(){
        if(isArrivalFragmentRequest() || isDepartureFragmentRequest() ) {
            imageViewFavourite.setVisibility(View.GONE);
            showMyPositionButton();
        }else{
            imageViewMyPosition.setVisibility(View.GONE);
            showFavouriteButton();
        }
    }

    /**
     * Copies the Android Address coordinates into the connection library's Location and wraps it
     * with Parcels so it fits in a Bundle. It then hands the place to the action that matches the
     * request code.
     */
    private void goToDirectionWithAddress(Address address) {
        com.valrivik.imsconnection.models.Location location = new com.valrivik.imsconnection.models.Location();
        location.setLatitude(address.getLatitude());
        location.setLongitude(address.getLongitude());
        Parcelable parcelable = Parcels.wrap(location);

        if(isDepartureFragmentRequest()){
            departureAction(parcelable,address);
        }else if(isArrivalFragmentRequest()){
            arrivalAction(parcelable,address);
        }else{
            addressAction(parcelable,address);
        }
    }

    /**
     * Takes the Line from the last transport response and moves the chosen route to index 0 in
     * that same list. For example, routes [A, B, C] with position 2 become [C, A, B]. The
     * reordered line is then passed to LineFragment.
     */
    private void goToLineWithRoute(int position) {
        Line line = (Line) publicTransport.getRequest().getResponse();
        Route route =  line.getRoutes().get(position);
        line.getRoutes().remove(position);
        line.getRoutes().add(0,route);
        Parcelable parcelable = Parcels.wrap(line);

        LineFragment fragment = new LineFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("LINE",parcelable);
        fragment.setArguments(bundle);
        getMyActivity().replaceFragment(R.id.container,fragment,true);
    }

    /**
     * Rejects anything Helper.isNumber accepts and any text of 4 characters or fewer. So "Roma" is
     * not an address, but "Trevi" is.
     */
    private boolean isAddress(String address) {
        return !Helper.isNumber(address) && address.length()>4;
    }

    private void filterTextChanged(String inputText) {
        // The input is stored on the adapter before its filter runs on the same text.
        filter.setInput(inputText);
        filter.getFilter().filter(inputText);
    }

    private void changeImageByTextChanged(String inputText) {

        // Any text shows only the close button. Empty text hides it and restores the default
        // buttons for the current mode.
        if(!TextUtils.isEmpty(inputText)) {
            imageViewClose.setVisibility(View.VISIBLE);
            imageViewFavourite.setVisibility(View.GONE);
            imageViewMyPosition.setVisibility(View.GONE);
        }else{
            imageViewClose.setVisibility(View.GONE);
            showButtonInSearch();
        }
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With nothing on the back stack the activity is closed; otherwise only the top
            // fragment is popped.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() < 1) {
                getActivity().finish();
            } else {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    };

    private View.OnClickListener favouritesListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
             Bundle bundle = new Bundle();
             // The extra uses its own key as its value.
             bundle.putString("FAVOURITE_INTENT","FAVOURITE_INTENT");
             getMyActivity().openActivity(MainActivity.class,bundle);
        }
    };

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            autoCompleteTextView.getText().clear();
        }
    };

    private View.OnClickListener myLocationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The dialog stays up until geocoderCallback or an error handler dismisses it.
            // positionCallBack turns the fix into an address lookup.
            showDialog();
            positionService.setPositionCallBack(positionCallBack);
            positionService.getLastPosition();
        }
    };

    private TextView.OnEditorActionListener searchListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action with non-blank trimmed text starts a search, and picker mode
            // ignores text that is not an address. Returning false lets the default editor
            // handling continue.
            String search = autoCompleteTextView.getText().toString().trim();
            if(actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(search))  {
                if (isArrivalFragmentRequest() || isDepartureFragmentRequest() ) {
                    if(isAddress(search)) { checkSearchParams(search); }
                }else{
                    checkSearchParams(search);
                }
            }
            return false;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Clears any pending geocoder message before each edit.
            geocoderService.removeMessages(MESSAGE_TEXT_CHANGED);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            // count is the number of characters just inserted. An insertion that leaves fewer than
            // five characters filters the adapter locally. Any deletion, and any text of five or
            // more characters, asks the geocoder for suggestions. For example, typing the fifth
            // letter of "Trevi" triggers a lookup, and so does deleting back to "Tre".
            if(count > 0 && charSequence.toString().length()<5){
                filterTextChanged(charSequence.toString());
            }else{
                // The callback field on geocoderService is shared: checkSearchParams and
                // positionCallBack set geocoderCallback before their own requests, so whichever
                // was set last receives the result.
                geocoderService.setGeocoderCallback(autoCompleteCallback);
                geocoderService.toAddress(charSequence.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            changeImageByTextChanged(editable.toString());
        }
    };

    private PositionService.PositionCallBack positionCallBack = new PositionService.PositionCallBack() {
        @Override
        public void onPosition(Location location) {
            // The result is handled by geocoderCallback, which dismisses the dialog and navigates.
            geocoderService.setGeocoderCallback(geocoderCallback);
            geocoderService.fromCoordinates(location.getLatitude(),location.getLongitude());
        }
    };

    private GeocoderService.GeocoderCallback autoCompleteCallback = new GeocoderService.GeocoderCallback() {
        @Override
        public void onSuccess(List<Address> addressList) {

            List<String> stringList = new ArrayList<>();

            // Every result is logged, but only addresses whose locality is exactly "Roma" become
            // suggestions.
            for(Address address : addressList) {
                Log.i(TAG,GeocoderService.addressToString(address));
                if(address.getLocality() != null && address.getLocality().equals("Roma")){
                    stringList.add(GeocoderService.addressToString(address));
                }
            }

            // Replaces the adapter's suggestion list and then refreshes the drop-down.
            filter.setListFilter(stringList);
            filter.notifyDataSetChanged();
        }

        // No match leaves the current suggestions as they are.
        @Override
        public void noAddressFound() {

        }

        @Override
        public void onSuccessAddress(Address address) {

        }
    };

    private GeocoderService.GeocoderCallback geocoderCallback = new GeocoderService.GeocoderCallback() {
        @Override
        public void onSuccess(List<Address> addressList) {
            // The first geocoded match is used. The typed text is saved as STREET before
            // navigating.
            dialog.dismiss();
            addElementToHistory("STREET");
            goToDirectionWithAddress(addressList.get(0));
        }

        @Override
        public void onSuccessAddress(Address address) {
            // A single-address result navigates without writing history.
            dialog.dismiss();
            goToDirectionWithAddress(address);
        }

        @Override
        public void noAddressFound() {
            notFoundError();
        }
    };

    private HistoryItemAdapter.OnItemClickListener historyItemClickListener = new HistoryItemAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(HistoryItem historyItem) {
            // Reruns the stored search, which also puts its value back into the field.
            checkSearchParams(historyItem.getValue());
        }
    };

    private AdapterView.OnItemClickListener autoCompleteItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Puts the chosen suggestion's text into the field and then searches with it.
            autoCompleteTextView.setText(parent.getItemAtPosition(position).toString());
            checkSearchParams(autoCompleteTextView.getText().toString());
        }
    };

}
