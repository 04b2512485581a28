package com.bellefen.book.AOTKKDRVLFRBERSXW.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText that passes scroll and selection changes to any number of listeners. The lists are
 * created on the first add.
 */
@SuppressLint("AppCompatCustomView")
public class MyEditText extends EditText
{
    private List<OnScrollChangedListener>   scrollListeners;
    private List<OnSelectionChangedListener> selectionListeners;

    public MyEditText(Context context)
    {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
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
     * Only passes the change to listeners in the order they were added; the superclass method is
     * not called.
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

    @Override
    protected void onSelectionChanged(int selStart, int selEnd)
    {
        // The null check covers selection changes that arrive before any listener has been added.
        if(selectionListeners != null && selectionListeners.size() > 0)
        {
            for (OnSelectionChangedListener l : selectionListeners)
                l.onSelectionChanged(selStart, selEnd);
        }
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
