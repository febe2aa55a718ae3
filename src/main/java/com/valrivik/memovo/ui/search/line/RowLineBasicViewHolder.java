/*
 * Binds one stop of a route into a row. It sets the stop name, picks a path image depending on
 * whether the stop is first, last or in between, shows or hides the divider and the bus marker,
 * and passes the stop's index to the optional item listener when the name is tapped.
 */
package com.valrivik.memovo.ui.search.line;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrivik.memovo.R;
import com.valrivik.memovo.model.RouteItem;
import com.valrivik.memovo.model.StopItem;
import com.valrivik.memovo.ui.widget.RecyclerViewItemClickListener;

public class RowLineBasicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView imageView;
    private TextView textView;
    private ImageView imageViewLineBus;
    private View divider;
    private RecyclerViewItemClickListener onItemClickListener;
    /**
     * Index of the stop within the route, stored by init and read later by onClick, so a click
     * reports the index from the most recent bind.
     */
    int position;

    public RowLineBasicViewHolder(View view) {
        super(view);

        imageView = (ImageView) view.findViewById(R.id.imageView_line_path);
        textView = (TextView) view.findViewById(R.id.textView_news_title);
        divider = view.findViewById(R.id.divider);
        imageViewLineBus = (ImageView) view.findViewById(R.id.imageView_line_bus);

    }

    public void init(RouteItem routeItem, StopItem stopItem) {

        // indexOf matches by equals and yields -1 when the stop is not in getStopItems().
        position = routeItem.getStopItems().indexOf(stopItem);

        textView.setText(stopItem.getName());
        textView.setTag(stopItem);
        textView.setOnClickListener(this);

        // With 5 stops, index 0 gets the departure image, index 4 the arrival image, and 1 to 3
        // the plain path; the last-stop test compares against getStops().size() minus one.
        if (position == 0) {
            initStart();
        } else if (position == routeItem.getStops().size() - 1) {
            initEnd();
        } else {
            initBody();
        }

        // Both branches set visibility because a recycled holder may still show the marker from a
        // previous stop.
        if(stopItem.isShowBus()) {
            imageViewLineBus.setVisibility(View.VISIBLE);
        } else {
            imageViewLineBus.setVisibility(View.GONE);
        }

    }


    private void initStart() {
        imageView.setImageResource(R.drawable.img_line_path_departure);
        divider.setVisibility(View.VISIBLE);
    }

    private void initEnd() {
        imageView.setImageResource(R.drawable.img_line_path_arrival);
        // The last stop is the only case that hides the divider.
        divider.setVisibility(View.GONE);
    }

    private void initBody() {
        imageView.setImageResource(R.drawable.img_line_path);
        divider.setVisibility(View.VISIBLE);
    }


    public void setOnItemClickListener(RecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {

        // Without a listener the click does nothing.
        if (onItemClickListener != null)
            onItemClickListener.onItemClickListener(v, position);

    }
}
