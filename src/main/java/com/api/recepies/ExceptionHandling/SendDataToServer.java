/*
 * Uploads stored crash rows in one request. It regroups a list of EXCEPTION_POJO records column by
 * column into twelve JSON arrays and posts them as form fields through webservice.sendexception.
 * On a success reply it deletes exactly those rows from the Exception table and stops the
 * Upload_Exception service. The call runs asynchronously, so send_Exception returns before any row
 * is deleted. The same index across all twelve arrays describes one crash.
 */
package com.api.recepies.ExceptionHandling;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.api.recepies.DatabaseHelper;
import com.api.recepies.Webservice.Accessibility;
import com.api.recepies.Webservice.webservice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendDataToServer {

    Context context;
    String page;
    webservice api;
    DatabaseHelper dbhelper;

    public SendDataToServer(Context context, String page) {
        this.context = context;
        this.page = page;
        // Builds the proxy from the shared Accessibility.retrofit, so this upload uses the same
        // base URL and logging client as the recipe downloads.
        api = Accessibility.retrofit.create(webservice.class);
    }


    /**
     * An empty list still sends twelve empty arrays.
     */
    public void send_Exception(final List<EXCEPTION_POJO> exception_pojoList) {
        Log.d("size", exception_pojoList.size() + "");
        List<String> appNames = new ArrayList<>();
        List<String> dateTimes = new ArrayList<>();
        List<String> messages = new ArrayList<>();
        List<String> versionNames = new ArrayList<>();
        List<String> versionCodes = new ArrayList<>();
        List<String> brands = new ArrayList<>();
        List<String> devices = new ArrayList<>();
        List<String> models = new ArrayList<>();
        List<String> products = new ArrayList<>();
        List<String> sdks = new ArrayList<>();
        List<String> releases = new ArrayList<>();
        List<String> incrementals = new ArrayList<>();

        // Each pass reads one record into every list, keeping the arrays aligned: record 0's brand
        // and model both end up at index 0.
        for (int i = 0; i < exception_pojoList.size(); i++) {
            appNames.add(exception_pojoList.get(i).getApp_name());
            dateTimes.add(exception_pojoList.get(i).getDatetime());
            messages.add(exception_pojoList.get(i).getMessage());
            versionNames.add(exception_pojoList.get(i).getVersion());
            versionCodes.add(exception_pojoList.get(i).getVerCode());
            brands.add(exception_pojoList.get(i).getBrand());
            devices.add(exception_pojoList.get(i).getDevice());
            models.add(exception_pojoList.get(i).getModel());
            products.add(exception_pojoList.get(i).getProduct());
            sdks.add(exception_pojoList.get(i).getSdk());
            releases.add(exception_pojoList.get(i).getRelease());
            incrementals.add(exception_pojoList.get(i).getIncremental());
        }

        // With a form-encoded field, each array is sent as its JSON text, e.g. ["a","b"].
        JSONArray appNameArray = new JSONArray(appNames);
        JSONArray dateTimeArray = new JSONArray(dateTimes);
        JSONArray messageArray = new JSONArray(messages);
        JSONArray versionNameArray = new JSONArray(versionNames);
        JSONArray versionCodeArray = new JSONArray(versionCodes);
        JSONArray brandArray = new JSONArray(brands);
        JSONArray deviceArray = new JSONArray(devices);
        JSONArray modelArray = new JSONArray(models);
        JSONArray productArray = new JSONArray(products);
        JSONArray sdkArray = new JSONArray(sdks);
        JSONArray releaseArray = new JSONArray(releases);
        JSONArray incrementalArray = new JSONArray(incrementals);
        // Created before enqueue so the callback has a helper to delete with.
        dbhelper = new DatabaseHelper(context);
        Call<Error_Model> call = api.sendexception(appNameArray, dateTimeArray, messageArray, versionNameArray, versionCodeArray, brandArray, deviceArray, modelArray, productArray, sdkArray, releaseArray, incrementalArray);
        call.enqueue(new Callback<Error_Model>() {
                         @Override
                         public void onResponse(Call<Error_Model> call, Response<Error_Model> response) {
                             // Only a non-null body whose getSuccess() is 0 counts as success; any
                             // other value or an error status leaves the rows stored for a later
                             // attempt.
                             if (response.body() != null && response.body().getSuccess() == 0) {
                                 // Deletes by each sent record's id, so rows stored after the list
                                 // was read are kept.
                                 for (EXCEPTION_POJO exception : exception_pojoList)
                                     dbhelper.delete("Exception", exception.getId()); // delete the uploaded rows from the Exception table

                                 // After a successful upload the retry service has no more work
                                 // and is stopped.
                                 context.stopService(new Intent(context, Upload_Exception.class));

                             }

                         }

                         // On failure nothing is deleted; the rows stay in the table.
                         @Override
                         public void onFailure(Call<Error_Model> call, Throwable t) {

                         }
                     }
        );
    }
}
