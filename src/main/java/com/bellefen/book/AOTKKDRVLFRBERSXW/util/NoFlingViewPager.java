package com.bellefen.book.AOTKKDRVLFRBERSXW.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The reader's pager base; listeners use its inherited OnPageChangeListener.
 */
public class NoFlingViewPager extends ViewPager
{
    public NoFlingViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
