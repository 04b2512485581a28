package com.bellefen.book.AOTKKDRVLFRBERSXW.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView that passes scroll changes to listeners in the order they were added. The lists are
 * created on the first add.
 */
public class MyScroll extends ScrollView
{
    private List<OnScrollChangedListener>    scrollListeners;
    private List<OnSelectionChangedListener> selectionListeners;

    public MyScroll(Context context)
    {
        super(context);
    }

    public MyScroll(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * The superclass method is not called. Nothing happens until a scroll listener has been added.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY)
    {
        if (scrollListeners == null)
            return;
        for (OnScrollChangedListener l : scrollListeners)
        {
            l.onScrollChanged(x, y, oldX, oldY);
        }
    }

    /**
     * There is no removal, and adding the same listener twice makes it run twice.
     */
    public void addOnSelectionListener(OnSelectionChangedListener l)
    {
        if (selectionListeners == null)
        {
            selectionListeners = new ArrayList<>();
        }
        selectionListeners.add(l);
    }

    public void addOnScrollChangedListener(OnScrollChangedListener l)
    {
        if (scrollListeners == null)
        {
            scrollListeners = new ArrayList<>();
        }
        scrollListeners.add(l);
    }

    /**
     * An interface for a listener to observe changes of scrolling.
     */
    public interface OnScrollChangedListener
    {
        /**
         * Called when a view's scroll position has changed.
         *
         * @param l      Current horizontal scroll origin.
         * @param t      Current vertical scroll origin.
         * @param oldl   Previous horizontal scroll origin.
         * @param oldt   Previous vertical scroll origin.
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * An interface for a listener to observe changes of the text selection.
     */
    public interface OnSelectionChangedListener
    {
        /**
         * Called when the selection has changed.
         */
        void onSelectionChanged(int selStart, int selEnd);
    }
}
