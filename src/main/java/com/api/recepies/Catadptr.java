/*
 * Binds each Category to a newly inflated cell that shows the category name and a fixed drawable.
 * Clicking the image opens a RecepiList fragment for that category. The click passes the category
 * id under "cat_id" and puts the fragment into R.id.framelayout with a back-stack entry. So the
 * hosting Activity must be a FragmentActivity that has that container.
 */
package com.api.recepies;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class Catadptr extends ArrayAdapter<Category> {
    Activity mContext;
    int LayoutResourceId;
    List<Category> data;




    public Catadptr(Activity context, int layoutResourceId, List<Category> data) {
        super(context, layoutResourceId, data);
        this.mContext =context;
        this.LayoutResourceId=layoutResourceId;
        this.data =data;



    }
    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view =mContext.getLayoutInflater().inflate(LayoutResourceId,null,true);



        Category cat = data.get(position);
        // Copied into a final local so the anonymous click listener below can capture it after
        // getView returns.
        final int id = cat.getId();
        String name = cat.getName();

        TextView txtnm=view.findViewById(R.id.tvcatnm);
        ImageView img =view.findViewById(R.id.imgcat);

        txtnm.setText(name);
        // Every cell loads the same drawable; the Category's image field is not used for the
        // picture.
        Picasso.with(mContext)
                .load(R.drawable.tabletalk)
                .into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The commit below casts mContext to FragmentActivity, so a plain Activity here
                // would throw ClassCastException on click.
                Fragment recepiList = new RecepiList();
                Bundle bundle = new Bundle();
                bundle.putInt("cat_id", id);
                recepiList.setArguments(bundle);
                ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, recepiList,
                        "RecepiList").addToBackStack("RecepiList").commit();
            }
        });





        return view;
    }
}
