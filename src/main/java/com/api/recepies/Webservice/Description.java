/*
 * Shape of the description download: a list of entries, each tying an id to a category id and an
 * item id. Each entry carries its ingredients and methods as single joined strings. All fields are
 * strings with getters only, and nothing here splits the joined text.
 */
package com.api.recepies.Webservice;

import java.util.List;

/**
 * Body of description.php's answer. Ingredients and methods hold their entries separated by
 * "*****".
 */
public class Description {
    List<DescriptionDetail> description;

    public List<DescriptionDetail> getDescription() {
        return description;
    }

    public static class DescriptionDetail {
        String id, cat_id, item_id, ingredients, methods;

        public String getId() {
            return id;
        }

        public String getCatId() {
            return cat_id;
        }

        public String getItemId() {
            return item_id;
        }

        public String getIngredients() {
            return ingredients;
        }

        public String getMethods() {
            return methods;
        }
    }
}
