/*
 * Shows a list of Chapter names, each over one of four background drawables picked by the
 * chapter's type. The constructor stamps the types onto the chapters once, and getView later reads
 * them back to choose the drawable.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellefen.book.AOTKKDRVLFRBERSXW.R;
import com.bellefen.book.AOTKKDRVLFRBERSXW.object.Chapter;

import java.util.ArrayList;

public class ChaptersAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Chapter> items;
	/**
	 * Indexed by Chapter type, so every type must stay within 0 to 3.
	 */
	private int[] backs = { R.drawable.type0, R.drawable.type1,
			R.drawable.type2, R.drawable.type3 };

	public ChaptersAdapter(Context context, ArrayList<Chapter> items) {
		this.context = context;
		this.items = items;
		setTypes();
	}

	/**
	 * Assigns types 0,1,2,3,0,1,... in list order; with five chapters the fifth gets 0 because the
	 * counter resets once it passes 3. It changes the Chapter objects held in the list itself.
	 */
	private void setTypes() {
		int counter = 0;
		for (Chapter ch : items) {
			if (counter > 3) {
				counter = 0;
			}
			ch.setType(counter);
			counter++;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Chapter getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		Chapter item = items.get(pos);

		Holder h;
		if (v == null) {
			v = ((LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.list_item, null);
			h = new Holder();
			h.tvName = v.findViewById(R.id.tvTitle1);
			h.ivBkg = v.findViewById(R.id.ivBack);
			v.setTag(h);
		} else {
			h = (Holder) v.getTag();
		}

		h.tvName.setText(item.getName());
		h.ivBkg.setImageResource(backs[item.getType()]);

		return v;
	}

	class Holder {
		TextView tvName;

		ImageView ivBkg;
	}

}
