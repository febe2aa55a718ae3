/*
 * Binds a transit item to an offline row that shows the line, the direction, the distance from the
 * terminus and up to three terminus departure times. Tapping the row shows the same not-monitored
 * toast as the other rows. The constructor caches the text views and keeps its own reference to
 * the row view, which init uses for context lookups. init overwrites every field on each bind, so
 * a reused holder never keeps times from an earlier item.
 */
package com.valrivik.memovo.ui.waitingtime.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrivik.imsconnection.models.SimpleTime;
import com.valrivik.memovo.R;
import com.valrivik.memovo.helper.WidgetHelper;
import com.valrivik.memovo.model.TransitItem;

public class RowOffline extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected TextView textViewLine;
    protected TextView textViewDirection;
    protected TextView textViewStopDistance;
    protected TextView textViewLastTime;
    protected TextView textViewTime;
    protected TextView textViewNextTime;

    /**
     * Row view kept for the context and string lookups in init.
     */
    private View itemView;

    public RowOffline(View itemView) {
        super(itemView);
        this.itemView = itemView;
        textViewLine = (TextView) itemView.findViewById(R.id.textViewLine);
        textViewDirection = (TextView) itemView.findViewById(R.id.textViewDirection);
        textViewStopDistance = (TextView) itemView.findViewById(R.id.textViewStopDistance);
        textViewLastTime = (TextView) itemView.findViewById(R.id.textViewLastTime);
        textViewTime = (TextView) itemView.findViewById(R.id.textViewTime);
        textViewNextTime = (TextView) itemView.findViewById(R.id.textViewNextTime);
        itemView.setOnClickListener(this);
    }

    public void init(TransitItem transitItem) {
        textViewLine.setText(transitItem.getBus().getLine().getId());
        textViewDirection.setText(String.format("%s %s", itemView.getContext().getString(R.string.dir), transitItem.getBus().getRoute().getName()));
        // The distance is counted from the terminus rather than from a stop, and it sits between
        // the two localized labels.
        textViewStopDistance.setText(String.format("%s %s %s",
                itemView.getContext().getString(R.string.distanza),
                transitItem.getDistanceFromTerminus(),
                itemView.getContext().getString(R.string.fermate)));

        // The first three departures fill the three time slots
        int index = 0;
        // The loop walks the whole list but only indexes 0 to 2 write text. The first two get a
        // trailing comma so the three slots read as one list. Slots left without a departure are
        // emptied first.
        textViewLastTime.setText("");
        textViewTime.setText("");
        textViewNextTime.setText("");
        // Example: departures [a, b, c, d] fill the slots with "a,", "b," and "c", and d only
        // advances the index. With one departure, only the first slot shows "a," and the other two
        // stay empty from the clearing above.
        for (SimpleTime time : transitItem.getTerminusDepartures()) {
            if (index == 0) {
                textViewLastTime.setText(String.format("%s,", time.toString()));
            } else if (index == 1) {
                textViewTime.setText(String.format("%s,", time.toString()));
            } else if (index == 2) {
                textViewNextTime.setText(String.format("%s", time.toString()));
            }
            index++;
        }
    }

    @Override
    public void onClick(View v) {
        WidgetHelper.showToast(v.getContext(), R.string.notMonitored);
    }
}
