/*
 * Drives Home over rows inserted straight into the database, so no download is involved. The setup
 * stores two categories, three recipes and two descriptions, builds Home and waits until it
 * publishes its option menu. Helpers let posted work run before views are read, collect grid cell
 * texts, fire menu items and unwrap the intents the share items start. The tests walk from the
 * dashboard to a category and a recipe, share the recipe and star it, list favourites, return
 * home, open more apps and the store page, and check the two preview screens.
 */
package com.api.recepies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.api.recepies.Webservice.Accessibility;
import com.daimajia.slider.library.SliderLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

public class BrowseTest extends AppTestBase {
    /**
     * Expected text of the share-app item, and the page that rate opens when only a browser can
     * handle it.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.api.recepies";
    Home home;

    /**
     * A GridView has child views only for the cells it has laid out, so this reads the shown cells
     * in child order, not the whole adapter; callers settle first.
     */
    static List<String> cellTexts(ViewGroup list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        return texts;
    }

    /**
     * 100 ms of looper time lets posted work such as fragment transactions and layout passes run
     * before views are read.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Before
    public void storedRecipesAndHome() throws InterruptedException {
        // Category 1 gets two recipes (101 and 102) with descriptions, and category 2 gets one
        // recipe (201) without a description. The ***** separators are what the detail screen
        // splits into list rows, as categoryThenRecipeShowTheirContent checks.
        insert("recepi_cat", "1", "Soups", "soups.png");
        insert("recepi_cat", "2", "Curries", "curries.png");
        insert("recepi_details", "101", "1", "Tomato Soup", "tomato.png");
        insert("recepi_details", "102", "1", "Lentil Soup", "lentil.png");
        insert("recepi_details", "201", "2", "Dal Tadka", "dal.png");
        insert("recepi_description", "101", "1", "101", "tomatoes*****onion", "chop*****boil*****blend");
        insert("recepi_description", "102", "1", "102", "lentils*****cumin", "rinse*****boil");
        home = Robolectric.buildActivity(Home.class).setup().get();
        // Tests that call menu() or read the favourite icon need the published menu, so setup
        // fails if it does not appear within idleUntil's 20 s.
        assertTrue(idleUntil(() -> Accessibility.optionmenu != null));
    }

    /**
     * Settles first, so that after a click the grid is looked up in the fragment now shown, with
     * its cells laid out.
     */
    GridView grid(int id) {
        settle();
        return (GridView) home.findViewById(id);
    }

    Fragment shown() {
        settle();
        return home.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    void menu(int id) {
        // performIdentifierAction runs the item as if the user had picked it, through the
        // activity's own item handling.
        Accessibility.optionmenu.performIdentifierAction(id, 0);
        settle();
    }

    /** Opens Soups, then Lentil Soup, by tapping their images. */
    void openLentilSoup() {
        // Child 0 of the dashboard grid is Soups; child 1 of the recipe grid that follows is
        // Lentil Soup, rid 102, whose description has two ingredients and two steps.
        grid(R.id.gridview1).getChildAt(0).findViewById(R.id.imgcat).performClick();
        grid(R.id.gridview1).getChildAt(1).findViewById(R.id.imgrec).performClick();
        settle();
    }

    /**
     * Share items start a chooser; the share intent itself sits inside it under EXTRA_INTENT, and
     * that inner intent is what is returned.
     */
    Intent sharedBy(int menuId) {
        menu(menuId);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    int favouriteIcon() {
        // The drawable resource the favourite item's icon was made from: fev while the recipe is
        // not a favourite and fevstar while it is, as the star test checks.
        Drawable icon = Accessibility.optionmenu.findItem(R.id.fev_id).getIcon();
        return shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void dashboardShowsSlidesAndCategories() {
        assertEquals(Arrays.asList("Soups", "Curries"), cellTexts(grid(R.id.gridview1), R.id.tvcatnm));
        SliderLayout slider = (SliderLayout) home.findViewById(R.id.slider);
        TreeSet<String> slides = new TreeSet<>();
        // Five steps collect each slide's description; the TreeSet drops order, so the check holds
        // whichever slide shows first, and a repeated slide would shrink the set and fail.
        for (int i = 0; i < 5; i++, slider.moveNextPosition(false))
            slides.add(slider.getCurrentSlider().getDescription());
        assertEquals(new TreeSet<>(Arrays.asList("West Indian", "South Indian", "North Indian",
                "East Indian", "Indian Delightful")), slides);
    }

    @Test
    public void categoryThenRecipeShowTheirContent() {
        grid(R.id.gridview1).getChildAt(0).findViewById(R.id.imgcat).performClick();
        assertTrue(shown() instanceof RecepiList);
        // Cells follow insertion order, and Dal Tadka, from category 2, is absent.
        assertEquals(Arrays.asList("Tomato Soup", "Lentil Soup"), cellTexts(grid(R.id.gridview1), R.id.tvrecnm));

        grid(R.id.gridview1).getChildAt(1).findViewById(R.id.imgrec).performClick();
        View details = shown().getView();
        assertEquals("Lentil Soup", ((TextView) details.findViewById(R.id.tvname)).getText().toString());
        assertEquals(Arrays.asList("lentils", "cumin"), cellTexts((ViewGroup) details.findViewById(R.id.list1), R.id.tving));
        assertEquals(Arrays.asList("rinse", "boil"), cellTexts((ViewGroup) details.findViewById(R.id.list2), R.id.tvmethod));
        // The first ingredient row's tvibullet shows the bullet character.
        assertEquals("\u2022", ((TextView) details.findViewById(R.id.list1).findViewById(R.id.tvibullet)).getText().toString());
    }

    @Test
    public void shareSendsTheRecipeAndStarAddsThenRemovesTheFavourite() {
        openLentilSoup();
        // Each ingredient line ends with a comma and a line break, and each method line with a
        // comma and two line breaks. The ingredient block is followed by two more line breaks
        // before "Method:".
        String recipe = "name:Lentil Soup\n\nIngredients:\n\u2022 lentils,\n\u2022 cumin,\n\n\nMethod:\n\u2022 rinse,\n\n\u2022 boil,\n\n";
        assertEquals(recipe, sharedBy(R.id.share_id).getStringExtra(Intent.EXTRA_TEXT));

        // Before starring, the icon is fev. One press adds a recepi_fev row with rid 102 and
        // cat_id 1 and switches the icon to fevstar. A second press leaves the table empty and
        // restores fev, while the share text stays unchanged throughout.
        assertEquals(R.drawable.fev, favouriteIcon());
        menu(R.id.fev_id);
        assertEquals(Arrays.asList("Lentil Soup"), LaunchTest.column("select name from recepi_fev where rid = 102 and cat_id = 1"));
        assertEquals(R.drawable.fevstar, favouriteIcon());
        menu(R.id.fev_id);
        assertEquals(0, db().getCount("select * from recepi_fev"));
        assertEquals(R.drawable.fev, favouriteIcon());
        assertEquals(recipe, sharedBy(R.id.share_id).getStringExtra(Intent.EXTRA_TEXT));

        // Going to favourites and back builds the recipe's view again, and sharing must still give
        // the same text afterwards.
        menu(R.id.fevlist_id);
        home.onBackPressed(); // makes the recipe's view again, on the same fragment
        settle();
        assertEquals(recipe, sharedBy(R.id.share_id).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouritesListShowsSavedRecipesOrTheMessage() {
        // With no favourites the message shows and the grid is INVISIBLE rather than GONE. After a
        // row is inserted directly, reopening the list swaps the two.
        menu(R.id.fevlist_id);
        assertTrue(shown() instanceof FevriteRecepiList);
        assertEquals(View.VISIBLE, home.findViewById(R.id.txtmsg).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.gridfev).getVisibility());

        insert("recepi_fev", "201", "2", "Dal Tadka", "dal.png");
        menu(R.id.fevlist_id);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.txtmsg).getVisibility());
        assertEquals(Arrays.asList("Dal Tadka"), cellTexts(grid(R.id.gridfev), R.id.tvrecnm));
    }

    @Test
    public void homeReturnsToTheDashboardAndMoreAppsShowsTheStorePage() {
        openLentilSoup();
        // Home returns to the dashboard from a recipe two screens deep, and the category grid is
        // filled again.
        menu(R.id.home_id);
        assertTrue(shown() instanceof Dashboard);
        assertEquals(Arrays.asList("Soups", "Curries"), cellTexts(grid(R.id.gridview1), R.id.tvcatnm));

        // More apps must load more_apps_url and leave the home item visible, as Moreapps sets it.
        menu(R.id.more_id);
        assertTrue(shown() instanceof Moreapps);
        WebView web = (WebView) home.findViewById(R.id.webview);
        assertEquals(home.getString(R.string.more_apps_url), shadowOf(web).getLastLoadedUrl());
        assertTrue(Accessibility.optionmenu.findItem(R.id.home_id).isVisible());
    }

    @Test
    public void shareAppAndRateAppOpenTheStore() {
        assertEquals(STORE_PAGE, sharedBy(R.id.app_id).getStringExtra(Intent.EXTRA_TEXT));

        // With checkActivities on, starting an intent that nothing resolves throws, so rate must
        // pick whichever form has a handler. First only the web page resolves and is started; once
        // the market form is registered as well, that form is started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        menu(R.id.rate_id);
        assertEquals(Uri.parse(STORE_PAGE), shadowOf(home).getNextStartedActivity().getData());

        Uri market = Uri.parse("market://details?id=com.api.recepies");
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), browser);
        menu(R.id.rate_id);
        assertEquals(market, shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void previewScreensShowTheirCells() {
        // Each preview activity is built on its own and must show both its image view and its name
        // view.
        Catdesign cat = Robolectric.buildActivity(Catdesign.class, new Intent(RuntimeEnvironment.getApplication(), Catdesign.class)).setup().get();
        assertTrue(cat.findViewById(R.id.imgcat).isShown() && cat.findViewById(R.id.tvcatnm).isShown());
        Recdesign rec = Robolectric.buildActivity(Recdesign.class, new Intent(RuntimeEnvironment.getApplication(), Recdesign.class)).setup().get();
        assertTrue(rec.findViewById(R.id.imgrec).isShown() && rec.findViewById(R.id.tvrecnm).isShown());
    }
}
