/*
 * Splits a chunk of text into screen-sized pages, with the stored highlights for one file drawn as
 * background colours. The constructor does all the work by calling layout(). That method loads the
 * highlights, lays the styled text out once as a StaticLayout at the page width, then walks its
 * lines, cutting a page each time a line's bottom passes the current page's lower edge. The result
 * is a fixed list of styled page slices, read through getPages(), size() and get().
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;

import com.bellefen.book.AOTKKDRVLFRBERSXW.Const;
import com.bellefen.book.AOTKKDRVLFRBERSXW.db.DataSource;
import com.bellefen.book.AOTKKDRVLFRBERSXW.object.Highlight;

import java.util.ArrayList;
import java.util.List;

public class Pagination {
    private final CharSequence mText;
    private final int mWidth;
    private final int mHeight;
    private final TextPaint mPaint;
    private final float mSpacingMult;
    private final float mSpacingAdd;
    private final boolean mIncludePad;

    private final List<CharSequence> mPages;
    private Context context;
    private String fileName;

    public Pagination(Context ctx, String file, CharSequence text, int pageW, int pageH, TextPaint paint,
                      float spacingMult, float spacingAdd, boolean inclidePad) {
        mText = text;
        mWidth = pageW;
        mHeight = pageH;
        mPaint = paint;
        mSpacingMult = spacingMult;
        mSpacingAdd = spacingAdd;
        mIncludePad = inclidePad;

        // setup new list of pages
        mPages = new ArrayList<>();

        context = ctx;
        fileName = file;
        layout();
    }

    /**
     * pre computes layout of pages
     */
    private void layout() {

        // Highlights are looked up by the file name given to the constructor, so a change to them
        // only shows after a new Pagination is built.
        ArrayList<Highlight> highlights = DataSource.getInstance(context).getHighLights
                (fileName);

        SpannableString spann = new SpannableString(mText);

        for (Highlight h : highlights) {
            // A highlight whose colour index or start/end range does not fit this text throws an
            // IndexOutOfBoundsException; it is only logged, so that highlight is skipped and the
            // rest are still applied.
            try {
                spann.setSpan(new BackgroundColorSpan(ContextCompat.getColor
                                
                        (context, Const.colors[h.getColor()])),
                        h.getStart(), h.getEnd(), Spannable.SPAN_POINT_POINT);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        final StaticLayout layout = new StaticLayout(
                spann, mPaint, mWidth,
                Layout.Alignment.ALIGN_OPPOSITE, mSpacingMult, mSpacingAdd, mIncludePad);

        final int lines = layout.getLineCount();
        // Pages are cut from a SpannableString, so each slice keeps the highlight spans that fall
        // inside it.
        final SpannableString text = new SpannableString(layout.getText());
        int startOffset = 0;
        // height is the lower edge, in layout pixels, of the page being filled.
        int height = mHeight;
        // loop through lines and calculate pages
        for (int i = 0; i < lines; i++) {
            if (height < layout.getLineBottom(i)) {
                addPage(text.subSequence(startOffset, layout.getLineStart(i)));
                startOffset = layout.getLineStart(i);
                height = layout.getLineTop(i) + mHeight;
            }

            // last line: the remaining text forms the final page
            if (i == lines - 1) {
                addPage(text.subSequence(startOffset, layout.getLineEnd(i)));
                break;
            }
        }
    }

    /**
     * @return pages calculated during layout
     */
    public List<CharSequence> getPages() {
        return mPages;
    }

    private void addPage(CharSequence text) {
        mPages.add(text);
    }

    /**
     * @return the number of pages total
     */
    public int size() {
        return mPages.size();
    }

    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    public CharSequence get(int index) {
        return ((0 <= index) && (index < mPages.size())) ? mPages.get(index) : null;
    }

}
