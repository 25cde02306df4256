package com.api.recepies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/*
ListView that expands to show all of its rows, for use inside a ScrollView.
 */

public class NonScrollListview extends ListView {

    public NonScrollListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NonScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListview(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
        // bits hold the mode. AT_MOST with it lets the list take all the height its rows need.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Measure with an unbounded height so every row is laid out
        super.onMeasure(widthMeasureSpec, expandSpec);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Writing the measured height into the layout params makes the parent give the list its
        // full height.
        params.height = getMeasuredHeight();
    }
}
