// Stand-in for the 3D page-curl renderer, which is not rebuilt here: a plain view that draws the
// provider's current page flat and turns one page for each horizontal drag it receives.
package com.bellefen.book.AOTKKDRVLFRBERSXW.curl;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CurlView extends View {

    public interface PageProvider {
        int getPageCount();

        void updatePage(CurlPage page, int width, int height, int index);
    }

    public interface IndexChangeListener {
        void indexChanged(int index);
    }

    private PageProvider pageProvider;
    private IndexChangeListener indexChangeListener;
    private boolean allowLastPageCurl = true;
    private int currentIndex;
    private float downX;
    private boolean dragging;
    private final CurlPage page = new CurlPage();

    public CurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageProvider(PageProvider pageProvider) {
        this.pageProvider = pageProvider;
        setCurrentIndex(currentIndex);
    }

    public void setIndexChangeListener(IndexChangeListener listener) {
        indexChangeListener = listener;
    }

    public void setAllowLastPageCurl(boolean allow) {
        allowLastPageCurl = allow;
    }

    /** Keeps the index between 0 and the last page that may be shown. */
    public void setCurrentIndex(int index) {
        int last = pageProvider == null ? index : pageProvider.getPageCount() - (allowLastPageCurl ? 0 : 1);
        currentIndex = Math.max(0, Math.min(index, last));
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A drag starts at the first event seen: the pager may pass a drag on from its first move.
        if (!dragging) {
            downX = event.getX();
            dragging = true;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            float dx = event.getX() - downX;
            if (action == MotionEvent.ACTION_UP && pageProvider != null && Math.abs(dx) > getWidth() / 10f) {
                int old = currentIndex;
                setCurrentIndex(currentIndex + (dx < 0 ? 1 : -1));
                if (old != currentIndex && indexChangeListener != null) {
                    indexChangeListener.indexChanged(currentIndex);
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageProvider == null || currentIndex >= pageProvider.getPageCount()) {
            return;
        }
        pageProvider.updatePage(page, getWidth(), getHeight(), currentIndex);
        if (page.texture != null) {
            canvas.drawBitmap(page.texture, 0, 0, null);
        }
    }
}
