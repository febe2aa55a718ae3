package com.valrivik.imsconnection.models;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * One news item of a NewsCategory.
 */
@Parcel
public class News implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	private String publishDate;

	public News() {
	}

	/**
	 * @return the title of the news
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the text of the news
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @return the publication date as the server writes it
	 */
	public String getPublishDate() {
		return publishDate;
	}

	/**
	 * A shallow copy: all fields are immutable strings.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
