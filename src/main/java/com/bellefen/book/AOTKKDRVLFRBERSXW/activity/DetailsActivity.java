/*
 * Loads its fields either from a parcelled Bookmark or from loose string extras, shows chapter,
 * title, snippet and note, and wires two buttons. Delete removes the record by id from the store
 * that matches the mode, then leaves through onBackPressed. Read saves the record's file, book and
 * chapter as the current position at page 0 and restarts MainActivity in a new task. mode and id
 * are kept in fields because the click handlers and onBackPressed need them after onCreate
 * returns.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.bellefen.book.AOTKKDRVLFRBERSXW.Const;
import com.bellefen.book.AOTKKDRVLFRBERSXW.R;
import com.bellefen.book.AOTKKDRVLFRBERSXW.db.DataSource;
import com.bellefen.book.AOTKKDRVLFRBERSXW.object.Bookmark;
import com.bellefen.book.AOTKKDRVLFRBERSXW.util.Utils;

/**
 * Shows one bookmark (mode 0, the "object" extra) or note (mode 1, separate extras), deletes it or
 * opens its chapter. BookmarksActivity finished itself, so leaving returns to it on the same tab.
 */
public class DetailsActivity extends AppCompatActivity {

    /**
     * The value 0 selects the bookmark path, and any other value is handled as a note.
     */
    private int mode;
    private long id;
    private String file, chapter, bookName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        Intent intent = getIntent();
        mode = intent.getIntExtra("mode", 0);
        // The value is -1 when no id extra was sent.
        id = intent.getLongExtra("id", -1);
        // note stays empty for bookmarks, so tvNote shows nothing in mode 0.
        String title, snippet, note = "";
        if (mode == 0) {
            // In mode 0 the "object" extra must be present, or the getter calls below throw
            // NullPointerException.
            Bookmark bookmark = intent.getParcelableExtra("object");
            file = bookmark.getFile();
            chapter = bookmark.getChapter();
            bookName = bookmark.getNameofBook();
            title = bookmark.getTitle();
            snippet = bookmark.getSnippet();
        } else {
            file = intent.getStringExtra("file");
            chapter = intent.getStringExtra("chapter");
            bookName = intent.getStringExtra("bookName");
            title = intent.getStringExtra("title");
            snippet = intent.getStringExtra("snippet");
            note = intent.getStringExtra("note");
        }
        ((TextView) findViewById(R.id.tvChapter)).setText(chapter);
        ((TextView) findViewById(R.id.tvTitle1)).setText(title);
        ((TextView) findViewById(R.id.tvSnippet)).setText(snippet);
        ((TextView) findViewById(R.id.tvNote)).setText(note);

        findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode decides which kind of record the id is deleted from.
                if (mode == 0)
                    DataSource.getInstance(getApplicationContext()).deleteBookMark(id);
                else
                    DataSource.getInstance(getApplicationContext()).deleteNote(id);
                // Leaving through onBackPressed means a delete also reopens the list, which is
                // rebuilt without the removed record.
                onBackPressed();
            }
        });
        findViewById(R.id.btnRead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 makes the reader open the chapter at its first page.
                Utils.saveCurrentBook(getSharedPreferences(Const.PREFS, MODE_PRIVATE), file, bookName, chapter, 0);
                Intent i = new Intent(DetailsActivity.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes this screen and every activity below
                // it, so the reader starts as the only activity in the task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The mode extra tells BookmarksActivity which tab to show.
        startActivity(new Intent(this, BookmarksActivity.class).putExtra("mode", mode));
        finish();
    }
}
