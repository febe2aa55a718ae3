/*
 * Binds a transit item to a row that shows either a not-monitored label or the direction and stop
 * distance, and answers any tap on the row with a toast. The constructor looks up the four text
 * views once and registers the holder as the row's click listener. init then sets the line text
 * and the visibilities each time a row is bound.
 */
package com.valrivik.memovo.ui.waitingtime.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valrivik.memovo.R;
import com.valrivik.memovo.helper.WidgetHelper;
import com.valrivik.memovo.model.TransitItem;

public class RowNotMonitored extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected TextView textViewLine;
    protected TextView textViewDirection;
    protected TextView textViewStopDistance;
    protected TextView textViewNotMonitored;

    public RowNotMonitored(View itemView) {
        super(itemView);

        textViewLine = (TextView) itemView.findViewById(R.id.textViewLine);
        textViewDirection = (TextView) itemView.findViewById(R.id.textViewDirection);
        textViewStopDistance = (TextView) itemView.findViewById(R.id.textViewStopDistance);
        textViewNotMonitored = (TextView) itemView.findViewById(R.id.textViewNotMonitored);
        itemView.setOnClickListener(this);
    }

    public void init(TransitItem transitItem) {
        textViewLine.setText(transitItem.getBus().getLine().getId());
        // A null or empty route name counts as not monitored. Holders are reused, so both branches
        // set all three visibilities and no state is kept from a previously bound item.
        if (transitItem.getBus().getRoute().getName() == null || TextUtils.isEmpty(transitItem.getBus().getRoute().getName())) {
            textViewNotMonitored.setVisibility(View.VISIBLE);
            textViewStopDistance.setVisibility(View.GONE);
            textViewDirection.setVisibility(View.GONE);
        } else {
            textViewNotMonitored.setVisibility(View.GONE);
            textViewStopDistance.setVisibility(View.VISIBLE);
            textViewDirection.setVisibility(View.VISIBLE);
            textViewDirection.setText(String.format("%s %s", itemView.getContext().getString(R.string.dir), transitItem.getBus().getRoute().getName()));
        }
    }

    @Override
    public void onClick(View v) {
        WidgetHelper.showToast(v.getContext(), R.string.notMonitored);
    }
}
