/*
 * Shape of the category download: a list of entries, each giving an id, a name and an image as
 * strings. They are exposed only through getters, and nothing here sets them.
 */
package com.api.recepies.Webservice;

import java.util.List;

/**
 * Body of category.php's answer.
 */
public class Category {
    List<CategoryDetail> category;

    public List<CategoryDetail> getCategory() {
        return category;
    }

    public static class CategoryDetail {
        String id, cat_name, cat_img;

        public String getId() {
            return id;
        }

        public String getCatName() {
            return cat_name;
        }

        public String getCatImg() {
            return cat_img;
        }
    }
}
