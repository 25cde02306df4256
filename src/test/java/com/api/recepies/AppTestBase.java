/*
 * Shared base for the app's tests. Before every test, startServiceKeepHandler starts the service
 * once per JVM and records the default handler; restoreHandler puts that handler back afterwards.
 * The static helpers let subclasses switch the device's networks, open the app's database, insert
 * rows and pump the main looper while background work finishes.
 */
package com.api.recepies;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.api.recepies.Webservice.Accessibility;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import recipeservice.RecipeService;

/**
 * Starts the replacement web service once, on a copy of stubs/recipes.json, and points the app's
 * settings at it before Accessibility reads them. Keeps the JVM's default uncaught-exception
 * handler, which MainActivity and Home replace, and the menu that Home publishes from leaking
 * from one test into the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static RecipeService server;
    static Path data, reports;
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void startServiceKeepHandler() throws IOException {
        // server is static, so the service, its data file and its reports file are made once and
        // shared by every later test in the same JVM. A test that edits data or reports must
        // therefore put them back.
        if (server == null) {
            data = Files.createTempFile("recipes", ".json");
            Files.copy(Paths.get("stubs/recipes.json"), data, StandardCopyOption.REPLACE_EXISTING);
            reports = Files.createTempFile("reports", ".jsonl");
            server = new RecipeService(0, data, reports);
            System.setProperty("recepies.base_url", server.url());
            System.setProperty("recepies.ping_host", "localhost");
        }
        handler = Thread.getDefaultUncaughtExceptionHandler();
        // Cleared each time, so a test that waits for optionmenu != null sees only the menu its
        // own Home publishes.
        Accessibility.optionmenu = null;
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /** Sets both of the device's networks connected or disconnected. */
    static void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both types are set, so a connectivity check sees the same state whichever network it
        // asks about.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(connected
                    ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0,
                    connected, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    static DatabaseHelper db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Each value is a string in the table's column order; callers pass numbers as text too.
     */
    static void insert(String table, String... values) {
        db().insert(Arrays.asList(values), "insert", table);
    }

    /**
     * Runs the main looper and its clock, as the app's callbacks and frames need, until done holds
     * or 20 s pass.
     */
    static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each of the 400 rounds advances the looper clock 50 ms, then sleeps 50 ms of real time
        // so that background threads can finish and post their results. That gives 20 s of looper
        // time at most, after which false is returned; callers assert on it.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean())
                return true;
            Thread.sleep(50);
        }
        return false;
    }
}
