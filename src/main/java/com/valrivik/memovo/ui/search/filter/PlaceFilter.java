/*
 * Turns the typed text into place suggestions through the platform Geocoder and hands them to
 * FilterAdapter. performFiltering runs off the UI thread, asks for at most five addresses and
 * formats each one with addressToString. publishResults then replaces the adapter's list on the UI
 * thread. An IOException from the lookup is logged and leaves values null, which publishResults
 * turns into an empty list.
 */
package com.valrivik.memovo.ui.search.filter;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.widget.Filter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlaceFilter extends Filter {

    private static final String TAG = "PlaceFilter";

    private final FilterAdapter filterAdapter;

    private Geocoder geocoder;

    private Activity activity;

    public PlaceFilter(FilterAdapter filterAdapter, Activity activity) {
        this.filterAdapter = filterAdapter;
        this.activity = activity;
        // The geocoder answers for the Italian locale whatever the device language is.
        geocoder = new Geocoder(activity, Locale.ITALY);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // A null constraint also leaves values null, so the adapter is cleared.
        if (constraint != null) {
            try {
                List<Address> addressList = geocoder.getFromLocationName(constraint.toString(), 5);
                List<String> list = new ArrayList<>();

                // The geocoder answers null when it finds no match.
                if (addressList != null) for (Address address : addressList) {
                    list.add(addressToString(address));
                }

                filterResults.values = list;
                filterResults.count = list.size();
            } catch (IOException e) {
                Log.e(TAG, "error", e);
            }
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, final FilterResults results) {
        // Swaps the list on the UI thread and refreshes on every result, including an empty one
        // and a failed lookup, which leaves no suggestion.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                filterAdapter.setListFilter(results.values != null ? (List<String>) results.values : new ArrayList<String>());
                filterAdapter.notifyDataSetChanged();
            }
        });
    }

    public String addressToString(Address address) {
        String newAddress;
        if (address.getLocality() != null) {
            // With a locality, the first address line is followed by it: "Via Roma 1" and "Torino"
            // give "Via Roma 1 Torino". Without one, only the first address line is used.
            newAddress = String.format("%s %s", address.getAddressLine(0), address.getLocality());
        } else newAddress = address.getAddressLine(0);

        return newAddress;
    }

}
