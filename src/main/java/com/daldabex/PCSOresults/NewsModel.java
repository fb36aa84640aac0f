/*
 * Holds one news post as eight strings. The constructor sets them once and getters only read them
 * back, with no setters, so an instance never changes after it is built. Likes is kept as text, so
 * any counting on it happens in the code that reads it.
 */
package com.daldabex.PCSOresults;

/**
 * One news post as the list shows it and hands on to the detail screen.
 */
public class NewsModel {
    private String newsId;
    private String title;
    private String date;
    private String excerpt;
    private String likes;
    private String author;
    private String imgUrl;
    private String imgUrl_th;

    /**
     * All eight parameters are strings, so a call that swaps two of them still compiles; callers
     * must pass them in exactly this order.
     */
    public NewsModel(String newsId, String title, String date, String excerpt, String likes, String author, String imgUrl, String imgUrl_th) {
        this.newsId = newsId;
        this.title = title;
        this.date = date;
        this.excerpt = excerpt;
        this.likes = likes;
        this.author = author;
        this.imgUrl = imgUrl;
        this.imgUrl_th = imgUrl_th;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getLikes() {
        return likes;
    }

    public String getAuthor() {
        return author;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgUrl_th() {
        return imgUrl_th;
    }
}
