/*
 * Shows the departure timetable of one route as hour rows and scrolls the list near the current
 * hour. The route comes parcelled under "TIME_TABLE"; when a line is passed too, a toolbar spinner
 * lets the user switch route, which requests that route's timetable through publicTransport, and
 * onResponse then replaces route and rebuilds the adapter. initUI reads arguments and views and
 * initEvents builds the list, so initUI must run first. The title reads "lineID Dir. name" under a
 * subtitle with today's date.
 */
package com.valrivik.memovo.ui.timetable;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrivik.imsconnection.models.Line;
import com.valrivik.imsconnection.models.Route;
import com.valrivik.imsconnection.models.SimpleTime;
import com.valrivik.memovo.R;
import com.valrivik.memovo.helper.Helper;
import com.valrivik.memovo.model.DepartureTimeModelAdapter;
import com.valrivik.memovo.model.DepartureTimeTable;
import com.valrivik.memovo.model.RouteItem;
import com.valrivik.memovo.ui.GeneralFragment;
import com.valrivik.memovo.ui.search.line.LineFragment;
import com.valrivik.memovo.ui.search.line.LineSpinnerAdapter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.parceler.Parcels;

public class TimeTableFragment extends GeneralFragment {

    /**
     * Reassigned by every initItems call.
     */
    private List<DepartureTimeModelAdapter> departures;

    private TextView textViewSubTitle;
    private TextView textViewTitle;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Replaced by a RouteItem when a route is picked in the spinner and by the response route in
     * onResponse.
     */
    private Route route;
    Line line;

    private String lineID;

    private Toolbar toolbar;

    /**
     * Listener Spinner route
     */
    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapter, View view, int position, final long id) {

            // The chosen Route is read from the tag on the row's text1 view rather than from
            // position.
            Route r = (Route) view.findViewById(android.R.id.text1).getTag();
            route = new RouteItem(r);

            // The timetable arrives later through onResponse, while the title changes at once.
            publicTransport.findRouteWithTimeTable(route.getId());
            initTitle(route.getName());

            // rimuovo il route già presente dalla lista
            for (Route _route : line.getRoutes()) {
                if (_route.getId().equals(route.getId())) {
                    line.getRoutes().remove(_route);
                    break;
                }
            }

            // inserisco il route selezionato in cima alla lista
            line.getRoutes().add(0, r);
            toolbar.setTag(line);

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_time_table, container, false);
    }

    @Override
    protected void initUI() {
        //Route
        route = Parcels.unwrap(getArguments().getParcelable("TIME_TABLE"));

        if (getArguments().containsKey("TIME_TABLE_LINE")) {
            line = org.parceler.Parcels.unwrap(getArguments().getParcelable("TIME_TABLE_LINE"));
            initToolBarSpinner();
        }

        // Taken from the initial route only; switching route keeps this line id in the title.
        lineID = route.getLineID();

        departures = new ArrayList<>();
        textViewSubTitle = (TextView) getViewWithId(R.id.dayDepartureTextView);
        textViewTitle = (TextView) getViewWithId(R.id.busFoundNameTextView);

        mRecyclerView = (RecyclerView) getViewWithId(R.id.recycler_view_times);

        // Runs after the title views are found, since initTitle writes into them.
        initTitle(route.getName());
    }

    @Override
    protected void initEvents() {
        linearLayoutManager = new LinearLayoutManager(
                getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The layout manager must be set first, because initAdapter scrolls through it.
        initAdapter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // On Up, the spinner layout tagged LineFragment.TAG is removed from the activity
            // toolbar, where it would otherwise stay.
            View v = toolbar.findViewWithTag(LineFragment.TAG);
            if (v != null) {
                toolbar.removeView(v);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponse(int requestCode) {
        // requestCode is ignored and the response is cast to Route.
        route = (Route) publicTransport.getRequest().getResponse();
        initAdapter();
    }

    /**
     * Vengono inizializzati gli elementi con gli orari di partenza
     */
    private List<DepartureTimeModelAdapter> initItems() {

        List<SimpleTime> listaOrari = new ArrayList<SimpleTime>();

        // Without a table the list stays empty and the adapter shows no rows.
        if (route.getDepartureTimeTable() != null) {

            List<SimpleTime> _listaOrari = route.getDepartureTimeTable();

            // l'ora 0 viene trattata come 24
            for (SimpleTime item : _listaOrari) {
                // This changes the SimpleTime objects in the route's own list, so " 0" or "00"
                // becomes "24" and sorts after 23.
                if (Integer.parseInt(item.getHour().trim()) == 0) {
                    item.setHour("24");
                }
            }

            // The copy is sorted instead of the route's list; the elements are still shared.
            listaOrari = new ArrayList(_listaOrari);

            sortDepartureTime(listaOrari);
        }

        DepartureTimeTable departureTimeTable = new DepartureTimeTable(listaOrari);

        departures = departureTimeTable.getTime();

        return departures;
    }

    private void initAdapter() {
        // initItems is called twice, here and in the scan below; the second call rebuilds the rows
        // and reassigns departures, while the adapter keeps the first list.
        TimeTableAdapter adapter = new TimeTableAdapter(initItems());

        mRecyclerView.setAdapter(adapter);

        //check last hour
        int position = 0;
        // Counts rows before the one whose hour string equals Helper.currentHour(); if none
        // matches, position ends at the row count.
        for (DepartureTimeModelAdapter item : initItems()) {
            if (Helper.currentHour().equals(item.getHour())) {
                break;
            }
            position++;
        }
        // Keeps two earlier hours visible: a match at row 5 scrolls to row 3, and a match at row 0
        // or 1 passes a negative position.
        linearLayoutManager.scrollToPositionWithOffset(position - 2, 0);

    }

    private void sortDepartureTime(List<SimpleTime> list) {

        // Orders by hour only; Collections.sort is stable, so times within one hour keep their
        // input order, and minutes are not compared.
        Collections.sort(list, new Comparator<SimpleTime>() {

            @Override
            public int compare(SimpleTime one, SimpleTime another){

                // A hour string that is not numeric makes parseInt throw NumberFormatException.
                int hourOne = Integer.parseInt(one.getHour().trim());
                int hourAnother = Integer.parseInt(another.getHour().trim());

                if (hourOne == hourAnother) return 0;
                if(hourOne > hourAnother) return 1;
                return -1;

            }
        });

    }

    private void initToolBarSpinner() {
        toolbar = getMyActivity().getToolbar();
        if (toolbar == null) {
            // Without a toolbar there is no spinner and no options menu.
            return;
        }

        // Drops any spinner already added under the same tag, so repeated setup does not stack two
        // of them.
        View view = toolbar.findViewWithTag(LineFragment.TAG);
        if (view != null) {
            toolbar.removeView(view);
        }

        getMyActivity().initBack();

        View layoutSpinner = LayoutInflater.from(getMyActivity()).inflate(R.layout.toolbar_spinner, toolbar, false);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        layoutSpinner.setTag(LineFragment.TAG);
        toolbar.addView(layoutSpinner, layout);

        LineSpinnerAdapter adapter = new LineSpinnerAdapter(line, getMyActivity());

        Spinner spinner = (Spinner) layoutSpinner.findViewById(R.id.toolbar_spinner);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(onItemSelectedListener);

        // Needed so onOptionsItemSelected is called for the Up button.
        setHasOptionsMenu(true);
    }

    private void initTitle(String dirTo) {
        // Any failure is logged and the title views keep their previous text. Line "5" with
        // direction "Station" gives "5 Dir. Station".
        try {
            DateFormat df = DateFormat.getDateInstance();

            textViewSubTitle.setText(getString(R.string.timetable_activity_subtitle, df.format(new Date())));
            textViewTitle.setText(String.format("%s Dir. %s", lineID, dirTo));
        } catch (Exception e) {
            Log.e("TAG", TimeTableFragment.class.getSimpleName(), e);
        }
    }

}
