/*
 * Lists Note entries in note_item rows showing chapter, time text, title and the note body. The
 * four text views are looked up once per inflated row and reused through the Holder tag; setItems
 * replaces the list and notifies the widget.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellefen.book.AOTKKDRVLFRBERSXW.R;
import com.bellefen.book.AOTKKDRVLFRBERSXW.object.Note;
import com.bellefen.book.AOTKKDRVLFRBERSXW.util.Utils;

import java.util.ArrayList;

public class NotesAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Note> items;

	public NotesAdapter(Context context, ArrayList<Note> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Note getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Ids come from each note rather than its position, so they stay tied to the note after
		// setItems.
		return items.get(pos).getId();
	}

	@Override
	public View getView(int pos, View v, ViewGroup s) {
		Note item = items.get(pos);

		Holder h;
		// Recycled rows skip inflation and the four findViewById calls.
		if (v == null) {
			v = ((LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.note_item, null);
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
		// The snippet view shows getNote(), so the row presents the note body under the title.
		h.tvSnippet.setText(item.getNote());
		return v;
	}

	public void setItems(ArrayList<Note> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	private class Holder {
		TextView tvChapter, tvElapsed, tvTitle, tvSnippet;
	}

}
