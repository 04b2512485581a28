/*
 * Reuses the bookmark form's buttons and save-then-finish flow, reveals the note field, and stores
 * a note instead of a bookmark.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.activity;

import android.os.Bundle;
import android.view.View;

import com.bellefen.book.AOTKKDRVLFRBERSXW.R;
import com.bellefen.book.AOTKKDRVLFRBERSXW.db.DataSource;

/**
 * A bookmark screen with a note field: saves the title and note on the selection.
 */
public class CreateNoteActivity extends CreateBookmarkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has set the layout, so etNote already exists here.
        findViewById(R.id.etNote).setVisibility(View.VISIBLE);
    }

    @Override
    protected void save(DataSource dataSource, String title) {
        // The argument order differs from createBookmark: the typed note comes between chapter and
        // file.
        dataSource.createNote(title, getIntent().getStringExtra("snippet"), getIntent().getStringExtra("chapter"),
                fieldText(R.id.etNote), getIntent().getStringExtra("file"), getIntent().getStringExtra("bookName"));
    }
}
