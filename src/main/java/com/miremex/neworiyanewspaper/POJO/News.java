/*
 * Plain mutable bean for one news item: each getter returns its field and each setter overwrites
 * it with no check, so null strings, negative counts and repeated values are stored exactly as
 * given. Callers fill a fresh instance through the setters and later read it back through the
 * getters.
 */
package com.miremex.neworiyanewspaper.POJO;

/**
 * Data holder for one news item as the news API sends it. The no-argument constructor leaves the
 * strings null, the counts at 0 and liked false.
 */
public class News {
    /**
     * Package-private rather than private, so classes in the POJO package can reach these fields
     * without the accessors.
     */
    String headLine,description,imageSrc,cat_name,news_source,link,time;
    int id,likeCount,share_count;
    /**
     * Nothing links liked to likeCount: setting one leaves the other unchanged, so a caller that
     * toggles a like must update both.
     */
    boolean liked;

    public News() {
    }

    public String getHeadLine() {
        return headLine;
    }

    public void setHeadLine(String headLine) {
        this.headLine = headLine;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getNews_source() {
        return news_source;
    }

    public void setNews_source(String news_source) {
        this.news_source = news_source;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
