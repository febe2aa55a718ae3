/*
 * A row holder that only wraps its view, binding no data and handling no taps.
 */
package com.valrivik.memovo.ui.waitingtime.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RowLineNotMonitored extends RecyclerView.ViewHolder {
    public RowLineNotMonitored(View itemView) {
        super(itemView);
    }
}
