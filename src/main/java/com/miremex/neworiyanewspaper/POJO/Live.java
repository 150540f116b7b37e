package com.miremex.neworiyanewspaper.POJO;

/**
 * Data holder for one live TV channel. The no-argument constructor leaves the strings null and id
 * at 0.
 */
public class Live {
    String name,videoId,image;
    int id;

    public Live() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setId(int id) {
        this.id = id;
    }
}
