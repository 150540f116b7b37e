/*
 * Launches NewsDetailActivity with a bare intent and checks only that its content view holds one
 * root child, so it inflates its layout without any extras.
 */
package com.miremex.neworiyanewspaper;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.miremex.neworiyanewspaper.Activity.NewsDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NewsDetailActivityTest extends AppTestCase {

    @Test
    public void opensOnItsLayout() {
        NewsDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class));
        assertEquals(1, detail.<ViewGroup>findViewById(android.R.id.content).getChildCount());
    }
}
