/*
 * Lists Highlight snippets, each row inflated from highlight_item with a time text from
 * Utils.countHours and a background colour taken from the highlight's colour index. Rows are
 * recycled through a Holder stored as the view tag, and setItems swaps the backing list and
 * refreshes the widget.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellefen.book.AOTKKDRVLFRBERSXW.R;
import com.bellefen.book.AOTKKDRVLFRBERSXW.object.Highlight;
import com.bellefen.book.AOTKKDRVLFRBERSXW.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class HighlightsAdapter extends BaseAdapter {

	private Context context;
	private List<Highlight> items;
	/**
	 * Indexed by Highlight.getColor(), so stored colour values must lie in 0 to 3; any other value
	 * throws ArrayIndexOutOfBoundsException in getView.
	 */
	private int[] colors = { R.color.t_red, R.color.t_yellow, R.color.t_blue,
			R.color.t_green };

	public HighlightsAdapter(Context context, List<Highlight> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Highlight getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return items.get(pos).getId();
	}

	@Override
	public View getView(int pos, View v, ViewGroup s) {
		Highlight item = items.get(pos);

		Holder h;
		if (v == null) {
			v = ((LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.highlight_item, null);
			h = new Holder();

			h.tvElapsed = v.findViewById(R.id.tvElapsed);
			h.tvSnippet = v.findViewById(R.id.tvSnippet);
			v.setTag(h);
		} else {
			h = (Holder) v.getTag();
		}

		h.tvElapsed.setText(Utils.countHours(item.getDate(), context));
		h.tvSnippet.setText(item.getSnippet());
		// Set on every call, not only when inflating, because a recycled row still shows the
		// previous highlight's colour.
		v.setBackgroundResource(colors[item.getColor()]);
		return v;
	}

	public void setItems(ArrayList<Highlight> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	private class Holder {
		TextView tvElapsed, tvSnippet;
	}

}
