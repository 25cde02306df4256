/*
 * Set up like the tests but run by hand: it launches MainActivity, waits for the activity it
 * starts, builds Home from that intent and gives it time. It then walks the window's views to
 * print the visible texts and draws the window into a PNG. Native graphics mode makes the drawing
 * produce real pixels.
 */
package com.api.recepies;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: runs the app from its launcher intent against the replacement web service, does the
 * host's part (the main looper, then Home from the intent MainActivity starts), prints the texts
 * Home shows and writes a picture of its window to target/home.png. Not part of the test run; the
 * README says how to start it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    static void print(View view) {
        // Prints a TextView only when part of it is on screen and its text is not empty, then
        // recurses into children depth first, so the output follows the view tree.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }

    @Test
    public void start() throws Exception {
        dalvik.system.CloseGuard.setEnabled(false); // as on a user build: no reports of unclosed databases
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.api.recepies");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Intent started = LaunchTest.nextStarted(main);
        assertNotNull("MainActivity started nothing", started);
        System.out.println("MainActivity started " + started.getComponent().getShortClassName()
                + (main.isFinishing() ? " and finished" : ""));

        Home home = Robolectric.buildActivity(Home.class, started).setup().get();
        int[] frames = {0};
        // Counts idleUntil rounds: it becomes true on the 41st call, after 41 × 50 ms of looper
        // time and 40 × 50 ms of sleep, about two seconds of each.
        idleUntil(() -> ++frames[0] > 40); // two seconds, for the images to load
        View window = home.getWindow().getDecorView();
        System.out.println("Home shows:");
        print(window);

        // The bitmap matches the decor view's laid-out size; PNG is lossless, so the quality value
        // 100 has no effect.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // FileOutputStream does not create directories, so target must already exist.
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of Home's window: target/home.png");
    }
}
