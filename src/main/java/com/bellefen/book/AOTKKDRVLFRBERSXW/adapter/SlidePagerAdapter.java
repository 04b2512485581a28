/*
 * Supplies SlideFragment pages to a FragmentStatePagerAdapter that reports Integer.MAX_VALUE
 * pages, so the pager position is effectively unbounded. Each created fragment gets its position
 * in the arguments bundle under POSITION and is recorded in pages, which destroyItem trims so the
 * map holds only fragments the pager currently keeps.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.bellefen.book.AOTKKDRVLFRBERSXW.activity.MainActivity;
import com.bellefen.book.AOTKKDRVLFRBERSXW.fragment.SlideFragment;

import java.util.HashMap;

public class SlidePagerAdapter extends FragmentStatePagerAdapter {

    public static final int NUM_PAGES = 5;
    public static final String POSITION = "curent_position";
    public static int BEGIN = 100;
    public HashMap<Integer, SlideFragment> pages;
    private SlideFragment lastPage;
    private MainActivity activity;

    public SlidePagerAdapter(FragmentManager fm, MainActivity activity) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Log.d("Page", "create " + position);
        Bundle bundle = new Bundle();
        bundle.putInt(SlidePagerAdapter.POSITION, position);
        SlideFragment fragment = new SlideFragment();
        fragment.setArguments(bundle);
        if (pages == null) {
            pages = new HashMap<Integer, SlideFragment>();
        }
        // lastPage tracks the most recently created fragment, which may be a neighbour built ahead
        // rather than the page on screen.
        pages.put(position, fragment);
        lastPage = fragment;
        return fragment;
    }

    /**
     * Returns null for positions not currently held; the lazy map creation lets callers ask before
     * any page was built.
     */
    public SlideFragment getFragment(int position) {
        if (pages == null) {
            pages = new HashMap<Integer, SlideFragment>();
        }
        return pages.get(position);
    }

    public SlideFragment getLastPage() {
        return lastPage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.d("Page", "destroy " + position);
        super.destroyItem(container, position, object);
        pages.remove(position);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

}
