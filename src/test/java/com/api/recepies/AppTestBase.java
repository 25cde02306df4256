package com.api.recepies;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.api.recepies.Webservice.Accessibility;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Keeps the JVM's default uncaught-exception handler, which MainActivity and Home replace, and
 * the menu that Home publishes, from leaking from one test into the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void keepHandler() {
        handler = Thread.getDefaultUncaughtExceptionHandler();
        Accessibility.optionmenu = null;
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    static DatabaseHelper db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    static void insert(String table, String... values) {
        db().insert(Arrays.asList(values), "insert", table);
    }

    /** Runs the main looper, as the app's callbacks need, until done holds or 20 s pass. */
    static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }
}
