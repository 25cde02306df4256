/*
 * Mirrors the description list into recepi_description with the same insert-or-empty-mode choice
 * as the other loaders. It also drives descriptionsDone: false when the request starts, true once
 * the callback ends on success, on an error status or on failure. Code waiting on the flag is
 * therefore released whatever the outcome of the request.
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

public class GetDescription {
    public GetDescription(final Context context) {
        Accessibility.descriptionsDone = false;

        webservice api = Accessibility.retrofit.create(webservice.class);
        Call<Description> call = api.getDescription();

        call.enqueue(new Callback<Description>() {
            @Override
            public void onResponse(Call<Description> call, Response<Description> response) {
                if (response.body() == null) { // an error status: nothing to store, but the wait ends
                    Accessibility.descriptionsDone = true;
                    return;
                }
                List<Description.DescriptionDetail> descriptionDetailList = response.body().getDescription();
                DatabaseHelper dh = new DatabaseHelper(context);
                // Reused list, cleared per row, holding five values in order: id, category id,
                // item id, ingredients, methods.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < descriptionDetailList.size(); i++) {
                    list.clear();
                    list.add(descriptionDetailList.get(i).getId());
                    list.add(descriptionDetailList.get(i).getCatId());
                    list.add(descriptionDetailList.get(i).getItemId());
                    list.add(descriptionDetailList.get(i).getIngredients());
                    list.add(descriptionDetailList.get(i).getMethods());

                    // escape quotes so the id cannot break out of the SQL literal
                    String safeId = String.valueOf(descriptionDetailList.get(i).getId()).replace("'", "''");
                    // Matches on the id column; a count of 0 means the description is new.
                    if (dh.getCount("select * from recepi_description where id = '" + safeId + "'") == 0)
                        dh.insert(list, "insert", "recepi_description");
                    else
                        dh.insert(list, "", "recepi_description");
                }
                // Set only after the loop, so the flag turns true once every row has been written.
                Accessibility.descriptionsDone = true;
            }

            @Override
            public void onFailure(Call<Description> call, Throwable t) {
                Log.e("message", t.toString());
                // A failed request also ends the wait, even though nothing was stored.
                Accessibility.descriptionsDone = true;
            }
        });
    }
}
