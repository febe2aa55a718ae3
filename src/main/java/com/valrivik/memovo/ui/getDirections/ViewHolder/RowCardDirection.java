/*
 * Binds one card of a route-choice list, showing the total time in minutes, the distance in
 * kilometres and a horizontal strip of line labels with mode icons built from the direction's
 * steps. init stores the direction and its adapter position, and onClick hands both back by
 * tagging the clicked view with the direction and passing the position to the listener. A click
 * before init, or after a rebind, reports whatever the latest init stored.
 */
package com.valrivik.memovo.ui.getDirections.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrivik.imsconnection.models.Direction;
import com.valrivik.imsconnection.models.Step;
import com.valrivik.imsconnection.models.TravelMode;
import com.valrivik.memovo.R;
import com.valrivik.memovo.ui.widget.RecyclerViewItemClickListener;
import com.valrivik.memovo.ui.widget.TextViewCustom;

public class RowCardDirection extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Adapter position recorded by init and reported back on click.
     */
    int position;
    private TextView TextViewTime;
    private TextView TextViewDistance;
    private Direction direction;
    private LinearLayout linearLayoutTransit;
    private RecyclerViewItemClickListener onItemClickListener;

    public RowCardDirection(View itemView) {
        super(itemView);
        TextViewTime = (TextView) itemView.findViewById(R.id.TextViewTime);
        TextViewDistance = (TextView) itemView.findViewById(R.id.TextViewDistance);
        linearLayoutTransit = (LinearLayout) itemView.findViewById(R.id.linearLayoutTransit);
    }

    /**
     * Click handling is attached to the child view with id row, not to itemView itself.
     */
    public void init(Direction direction, int position, RecyclerViewItemClickListener onItemClickListener) {
        try {
            this.direction = direction;
            this.position = position;
            TextViewTime.setText(String.format("%s %s", direction.getDuration() / 60, itemView.getContext().getString(R.string.min)));
            TextViewDistance.setText(String.format("(%s km)", direction.getDistance() / 1000));
            itemView.findViewById(R.id.row).setOnClickListener(this);
            this.onItemClickListener = onItemClickListener;
            // The strip is emptied first, as a recycled holder keeps its last direction's labels.
            // Only steps with a route add a label. One walking icon is always appended after the
            // loop.
            linearLayoutTransit.removeAllViews();
            for (Step step : direction.getSteps()) {
                if (step.getAction().getRoute() != null) {
                    linearLayoutTransit.addView(initTextView(step.getAction().getRoute().getLineID() + " >", step.getAction().getTravelMode()));
                }
            }
            linearLayoutTransit.addView(initTextView("", TravelMode.FEET));
        } catch (Exception e) {
            Log.e("TAG", "Error", e);
        }
    }

    /**
     * Builds one strip label in a TextViewCustom sized to wrap its content. The icon sits at the
     * left: walking gets the walk icon, bus, subway, rail and metro rail each get their own, and
     * any other mode gets none.
     */
    private TextView initTextView(String key, TravelMode travelMode) {
        TextView textView = new TextViewCustom(itemView.getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setCompoundDrawablePadding(2);
        try {
            if (travelMode.equals(TravelMode.FEET)) {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_step_walk, 0, 0, 0);
            } else if (travelMode.equals(TravelMode.BUS)) {
                textView.setText(key + " -");
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_step_bus, 0, 0, 0);
            } else if (travelMode.equals(TravelMode.SUBWAY)) {
                textView.setText(key + " -");
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_step_subway, 0, 0, 0);
            } else if (travelMode.equals(TravelMode.RAIL) ||
                    travelMode.equals(TravelMode.METRO_RAIL)) {
                textView.setText(key + " -");
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_step_train, 0, 0, 0);
            }
            textView.setText(key);
        } catch (Exception e) {
            Log.e("TAG", "Error", e);
        }
        return textView;
    }

    @Override
    public void onClick(View v) {
        // The direction reaches the listener only as the clicked view's tag, because the listener
        // receives just the view and the position. With no listener set, a click only sets the
        // tag.
        v.setTag(direction);
        if (onItemClickListener != null)
            onItemClickListener.onItemClickListener(v, position);
    }
}
