/*
 * Fragment that shows the recipes of one category in a grid. It reads cat_id from its arguments,
 * hides the favourite and share menu items while showing home, and loads every recepi_details row
 * with that cat_id through DatabaseHelper. It hands the rows to Recadptr, whose cells open
 * RecepiDetails when tapped.
 */
package com.api.recepies;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.api.recepies.Webservice.Accessibility;

import java.util.List;

public class RecepiList extends Fragment {
    GridView grd1;
    int id;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,     Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_recepi_list,container,false);
        grd1 = v.findViewById(R.id.gridview1);
        DatabaseHelper helper = new DatabaseHelper(getActivity());

        Bundle mArguments = getArguments();
        id = mArguments.getInt("cat_id");
        if(Accessibility.optionmenu !=null) {
            // Favourite and share are hidden here; RecepiDetails makes them visible again for a
            // single recipe.
            Accessibility.optionmenu.findItem(R.id.fev_id).setVisible(false);
            Accessibility.optionmenu.findItem(R.id.share_id).setVisible(false);
            Accessibility.optionmenu.findItem(R.id.home_id).setVisible(true);
        }
        // The category id is placed in the query as a quoted literal; if no rows match, the
        // adapter gets an empty list and the grid stays empty.
        List<Recepies> items = helper.getRecord("select * from recepi_details where cat_id = '"+id+"'", Recepies.class);
        Log.d("onCreate: ",""+items.size());
        Log.d("onCreate: ",""+id);
        for (int i=0;i<items.size();i++){
            Log.d("Name",items.get(i).getName());
        }
        Recadptr adapter = new Recadptr(getActivity(),R.layout.activity_recdesign,items);
        grd1.setAdapter(adapter);
        return v;
    }

}
