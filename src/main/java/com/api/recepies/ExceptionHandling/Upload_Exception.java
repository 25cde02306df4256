/*
 * Background service that, when created, reads every row of the Exception table. If a network is
 * connected it hands the rows to SendDataToServer. Otherwise it waits one minute, rereads the
 * table and tries again, stopping when a connection appears or the table is empty.
 * SendDataToServer stops the service after a successful upload.
 */
package com.api.recepies.ExceptionHandling;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import com.api.recepies.DatabaseHelper;
import com.api.recepies.Webservice.Accessibility;

import java.util.List;

public class Upload_Exception extends Service {
    List<EXCEPTION_POJO> list_exception;
    DatabaseHelper dbhelper;
    String qry = "";

    @Override
    public void onCreate() {
        super.onCreate();
        dbhelper = new DatabaseHelper(getApplicationContext());
        // Kept in a field so each retry rereads the table and sees crashes stored in the meantime.
        qry = "select *from Exception";

        /* Upload all stored exceptions to the server */
        list_exception = dbhelper.getRecord(qry, EXCEPTION_POJO.class);

        if (Accessibility.isConnectedToInternet(getApplicationContext())) {
            Log.d("Inside", "Upload Exception");
            SendDataToServer loadData = new SendDataToServer(getApplicationContext(), "upload_exception");
            loadData.send_Exception(list_exception);
        } else {
            // retry every minute until a connection is available
            new CountDownTimer(60000, 60000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    // Replacing the list picks up new rows and drops any already deleted.
                    list_exception.clear();
                    list_exception = dbhelper.getRecord(qry, EXCEPTION_POJO.class);
                    // An empty table ends the retries, because no new timer is started.
                    if (list_exception.size() > 0)
                        if (Accessibility.isConnectedToInternet(getApplicationContext())) {

                            SendDataToServer loadData = new SendDataToServer(getApplicationContext(), "upload_exception");
                            loadData.send_Exception(list_exception);
                        } else {
                            // Restarts this same timer for another 60-second wait.
                            this.start();
                        }
                }
            }.start();

        }


    }


    @Override
    public IBinder onBind(Intent arg0) {
        // The service is only started, never bound, so binding gets null.
        return null;
    }
}
