/*
 * Mirrors the food item list into recepi_details through an asynchronous request. For each item it
 * writes the id, category id, name and image, passing "insert" mode when no row has rid equal to
 * that id. It also clears descriptionsDone but never sets it.
 */
package com.api.recepies.Webservice;

import android.content.Context;

import com.api.recepies.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetFoodItem {
    public GetFoodItem(final Context context) {
        // Resets the shared flag; only GetDescription sets it back to true.
        Accessibility.descriptionsDone = false;
        webservice api = Accessibility.retrofit.create(webservice.class);
        Call<FoodItem> call = api.getFooditem();

        call.enqueue(new Callback<FoodItem>() {
            @Override
            public void onResponse(Call<FoodItem> call, Response<FoodItem> response) {
                if (response.body() == null) // an error status: nothing to store
                    return;
                List<FoodItem.FoodItemsDetail> foodItemsDetailList = response.body().getFoodItem();
                DatabaseHelper dh = new DatabaseHelper(context);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < foodItemsDetailList.size(); i++) {
                    list.clear();
                    list.add(foodItemsDetailList.get(i).getId());
                    list.add(foodItemsDetailList.get(i).getCatId());
                    list.add(foodItemsDetailList.get(i).getName());
                    list.add(foodItemsDetailList.get(i).getItemImg());
                    // escape quotes so the id cannot break out of the SQL literal
                    String safeId = String.valueOf(foodItemsDetailList.get(i).getId()).replace("'", "''");
                    // Looks up by the rid column rather than id; e.g. item id 12 is matched
                    // against rid '12'.
                    if (dh.getCount("select * from recepi_details where rid = '" + safeId + "'") == 0)
                        dh.insert(list, "insert", "recepi_details");
                    else
                        dh.insert(list, "", "recepi_details");
                }
            }

            // Failure is ignored: nothing is logged and the table is unchanged.
            @Override
            public void onFailure(Call<FoodItem> call, Throwable t) {

            }
        });
    }
}
