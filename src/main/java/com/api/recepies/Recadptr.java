/*
 * Adapter that shows each Recepies item as its name next to one fixed drawable image. Tapping the
 * image replaces the content of R.id.framelayout with a RecepiDetails fragment, passing the item's
 * catid, rid and name as arguments. The transaction goes on the back stack, so Back returns to
 * this list.
 */
package com.api.recepies;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class Recadptr extends ArrayAdapter<Recepies>{

    /**
     * Must be a FragmentActivity, because the click handler casts it to get the support fragment
     * manager.
     */
    Activity mContext;
    List<Recepies> data;
    int LayoutResourceId;

    public Recadptr(Activity mContext, int LayoutResourceId, List<Recepies> items) {
        super(mContext,LayoutResourceId,items);
        this.mContext = mContext;
        this.LayoutResourceId = LayoutResourceId;
        this.data = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = mContext.getLayoutInflater();
        View view = inflater.inflate(LayoutResourceId,null,true);
        Recepies recepies = data.get(position);
        // Copied into final locals so the click listener can capture the values of this row.
        final int catid = recepies.getCatid();
        final int rid = recepies.getRid();
        final String name = recepies.getName();

        ImageView img = view.findViewById(R.id.imgrec);
        TextView tvname = view.findViewById(R.id.tvrecnm);
        tvname.setText(name);
        // Every cell shows the same tabletalk drawable, whatever the recipe.
        Picasso.with(mContext).load(R.drawable.tabletalk).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new RecepiDetails();
                Bundle bundle = new Bundle();
                bundle.putInt("catid",catid);
                bundle.putInt("rid",rid);
                bundle.putString("name",name);
                fragment.setArguments(bundle);
                FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
                // The string "RecepiDetails" is both the fragment tag and the back stack entry
                // name.
                android.support.v4.app.FragmentTransaction ft =
                        fm.beginTransaction().replace(R.id.framelayout, fragment, "RecepiDetails").addToBackStack("RecepiDetails");
                ft.commit();
            }
        });
        return view;

    }
}
