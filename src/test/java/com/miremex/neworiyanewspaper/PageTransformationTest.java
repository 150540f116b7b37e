/*
 * Checks the two ViewPager page transformers on a bare view measuring 100 by 200. Each test calls
 * transformPage with sample positions and reads alpha, scale, translation, rotation and pivot.
 * Positions more than one page away on either side must hide the page.
 */
package com.miremex.neworiyanewspaper;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.miremex.neworiyanewspaper.Other.DepthTransformation;
import com.miremex.neworiyanewspaper.Other.FanTransformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageTransformationTest {

    private static View page() {
        View page = new View(RuntimeEnvironment.getApplication());
        // A laid-out size is needed, since the expected translation and pivot values follow the
        // width and height.
        page.layout(0, 0, 100, 200);
        return page;
    }

    @Test
    public void depthFadesAndShrinksTheIncomingPageAndHidesFarPages() {
        DepthTransformation depth = new DepthTransformation();
        View page = page();
        // At 0.25 the incoming page has alpha and scale of 1 - 0.25 = 0.75, and it is shifted back
        // by -25, a quarter of the 100-pixel width.
        depth.transformPage(page, 0.25f);
        assertEquals(0.75f, page.getAlpha(), 0.001f);
        assertEquals(0.75f, page.getScaleX(), 0.001f);
        assertEquals(-25f, page.getTranslationX(), 0.001f);
        // A page leaving to the left at -0.5 stays fully shown at full size with no shift.
        depth.transformPage(page, -0.5f);
        assertEquals(1f, page.getAlpha(), 0.001f);
        assertEquals(1f, page.getScaleY(), 0.001f);
        assertEquals(0f, page.getTranslationX(), 0.001f);
        depth.transformPage(page, -1.5f);
        assertEquals(0f, page.getAlpha(), 0.001f);
        depth.transformPage(page, 1.5f);
        assertEquals(0f, page.getAlpha(), 0.001f);
    }

    @Test
    public void fanTurnsPagesAboutTheirLeftEdgeAndHidesFarPages() {
        FanTransformation fan = new FanTransformation();
        View page = page();
        // At 0.5 the page turns 60 degrees, 120 per page of position, as -0.25 giving -30
        // confirms. It is shifted back -50, half the width, about a pivot on its left edge halfway
        // down (y 100 of 200).
        fan.transformPage(page, 0.5f);
        assertEquals(60f, page.getRotationY(), 0.001f);
        assertEquals(-50f, page.getTranslationX(), 0.001f);
        assertEquals(0f, page.getPivotX(), 0.001f);
        assertEquals(100f, page.getPivotY(), 0.001f);
        fan.transformPage(page, -0.25f);
        assertEquals(-30f, page.getRotationY(), 0.001f);
        assertEquals(1f, page.getAlpha(), 0.001f);
        fan.transformPage(page, 2f);
        assertEquals(0f, page.getAlpha(), 0.001f);
        fan.transformPage(page, -2f);
        assertEquals(0f, page.getAlpha(), 0.001f);
    }
}
