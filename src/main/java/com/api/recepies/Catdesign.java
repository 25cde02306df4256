/*
 * Activity whose only behaviour is showing the activity_catdesign layout.
 */
package com.api.recepies;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Catdesign extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catdesign);
    }
}
