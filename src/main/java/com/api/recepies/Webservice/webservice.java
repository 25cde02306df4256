/*
 * Retrofit interface for the recipe server, created from Accessibility.retrofit with paths
 * relative to BASE_URL. Three POSTs with no parameters return the category, food item and
 * description lists, converted by Gson. One form-encoded POST uploads crash reports.
 */
package com.api.recepies.Webservice;

import com.api.recepies.ExceptionHandling.Error_Model;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * In sendexception each field key is an Accessibility constant and each value is a JSONArray's
 * text. All twelve arrays must have the same length and record order, as SendDataToServer builds
 * them.
 */
public interface webservice {
    /**
     * Sent with an empty body; the reply's JSON maps onto Category.
     */
    @POST("recipi/webservice/category.php")
    Call<Category> getCategory();

    @POST("recipi/webservice/food_item.php")
    Call<FoodItem> getFooditem();

    @POST("recipi/webservice/description.php")
    Call<Description> getDescription();

    // For Error Report
    @FormUrlEncoded
    @POST("Error_Reporting/API/upload_exception.php")
    Call<Error_Model> sendexception(@Field(Accessibility.APP_NAME) JSONArray app_name_array,
                                    @Field(Accessibility.DATE_TIME) JSONArray datetime_array,
                                    @Field(Accessibility.MESSAGE) JSONArray message_array,
                                    @Field(Accessibility.VERSION_NAME) JSONArray version_name_array,
                                    @Field(Accessibility.VERSION_CODE) JSONArray version_code_array,
                                    @Field(Accessibility.BRAND) JSONArray brand_array,
                                    @Field(Accessibility.DEVICE) JSONArray device_array,
                                    @Field(Accessibility.MODEL) JSONArray model_array,
                                    @Field(Accessibility.PRODUCT) JSONArray product_array,
                                    @Field(Accessibility.SDK) JSONArray sdk_array,
                                    @Field(Accessibility.RELEASE) JSONArray release_array,
                                    @Field(Accessibility.INCREMENTAL) JSONArray incremental_array);
}
