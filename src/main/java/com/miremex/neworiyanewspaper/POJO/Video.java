/*
 * Data holder for one video: a title, a yt_video_id string and an int id, filled by the
 * constructor or setters and read by getters with no checks; the empty constructor leaves both
 * strings null and id at 0.
 */
package com.miremex.neworiyanewspaper.POJO;

public class Video {
    String title,yt_video_id;
    int id;

    public Video(String title, String yt_video_id, int id) {
        this.title = title;
        this.yt_video_id = yt_video_id;
        this.id = id;
    }

    public Video() {
    }

    public String getTitle() {
        return title;
    }

    public String getYt_video_id() {
        return yt_video_id;
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYt_video_id(String yt_video_id) {
        this.yt_video_id = yt_video_id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
