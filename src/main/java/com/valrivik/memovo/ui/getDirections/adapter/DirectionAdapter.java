/*
 * Shows a list of Direction objects as cards in a RecyclerView; each bind passes the direction,
 * its position and the current click listener to RowCardDirection.init.
 */
package com.valrivik.memovo.ui.getDirections.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivik.imsconnection.models.Direction;
import com.valrivik.memovo.R;
import com.valrivik.memovo.ui.getDirections.ViewHolder.RowCardDirection;
import com.valrivik.memovo.ui.widget.RecyclerViewItemClickListener;

import java.util.List;

/**
 * One card per direction option, in list order.
 */
public class DirectionAdapter extends RecyclerView.Adapter<RowCardDirection> {

    private List<Direction> directions;
    /**
     * May stay null until setOnItemClickListener is called; it reaches holders only when they
     * bind, so setting it after rows are shown takes effect at their next bind.
     */
    private RecyclerViewItemClickListener onItemClickListener;

    public DirectionAdapter(List<Direction> directions) {
        // The list is kept as given, so changes to it show only once the adapter is notified.
        this.directions = directions;
    }

    @Override
    public RowCardDirection onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card_direction, parent, false);
        return new RowCardDirection(view);
    }

    @Override
    public void onBindViewHolder(RowCardDirection holder, int position) {
        holder.init(directions.get(position), position, onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return directions.size();
    }

    public void setOnItemClickListener(RecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
