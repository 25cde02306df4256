/*
 * Checks what MainActivity does at launch. Online on a first run it shows a loading dialog, starts
 * Home, finishes and fills the three tables from the service. Offline with nothing stored it shows
 * a dialog whose OK closes it. With rows stored it opens Home even offline and refreshes when
 * online, and a failing service leaves the stored rows as they were. The helpers build
 * MainActivity from the launcher intent, read one column of a query and wait for the next started
 * activity.
 */
package com.api.recepies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LaunchTest extends AppTestBase {

    static ActivityController<MainActivity> launch() {
        // The package manager's launch intent, so the activity starts the way the launcher would
        // start it.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.api.recepies");
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static List<String> column(String qry) {
        // Returns the first column of each row as text, in the query's order, or an empty list
        // when nothing matches.
        Cursor c = db().getReadableDatabase().rawQuery(qry, null);
        List<String> values = new ArrayList<>();
        while (c.moveToNext())
            values.add(c.getString(0));
        c.close();
        return values;
    }

    static Intent nextStarted(MainActivity main) throws InterruptedException {
        ShadowActivity shadow = shadowOf(main);
        // A one-element array lets the lambda hand the intent out; the result is null if nothing
        // started within idleUntil's 20 s.
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadow.getNextStartedActivity()) != null);
        return started[0];
    }

    static boolean downloaded() {
        // True only once all three tables hold the full counts; partial progress keeps idleUntil
        // waiting.
        return db().getCount("select * from recepi_cat") == 3 && db().getCount("select * from recepi_details") == 9
                && db().getCount("select * from recepi_description") == 9;
    }

    @Test
    public void firstLaunchOnlineDownloadsEverythingThenOpensHome() throws Exception {
        ActivityController<MainActivity> main = launch();
        assertEquals("Loading...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        Intent home = nextStarted(main.get());
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        assertTrue(main.get().isFinishing());
        // The download is awaited separately after Home has started, since it may still be
        // running.
        assertTrue(idleUntil(LaunchTest::downloaded));
        assertEquals(Arrays.asList("Soups", "Curries", "Desserts"), column("select category_name from recepi_cat order by id"));
        assertEquals(Arrays.asList("Palak Paneer"), column("select name from recepi_details where rid = 202 and cat_id = 2"));
        // Ingredients stay joined with ***** in the table, exactly as downloaded.
        assertEquals(Arrays.asList("1 cup red lentils*****1 carrot*****1 tsp cumin*****4 cups water"),
                column("select ingredients from recepi_description where item_id = 102 and cat_id = 1"));
    }

    @Test
    public void firstLaunchOfflineSaysSoAndOkCloses() {
        online(false);
        ActivityController<MainActivity> main = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet Connection", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the finish takes effect before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().isFinishing());
        assertEquals(0, db().getCount("select * from recepi_cat"));
    }

    @Test
    public void laterLaunchOpensStoredDataOfflineAndRefreshesOnline() throws Exception {
        // With a stored row, being offline no longer blocks the launch: Home opens and shows the
        // stored category.
        insert("recepi_cat", "1", "Stored soups", "soups.png");
        online(false);
        Intent home = nextStarted(launch().get());
        // Home is built from the intent MainActivity started, as the system would build it.
        Home shown = Robolectric.buildActivity(Home.class, home).setup().get();
        assertEquals(Arrays.asList("Stored soups"),
                BrowseTest.cellTexts((GridView) shown.findViewById(R.id.gridview1), R.id.tvcatnm));

        online(true); // the server's row 1 is "Soups"; the refresh updates it and adds the others
        ActivityController<MainActivity> main = launch();
        assertEquals(Home.class.getName(), nextStarted(main.get()).getComponent().getClassName());
        assertTrue(idleUntil(LaunchTest::downloaded));
        assertEquals(Arrays.asList("Soups", "Curries", "Desserts"), column("select category_name from recepi_cat order by id"));
    }

    @Test
    public void launchWhoseRefreshTheServiceFailsOpensTheStoredData() throws Exception {
        insert("recepi_cat", "1", "Stored soups", "soups.png");
        byte[] recipes = Files.readAllBytes(data);
        // data is overwritten with invalid text and restored in finally, because the service and
        // its data file are shared by later tests.
        Files.write(data, "not json".getBytes()); // the service answers each download with status 500
        try {
            assertEquals(Home.class.getName(), nextStarted(launch().get()).getComponent().getClassName());
        } finally {
            Files.write(data, recipes);
        }
        assertEquals(Arrays.asList("Stored soups"), column("select category_name from recepi_cat"));
    }
}
