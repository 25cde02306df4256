/*
 * Builds the start screen: an image slider of five captioned banners, then a grid of categories
 * read from recepi_cat through DatabaseHelper and Catadptr. It also hides the favourite, share and
 * home items of the shared options menu held in Accessibility.optionmenu, because those actions
 * only apply to other screens. The grid's cells reuse the activity_catdesign layout.
 */
package com.api.recepies;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.api.recepies.Webservice.Accessibility;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import java.util.HashMap;
import java.util.List;

public class Dashboard extends Fragment {
    GridView grd1;
    private SliderLayout slider;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dashboard, container, false);
        slider = view.findViewById(R.id.slider);
        grd1 =view.findViewById(R.id.gridview1);
        // Keys are the slide captions and values are drawable ids. Because it is a HashMap, slides
        // are added in hash order, not in the order of the put calls.
        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();

        file_maps.put("West Indian",R.drawable.gujrti);
        file_maps.put("South Indian", R.drawable.southindian);
        file_maps.put("North Indian", R.drawable.northindian);
        file_maps.put("East Indian", R.drawable.eastindian);
        file_maps.put("Indian Delightful", R.drawable.punjabi);
        for(String name : file_maps.keySet()){
            TextSliderView textSliderView = new TextSliderView(getActivity());
            textSliderView
                    .description(name)
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit);


            slider.addSlider(textSliderView);

            // These settings are set again on every loop pass with the same values, so repeating
            // them leaves the slider configured as after the first pass.
            slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
            slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            slider.setCustomAnimation(new DescriptionAnimation());
            slider.setDuration(4000);
        }

        // Home.onCreateOptionsMenu assigns this menu, and before that it can be null, so the items
        // are only touched once it exists.
        if (Accessibility.optionmenu != null) {

            Accessibility.optionmenu.findItem(R.id.fev_id).setVisible(false);
            Accessibility.optionmenu.findItem(R.id.share_id).setVisible(false);
            Accessibility.optionmenu.findItem(R.id.home_id).setVisible(false);

        }

        // The category list is fully loaded into memory before the adapter gets it, which lets the
        // helper be closed straight after.
        DatabaseHelper dbh = new DatabaseHelper(getActivity());
        List<Category> catlist = dbh.getRecord("select * from recepi_cat", Category.class);
        Catadptr adapter = new Catadptr(getActivity(),R.layout.activity_catdesign,catlist);
        grd1.setAdapter(adapter);
        dbh.close();

        return view;
    }

}
