/*
 * Copies a Direction's steps, duration and distance, and flattens the steps into one mixed list of
 * start locations and actions in route order.
 */
package com.valrivik.memovo.model;

import com.valrivik.imsconnection.models.Direction;
import com.valrivik.imsconnection.models.Step;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DirectionItem extends Direction implements Serializable {

    private List<Object> microSteps;

    public DirectionItem(Direction direction) {
        // Copies the step list, so later changes to the source Direction's list are not reflected
        // here.
        setSteps(new ArrayList<Step>(direction.getSteps()));
        setDuration(direction.getDuration());
        setDistance(direction.getDistance());

        microSteps = new ArrayList<>();
        // Each step adds its start location, then its action only when that action has a travel
        // mode; e.g. step A with a mode and step B without give [A start, A action, B start].
        for (Step step : direction.getSteps()) {
            microSteps.add(step.getStartLocation());
            if (step.getAction().getTravelMode() != null) {
                microSteps.add(step.getAction());
            }

        }
    }

    public List<Object> getMicroSteps() {
        return microSteps;
    }

    public void setMicroSteps(List<Object> microSteps) {
        this.microSteps = microSteps;
    }
}
