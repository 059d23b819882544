/*
 * Small replacement for the materialish-progress library's ProgressWheel, which no registry
 * serves: an indeterminate spinner usable in a layout, over android.widget.ProgressBar.
 */
package com.pnikosis.materialishprogress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressWheel extends ProgressBar {

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void setBarColor(int barColor) {
        setIndeterminateTintList(ColorStateList.valueOf(barColor));
    }
}
