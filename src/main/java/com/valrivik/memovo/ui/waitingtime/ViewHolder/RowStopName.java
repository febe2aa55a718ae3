/*
 * Shows a stop header with the stop's name, and its id followed by an updated label with the hour
 * and minute at the moment init runs. The time shown is therefore the time of binding, and it
 * changes only when the row is bound again.
 */
package com.valrivik.memovo.ui.waitingtime.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrivik.imsconnection.models.Stop;
import com.valrivik.memovo.R;
import com.valrivik.memovo.helper.Helper;

public class RowStopName extends RecyclerView.ViewHolder {

    protected TextView textViewStopName;
    protected TextView textViewStopID;

    public RowStopName(View itemView) {
        super(itemView);
        textViewStopName = (TextView) itemView.findViewById(R.id.stop_name);
        textViewStopID = (TextView) itemView.findViewById(R.id.stop_id);
    }

    public void init(Stop stopObject) {
        textViewStopName.setText(stopObject.getName());
        // Hour and minute come from Helper and are joined here by a colon, with no padding added
        // in this format.
        textViewStopID.setText(String.format("%s - %s %s:%s", stopObject.getId(), itemView.getResources().getString(R.string.updated), Helper.currentHour(), Helper.currentMinutes()));
    }

}
