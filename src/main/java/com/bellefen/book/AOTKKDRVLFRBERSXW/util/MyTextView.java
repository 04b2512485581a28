package com.bellefen.book.AOTKKDRVLFRBERSXW.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView that ignores scroll requests and passes selection changes on with the start clamped to
 * 0.
 */
@SuppressLint("AppCompatCustomView")
public class MyTextView extends TextView
{
    private List<OnScrollChangedListener>    scrollListeners;
    private List<OnSelectionChangedListener> selectionListeners;
    // runs the rest of the latest mySetText
    private Handler h;

    public MyTextView(Context context)
    {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // Scroll requests are ignored
    @Override
    public void scrollTo(int x, int y)
    {
    }

    /**
     * Scroll notifications stop here and reach neither the superclass nor any listener.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY)
    {
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd)
    {
        // A negative start, such as -1 for no selection, reaches listeners as 0. selEnd is passed
        // unchanged.
        if(selStart < 0)
            selStart = 0;
        if (selectionListeners != null && selectionListeners.size() > 0)
            for (OnSelectionChangedListener l : selectionListeners)
                l.onSelectionChanged(selStart, selEnd);
    }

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

    // A new text drops what is left to append of an earlier mySetText
    @Override
    public void setText(CharSequence text, BufferType type)
    {
        if (h != null)
            h.removeCallbacksAndMessages(null);
        super.setText(text, type);
    }

    // Shows the first 200 characters at once and appends the rest in chunks later
    public void mySetText(final CharSequence text)
    {
        // Texts shorter than 200 characters, including empty ones, are shown whole and the loop
        // below runs zero times.
        final int len = text.length();
        super.setText(text.subSequence(0, Math.min(200, len)));
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the UI thread.
        h = new Handler();
        final TextView view = this;
        h.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Appends the rest in one run. For example, 450 characters shows 0..200 first,
                // then appends 200..400 and 400..450. A setText in the meantime cancels them.
                for (int i = 200; i < len; i += 200)
                {
                    if (i + 200 < len)
                        view.append(text.subSequence(i, i + 200));
                    else
                        view.append(text.subSequence(i, len));
                }
            }
        }, 1000);
    }

    /**
     * An interface for a listener to observe changes of scrolling.
     */
    public interface OnScrollChangedListener
    {
        /**
         * Called when a view's scroll position has changed.
         *  @param l      Current horizontal scroll origin.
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
