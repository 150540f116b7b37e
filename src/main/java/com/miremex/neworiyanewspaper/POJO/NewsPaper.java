package com.miremex.neworiyanewspaper.POJO;

/**
 * Data holder for one newspaper or news website. The no-argument constructor leaves the strings
 * null and id at 0.
 */
public class NewsPaper {
    String name,epaper,website,image;
    int id;

    public NewsPaper() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEpaper() {
        return epaper;
    }

    public void setEpaper(String epaper) {
        this.epaper = epaper;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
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
