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
     * @param title the title of the news
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the text of the news
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content the text of the news
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @return the publication date as the server writes it
     */
    public String getPublishDate() {
        return publishDate;
    }

    /**
     * @param publishDate the publication date
     */
    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    /**
     * A shallow copy: all fields are immutable strings.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
