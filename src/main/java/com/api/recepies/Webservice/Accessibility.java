/*
 * Shared statics for the web layer: table and column names, the descriptionsDone flag that the
 * Get* loaders reset and GetDescription sets, two connectivity checks, and the single Retrofit
 * instance every webservice proxy is created from. Every member is static, so the flag and the
 * client are shared by the whole process.
 */
package com.api.recepies.Webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Menu;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Accessibility {




    // set to true once the descriptions have been stored, or their download has failed
    public static boolean descriptionsDone;
    public static final String DB_TABLE_EXCEPTION = "Exception";
    // Column names for categories
    public static final String cat_id = "id";
    public static final String cat_name = "category_name";
    public static final String cat_image = "image";

    public static Menu optionmenu;

    /**
     * Taken from the recepies.base_url system property when set. Retrofit requires a trailing "/",
     * and the relative paths in webservice resolve under it.
     */
    public static final String BASE_URL = System.getProperty("recepies.base_url", "http://api.recipes.example/");



    /**
     * Returns true as soon as any network reports CONNECTED. This only shows that a link is up,
     * not that the server answers; false when the service or the network list is null.
     */
    public static boolean isConnectedToInternet(final Context context) {
        boolean val = false;
        final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
            if (netInfo != null) {
                int networkCount = netInfo.length;
                for (int i = 0; i < networkCount; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        val = true;
                        break;
                    }
                }
            }

        }

        return val;
    }

    /**
     * Adds a reachability test to isConnectedToInternet: it runs one ping to the host from
     * recepies.ping_host and treats exit status 0 as reachable. waitFor blocks the calling thread
     * until ping exits, and an interruption or an IO failure returns false.
     */
    public static boolean hasActiveInternetConnection(Context context) {
        boolean hasActiveInternet = false;
        if (isConnectedToInternet(context)) {
            try {
                Process p1 = Runtime.getRuntime().exec("ping -c 1 " + System.getProperty("recepies.ping_host", "google.com"));
                int returnVal = p1.waitFor();
                boolean reachable = (returnVal == 0);
                if (reachable) {
                    hasActiveInternet = true;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            Log.d("internet", "No network available!");
        }
        return hasActiveInternet;
    }


    // For  Error Report
    public static final String DATE_TIME = "date_time";
    public static final String ID = "id";
    public static final String APP_NAME = "app_name";
    public static final String MESSAGE = "message";
    public static final String VERSION_NAME = "version_name";
    public static final String VERSION_CODE = "version_code";
    public static final String MODEL = "model";
    public static final String DEVICE = "device";
    public static final String BRAND = "brand";
    public static final String PRODUCT = "product";
    public static final String SDK = "sdk";
    public static final String RELEASE = "release";
    public static final String INCREMENTAL = "incremental";

    /**
     * BODY level logs full request and response bodies, including uploaded stack traces.
     */
    public static final HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
    public static final OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(logging);
    public static Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create());
    /**
     * Static fields initialize in textual order, so BASE_URL, logging, httpClient and builder must
     * stay declared above this line.
     */
    public final static Retrofit retrofit = builder.client(httpClient.build()).build();


}
