/*
 * Binds a real-time transit item to a row that shows the line, bus id, direction and stop
 * distance, plus either an arriving label or the waiting minutes, and highlights near or arriving
 * buses. init also tags the clickable layout with the item and registers the holder as its click
 * listener. A tap reports the holder's current adapter position to the listener given through
 * setOnItemClickListener. The listener may be set before or after init, and taps are ignored while
 * none is set.
 */
package com.valrivik.memovo.ui.waitingtime.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrivik.memovo.R;
import com.valrivik.memovo.model.TransitItem;
import com.valrivik.memovo.ui.widget.RecyclerViewItemClickListener;

public class RowRealtime extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected RelativeLayout relativeLayoutWaitingTime;
    protected TextView textViewLine;
    protected TextView textViewDirection;
    protected TextView textViewBusID;
    protected TextView textViewStopDistance;
    protected TextView textViewTime;

    /**
     * Null until setOnItemClickListener is called; onClick checks for null before using it.
     */
    private RecyclerViewItemClickListener recyclerViewItemClickListener;
    private View itemView;
    private int position;

    public RowRealtime(View itemView) {
        super(itemView);
        this.itemView = itemView;
        relativeLayoutWaitingTime = (RelativeLayout) itemView.findViewById(R.id.rowWaitingTimeRealTime);
        textViewLine = (TextView) itemView.findViewById(R.id.textViewLine);
        textViewDirection = (TextView) itemView.findViewById(R.id.textViewDirection);
        textViewBusID = (TextView) itemView.findViewById(R.id.textViewBusID);
        textViewStopDistance = (TextView) itemView.findViewById(R.id.textViewStopDistance);
        textViewTime = (TextView) itemView.findViewById(R.id.textViewTime);
    }

    public void init(TransitItem transitItem) {
        relativeLayoutWaitingTime.setOnClickListener(this);
        // The tag lets a listener that receives the clicked view read the bound TransitItem back
        // from it.
        relativeLayoutWaitingTime.setTag(transitItem);
        textViewLine.setText(transitItem.getBus().getLine().getId());
        textViewBusID.setText(transitItem.getBus().getId());
        textViewDirection.setText(String.format("%s %s", itemView.getContext().getString(R.string.dir), transitItem.getBus().getRoute().getName()));
        textViewStopDistance.setText(String.format("%s %s %s",
                itemView.getContext().getString(R.string.distanza),
                transitItem.getStopDistance(),
                itemView.getContext().getString(R.string.fermate)));

        // A near bus colors both the time and the distance. Any other bus gets the layout's colors
        // back, as the holder may have shown a near one.
        if (transitItem.isNear()) {
            textViewTime.setTextColor(itemView.getResources().getColor(R.color.search_primary_color));
            textViewStopDistance.setTextColor(itemView.getResources().getColor(R.color.search_primary_color));
        } else {
            textViewTime.setTextColor(itemView.getResources().getColor(R.color.primary_text));
            textViewStopDistance.setTextColor(itemView.getResources().getColor(R.color.secondary_text));
        }

        // The arriving check runs after the near coloring and changes only the distance color. So
        // an arriving bus that is not near gets a highlighted distance but the primary color on
        // its arriving label.
        if (transitItem.isArriving()) {
            textViewTime.setText(itemView.getContext().getString(R.string.arriving));
            textViewStopDistance.setTextColor(itemView.getResources().getColor(R.color.search_primary_color));
        } else {
            // Otherwise the waiting time is followed by the localized minutes label, so a waiting
            // time of 5 reads "5" followed by that label.
            textViewTime.setText(String.format("%s %s", transitItem.getWaitingTime(), itemView.getContext().getString(R.string.min)));
        }
    }

    public void setOnItemClickListener(RecyclerViewItemClickListener recyclerViewItemClickListener) {
        this.recyclerViewItemClickListener = recyclerViewItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time rather than bind time, so it reflects moves made after
        // binding. It can be RecyclerView.NO_POSITION (-1) while the item is being removed.
        position = getAdapterPosition();
        if (recyclerViewItemClickListener != null) {
            recyclerViewItemClickListener.onItemClickListener(v, position);
        }
    }
}
