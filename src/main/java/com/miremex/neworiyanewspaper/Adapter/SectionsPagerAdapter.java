/*
 * Supplies one NewsFragment page per list item, so the page count is the list size. NewsFragment
 * shows MainActivity.newsList at the page's position, so that list must hold the same items in the
 * same order for each page to show its item.
 */
package com.miremex.neworiyanewspaper.Adapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.miremex.neworiyanewspaper.Fragment.NewsFragment;
import com.miremex.neworiyanewspaper.POJO.News;

import java.util.List;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    List<News> list;
    AppCompatActivity context;

    public SectionsPagerAdapter(FragmentManager fm, AppCompatActivity context, List<News> list) {
        super(fm);
        this.list = list;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return NewsFragment.newInstance(position, list.get(position));
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
