/*
 * Displays search hits as rows with a chapter label and the matched text, where the span between
 * start and finish is drawn black on yellow. Results can be streamed in one at a time through
 * addItem, which appends to the shared list and refreshes the widget at once.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellefen.book.AOTKKDRVLFRBERSXW.R;
import com.bellefen.book.AOTKKDRVLFRBERSXW.object.SearchResult;

import java.util.ArrayList;

public class SearchesAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SearchResult> items;

	public SearchesAdapter(Context context, ArrayList<SearchResult> items) {
		this.context = context;
		this.items = items;
	}

	public void addItem(SearchResult item) {
		items.add(item);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public SearchResult getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The id is the result's progress value rather than its position.
		return items.get(pos).getProgress();
	}

	@Override
	public View getView(int pos, View v, ViewGroup s) {
		SearchResult item = items.get(pos);

		Holder h;
		if (v == null) {
			v = ((LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.search_item, null);
			h = new Holder();
			h.tvChapter = v.findViewById(R.id.tvChapter);
			h.tvText = v.findViewById(R.id.tvText);
			v.setTag(h);
		} else {
			h = (Holder) v.getTag();
		}

		h.tvChapter.setText(item.getChapter());

		// A new SpannableString is built on each call so highlight spans from a recycled row never
		// carry over. Start and finish must lie within the text, since setSpan throws otherwise;
		// with text "the cat sat", start 4 and finish 7 highlight "cat".
		SpannableString spann = new SpannableString(item.getText());
		spann.setSpan(new BackgroundColorSpan(Color.YELLOW), item.getStart(),
				item.getFinish(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		spann.setSpan(new ForegroundColorSpan(Color.BLACK), item.getStart(),
				item.getFinish(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		h.tvText.setText(spann);
		return v;
	}

	private class Holder {
		TextView tvChapter, tvText;
	}

}
