package com.miremex.neworiyanewspaper.POJO;

/**
 * Data holder for one horoscope sign. The no-argument constructor leaves the strings null and id
 * at 0.
 */
public class Rashi {
    String name,url,image;
    int id;

    public Rashi() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
