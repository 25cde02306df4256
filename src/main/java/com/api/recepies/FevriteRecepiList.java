/*
 * Shows the recipes saved in recepi_fev as a grid built with Recadptr, or a message when there are
 * none. It reads the table through DatabaseHelper each time the view is created. It then sets the
 * shared options menu so that, of the favourite, share and home items, only home is visible.
 */
package com.api.recepies;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.api.recepies.Webservice.Accessibility;

import java.util.List;

public class FevriteRecepiList extends Fragment {
    GridView grd1;
    int id;
    TextView txtmsg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_fevrite_recepi_list, container, false);
        grd1=view.findViewById(R.id.gridfev);
        txtmsg=view.findViewById(R.id.txtmsg);

        DatabaseHelper dbh = new DatabaseHelper(getActivity());
        List<Recepies> reclist = dbh.getRecord("select * from recepi_fev",Recepies.class);
        // Exactly one of the grid and the empty-state message is visible; the adapter is still
        // attached when the list is empty.
        if(reclist.size()>0)
        {
            grd1.setVisibility(View.VISIBLE);
            txtmsg.setVisibility(View.INVISIBLE);
        }
        else
        {
            grd1.setVisibility(View.INVISIBLE);
            txtmsg.setVisibility(View.VISIBLE);
        }
        Recadptr adapter = new Recadptr(getActivity(),R.layout.activity_recdesign,reclist);
        grd1.setAdapter(adapter);
        if (Accessibility.optionmenu != null) {

            MenuItem item = Accessibility.optionmenu.findItem(R.id.fev_id);
            item.setVisible(false);
            Accessibility.optionmenu.findItem(R.id.share_id).setVisible(false);
            // Home is shown here so the user can clear the back stack and return to Dashboard.
            Accessibility.optionmenu.findItem(R.id.home_id).setVisible(true);
        }

        return view;
    }
}
