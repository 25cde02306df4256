/*
 * Shows each Desc as one bulleted line, picking the field by layout. With R.layout.ingdesign it
 * writes the ingredients into tving and tvibullet. With any other layout it writes the method into
 * tvmethod and tvmbullet. The caller's layout choice therefore decides which text appears, and any
 * other layout must contain the method views.
 */
package com.api.recepies;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class Desadpter extends ArrayAdapter<Desc> {

    Activity mContext;
    int LayoutResourceId;
    List<Desc> data;

    public Desadpter(Activity context, int layoutResourceId, List<Desc> data) {
        super(context, layoutResourceId, data);
        this.mContext =context;
        this.LayoutResourceId=layoutResourceId;
        this.data =data;

    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view =mContext.getLayoutInflater().inflate(LayoutResourceId,null,true);
        Desc desc = data.get(position);
        // Compared by resource id, so only that exact layout takes the ingredients branch.
        if(LayoutResourceId==R.layout.ingdesign)
        {
            TextView txtng =view.findViewById(R.id.tving);
            TextView txtbullet =view.findViewById(R.id.tvibullet);
            txtng.setText(desc.getIngredients());
            // "&#8226" is the HTML entity for a bullet character.
            txtbullet.setText(Html.fromHtml("&#8226"));
        }else
        {
            TextView txtmet =view.findViewById(R.id.tvmethod);
            TextView txtbullet =view.findViewById(R.id.tvmbullet);
            // getRecord fills only ingredients for Desc, so method text comes from whoever built
            // these objects.
            txtmet.setText(desc.getMethod());
            txtbullet.setText(Html.fromHtml("&#8226"));
        }

        return view;
    }
}
