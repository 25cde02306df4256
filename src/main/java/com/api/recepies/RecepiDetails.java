/*
 * Fragment that shows one recipe: its name, a fixed image, and two lists for ingredients and
 * method steps. It reads rid and name from its arguments and saves rid as item_id in the default
 * SharedPreferences. When a menu is stored in Accessibility.optionmenu, it makes the favourite,
 * share and home items visible and picks the favourite icon by whether recepi_fev holds that rid.
 * Ingredients and method each come from recepi_description as one string, split on the literal
 * "*****" marker into list rows. It then builds a plain-text summary of the recipe and saves it
 * under "str" in the same preferences.
 */
package com.api.recepies;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.api.recepies.Webservice.Accessibility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class RecepiDetails extends Fragment {
    ImageView img;
    TextView tvname;
    ListView ingredientView,methodView;
    SharedPreferences spf ;
    SharedPreferences.Editor edtr;
    String name,image,ingr="",str,mthd="";
    int item_id;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_recepi_details,container,false);
        final DatabaseHelper helper = new DatabaseHelper(getActivity());

        img = v.findViewById(R.id.image);
        tvname = v.findViewById(R.id.tvname);
        ingredientView = v.findViewById(R.id.list1);
        methodView = v.findViewById(R.id.list2);

        spf = PreferenceManager.getDefaultSharedPreferences(getActivity());
        edtr = spf.edit();

        name = getArguments().getString("name");
        item_id = getArguments().getInt("rid");
        // The default preferences outlive this fragment, so the item_id saved here stays there
        // after the view is gone.
        edtr.putInt("item_id",item_id);
        edtr.commit();
        Log.d("item_id",":"+spf.getInt("item_id",0));
        tvname.setText(name);
        // When Accessibility.optionmenu is null, all menu updates are skipped and the icons keep
        // their previous state.
        if(Accessibility.optionmenu !=null) {
            MenuItem item = Accessibility.optionmenu.findItem(R.id.fev_id);
            item.setVisible(true);
            Accessibility.optionmenu.findItem(R.id.share_id).setVisible(true);
            Accessibility.optionmenu.findItem(R.id.home_id).setVisible(true);

            // Zero matching favourite rows selects the outline fev icon; one or more selects
            // fevstar.
            if (helper.getCount("select * from recepi_fev where rid ='" + item_id + "'") == 0) {
                item.setIcon(getResources().getDrawable(R.drawable.fev));
            } else {
                item.setIcon(getResources().getDrawable(R.drawable.fevstar));
            }
        }

        Picasso.with(getActivity()).load(R.drawable.chef).into(img);

        ingr = ""; mthd = ""; // the view is made again on the same fragment when Back returns to it
        // get(0) on the next line needs at least one recepi_description row for this item_id; an
        // empty result throws there.
        List<Desc> ingredlist = helper.getRecord("select ingredients from recepi_description where item_id ='"+item_id+"'",Desc.class);
        String ingredientText = ingredlist.get(0).getIngredients();
        // Pattern.quote makes the asterisks match literally instead of as regex quantifiers, so
        // "salt*****sugar" splits into "salt" and "sugar".
        String ingredientEntries[] = ingredientText.split(Pattern.quote("*****"));
        List<Desc> ingred = new ArrayList<Desc>();
        for(int i=0;i<ingredientEntries.length;i++){
            Desc ds = new Desc();
            ds.setIngredients(ingredientEntries[i]);
            ingred.add(ds);
        }
        Desadpter ingredientAdapter = new Desadpter(getActivity(),R.layout.ingdesign,ingred);
        ingredientView.setAdapter(ingredientAdapter);
        for(int i=0;i<ingred.size();i++){
            // &#8226 renders as a bullet, so each entry becomes "• salt,\n".
            ingr = ingr + Html.fromHtml("&#8226")+" "+ingred.get(i).getIngredients() + ",\n";}

        List<Desc> mthdlist = helper.getRecord("select method from recepi_description where item_id ='"+item_id+"'",Desc.class);
        String methodText = mthdlist.get(0).getIngredients();
        String methodSteps[] = methodText.split(Pattern.quote("*****"));
        List<Desc> mthds = new ArrayList<Desc>();
        for(int i=0;i<methodSteps.length;i++){
            Desc ds = new Desc();
            ds.setMethod(methodSteps[i]);
            mthds.add(ds);
        }
        Desadpter methodAdapter = new Desadpter(getActivity(),R.layout.methoddesign,mthds);
        methodView.setAdapter(methodAdapter);
        // Each step ends with ",\n\n", so steps in the summary are separated by a blank line.
        for(int i=0;i<mthds.size();i++){
            mthd = mthd + Html.fromHtml("&#8226")+" "+mthds.get(i).getMethod() + ",\n\n" ;
        }
        // For name "Tea" with ingredients "milk" and "tea", this starts
        // "name:Tea\n\nIngredients:\n• milk,\n• tea,\n\n\nMethod:\n" and then the bulleted steps.
        str = "name:"+name+"\n\nIngredients:\n"+ingr+"\n\nMethod:\n"+mthd;
        Log.d("str",":"+str);
        // commit() writes synchronously, so the summary is stored before the view is returned.
        edtr.putString("str",str);
        edtr.commit();
        return v;
    }
}
