/*
 * Lists the stops of one route in a RecyclerView, each as a basic or an opened row depending on
 * its isBasic flag. getItemViewType maps the flag to ROW_BASIC or ROW_OPENED, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then fills the holder and
 * attaches the listener for that row kind. The route's stop list is read live, so a caller's
 * change to a StopItem shows after a notify call. Listeners must be set before binding, because
 * each bind copies the current one into the holder.
 */
package com.valrivik.memovo.ui.search.line;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivik.memovo.R;
import com.valrivik.memovo.model.RouteItem;
import com.valrivik.memovo.model.StopItem;
import com.valrivik.memovo.ui.widget.RecyclerViewItemClickListener;

public class LineAdapter extends RecyclerView.Adapter {

    private static final int ROW_BASIC = 0;
    private static final int ROW_OPENED = 1;

    private RouteItem route;

    /**
     * Taps on basic rows; LineFragment uses this listener to ask for that stop's departures.
     */
    private RecyclerViewItemClickListener onItemClickListener;
    /**
     * Taps on opened rows.
     */
    private RecyclerViewItemClickListener onOpenItemClickListener;

    public LineAdapter(RouteItem route) {
        this.route = route;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).isBasic() ? ROW_BASIC : ROW_OPENED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view;
        if (viewType == ROW_OPENED) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stop_opened, parent, false);

            vh = new RowLineOpenedViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stop_basic, parent, false);

            vh = new RowLineBasicViewHolder(view);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof RowLineBasicViewHolder) {
                RowLineBasicViewHolder basicHolder = (RowLineBasicViewHolder) holder;

                // Basic rows also receive the route; opened rows get only their stop.
                basicHolder.init(route, getItem(position));
                basicHolder.setOnItemClickListener(onItemClickListener);
            } else if (holder instanceof RowLineOpenedViewHolder) {
                RowLineOpenedViewHolder openedHolder = (RowLineOpenedViewHolder) holder;

                openedHolder.init(getItem(position));
                openedHolder.setOnItemClickListener(onOpenItemClickListener);
            }
        } catch (Exception ex) {
            // A failure while binding is only logged, and the row keeps whatever state the holder
            // had reached.
            Log.e("LineAdapter", "Error", ex);
        }
    }

    public StopItem getItem(int position) {
        return route.getStopItems().get(position);
    }

    @Override
    public int getItemCount() {
        return route.getStopItems().size();
    }

    public void setOnItemClickListener(RecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnOpenItemClickListener(RecyclerViewItemClickListener onOpenItemClickListener) {
        this.onOpenItemClickListener = onOpenItemClickListener;
    }

}
