package com.valrivik.memovo.ui.search.line;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrivik.imsconnection.models.Line;
import com.valrivik.imsconnection.models.Route;
import com.valrivik.memovo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry per route of the line, in the order the routes had when the adapter was built: the
 * fragments move the chosen route to the front of the line's list, and the entries must not move
 * with it. Every view's text1 is tagged with its Route, which LineFragment reads on selection.
 */
public class LineSpinnerAdapter extends BaseAdapter {
    private List<Route> routes;

    private Context context;

    public LineSpinnerAdapter(Line line, Context context) {
        this.routes = new ArrayList<>(line.getRoutes());
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return routes.size();
    }

    @Override
    public Route getItem(int position) {
        return routes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View currentView = convertView;
        // Closed and dropdown views use different layouts, and the tag records which layout a
        // recycled view came from, so the wrong one is never reused.
        if (currentView == null || !currentView.getTag().toString().equals("DROPDOWN")) {
            currentView = getLayoutInflater().inflate(
                    R.layout.toolbar_spinner_item_dropdown, parent, false);

            currentView.setTag("DROPDOWN");
        }

        TextView textView = (TextView) currentView.findViewById(android.R.id.text1);
        textView.setText(getTitle(position));
        // The tag must be the Route itself; LineFragment casts it back.
        textView.setTag(getItem(position));

        return currentView;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView = convertView;
        if (currentView == null || !currentView.getTag().toString().equals("NON_DROPDOWN")) {
            currentView = getLayoutInflater()
                    .inflate(R.layout.toolbar_spinner_item_actionbar, parent, false);
            currentView.setTag("NON_DROPDOWN");
        }
        TextView textView = (TextView) currentView.findViewById(android.R.id.text1);
        textView.setText(getTitle(position));
        textView.setTag(getItem(position));

        return currentView;
    }

    private String getTitle(int position) {
        // A position out of range gives an empty title.
        return position >= 0 && position < getCount() ? getItem(position).getName() : "";
    }

    private LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }
}
