/*
 * Binds one movement row of a directions list, filling a connector image, a mode icon, a title and
 * a detail line. init dispatches on the travel mode of a NavigationAction. A walking action is
 * described from its own distance. A bus, subway, rail or metro rail action is described from the
 * Step found at half its micro-step index in the direction's step list. Exceptions while binding
 * are logged and swallowed, leaving the row as it was.
 */
package com.valrivik.memovo.ui.getDirections.ViewHolder;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrivik.imsconnection.models.NavigationAction;
import com.valrivik.imsconnection.models.Step;
import com.valrivik.imsconnection.models.TravelMode;
import com.valrivik.memovo.R;
import com.valrivik.memovo.model.DirectionItem;

import java.text.DecimalFormat;

public class GenericStepViewHolder extends RecyclerView.ViewHolder {
    private TextView textViewGenericStepName;
    private TextView textViewGenericStepDescription;
    private ImageView imageViewGenericStep;
    private ImageView imageViewStepIcon;

    public GenericStepViewHolder(View itemView) {
        super(itemView);
        imageViewStepIcon = (ImageView) itemView.findViewById(R.id.imageViewStepIcon);
        imageViewGenericStep = (ImageView) itemView.findViewById(R.id.imageViewGenericStep);
        textViewGenericStepName = (TextView) itemView.findViewById(R.id.textViewGenericStepName);
        textViewGenericStepDescription = (TextView) itemView.findViewById(R.id.textViewGenericStepDescription);
    }

    public void init(DirectionItem direction, Object object) {
        try {
            // Halving the micro-step slot maps it onto the direction's steps, so index 5 reads
            // getSteps().get(2). This lines up only while each step takes two consecutive slots in
            // the micro-step list.
            int index = direction.getMicroSteps().indexOf(object);
            NavigationAction navigationAction = ((NavigationAction) object);
            // A mode outside the five checked here matches no branch and leaves the views as an
            // earlier bind set them.
            if (navigationAction.getTravelMode().equals(TravelMode.FEET)) {
                injectWalkingStep(navigationAction);
            } else if (navigationAction.getTravelMode().equals(TravelMode.BUS)) {
                //Is the step with transit begin
                injectBusStep(direction.getSteps().get((index / 2)));
            } else if (navigationAction.getTravelMode().equals(TravelMode.SUBWAY)) {
                //Is the step with transit begin
                injectTakeMetroStep(direction.getSteps().get((index / 2)));
            } else if (navigationAction.getTravelMode().equals(TravelMode.RAIL) ||
                    navigationAction.getTravelMode().equals(TravelMode.METRO_RAIL)) {
                //Is the step with transit begin
                injectRailStep(direction.getSteps().get((index / 2)));
            }
        } catch (Exception e) {
            Log.e("TAG", "Error", e);
        }
    }

    private void injectWalkingStep(NavigationAction navigationAction) {
        imageViewGenericStep.setImageDrawable(getResouceImageId(R.drawable.get_directions_foot_to_foot));
        imageViewStepIcon.setImageDrawable(getResouceImageId(R.drawable.ic_step_walk));
        // Title and prefix are literal Italian text, not string resources, so they do not follow
        // the device locale.
        textViewGenericStepName.setText("A piedi");
        textViewGenericStepDescription.setText("per " + getDistance(navigationAction.getDistance()));
    }

    private void injectTakeMetroStep(Step navigationStep) {
        imageViewGenericStep.setImageDrawable(getResouceImageId(R.drawable.get_directions_vehicle_to_vehicle));
        imageViewStepIcon.setImageDrawable(getResouceImageId(R.drawable.ic_step_subway));
        // Title joins the route's line ID and name; the detail line reads the action's distance as
        // a count of stops.
        textViewGenericStepName.setText(String.format("%s direzione %s", navigationStep.getAction().getRoute().getLineID(), navigationStep.getAction().getRoute().getName()));
        textViewGenericStepDescription.setText(String.format("per %s fermate", navigationStep.getAction().getDistance()));

    }

    private void injectRailStep(Step navigationStep) {
        imageViewGenericStep.setImageDrawable(getResouceImageId(R.drawable.get_directions_vehicle_to_vehicle));
        imageViewStepIcon.setImageDrawable(getResouceImageId(R.drawable.ic_step_train));
        textViewGenericStepName.setText(String.format("%s direzione %s", navigationStep.getAction().getRoute().getLineID(), navigationStep.getAction().getRoute().getName()));
        textViewGenericStepDescription.setText(String.format("per %s fermate", navigationStep.getAction().getDistance()));
    }

    private void injectBusStep(Step navigationStep) {
        imageViewGenericStep.setImageDrawable(getResouceImageId(R.drawable.get_directions_vehicle_to_vehicle));
        imageViewStepIcon.setImageDrawable(getResouceImageId(R.drawable.ic_step_bus));
        textViewGenericStepName.setText(String.format("%s direzione %s", navigationStep.getAction().getRoute().getLineID(), navigationStep.getAction().getRoute().getName()));
        textViewGenericStepDescription.setText(String.format("per %s fermate", navigationStep.getAction().getDistance()));
    }

    /**
     * Above 1000 the value is divided by 1000 and printed with at most one decimal through the
     * "##.#" pattern, so 2340 becomes "2.3 km". Values of 1000 and below stay in metres, so 850
     * gives "850 m" and exactly 1000 gives "1000 m".
     */
    private CharSequence getDistance(int distance) {
        try {
            DecimalFormat df2 = new DecimalFormat("##.#");

            if (distance > 1000) {
                double kmDistance = distance / 1000.0;
                if (kmDistance > 0) {
                    return String.format("%s km", df2.format(kmDistance));
                }
            }
            return String.format("%s m", distance);
        } catch (NumberFormatException e) {
            return "- -";
        }

    }

    private String getString(int id) {
        return itemView.getContext().getString(id);
    }

    private Drawable getResouceImageId(int id) {
        // Returns the Drawable itself, resolved from the item view's context.
        return itemView.getContext().getResources().getDrawable(id);
    }
}
