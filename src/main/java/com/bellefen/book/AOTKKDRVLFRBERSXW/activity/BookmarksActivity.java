/*
 * Shows the saved bookmarks, notes and highlights in three tabs of one TabHost, each list loaded
 * from the shared DataSource once in onCreate. The opening tab is chosen by the intent's "mode"
 * extra, which indexes the tabs in the order they are added. Tapping a bookmark or note closes
 * this screen and opens DetailsActivity with its own "mode" value (0 or 1) and the item's data,
 * while tapping a highlight opens a HighlghtDialog over this screen. Tab titles are centred and
 * grey, with the current one white, both at start and on every tab change.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.bellefen.book.AOTKKDRVLFRBERSXW.Const;
import com.bellefen.book.AOTKKDRVLFRBERSXW.R;
import com.bellefen.book.AOTKKDRVLFRBERSXW.adapter.BookmarksAdapter;
import com.bellefen.book.AOTKKDRVLFRBERSXW.adapter.HighlightsAdapter;
import com.bellefen.book.AOTKKDRVLFRBERSXW.adapter.NotesAdapter;
import com.bellefen.book.AOTKKDRVLFRBERSXW.db.DataSource;
import com.bellefen.book.AOTKKDRVLFRBERSXW.dialog.HighlghtDialog;
import com.bellefen.book.AOTKKDRVLFRBERSXW.object.Bookmark;
import com.bellefen.book.AOTKKDRVLFRBERSXW.object.Highlight;
import com.bellefen.book.AOTKKDRVLFRBERSXW.object.Note;

import java.util.ArrayList;

public class BookmarksActivity extends AppCompatActivity {

    private DataSource dataSource;
    private ListView lvBookmarks;
    private BookmarksAdapter adapter;
    private ArrayList<Bookmark> list;

    private ListView lvNotes;
    private NotesAdapter adapterNotes;
    private ArrayList<Note> listNotes;

    private ListView lvHighlghts;
    private HighlightsAdapter adapterHighlights;
    private ArrayList<Highlight> listHighlights;

    private TabHost tabHost;
    private SharedPreferences prefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);
        Toolbar t = findViewById(R.id.toolbar);
        setSupportActionBar(t);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        prefs = getSharedPreferences(Const.PREFS, MODE_PRIVATE);
        dataSource = DataSource.getInstance(getApplicationContext());
        tabHost = findViewById(R.id.tabHost);
        findViewById(R.id.bookmarksLayout);

        // A TabHost found by id, outside a TabActivity, needs setup() before any tab is added.
        tabHost.setup();
        // The order of adding fixes the tab indexes: bookmarks 0, notes 1, highlights 2, which is
        // what the "mode" extra selects.
        setupTab(R.id.bookmarksLayout, "tab1", getString(R.string.bookmarks));
        setupTab(R.id.notesLayout, "tab2", getString(R.string.notes));
        setupTab(R.id.highlightsLayout, "tab3", getString(R.string.highlights));

        final TabWidget tabWidget = tabHost.getTabWidget();

        // Recolours every title on each change, so only the newly current tab stays white.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId) {
                for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                    // Each indicator uses the default layout for a text label, whose title
                    // TextView carries the platform id android.R.id.title.
                    TextView tv = tabWidget.getChildAt(i).findViewById(android.R.id.title);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(Color.GRAY);
                }
                ((TextView) tabWidget.getChildAt(tabHost.getCurrentTab()).findViewById(android.R.id.title)).setTextColor(Color.WHITE);
            }
        });

        // A missing extra gives 0, the bookmarks tab, and TabHost ignores an index outside 0 to 2.
        // When the index is already current no change event fires, which is why the titles are
        // styled again directly below.
        tabHost.setCurrentTab(getIntent().getIntExtra("mode", 0));

        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            TextView tv = tabWidget.getChildAt(i).findViewById(android.R.id.title);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.GRAY);
        }

        ((TextView) tabWidget.getChildAt(tabHost.getCurrentTab()).findViewById(android.R.id.title)).setTextColor(Color.WHITE);

        initBookmarks();
        initNotes();
        initHighlights();
    }

    /**
     * Builds one tab whose indicator is the plain text label and whose content is the existing
     * layout viewId; the tag only identifies the spec.
     */
    private void setupTab(int viewId, String tag, String indicator) {
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
        tabSpec.setIndicator(indicator);
        tabSpec.setContent(viewId);
        tabHost.addTab(tabSpec);
    }

    private void initBookmarks() {
        lvBookmarks = findViewById(R.id.lvBookmarks);
        list = dataSource.getBookmarks();
        adapter = new BookmarksAdapter(getApplicationContext(), list);
        lvBookmarks.setAdapter(adapter);
        lvBookmarks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(BookmarksActivity.this, DetailsActivity.class);
                i.putExtra("mode", 0);
                // Mode 0 goes with the whole Bookmark object and its id, so Bookmark has to be a
                // type an Intent extra can carry (Parcelable or Serializable).
                i.putExtra("object", adapter.getItem(position));
                i.putExtra("id", adapter.getItem(position).getId());
                // finish() before startActivity closes this screen, so Back from DetailsActivity
                // does not return to the list; the new activity still starts.
                finish();
                startActivity(i);
            }
        });
    }

    private void initNotes() {
        lvNotes = findViewById(R.id.lvNotes);
        listNotes = dataSource.getNotes();
        adapterNotes = new NotesAdapter(this, listNotes);
        lvNotes.setAdapter(adapterNotes);
        lvNotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(BookmarksActivity.this, DetailsActivity.class);
                // Mode 1 sends the note's fields as separate extras instead of the object, plus
                // its id.
                i.putExtra("mode", 1);
                i.putExtra("chapter", adapterNotes.getItem(position).getChapter());
                i.putExtra("title", adapterNotes.getItem(position).getTitle());
                i.putExtra("note", adapterNotes.getItem(position).getNote());
                i.putExtra("snippet", adapterNotes.getItem(position).getSnippet());
                i.putExtra("file", adapterNotes.getItem(position).getFile());
                i.putExtra("bookName", adapterNotes.getItem(position).getNameofBook());
                i.putExtra("id", adapterNotes.getItem(position).getId());
                finish();
                startActivity(i);

            }
        });
    }

    /**
     * Unlike the other two lists, a highlight tap stays on this screen and shows a dialog.
     */
    public void initHighlights() {
        lvHighlghts = findViewById(R.id.lvHighlights);
        listHighlights = dataSource.getHighLights();
        adapterHighlights = new HighlightsAdapter(this, listHighlights);
        lvHighlghts.setAdapter(adapterHighlights);
        lvHighlghts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                HighlghtDialog dialog = new HighlghtDialog();
                Bundle args = new Bundle();
                // The item comes from listHighlights, the same list the adapter was built from, so
                // position maps to the tapped row; Highlight must be Parcelable for putParcelable.
                args.putParcelable("highlight", listHighlights.get(position));
                dialog.setArguments(args);
                dialog.show(getFragmentManager(), "Highlght_dialog");
            }
        });
    }

    /**
     * The toolbar's Up arrow acts as Back, and the item still falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
