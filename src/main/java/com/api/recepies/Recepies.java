/*
 * Plain holder for one stored recipe, whether from the full list or from the favourites: its id
 * rid, the id catid of its category, its name and its image file name.
 */
package com.api.recepies;

/**
 * One row of recepi_details or recepi_fev, as DatabaseHelper.getRecord fills it.
 */
public class Recepies {
    int rid, catid;
    String name, image;

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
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
