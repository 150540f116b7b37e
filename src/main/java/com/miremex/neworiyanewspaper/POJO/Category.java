/*
 * Plain data holder for one category: four strings and an int id, filled through the full
 * constructor or through the setters and read back through the getters. No method checks or
 * changes a value, so nulls, empty strings and any id pass through exactly as given.
 */
package com.miremex.neworiyanewspaper.POJO;

public class Category {
    String cat_name,cat_display_name,cat_source,cat_image;
    int id;

    public Category(String cat_name, String cat_display_name, String cat_source, String cat_image, int id) {
        this.cat_name = cat_name;
        this.cat_display_name = cat_display_name;
        this.cat_source = cat_source;
        this.cat_image = cat_image;
        this.id = id;
    }

    /**
     * The no-argument constructor leaves the four strings null and id at 0 until the setters fill
     * them.
     */
    public Category() {
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getCat_display_name() {
        return cat_display_name;
    }

    public void setCat_display_name(String cat_display_name) {
        this.cat_display_name = cat_display_name;
    }

    public String getCat_source() {
        return cat_source;
    }

    public void setCat_source(String cat_source) {
        this.cat_source = cat_source;
    }

    public String getCat_image() {
        return cat_image;
    }

    public void setCat_image(String cat_image) {
        this.cat_image = cat_image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
