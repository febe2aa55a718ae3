package com.valrivik.imsconnection.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.parceler.Parcel;

@Parcel
public class NewsCategory implements Comparable<NewsCategory>, Serializable, Cloneable{

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private List<News> newsList = new ArrayList<News>();

	/**
	 * This method returns the Id of the category.
	 * @return
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the Id of the category.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * This method returns the Name of the category.
	 * @return
	 */
	public String getName() {
		if(Locale.getDefault().getLanguage().equals("en")){
			if(name.equals("In rilievo"))
				setName("Featured news");
			if(name.contains("Traffico e"))
				setName("Traffic & Road Conditions");
			if(name.equals("Trasporto Pubblico"))
				setName("Public Transportation");
			if(name.equals("Disposizioni di Traffico"))
				setName("Traffic Provisions");
		}
		if(name.contains("Traffico e Via"))
			setName("Traffico e Viabilità");
		return name;
	}

	/**
	 * @param name the Name of the category.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * This method return the News List for Category.
	 * @return
	 */
	public List<News> getNewsList() {
		return newsList;
	}

	/**
	 * @param newsList the List of the News for the category.
	 */
	public void setNewsList(List<News> newsList) {
		this.newsList = newsList;
	}
	
	@Override
	public int compareTo(NewsCategory other) {
		return id.compareTo(other.id);
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		NewsCategory clone = (NewsCategory) super.clone();
		clone.newsList = new ArrayList<News>();
		for (News news : newsList) {
			clone.newsList.add((News) news.clone());
		}
		return clone;
	}
	
}
