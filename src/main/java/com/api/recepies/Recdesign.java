/*
 * Activity that only shows activity_recdesign, the layout Recadptr also inflates for each grid
 * cell.
 */
package com.api.recepies;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Recdesign extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recdesign);
    }
}
