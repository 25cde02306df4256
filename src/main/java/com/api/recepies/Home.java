/*
 * Hosts every screen in R.id.framelayout, starting with Dashboard, and drives navigation and
 * actions from the options menu. It installs an uncaught-exception handler for all threads. It
 * also loads a banner ad and keeps the ad view in step with the activity lifecycle. The menu is
 * published through Accessibility.optionmenu so fragments can show or hide items. The favourite
 * and share actions read the current recipe id and share text from default SharedPreferences under
 * "item_id" and "str", which this class only reads.
 */
package com.api.recepies;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import com.api.recepies.ExceptionHandling.ExceptionHandler;
import com.api.recepies.Webservice.Accessibility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Home extends AppCompatActivity {
    AdView mAdView;
    String shareText;
    int item_id;
    public String APP_ID = "YOUR_APP_ID";
    public String ZONE_ID = "YOUR_ZONE_ID";
    SharedPreferences spf;
    SharedPreferences.Editor edtr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before layout and ad setup so crashes there also reach ExceptionHandler; it replaces
        // the default handler for every thread.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_home);
        spf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        edtr = spf.edit();
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        Dashboard dashboard = new Dashboard();
        // Not added to the back stack, so pressing back on this first Dashboard leaves the
        // activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, dashboard,
                "Dashboard").commit();
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            // on Jelly Bean, force the overflow menu even on devices with a menu key
            try {

                // If the reflective lookup or write fails, the exception is only printed and the
                // menu keeps its default behaviour.
                ViewConfiguration config = ViewConfiguration.get(this);
                Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");

                if (menuKeyField != null) {
                    menuKeyField.setAccessible(true);
                    menuKeyField.setBoolean(config, false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
       // Read each time the menu is built, so the favourite icon reflects the id stored at that
       // moment; 0 is used when none is stored.
       item_id = spf.getInt("item_id", 0);
        shareText = spf.getString("str","");
        getMenuInflater().inflate(R.menu.optionmenu,menu);
        Accessibility.optionmenu = menu;
        // All three context items start hidden; the fragments set their visibility after this
        // point.
        if (Accessibility.optionmenu != null) {
            MenuItem item = Accessibility.optionmenu.findItem(R.id.fev_id);
            item.setVisible(false);
            Accessibility.optionmenu.findItem(R.id.share_id).setVisible(false);
            Accessibility.optionmenu.findItem(R.id.home_id).setVisible(false);
            DatabaseHelper dbh = new DatabaseHelper(getApplicationContext());
            // Zero matching rows means the recipe is not a favourite, so it gets the outline icon;
            // otherwise the filled star.
            if (dbh.getCount("select * from recepi_fev where rid ='" + item_id + "'") == 0)
            {
                item.setIcon(getResources().getDrawable(R.drawable.fev));
            }

            else
                item.setIcon(getResources().getDrawable(R.drawable.fevstar));
        }

        return true;
    }




    /**
     * The ad view follows the activity's pause, resume and destroy so ad work stops while hidden
     * and is released at the end.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.fev_id) {

            // Re-read here rather than trusting the value taken when the menu was built.
            item_id = spf.getInt("item_id", 0);
            DatabaseHelper dbh = new DatabaseHelper(getApplicationContext());
            List<Recepies> reclist = dbh.getRecord("select * from recepi_details" + " where rid ='" + item_id + "'", Recepies.class);
            List<String> values = new ArrayList<String>();
            // Flattens each row into rid, catid, name, image, the order insert maps onto
            // recepi_fev's columns by position. One matching row gives four values; none gives an
            // empty list.
            for (int i = 0; i < reclist.size(); i++) {
                values.add(String.valueOf(reclist.get(i).getRid()));
                values.add(String.valueOf(reclist.get(i).getCatid()));
                values.add(reclist.get(i).getName());
                values.add(reclist.get(i).getImage());
            }
            // toggle the recipe in the favourites table
            if (dbh.getCount("select * from recepi_fev where rid ='" + item_id + "'") == 0) {
                // The icon flips right after the write, matching what onCreateOptionsMenu would
                // pick on the next rebuild.
                dbh.insert(values, "insert", "recepi_fev");
                item.setIcon(getResources().getDrawable(R.drawable.fevstar));
            } else {
                dbh.delete("recepi_fev", item_id);
                item.setIcon(getResources().getDrawable(R.drawable.fev));
            }
            return true;

        } else if (item.getItemId() == R.id.share_id) {
            // Falls back to the text captured when the menu was built.
            shareText = spf.getString("str", shareText);
            Log.d("Str: ", ":"+shareText);

            // Plain-text share through the system chooser, with an empty subject.
            Intent textIntent = new Intent(Intent.ACTION_SEND);
            textIntent.setType("text/plain");
            textIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            textIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(textIntent, "Share via"));
        } else if (item.getItemId() == R.id.fevlist_id) {
            FevriteRecepiList fevriteRecepiList = new FevriteRecepiList();

            getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, fevriteRecepiList,
                    "FevriteRecepiList").addToBackStack("FevriteRecepiList").commit();
        } else if (item.getItemId() == R.id.home_id) {
            FragmentManager fm = getSupportFragmentManager();
            // popBackStack only queues a pop, so the count stays the same during the loop and one
            // pop is queued per entry.
            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                fm.popBackStack();
            }
            // Unlike the Dashboard from onCreate, this one is added to the back stack.
            Dashboard dashboard = new Dashboard();
            getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, dashboard,
                    "Dashboard").addToBackStack("Dashboard").commit();
        }else if (item.getItemId() == R.id.more_id) {
            Moreapps moreapps = new Moreapps();
            getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, moreapps,
                    "Moreapps").addToBackStack("Moreapps").commit();
        }else if (item.getItemId() == R.id.app_id) {
            // Shares a fixed store link to this app as plain text.
            Intent textIntent = new Intent(Intent.ACTION_SEND);
            textIntent.setType("text/plain");
            textIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            textIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.api.recepies");
            startActivity(Intent.createChooser(textIntent, "Share via"));
        }else if (item.getItemId() == R.id.rate_id) {
            // Tries the market: scheme first; if no app handles it, the ActivityNotFoundException
            // path opens the web store page instead.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.api.recepies")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.api.recepies")));
            }
        }

        // Every branch except favourites reaches this line, so their result is whatever the
        // superclass returns.
        return super.onOptionsItemSelected(item);

    }
}
