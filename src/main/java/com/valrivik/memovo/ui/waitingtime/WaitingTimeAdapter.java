/*
 * Adapts a TransitItem list to a RecyclerView as one header row for the stop plus one row per
 * transit, drawn as realtime, offline or not monitored according to the item's flags.
 * getItemViewType classifies each position, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder fills the holder and starts an enter animation through
 * AnimationHelper's static state. Only realtime rows get the click listener, so the listener must
 * be set before rows are bound.
 */
package com.valrivik.memovo.ui.waitingtime;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivik.imsconnection.models.Stop;
import com.valrivik.memovo.R;
import com.valrivik.memovo.helper.AnimationHelper;
import com.valrivik.memovo.model.TransitItem;
import com.valrivik.memovo.ui.waitingtime.ViewHolder.RowNotMonitored;
import com.valrivik.memovo.ui.waitingtime.ViewHolder.RowOffline;
import com.valrivik.memovo.ui.waitingtime.ViewHolder.RowRealtime;
import com.valrivik.memovo.ui.waitingtime.ViewHolder.RowStopName;
import com.valrivik.memovo.ui.widget.RecyclerViewItemClickListener;

import java.util.List;

public class WaitingTimeAdapter extends RecyclerView.Adapter {

    /**
     * View type ids run consecutively from 0 to 4, each built from the previous one plus 1 so they
     * stay distinct.
     */
    private static int ROW_LINE_MONITORED = 0;
    private static int ROW_LINE_NOT_MONITORED = ROW_LINE_MONITORED + 1;
    private static int ROW_REALTIME = ROW_LINE_NOT_MONITORED + 1;
    private static int ROW_OFFLINE = ROW_REALTIME + 1;
    private static int ROW_NOT_MONITORED = ROW_OFFLINE + 1;

    private List<TransitItem> items;
    private RecyclerViewItemClickListener recyclerViewItemClickListener;
    private Stop stop;

    public WaitingTimeAdapter(List<TransitItem> items, Stop stop) {
        super();
        this.items = items;
        this.stop = stop;
        // Resets AnimationHelper's static fields whenever an adapter is built, for example when
        // the fragment replaces its adapter after a refresh, so state from an earlier adapter does
        // not carry over.
        AnimationHelper.animationsLocked = false;
        AnimationHelper.lastAnimatedPosition = -1;
    }

    public TransitItem getItem(int position) {
        // Returns null only when the list itself is null. An index outside the list throws from
        // List.get.
        return items != null ? items.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {

        // The order of checks matters. The header flag is tested first, so a header item is never
        // classified by its realtime or offline flags. An item with none of these flags falls
        // through to ROW_NOT_MONITORED.
        if (getItem(position).isRowRealTime()) {
            return ROW_LINE_MONITORED;
        } else if (getItem(position).isRealtime()) {
            return ROW_REALTIME;
        } else if (getItem(position).isOffline()) {
            return ROW_OFFLINE;
        } else {
            return ROW_NOT_MONITORED;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each view type maps to one layout and one holder class, and the header type builds
        // RowStopName.
        if (viewType == ROW_LINE_MONITORED) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_line_monitored, parent, false);
            return new RowStopName(view);
        }
        if (viewType == ROW_REALTIME) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_waitingtime_realtime, parent, false);
            return new RowRealtime(view);
        } else if (viewType == ROW_OFFLINE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_waitingtime_offline, parent, false);
            return new RowOffline(view);
        } else if (viewType == ROW_NOT_MONITORED) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_waitingtime_not_monitored, parent, false);
            return new RowNotMonitored(view);
        }

        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The animation starts before binding and outside the try, so it runs even if binding
        // throws.
        AnimationHelper.runEnterAnimationRow(holder.itemView, position);

        // Any exception while binding is logged and swallowed, so one bad row leaves that holder
        // partly bound instead of stopping the list.
        try {

            if (holder instanceof RowRealtime) {
                RowRealtime viewHolder = (RowRealtime) holder;
                viewHolder.init(getItem(position));
                // The listener is read at bind time, so a listener set later reaches only the rows
                // bound after that.
                viewHolder.setOnItemClickListener(recyclerViewItemClickListener);
            } else if (holder instanceof RowOffline) {
                RowOffline viewHolder = (RowOffline) holder;
                viewHolder.init(getItem(position));
            } else if (holder instanceof RowNotMonitored) {
                RowNotMonitored viewHolder = (RowNotMonitored) holder;
                viewHolder.init(getItem(position));
            } else if (holder instanceof RowStopName) {
                RowStopName viewHolder = (RowStopName) holder;
                // The header row ignores its own item and is filled from the stop passed to the
                // constructor.
                viewHolder.init(stop);
            }

        } catch (Exception e) {
            Log.e("WaitingTimeAdapter", "Error", e);
        }

    }

    public void setRecyclerViewItemClickListener(RecyclerViewItemClickListener recyclerViewItemClickListener) {
        this.recyclerViewItemClickListener = recyclerViewItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
