/*
 * Records a crash when installed as a thread's uncaught-exception handler. It builds one row from
 * the app name, the time, the stack trace and the device and firmware details, and stores it in
 * the Exception table through DatabaseHelper. It then asks for MainActivity with a readable report
 * in the "error" extra and ends the process. The constructor looks up the package info and
 * DatabaseHelper once, so the crash path only reads them. Stored rows are later read by
 * Upload_Exception and sent by SendDataToServer.
 */
package com.api.recepies.ExceptionHandling;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.api.recepies.DatabaseHelper;
import com.api.recepies.MainActivity;
import com.api.recepies.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds one growing value list; each crash appends a row's worth of values to it before insert is
 * called.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Context myContext;
    private final String LINE_SEPARATOR = "\n";

    List<String> listvalue;
    DatabaseHelper dbhelper;
    List<String> listfield;
    PackageInfo pInfo;

    public ExceptionHandler(Context context) {
        myContext = context;
        dbhelper = new DatabaseHelper(myContext);
        try {
            // If this lookup fails, pInfo stays null and the exception is only printed, while
            // uncaughtException reads pInfo without a check, so it relies on this lookup
            // succeeding.
            pInfo = myContext.getPackageManager().getPackageInfo(myContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        listfield = new ArrayList<>();
        listvalue = new ArrayList<>();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        StringWriter stackTrace = new StringWriter();
        // Printing into a StringWriter captures the full trace as text, including any "Caused by"
        // chains.
        exception.printStackTrace(new PrintWriter(stackTrace));
        String version_name = pInfo.versionName;
        int version_code = pInfo.versionCode;


        String versions = String.valueOf(version_code);
        String trace = stackTrace.toString();

        String brand = android.os.Build.BRAND;
        String device_name = android.os.Build.DEVICE;
        String device_model = android.os.Build.MODEL;
        String device_id = android.os.Build.ID;
        String device_product = android.os.Build.PRODUCT;

        String android_version = android.os.Build.VERSION.SDK;
        String android_version_number = android.os.Build.VERSION.RELEASE;
        String android_version_incre = android.os.Build.VERSION.INCREMENTAL;


        // Uses the device's local time zone, formatted as year-month-day followed by 24-hour time
        // with seconds.
        String crashtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        // Values are added by position and insert receives only this list, so reordering these
        // adds changes which value lands in which column; the first value is the current row
        // count, e.g. "3" when three crashes are already stored.
        listvalue.add(String.valueOf(dbhelper.getCount("select * from Exception")));
        listvalue.add(myContext.getString(R.string.app_name));
        listvalue.add(crashtime);
        listvalue.add(stackTrace.toString());
        listvalue.add(version_name);
        listvalue.add(version_code + "");
        listvalue.add(android.os.Build.BRAND);
        listvalue.add(android.os.Build.DEVICE);
        listvalue.add(android.os.Build.MODEL);
        listvalue.add(android.os.Build.PRODUCT);
        listvalue.add(android.os.Build.VERSION.SDK);
        listvalue.add(android.os.Build.VERSION.RELEASE);
        listvalue.add(android.os.Build.VERSION.INCREMENTAL);

        // The row is written before the activity start and the process kill, so the record
        // survives the restart.
        dbhelper.insert(listvalue, "insert", "Exception");
        Intent intent = new Intent(myContext, MainActivity.class);
        // The on-screen report also carries the Build ID, which the stored row does not include.
        String s = "Version Name: " + version_name + LINE_SEPARATOR + "Version Code: " + versions + "************ CAUSE OF ERROR ************" + LINE_SEPARATOR + LINE_SEPARATOR + trace + LINE_SEPARATOR + "************ DEVICE INFORMATION ***********" + LINE_SEPARATOR + "Brand: " + brand + LINE_SEPARATOR + "Device: " + device_name + LINE_SEPARATOR + "Model: " + device_model + LINE_SEPARATOR + "Id: " + device_id + LINE_SEPARATOR + "Product: " + device_product + LINE_SEPARATOR + LINE_SEPARATOR + "************ FIRMWARE ************" + LINE_SEPARATOR + "SDK: " + android_version + LINE_SEPARATOR + "Release: " + android_version_number + LINE_SEPARATOR + "Incremental: " + android_version_incre + LINE_SEPARATOR;
        intent.putExtra("error", s);

        myContext.startActivity(intent);

        // Ending the process here means the uncaught exception goes no further than this handler;
        // the MainActivity start has already been requested.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);

    }
}
