package com.bellefen.book.AOTKKDRVLFRBERSXW.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Pager whose pages' text can be made unselectable while a page turn runs, and whose smooth
 * scroll time can be scaled.
 */
public class MyViewPager extends NoFlingViewPager
{
    private boolean selectionEnabled = true;
    private double  scrollFactor     = 1;

    public MyViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The pager's own scroller is swapped for one that scales each smooth scroll's duration.
        try
        {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            scroller.setAccessible(true);
            interpolator.setAccessible(true);
            scroller.set(this, new Scroller(context, (Interpolator) interpolator.get(null))
            {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration)
                {
                    super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * While false, the pager takes every touch, so the pages' text can't be selected.
     */
    public void setSelectionEnabled(boolean enabled)
    {
        selectionEnabled = enabled;
    }

    public void setScrollDurationFactor(double factor)
    {
        scrollFactor = factor;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return !selectionEnabled || super.onInterceptTouchEvent(ev);
    }
}
