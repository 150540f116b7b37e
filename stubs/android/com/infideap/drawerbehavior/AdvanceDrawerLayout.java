// Stand-in for AdvanceDrawerLayout (not served): a plain DrawerLayout; the library's custom drawer
// animation is left out, so useCustomBehavior keeps the standard slide.
package com.infideap.drawerbehavior;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

public class AdvanceDrawerLayout extends DrawerLayout {
    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void useCustomBehavior(int gravity) {
    }
}
