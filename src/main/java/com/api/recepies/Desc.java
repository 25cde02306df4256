/*
 * Plain holder pairing one ingredient text with one method text, each reached through its own
 * getter and setter, with no other behaviour.
 */
package com.api.recepies;

/**
 * One ingredient or method entry of a recipe.
 */
public class Desc {
    String ingredients, method;

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
