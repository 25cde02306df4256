package com.api.recepies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

public class BrowseTest extends AppTestBase {

    static List<String> cellTexts(GridView grid, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++)
            texts.add(((TextView) grid.getChildAt(i).findViewById(textId)).getText().toString());
        return texts;
    }

    @Test
    public void dashboardShowsSlidesAndCategories() {
        insert("recepi_cat", "1", "Soups", "soups.png");
        insert("recepi_cat", "2", "Curries", "curries.png");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("Soups", "Curries"),
                cellTexts((GridView) home.findViewById(R.id.gridview1), R.id.tvcatnm));
        SliderLayout slider = (SliderLayout) home.findViewById(R.id.slider);
        TreeSet<String> slides = new TreeSet<>();
        for (int i = 0; i < 5; i++, slider.moveNextPosition(false))
            slides.add(slider.getCurrentSlider().getDescription());
        assertEquals(new TreeSet<>(Arrays.asList("West Indian", "South Indian", "North Indian",
                "East Indian", "Indian Delightful")), slides);
    }
}
