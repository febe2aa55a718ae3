/*
 * Shows the waiting times for one stop and lets the user act on them. The stop comes from the
 * WAITING_TIME argument. initItems turns its transits into a header row followed by monitored and
 * then not-monitored items, and WaitingTimeAdapter renders them. Clicking a realtime row stores it
 * in transitItemSelected and offers a timetable or bus position choice. Each choice sends a
 * publicTransport request, and onResponse turns the reply into TimeTableFragment or
 * BusPositionFragment. The options menu toggles the stop as a favourite, uploading favourites when
 * the Facebook user is logged in, and refreshes the waiting times, which rebuilds the adapter and
 * rewrites the arguments.
 */
package com.valrivik.memovo.ui.waitingtime;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valrivik.imsconnection.IMSContract;
import com.valrivik.imsconnection.models.Line;
import com.valrivik.imsconnection.models.Route;
import com.valrivik.imsconnection.models.Stop;
import com.valrivik.imsconnection.models.Transit;
import com.valrivik.memovo.R;
import com.valrivik.memovo.core.FavouriteParserException;
import com.valrivik.memovo.helper.MaterialDialogHelper;
import com.valrivik.memovo.helper.WidgetHelper;
import com.valrivik.memovo.model.Favourite;
import com.valrivik.memovo.model.TransitItem;
import com.valrivik.memovo.model.UserFacebook;
import com.valrivik.memovo.ui.GeneralFragment;
import com.valrivik.memovo.ui.timetable.TimeTableFragment;
import com.valrivik.memovo.ui.waitingtime.busPosition.BusPositionFragment;
import com.valrivik.memovo.ui.widget.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class WaitingTimeFragment extends GeneralFragment {

    private RecyclerView mRecyclerView;
    private WaitingTimeAdapter adapter;
    private Stop stop;
    /**
     * Holds the menu item last passed to onOptionsItemSelected. The delete callback changes this
     * item's icon, so it must be set before that dialog is confirmed.
     */
    private MenuItem item;
    private List<TransitItem> items;
    /**
     * Must still refer to the clicked row when a timetable or line reply arrives, because
     * timeTableAction and lineAction dereference it.
     */
    private TransitItem transitItemSelected;
    /**
     * Holds the menu from onCreateOptionsMenu, kept for setFavouriteIcon.
     */
    private Menu menu;

    /**
     * Confirms deleting the favourite. It updates the menu item saved in onOptionsItemSelected.
     * The "unsaved" toast is shown only when the deletion did not throw.
     */
    private MaterialDialog.SingleButtonCallback singleButtonCallback = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            try {
                Favourite favourite = new Favourite(stop.getName(), stop.getId());
                favouriteManager.deleteFavourite(favourite);
                item.setIcon(R.drawable.ic_action_add_favorite);
                // Uploads the shortened favourites list before the toast, but only when the user
                // is logged in.
                storeFavouritesIfLogged();
                WidgetHelper.showToast(getMyActivity(), getString(R.string.unsaved_stop));
            } catch (FavouriteParserException e) {
                Log.e("", "FavouriteParserException");
            }
        }
    };

    /**
     * Options are told apart by their displayed text, so these labels must match the array built
     * in recyclerViewItemClickListener. Any other text sends nothing, yet the method still returns
     * true.
     */
    private MaterialDialog.ListCallbackSingleChoice callbackSingleChoice = new MaterialDialog.ListCallbackSingleChoice() {
        @Override
        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
            // Open timetable fragment.
            if (text.toString().equals(getString(R.string.departure_time_table_option))) {
                showDialog();
                // The reply comes back to onResponse as IMS_ROUTE_TIME_TABLE and is handled by
                // timeTableAction.
                publicTransport.findRouteWithTimeTable(transitItemSelected.getBus().getRoute().getId());
                // Open bus position fragment.
            } else if (text.toString().equals(getString(R.string.bus_position_option))) {
                showDialog();
                // The reply comes back as IMS_LINE_RESPONSE and is handled by lineAction.
                publicTransport.findLine(transitItemSelected.getBus().getLine().getId());
            }
            return true;
        }
    };

    private RecyclerViewItemClickListener recyclerViewItemClickListener = new RecyclerViewItemClickListener() {

        // Relies on the clicked row view carrying its TransitItem as its tag.
        @Override
        public void onItemClickListener(View v, int pos) {

            // Selected item from recycler view.
            // Kept in a field because the dialog callback and the later responses read it.
            transitItemSelected = (TransitItem) v.getTag();

            // This array sets the order shown in the dialog. callbackSingleChoice matches by text
            // rather than index, so the order can change without breaking it.
            String items[] = new String[] {
                getString(R.string.departure_time_table_option), getString(R.string.bus_position_option)
            };

            MaterialDialog materialDialog = MaterialDialogHelper.createSingleChoice(getMyActivity(), R.string.waiting_time_popup_title,
                    items, R.string.choose, callbackSingleChoice);
            materialDialog.show();

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the layout is inflated. It also turns on the options menu, a step skipped
        // when the activity has no toolbar.
        initToolBar();

        return inflater.inflate(R.layout.fragment_waitingtime, container, false);
    }

    @Override
    protected void initUI() {

        try {

            // Stops information
            stop = Parcels.unwrap(getArguments().getParcelable("WAITING_TIME"));
            // Build the list items.
            initItems(stop);

            mRecyclerView = (RecyclerView) getViewWithId(R.id.recycler_view);

            // create Adapter
            adapter = new WaitingTimeAdapter(items, stop);

        } catch (Exception e) {
            // Any failure while reading the argument or building the list, such as a missing
            // WAITING_TIME argument, pops this fragment off the back stack.
            getMyActivity().getSupportFragmentManager().popBackStack();
        }

    }

    @Override
    protected void initEvents() {

        // Linear manager layout for recycler view
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that item changes never alter its own size, so it can skip relayouts.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // set click event
        adapter.setRecyclerViewItemClickListener(recyclerViewItemClickListener);
        // add adapter to recycler view
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        try {
            this.menu = menu;
            inflater.inflate(R.menu.menu_search, menu);
            // Needs stop, which is set in initUI. Errors here, such as stop still being null, are
            // only logged.
            setFavouriteIcon();
        } catch (Exception e) {
            Log.e("TAG", "Error", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        this.item = item;

        switch (this.item.getItemId()) {
            case R.id.action_favourite:

                // The favourite item works as a toggle. An existing favourite is removed only
                // after the confirm dialog, while a new one is added at once.
                if (favouriteManager.isFavourite(stop.getId())) {

                    // Show dialog to delete favourite.
                    MaterialDialog.Builder materialDialog = MaterialDialogHelper.createDialog(getMyActivity(), R.string.delete_favourite_title,
                            R.string.delete_favourite_message, R.string.ok_dialog, R.string.annulla_dialog, singleButtonCallback);

                    materialDialog.show();

                } else {
                    // Add favourite.
                    try {
                        addFavourite(item);
                    } catch (FavouriteParserException e) {
                        Log.e("WaitingTimeFragment", "Problemi nell'aggiunta di un preferito");
                    }
                }

                return true;

            case R.id.action_sync:

                try {
                    showDialog();
                    // The reply reaches the final branch of onResponse, which rebuilds the list.
                    // If the call throws right away, the progress dialog is closed here instead.
                    publicTransport.findWaitingInfo(stop.getId());
                } catch (Exception e) {
                    dialog.dismiss();
                }

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponse(int id) {
        // Line, timetable and store replies are handled explicitly. Any other id is treated as a
        // waiting-info reply and cast to Stop, so a new request id needs its own branch above the
        // final else.
        dialog.dismiss();
        if (id == IMSContract.IMS_LINE_RESPONSE) {
            lineAction((Line) publicTransport.getRequest().getResponse());
        } else if (id == IMSContract.IMS_ROUTE_TIME_TABLE) {
            timeTableAction((Route) publicTransport.getRequest().getResponse());
        } else if (IMSContract.IMS_STORE_FAVOURITES_RESPONSE == id) {
            // This reply is read from userServiceManager rather than publicTransport, and it is
            // only logged.
            String response = (String) userServiceManager.getRequest().getResponse();
            Log.i("TAG_STORE", response);
        } else {
            // Response from another waiting time service request.
            stop = (Stop) publicTransport.getRequest().getResponse();
            // Init items
            initItems(stop);
            // A new adapter replaces the old one, which also resets the row animations. The click
            // listener must therefore be set again on the new adapter.
            adapter = new WaitingTimeAdapter(items, stop);
            adapter.setRecyclerViewItemClickListener(recyclerViewItemClickListener);
            mRecyclerView.setAdapter(adapter);
            // Writing the fresh stop back into the arguments makes a recreated view start from the
            // refreshed data rather than the first stop.
            getArguments().putParcelable("WAITING_TIME", Parcels.wrap(stop));
        }

    }

    /***** Private methods and utils ******/
    private void initItems(Stop stop) {

        // Replaces the items field with a new list on each call. For example, transits A
        // (monitored), B (not monitored) and C (monitored) give [header, A, C, B]. The header is
        // an empty TransitItem flagged as the realtime row, and each group keeps its original
        // order.
        items = new ArrayList<>();

        for (Transit item : stop.getTransits())
            items.add(new TransitItem(item));

        // Sort list according LineMonitored order
        List<TransitItem> monitored = new ArrayList<>();
        List<TransitItem> notMonitored = new ArrayList<>();

        for (TransitItem item : items) {
            if (item.isNotMonitored())
                notMonitored.add(item);
            else
                monitored.add(item);
        }

        items.clear();
        TransitItem item = new TransitItem();
        item.setRowRealTime(true);
        items.add(item);

        if (monitored.size() > 0)
            for (TransitItem tr : monitored)
                items.add(tr);
        if (notMonitored.size() > 0)
            for (TransitItem tr : notMonitored)
                items.add(tr);
    }

    private void storeFavouritesIfLogged() {
        if (facebookManager.isLogged()) {
            // onResponse dismisses this progress dialog when the IMS_STORE_FAVOURITES_RESPONSE
            // reply arrives.
            showDialog();
            // Replaces the singleton's list with the current local favourites before uploading, so
            // the whole list is sent.
            UserFacebook.getInstance().setListFavourites(favouriteManager.getFavourites());
            userServiceManager.storeFavourites(UserFacebook.getInstance().getUserID(), UserFacebook.getInstance().getFavourites());
        }
    }

    private void timeTableAction(Route route) {
        dialog.dismiss();
        // Check if response is empty or not.
        if (route.getDepartureTimeTable().isEmpty()) {
            // An empty departure table counts as not found, and no fragment is opened.
            notFoundError();
        } else {
            // Set lineID in route object. This parameter lineID will be use to navigate in Departure Time Table fragment.
            route.setName(transitItemSelected.getBus().getRoute().getName());
            // Copies the name and line id from the selected row onto the reply route before it is
            // wrapped for TimeTableFragment.
            route.setLineID(transitItemSelected.getBus().getLine().getId());

            Parcelable parcelable = Parcels.wrap(route);
            Bundle bundle = new Bundle();
            bundle.putParcelable("TIME_TABLE", parcelable);
            // Present fragment with the same activity.
            TimeTableFragment fragment = new TimeTableFragment();
            fragment.setArguments(bundle);

            getMyActivity().replaceFragment(R.id.container, fragment, true);
        }
    }

    private void lineAction(Line line) {

        // Search route with id equals to transit selected from list.
        for (Route route : line.getRoutes()) {
            // Matches on route id. When no route matches, nothing opens and only the dialog below
            // is dismissed.
            if (transitItemSelected.getBus().getRoute().getId().equals(route.getId())) {

                // Set line to route object, needed in scheduled fragment, in order to navigate search route with lineID.
                // Used to retrieve Departure time Table.
                route.setLineID(transitItemSelected.getBus().getLine().getId());
                Parcelable parcelable = Parcels.wrap(route);
                Bundle bundle = new Bundle();
                bundle.putParcelable("ROUTE_STOPS", parcelable);
                // Put bus id selected from popup list.
                bundle.putString("BUS_ID", transitItemSelected.getBus().getId());
                // Put waiting stop id.
                bundle.putString("STOP_ID", stop.getId());

                // Present fragment with the same activity.
                BusPositionFragment fragment = new BusPositionFragment();
                fragment.setArguments(bundle);

                getMyActivity().replaceFragment(R.id.container, fragment, true);
            }
        }

        // Hide progress dialog.
        dialog.dismiss();

    }

    /**
     * Adds the favourite, then updates the icon, uploads if logged in and shows a toast. If
     * addFavourite throws, none of the later steps run.
     */
    private void addFavourite(MenuItem item) throws FavouriteParserException {

        // Store this stop as favourite.
        Favourite favourite = new Favourite(stop.getName(), stop.getId());
        favouriteManager.addFavourite(favourite);
        item.setIcon(R.drawable.ic_action_favorite);
        storeFavouritesIfLogged();
        WidgetHelper.showToast(getMyActivity(), getString(R.string.saved_stop));
    }

    private void setFavouriteIcon() {

        // menu must already hold the inflated menu_search items, so this runs only after inflation
        // in onCreateOptionsMenu.
        MenuItem item = menu.findItem(R.id.action_favourite);

        if (favouriteManager.isFavourite(stop.getId()))
            item.setIcon(R.drawable.ic_action_favorite);
        else
            item.setIcon(R.drawable.ic_action_add_favorite);
    }

    private void initToolBar() {

        Toolbar toolbar = getMyActivity().getToolbar();

        // Without a toolbar the method returns before setHasOptionsMenu, so the fragment shows no
        // options menu.
        if (toolbar == null)
            return;

        // Show search bar and color the toolbar
        getMyActivity().getViewWithId(R.id.searchToolbar).setVisibility(View.VISIBLE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.search_primary_color));
        getMyActivity().initBack();

        setHasOptionsMenu(true);
    }

}
