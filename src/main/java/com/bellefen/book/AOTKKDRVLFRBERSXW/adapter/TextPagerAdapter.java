/*
 * Splits text across pager pages, one SlideFragment per entry of pageTexts, each told its index
 * and the character offset where its text begins. Created fragments are kept in pages for lookup
 * by getFragment, and removeFragments clears every fragment from a FragmentManager so a fresh
 * adapter can build its own.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.adapter;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.bellefen.book.AOTKKDRVLFRBERSXW.fragment.SlideFragment;

import java.util.HashMap;
import java.util.List;

public class TextPagerAdapter extends FragmentPagerAdapter {

    private List<CharSequence> pageTexts;
    public HashMap<Integer, SlideFragment> pages;
    private FragmentActivity activity;

    public TextPagerAdapter(FragmentManager fm, List<CharSequence> pageTexts, FragmentActivity activity) {
        super(fm);
        this.pageTexts = pageTexts;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        if (pages == null) {
            pages = new HashMap<>();
        }
        SlideFragment fragment = SlideFragment.newInstance(pageTexts.get(i), i,
                pageOffset(i));
        pages.put(i, fragment);
        return fragment;
    }

    /**
     * Sums the lengths of all earlier pages; with page lengths 120, 80 and 95, page 2 starts at
     * offset 200. The loop walks every preceding page on each call.
     */
    private int pageOffset(int page) {

        int offset = 0;
        for (int i = 0; i < page; i++) {
            offset += pageTexts.get(i).length();
        }
        return offset;
    }

    @Override
    public int getCount() {
        return pageTexts.size();
    }

    /**
     * Requires getItem to have run at least once, since pages is only created there.
     */
    public SlideFragment getFragment(int position) {
        return pages.get(position);
    }

    @SuppressLint("RestrictedApi")
    public void removeFragments(FragmentManager fragmentManager) {
        // getFragments() returns a copy, so each page is removed through a transaction; otherwise
        // the next adapter finds the old pages by tag and never builds its own.
        if (fragmentManager.getFragments() != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                transaction.remove(fragment);
            }
            transaction.commitNowAllowingStateLoss();
        }
        notifyDataSetChanged();
    }
}
