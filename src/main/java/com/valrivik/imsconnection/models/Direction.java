package com.valrivik.imsconnection.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One way from a start to an end: its steps, its total duration in seconds and its total distance
 * in metres.
 */
public class Direction implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Step> steps = new ArrayList<Step>();
	private int duration;
	private int distance;

	public Direction() {
	}

	/**
	 * @return the steps in travel order
	 */
	public List<Step> getSteps() {
		return steps;
	}

	/**
	 * @param steps the steps in travel order
	 */
	public void setSteps(List<Step> steps) {
		this.steps = steps;
	}

	/**
	 * @return the total duration in seconds
	 */
	public int getDuration() {
		return duration;
	}

	/**
	 * @param duration the total duration in seconds
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * @return the total distance in metres
	 */
	public int getDistance() {
		return distance;
	}

	/**
	 * @param distance the total distance in metres
	 */
	public void setDistance(int distance) {
		this.distance = distance;
	}
}
