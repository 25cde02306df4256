/*
 * Plain holder for one stored category: its numeric id, its display name and its image file name,
 * each read and written only through its own getter and setter.
 */
package com.api.recepies;

/**
 * One row of recepi_cat, as DatabaseHelper.getRecord fills it.
 */
public class Category {
    int id;
    String name, image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
