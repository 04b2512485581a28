/*
 * Feeds a list of Bookmark objects to an Android list widget, inflating one bkm_item row per entry
 * and caching its four text views in a Holder kept as the row's tag. The list reference is held
 * directly, so changes become visible only after setItems or another notifyDataSetChanged call.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellefen.book.AOTKKDRVLFRBERSXW.R;
import com.bellefen.book.AOTKKDRVLFRBERSXW.object.Bookmark;
import com.bellefen.book.AOTKKDRVLFRBERSXW.util.Utils;

import java.util.ArrayList;

public class BookmarksAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Bookmark> items;

	public BookmarksAdapter(Context context, ArrayList<Bookmark> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Bookmark getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Row ids come from each bookmark's own id rather than its position, so an id stays with
		// its bookmark when the list is replaced.
		return items.get(pos).getId();
	}

	@Override
	public View getView(int pos, View v, ViewGroup g) {
		Bookmark item = items.get(pos);

		Holder h;
		// Only a fresh row pays for inflation and the view lookups; a recycled row already carries
		// the Holder set below.
		if (v == null) {
			v = ((LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bkm_item,
					null);
			h = new Holder();
			h.tvChapter = v.findViewById(R.id.tvChapter);
			h.tvElapsed = v.findViewById(R.id.tvElapsed);
			h.tvTitle = v.findViewById(R.id.tvTitle1);
			h.tvSnippet = v.findViewById(R.id.tvSnippet);
			v.setTag(h);
		} else {
			h = (Holder) v.getTag();
		}

		h.tvChapter.setText(item.getChapter());
		h.tvElapsed.setText(Utils.countHours(item.getTimestamp(), context));
		h.tvTitle.setText(item.getTitle());
		h.tvSnippet.setText(item.getSnippet());
		return v;
	}

	public void setItems(ArrayList<Bookmark> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	private class Holder {
		TextView tvChapter, tvElapsed, tvTitle, tvSnippet;
	}

}
