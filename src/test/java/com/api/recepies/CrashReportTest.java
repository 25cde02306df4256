/*
 * Checks the crash path end to end. The handler MainActivity installs stores a report, starts
 * Upload_Exception and restarts the app. Upload_Exception sends the stored reports to the web
 * service, which appends each to the reports file, and the test expects the rows to be deleted
 * only when they are stored. Reports are inserted straight into the Exception table, and the
 * service is created from the intent recorded on the shadow application.
 */
package com.api.recepies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.api.recepies.ExceptionHandling.EXCEPTION_POJO;
import com.api.recepies.ExceptionHandling.ExceptionHandler;
import com.api.recepies.ExceptionHandling.Upload_Exception;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.List;

public class CrashReportTest extends AppTestBase {

    /** How many reports the replacement web service has stored whose message holds text. */
    static long received(String text) throws IOException {
        // Counting rather than testing presence catches a report sent twice; messages carry
        // System.nanoTime(), so lines left by earlier tests don't match.
        return Files.readAllLines(reports).stream().filter(line -> line.contains(text)).count();
    }

    static void storeReport(String message) {
        insert("Exception", String.valueOf(db().getCount("select * from Exception")), "Recipes",
                "2026-12-15 10:00:00", message, "1.0", "1", "brand", "device", "model", "product", "35", "15", "1");
    }

    /** Creates Upload_Exception from the intent that storing a report started, as the system does. */
    static void startUpload() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Only onCreate is driven here, and no onStartCommand call follows.
        assertEquals(Upload_Exception.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(Upload_Exception.class, intent).create();
    }

    @Test
    public void uncaughtExceptionIsStoredUploadStartedAndAppRestarted() {
        // Offline and with no stored data, the launch stops at its no-connection dialog, as
        // LaunchTest checks, so no download runs meanwhile.
        online(false);
        MainActivity main = LaunchTest.launch().get(); // creates the Exception table, installs the handler
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof ExceptionHandler);
        SecurityManager security = System.getSecurityManager();
        // The handler ends the process with status 10. This security manager permits everything
        // but turns the exit into a SecurityException carrying the status, so the test keeps
        // running and can check it. The previous manager is put back in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash under test"));
            fail("the handler did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 10", exit.getMessage());
        } finally {
            System.setSecurityManager(security);
        }

        List<EXCEPTION_POJO> rows = db().getRecord("select * from Exception", EXCEPTION_POJO.class);
        assertEquals(1, rows.size());
        // The stored message is the stack trace text: the exception class and message, then its
        // frames.
        assertTrue(rows.get(0).getMessage().contains("java.lang.IllegalStateException: crash under test\n\tat "));
        // The fields are joined into one string, so a mismatch shows all of them at once; the
        // expected values come from the build the test runs on.
        assertEquals("Recipes 1.0 1 " + Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.SDK,
                rows.get(0).getApp_name() + " " + rows.get(0).getVersion() + " " + rows.get(0).getVerCode() + " "
                        + rows.get(0).getBrand() + " " + rows.get(0).getModel() + " " + rows.get(0).getSdk());
        assertEquals(Upload_Exception.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // The restart targets MainActivity and carries the crash text in the "error" extra.
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getStringExtra("error").contains("crash under test"));
    }

    @Test
    public void storedReportsAreUploadedOnceAndDeleted() throws Exception {
        db().createException_table();
        String first = "first report " + System.nanoTime(), second = "second report " + System.nanoTime();
        storeReport(first);
        storeReport(second);
        startUpload();

        // Waits until every row is gone, then requires each report exactly once on the service
        // side and requires the service to have stopped itself.
        assertTrue(idleUntil(() -> db().getCount("select * from Exception") == 0));
        assertEquals(1, received(first));
        assertEquals(1, received(second));
        assertEquals(Upload_Exception.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void offlineTheUploadWaitsForTheNetworkAndRetriesEachMinute() throws Exception {
        db().createException_table();
        online(false);
        String report = "offline report " + System.nanoTime();
        storeReport(report);
        startUpload();

        // 61 s of looper time pass offline, covering the first attempt and the retry at one
        // minute. After the network returns, 58 s more bring the clock to 119 s, so a retry each
        // minute would next fall at 120 s. After half a second of real time nothing may have been
        // sent yet; idleUntil then moves the clock past the retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        online(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        Thread.sleep(500);
        assertEquals(0, received(report));
        assertTrue(idleUntil(() -> db().getCount("select * from Exception") == 0));
        assertEquals(1, received(report));
    }

    @Test
    public void aReportTheServiceFailsToStoreIsKept() throws Exception {
        db().createException_table();
        storeReport("unstored report " + System.nanoTime());
        Files.delete(reports);
        Files.createDirectory(reports); // the service can't write its reports and answers status 500
        try {
            startUpload();
            // There is no state change to wait for, so the looper is run for two seconds of real
            // time to let the failed answer arrive.
            long answered = System.nanoTime() + 2_000_000_000L;
            idleUntil(() -> System.nanoTime() > answered);
        } finally {
            // Restores an empty reports file, since later tests share it.
            Files.delete(reports);
            Files.createFile(reports);
        }
        // After the failed upload, the report is still in the table.
        assertEquals(1, db().getCount("select * from Exception"));
    }
}
