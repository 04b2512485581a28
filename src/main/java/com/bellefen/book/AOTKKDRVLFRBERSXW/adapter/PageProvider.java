package com.bellefen.book.AOTKKDRVLFRBERSXW.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.util.LongSparseArray;
import android.util.Log;
import android.view.View;

import com.bellefen.book.AOTKKDRVLFRBERSXW.curl.CurlPage;
import com.bellefen.book.AOTKKDRVLFRBERSXW.curl.CurlView;

/**
 * Used for give a cache of page views to curl view
 *
 */
public class PageProvider implements CurlView.PageProvider {

	/**
	 * One shared cache, created on first call without locking. Cached views stay until clear() is
	 * called.
	 */
	private static PageProvider instance;
	private LongSparseArray<View> pages = new LongSparseArray<>();
	private int pageCount;

	private PageProvider() {
	}

	public static PageProvider getInstance() {
		if (instance == null) {
			instance = new PageProvider();
		}
		return instance;
	}

	public void putPage(View page, int pos) throws IllegalArgumentException {
		if (page == null) {
			throw new IllegalArgumentException(
					"Parameter 'page' can not be null!");
		}
		// The position becomes a long key. Putting a second view at the same position replaces the
		// first.
		pages.put(pos, page);
	}

	/** The number of pages to show. */
	@Override
	public int getPageCount() {
		// Set apart from the cache, so it can count pages that have no cached view. Such pages get
		// a null bitmap.
		return pageCount;
	}

	/**
	 * This method is used for getting bitmap for curl view
	 * 
	 * @param width
	 *            the width of page
	 * @param height
	 *            the height of page
	 * @param pos
	 *            request position
	 * @return The buffered bitmap of page to show
	 */
	private Bitmap loadBitmap(int width, int height, int pos) {
		// The bitmap takes the size of the view's drawing cache, not the requested size.
		Bitmap bitmap = null;
		try {
			if (pages.get(pos) != null) {
				View page = pages.get(pos);
				page.setDrawingCacheEnabled(true);
				page.buildDrawingCache();
				try {
					// getDrawingCache can return null, for example for a view that has not been
					// laid out. The page then gets no bitmap.
					bitmap = Bitmap.createBitmap(page.getDrawingCache());
				} catch (NullPointerException e) {
					bitmap = null;
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			Log.d("PageNull", pos + "  ");
		}
		return bitmap;
	}

	@Override
	public void updatePage(CurlPage page, int width, int height, int index) {

		// A null bitmap is passed on as is when the page is not cached.
		Bitmap front = loadBitmap(width, height, index);
		page.setTexture(front, 3);
		page.setColor(Color.argb(127, 255, 255, 255), 2);
	}

	/**
	 * All Page views in cached are cleared
	 */
	public void clear() {
		// Does not reset the page count.
		pages.clear();
	}

	/**
	 * Set count of views
	 * 
	 * @param pageCount
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

}
