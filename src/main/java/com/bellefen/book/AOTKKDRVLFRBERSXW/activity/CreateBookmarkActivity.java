/*
 * Shows a form, and on Save stores a bookmark built from the typed title and four intent extras,
 * then closes the screen. Cancel closes without storing anything. Saving and reading a field are
 * separate protected methods, so a subclass can keep this layout and these buttons but store a
 * different record.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.bellefen.book.AOTKKDRVLFRBERSXW.R;
import com.bellefen.book.AOTKKDRVLFRBERSXW.db.DataSource;

/**
 * Names and saves a bookmark of the selection that MainActivity passes in the extras chapter, file,
 * snippet and bookName.
 */
public class CreateBookmarkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create);
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is read at click time, so the stored title is whatever was typed last.
                // save runs before finish, so the record is written before the screen goes away.
                save(DataSource.getInstance(getApplicationContext()), fieldText(R.id.etTitle));
                finish();
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Any extra that was not sent comes back as null from getStringExtra and is passed on
     * unchanged.
     */
    protected void save(DataSource dataSource, String title) {
        dataSource.createBookmark(title, getIntent().getStringExtra("snippet"), getIntent().getStringExtra("chapter"),
                getIntent().getStringExtra("file"), getIntent().getStringExtra("bookName"));
    }

    /**
     * The view with this id must be an EditText, or the cast throws ClassCastException.
     */
    protected String fieldText(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }
}
