/*
 * Shape of the food item download: a list of entries, each giving an item's id, the id of its
 * category, its name and its image, all as strings reached only through getters.
 */
package com.api.recepies.Webservice;

import java.util.List;

/**
 * Body of food_item.php's answer.
 */
public class FoodItem {
    List<FoodItemsDetail> food_item;

    public List<FoodItemsDetail> getFoodItem() {
        return food_item;
    }

    public static class FoodItemsDetail {
        String id, cat_id, name, item_img;

        public String getId() {
            return id;
        }

        public String getCatId() {
            return cat_id;
        }

        public String getName() {
            return name;
        }

        public String getItemImg() {
            return item_img;
        }
    }
}
