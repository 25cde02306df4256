/*
 * Downloads the category list and mirrors it into the recepi_cat table. The constructor starts an
 * asynchronous request, and the callback writes each category's id, name and image. It passes
 * "insert" mode only when no row with that id exists yet. Creating the object is the whole action.
 */
package com.api.recepies.Webservice;

import android.content.Context;
import android.util.Log;

import com.api.recepies.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCategory {
    public GetCategory(final Context context) {
        // Resets the shared flag; only GetDescription sets it back to true.
        Accessibility.descriptionsDone = false;

        webservice api = Accessibility.retrofit.create(webservice.class);
        Call<Category> call = api.getCategory();

        call.enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {
                if (response.body() == null) // an error status: nothing to store
                    return;
                List<Category.CategoryDetail> categoryDetailList = response.body().getCategory();
                DatabaseHelper dh = new DatabaseHelper(context);
                List<String> list = new ArrayList<>();

                for (int i = 0; i < categoryDetailList.size(); i++) {
                    // One list is reused per category and cleared each pass, so every insert gets
                    // exactly three values: id, name, image.
                    list.clear();
                    list.add(categoryDetailList.get(i).getId());
                    list.add(categoryDetailList.get(i).getCatName());
                    list.add(categoryDetailList.get(i).getCatImg());

                    // escape quotes so the id cannot break out of the SQL literal
                    String safeId = String.valueOf(categoryDetailList.get(i).getId()).replace("'", "''");
                    // A count of 0 selects "insert"; e.g. if id 7 is already stored the count is 1
                    // and an empty mode string is passed instead.
                    if (dh.getCount("select * from recepi_cat where id ='" + safeId + "'") == 0)
                        dh.insert(list, "insert", "recepi_cat");
                    else
                        dh.insert(list, "", "recepi_cat");

                }
                // Logs the table's row count after all writes.
                Log.d("Cat_size", dh.getRecord("select *from recepi_cat", Category.CategoryDetail.class).size() + "");
            }

            @Override
            public void onFailure(Call<Category> call, Throwable t) {

                // Failure is only logged; the table keeps its earlier contents.
                Log.e("message", t.toString());
            }
        });

    }
}
