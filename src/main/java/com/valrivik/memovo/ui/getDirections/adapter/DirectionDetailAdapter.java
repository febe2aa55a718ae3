/*
 * Renders a DirectionItem's micro-steps as rows, choosing the row kind from each entry's runtime
 * type: a Location entry gets the arrival layout and ArrivalStepViewHolder, and anything else gets
 * the generic layout and GenericStepViewHolder. Both holders receive the whole direction along
 * with the single entry.
 */
package com.valrivik.memovo.ui.getDirections.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivik.imsconnection.models.Location;
import com.valrivik.memovo.R;
import com.valrivik.memovo.model.DirectionItem;
import com.valrivik.memovo.ui.getDirections.ViewHolder.ArrivalStepViewHolder;
import com.valrivik.memovo.ui.getDirections.ViewHolder.GenericStepViewHolder;

/**
 * One row per micro-step of a direction: a place (start, stop, arrival) or the action between two
 * places.
 */
public class DirectionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ROW_LOCATION = 0;
    private static final int ROW_ACTION = 1;

    private DirectionItem direction;

    public DirectionDetailAdapter(DirectionItem direction) {
        this.direction = direction;
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof test also catches subclasses, so a Stop, which extends Location, gets a
        // location row.
        return direction.getMicroSteps().get(position) instanceof Location ? ROW_LOCATION : ROW_ACTION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == ROW_LOCATION) {
            View view = inflater.inflate(R.layout.row_step_arrival, parent, false);
            return new ArrivalStepViewHolder(view);
        }
        View view = inflater.inflate(R.layout.row_step_generic, parent, false);
        return new GenericStepViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object entry = direction.getMicroSteps().get(position);
        // The holder's class, fixed in onCreateViewHolder from the view type, picks which init
        // runs; getItemViewType and this check must agree, or the cast fails.
        if (holder instanceof ArrivalStepViewHolder) {
            ((ArrivalStepViewHolder) holder).init(direction, entry);
        } else {
            ((GenericStepViewHolder) holder).init(direction, entry);
        }
    }

    @Override
    public int getItemCount() {
        // The count and the rows are read from getMicroSteps on every call, so they follow the
        // list's current content.
        return direction.getMicroSteps().size();
    }
}
