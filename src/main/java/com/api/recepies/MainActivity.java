/*
 * Launch activity that decides whether to load data from the web service before opening Home.
 * onCreate installs a crash handler, prepares the exception table and counts the rows in
 * recepi_cat. If there are no rows and no connection, it shows a dialog that closes the app; if
 * there is a connection, it runs Dataexe. If rows exist and there is no connection, it opens Home
 * at once; otherwise it also runs Dataexe. Dataexe creates GetCategory, GetFoodItem and
 * GetDescription, waits in the background until the shared flag Accessibility.descriptionsDone is
 * true, then opens Home and finishes this activity.
 */
package com.api.recepies;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.api.recepies.ExceptionHandling.ExceptionHandler;
import com.api.recepies.Webservice.Accessibility;
import com.api.recepies.Webservice.GetCategory;
import com.api.recepies.Webservice.GetDescription;
import com.api.recepies.Webservice.GetFoodItem;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends AppCompatActivity {
    private FirebaseAnalytics mFirebaseAnalytics;
    Thread t;
    final int totalProgressTime = 100;
    ProgressDialog progress;
    DatabaseHelper dbhelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any other setup, so an exception on a thread with no handler of its own
        // reaches ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_main);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        dbhelper = new DatabaseHelper(this);
        dbhelper.createException_table();
        // A count of zero means no categories are stored locally, so the app has nothing to show
        // offline.
        if(dbhelper.getCount("select * from recepi_cat") == 0){

            if (!Accessibility.hasActiveInternetConnection(getApplicationContext())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("No Internet Connection");
                builder.setMessage("Please check your Internet connection and restart app.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no stored data and no connection, the only way out is to close the
                        // activity once the user taps OK.
                        finish();
                    }
                });
                builder.show();
            }
            else{
                new Dataexe().execute();
            }
        }else{
            // Data is already stored, so when offline Home can open at once; when online the data
            // is loaded again through Dataexe.
            if (!Accessibility.hasActiveInternetConnection(getApplicationContext())) {
                Intent i = new Intent(this,Home.class);
                startActivity(i);
                finish();
            }else {
                new Dataexe().execute();
            }
        }
    }
    class Dataexe extends AsyncTask<String,Integer,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is only created when no categories are stored, which is why
            // onPostExecute checks progress for null.
            if(dbhelper.getCount("select * from recepi_cat") == 0){
                progress = new ProgressDialog(MainActivity.this);
                progress.setMessage("Loading...");
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setProgress(0);
                progress.setIndeterminate(true);
                progress.show();
            }
            // Raises the progress by 5 every 200 ms until it reaches totalProgressTime: 100 / 5 =
            // 20 steps, about 4 seconds.
            Thread t1 =  new Thread() {
                @Override
                public void run() {
                    super.run();
                    int jumpTime = 0;
                    while (jumpTime < totalProgressTime) {
                        try {
                            sleep(200);
                            jumpTime += 5;
                            progress.setProgress(jumpTime);
                        } catch (Exception e) {
                        }
                    }

                }
            };
            t1.start();
        }
        @Override
        protected String doInBackground(String... strings) {
            // Each helper gets this activity as its context, and the loop below only ends when
            // Accessibility.descriptionsDone becomes true.
            GetCategory cat = new GetCategory(MainActivity.this);
            GetFoodItem items = new GetFoodItem(MainActivity.this);
            GetDescription desc = new GetDescription(MainActivity.this);
            // Polls Accessibility.descriptionsDone every 200 ms and returns only once it is true.
            while(Accessibility.descriptionsDone == false){
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The returned string is only handed to onPostExecute, which ignores it.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (progress != null)
                progress.dismiss();
            Log.d("onPostExecute", "onPostExecute: ");
            // Home is started and this activity is finished, so Back from Home does not return to
            // the loading screen.
            Intent i = new Intent(getApplicationContext(),Home.class);
            startActivity(i);
            finish();
        }
    }

}
