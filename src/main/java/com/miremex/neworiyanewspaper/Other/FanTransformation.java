/*
 * Page transformer that keeps every page in place and swings it about its left edge like a fan.
 * Rotation grows with distance from the centre, and pages more than one page away are hidden.
 */
package com.miremex.neworiyanewspaper.Other;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FanTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * (page.getWidth()));

        page.setPivotX(0);
        page.setPivotY(page.getHeight() / 2);
        page.setCameraDistance(20000);

        if (position < -1) { // [-Infinity,-1)
            page.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            page.setAlpha(1);
            // For example, position -0.5 gives -60 degrees and position 0.25 gives 30 degrees.
            page.setRotationY(120 * Math.abs(position) * -1);
        } else if (position <= 1) { // (0,1]
            page.setAlpha(1);
            page.setRotationY(120 * Math.abs(position));
        } else { // (1,+Infinity]
            page.setAlpha(0);
        }
    }
}
