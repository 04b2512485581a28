/*
 * Renders one page of book text in a selectable MyTextView and reports selections to the hosting
 * MainActivity, whose toolbar methods are reached through casts. newInstance packs the page text,
 * page number and the page's character offset into the arguments. onCreateView reads them back,
 * applies font, size and night colours from the "prefs" preferences, and wires the selection
 * listener. Selections are written, shifted by the offset, to DataSource's static selectionStart
 * and selectionEnd, and they switch the toolbar through the debounced showToolbar. Half a second
 * after creation the page view is registered with PageProvider under its page number.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellefen.book.AOTKKDRVLFRBERSXW.Const;
import com.bellefen.book.AOTKKDRVLFRBERSXW.R;
import com.bellefen.book.AOTKKDRVLFRBERSXW.activity.MainActivity;
import com.bellefen.book.AOTKKDRVLFRBERSXW.adapter.PageProvider;
import com.bellefen.book.AOTKKDRVLFRBERSXW.db.DataSource;
import com.bellefen.book.AOTKKDRVLFRBERSXW.object.Highlight;
import com.bellefen.book.AOTKKDRVLFRBERSXW.util.Descryptor;
import com.bellefen.book.AOTKKDRVLFRBERSXW.util.MyTextView;
import com.bellefen.book.AOTKKDRVLFRBERSXW.util.Utils;

import java.util.ArrayList;

public class SlideFragment extends Fragment
{

    private MyTextView etText;
    private Spannable spann;
    private int page;
    /**
     * Added to every page-local selection index before it is stored in DataSource.
     */
    private int offset;
    /**
     * Holds the last non-blank selection; a blank selection leaves the previous value in place.
     */
    private String selectedText = "";
    private Descryptor decryptor;
    /**
     * Latest request passed to showToolbar, read by the pending runnable when it fires.
     */
    private boolean showToolbar;
    private SharedPreferences prefs;
    private String file = "";
    private static final String PAGE_TEXT = "PAGE_TEXT";
    private static final String PAGE_OFFSET = "PAGE_OFFSET";
    private static final String PAGE = "PAGE";
    /**
     * Non-null while a toolbar update is pending, which is what makes showToolbar schedule at most
     * one update at a time.
     */
    private Handler toolbarHandler;

    public static SlideFragment newInstance(CharSequence text, int page, int offset)
    {
        SlideFragment frag = new SlideFragment();
        Bundle args = new Bundle();
        args.putCharSequence(PAGE_TEXT, text);
        args.putInt(PAGE_OFFSET, offset);
        args.putInt(PAGE, page);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        decryptor = new Descryptor();
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.page, container, false);
        rootView.setDrawingCacheEnabled(true);
        prefs = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        rootView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the page background drops the selected state and hides both toolbars.
                etText.setSelected(false);
                ((MainActivity) getActivity()).hideToolbar();
                ((MainActivity) getActivity()).hideColorToolbar();
            }
        });
        // One-element arrays so the anonymous listener below can overwrite them; the first
        // callback replaces the -1 and -2 starting values.
        final int[] start = {-1}, end = {-2};
        page = getArguments().getInt(PAGE);
        offset = getArguments().getInt(PAGE_OFFSET);
        etText = rootView.findViewById(R.id.etText);
        Utils.setFont(prefs, etText, getActivity());
        Utils.setSize(prefs.getInt("text_size", 20), etText);
        // night mode: light text on a dark page
        if (prefs.getBoolean(Const.NIGHT, false))
        {
            rootView.setBackgroundColor(Color.BLACK);
            etText.setTextColor(Color.WHITE);
        }
        CharSequence text = getArguments().getCharSequence(PAGE_TEXT);
        etText.setText(text);
        etText.addOnSelectionListener(new MyTextView.OnSelectionChangedListener()
        {
            @Override
            public void onSelectionChanged(int selStart, int selEnd)
            {
                // The listener re-reads the view's own selection instead of using its arguments;
                // getSelectionEnd returns -1 when the text has no selection, which the next check
                // filters out.
                start[0] = etText.getSelectionStart();
                end[0] = etText.getSelectionEnd();
                if (end[0] != -1)
                {
                    Log.d("Coord", "selStart = " + selStart + " +" + start[0] + ", selEnd = " + selEnd + " +" + end[0]);
                    // Page-local indexes are shifted before storing: selecting 10..25 on a page
                    // whose offset is 1200 stores 1210..1225.
                    DataSource.selectionStart = start[0] + offset;
                    DataSource.selectionEnd = end[0] + offset;
                    if (end[0] - start[0] >= 0)
                    {
                        ((MainActivity) getActivity()).hideAllTools();
                        // A start of -1 with a valid end is clamped to 0 so the substring below
                        // does not throw.
                        if (start[0] == -1)
                            start[0] = 0;
                        // A selection of only whitespace counts as empty and hides the toolbar
                        // instead of offering actions.
                        if (!etText.getText().toString().substring(start[0], end[0]).trim().isEmpty())
                        {
                            selectedText = etText.getText().toString().substring(start[0], end[0]);
                            showToolbar(true);
                            start[0] = 0;
                            end[0] = 1;
                        } else
                        {
                            showToolbar(false);
                        }
                    } else
                    {
                        showToolbar(false);
                    }
                }
            }
        });
        spann = new SpannableString(etText.getText().toString());
        rootView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                rootView.setDrawingCacheEnabled(true);
                rootView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
                PageProvider.getInstance().putPage(rootView, page);
            }
        }, 500);

        return rootView;
    }

    /**
     * The first call while nothing is pending schedules one runnable 500 ms ahead; later calls in
     * that window only update showToolbar, and the runnable applies whichever value is current
     * then. For example, calling with true and then with false 100 ms later hides the toolbar
     * once.
     */
    private void showToolbar(boolean show)
    {
        showToolbar = show;
        if (toolbarHandler == null)
        {
            toolbarHandler = new Handler();
            toolbarHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // getActivity() returns null once the fragment is detached, making the cast
                    // calls throw; the catch still clears the handler so a later call can schedule
                    // again.
                    try
                    {
                        if (showToolbar)
                            ((MainActivity) getActivity()).showToolbar();
                        else
                        {
                            ((MainActivity) getActivity()).hideToolbar();
                            ((MainActivity) getActivity()).hideColorToolbar();
                        }
                        toolbarHandler = null;
                    } catch (NullPointerException e)
                    {
                        e.printStackTrace();
                        toolbarHandler = null;
                    }
                }
            }, 500);
        }
    }

    public void removeSelection()
    {
        etText.clearFocus();
    }

    public String getAnchor()
    {
        String anchor = etText.getText().toString();
        // Uses at most the first 30 characters, trimmed; a 45-character page yields characters 0
        // to 29 with the surrounding spaces removed.
        return anchor.length() > 30 ? anchor.substring(0, 30).trim() : anchor.trim();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        etText.setFocusable(false);
    }

    /**
     * Replaces any existing spans with a single background span in colour index 4 over start..end,
     * which index this page's own text.
     */
    private void setSelection(int start, int end)
    {
        spann = new SpannableString(etText.getText().toString());
        spann.setSpan(new BackgroundColorSpan(getColor(4)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        etText.setText(spann);
    }

    public String getText()
    {
        return etText.getText().toString();
    }

    /**
     * Each stored highlight's start and end are used directly as indexes into text, so they must
     * fall within its length or setSpan throws.
     */
    private void setHighlights(String text, String file)
    {
        ArrayList<Highlight> highlights = DataSource.getInstance(getContext()).getHighLights(file);
        spann = new SpannableString(text);
        for (Highlight h : highlights)
        {
            spann.setSpan(new BackgroundColorSpan(getColor(h.getColor())), h.getStart(), h.getEnd(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        etText.setText(spann);
    }

    public void setSize(int size)
    {
        Utils.setSize(size, etText);
    }

    /**
     * Turns a colour index from a Highlight or setSelection into a resource id from Const.colors
     * and resolves it for the current context.
     */
    private int getColor(int number)
    {
        return ContextCompat.getColor(getContext(), Const.colors[number]);
    }

    public String getSelection()
    {
        return selectedText;
    }

    public String getFile()
    {
        return file;
    }
}
