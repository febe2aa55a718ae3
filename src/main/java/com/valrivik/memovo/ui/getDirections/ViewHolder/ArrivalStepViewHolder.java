/*
 * Binds one location row of a directions list, which is a departure point, an arrival point or an
 * intermediate stop, shown as an address or stop name beside a connector image. init finds the
 * item's position in the direction's micro-step list and dispatches on its runtime type. For a
 * stop, it reads the navigation actions on either side to pick the image for the change of travel
 * mode. Any exception while binding is logged and swallowed, so the row keeps whatever it showed
 * before.
 */
package com.valrivik.memovo.ui.getDirections.ViewHolder;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrivik.imsconnection.models.Location;
import com.valrivik.imsconnection.models.NavigationAction;
import com.valrivik.imsconnection.models.Stop;
import com.valrivik.imsconnection.models.TravelMode;
import com.valrivik.memovo.R;
import com.valrivik.memovo.model.DirectionItem;
import com.valrivik.memovo.model.LocationItem;

public class ArrivalStepViewHolder extends RecyclerView.ViewHolder {
    private View divider;
    private ImageView imageViewDepaureArival;
    private TextView textViewDepartureArivalAddress;

    public ArrivalStepViewHolder(View itemView) {
        super(itemView);
        imageViewDepaureArival = (ImageView) itemView.findViewById(R.id.imageViewDepaureArival);
        textViewDepartureArivalAddress = (TextView) itemView.findViewById(R.id.textViewDepartureArivalAddress);
        divider = itemView.findViewById(R.id.divider);
    }

    public void init(DirectionItem direction, Object object) {
        try {
            // Position decides between departure and arrival: a LocationItem at index 0 is the
            // start, and any other LocationItem, including one absent from the list (indexOf gives
            // -1), is treated as the end.
            int index = direction.getMicroSteps().indexOf(object);
            Location location = ((Location) object);
            if (location instanceof Stop) {
                injectStopLocation(direction, location);
            } else if (location instanceof LocationItem && (index == 0)) {
                injectStartStep(location);
            } else if (location instanceof LocationItem) {
                injectEndStep(location);
            }
        } catch (Exception e) {
            Log.e("TAG", "error", e);
        }
    }

    /**
     * Expects the stop to sit between two NavigationAction entries in the micro-step list. A stop
     * at either end makes get(index - 1) or get(index + 1) throw, and init catches that.
     */
    private void injectStopLocation(DirectionItem direction, Location location) {
        int index = direction.getMicroSteps().indexOf(location);
        NavigationAction previous = (NavigationAction) direction.getMicroSteps().get(index - 1);
        NavigationAction next = (NavigationAction) direction.getMicroSteps().get(index + 1);
        // Checks run in this order. Walking in and transit out gives foot-to-vehicle, and transit
        // in with walking out gives vehicle-to-foot. Transit on both sides gives
        // vehicle-to-vehicle. Any other pairing, including walking on both sides or a mode
        // isTransit does not list, falls to foot-to-foot.
        if ((previous.getTravelMode().equals(TravelMode.FEET)) && (isTransit(next))) {
            injectStopLocationFootToVehicle(location);
        } else if (next.getTravelMode().equals(TravelMode.FEET) && (isTransit(previous))) {
            injectStopLocationVehicleToFoot(location);
        } else if (isTransit(previous) && isTransit(next)) {
            injectStopLocationVehicleToVehicle(location);
        } else {
            injectStopLocationFooteToFoot(location);
        }
    }

    private void injectStopLocationVehicleToVehicle(Location location) {
        Stop stop = (Stop) location;
        textViewDepartureArivalAddress.setText(stop.getName());
        imageViewDepaureArival.setImageDrawable(getResouceImageId(R.drawable.get_directions_vehicle_to_checkpoint_to_vehicle));
        divider.setVisibility(View.VISIBLE);
    }

    private void injectStopLocationFooteToFoot(Location location) {
        Stop stop = (Stop) location;
        textViewDepartureArivalAddress.setText(stop.getName());
        imageViewDepaureArival.setImageDrawable(getResouceImageId(R.drawable.get_directions_foot_to_checkpoint_to_foot));
        divider.setVisibility(View.VISIBLE);
    }

    private void injectStopLocationVehicleToFoot(Location location) {
        Stop stop = (Stop) location;
        textViewDepartureArivalAddress.setText(stop.getName());
        imageViewDepaureArival.setImageDrawable(getResouceImageId(R.drawable.get_directions_vehicle_to_foot));
        divider.setVisibility(View.VISIBLE);
    }

    private void injectStopLocationFootToVehicle(Location location) {
        Stop stop = (Stop) location;
        textViewDepartureArivalAddress.setText(stop.getName());
        imageViewDepaureArival.setImageDrawable(getResouceImageId(R.drawable.get_directions_foot_to_vehicle));
        divider.setVisibility(View.VISIBLE);
    }

    private void injectStartStep(Location location) {
        LocationItem locationItem = (LocationItem) location;
        textViewDepartureArivalAddress.setText(locationItem.getAddress());
        imageViewDepaureArival.setImageDrawable(getResouceImageId(R.drawable.get_directions_departure_on_foot));
        divider.setVisibility(View.VISIBLE);
    }

    private void injectEndStep(Location location) {
        LocationItem locationItem = (LocationItem) location;
        textViewDepartureArivalAddress.setText(locationItem.getAddress());
        imageViewDepaureArival.setImageDrawable(getResouceImageId(R.drawable.get_directions_arrival_on_foot));
        // Only the arrival row hides the divider; every other inject method sets it visible again,
        // which a recycled holder needs.
        divider.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the Drawable itself, resolved through the item view's context.
     */
    private Drawable getResouceImageId(int id) {
        return itemView.getContext().getResources().getDrawable(id);
    }

    /**
     * Bus, rail, metro rail and subway count as transit; FEET and any other mode give false.
     */
    private boolean isTransit(NavigationAction step) {
        return step.getTravelMode().equals(TravelMode.BUS) ||
                step.getTravelMode().equals(TravelMode.METRO_RAIL) ||
                step.getTravelMode().equals(TravelMode.RAIL) ||
                step.getTravelMode().equals(TravelMode.METRO_RAIL) ||
                step.getTravelMode().equals(TravelMode.SUBWAY);
    }

}
