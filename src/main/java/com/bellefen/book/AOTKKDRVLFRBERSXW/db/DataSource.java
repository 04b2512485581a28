package com.bellefen.book.AOTKKDRVLFRBERSXW.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bellefen.book.AOTKKDRVLFRBERSXW.object.Bookmark;
import com.bellefen.book.AOTKKDRVLFRBERSXW.object.Highlight;
import com.bellefen.book.AOTKKDRVLFRBERSXW.object.Note;

import java.util.ArrayList;

/**
 * Singleton wrapper over DbHelper. Every public method opens the database and closes it again
 * before returning, so no connection is held between calls.
 */
public class DataSource {

    /**
     * Attributes
     */
    private static DataSource instance;
    private Context context;
    private DbHelper dbHelper;
    private SQLiteDatabase db;
    private final String HIGHLIGHTS = "Highlights";
    private final String BOOKMARKS = "Bookmarks";
    private final String NOTES = "Notes";
    private final String DATE = "date";
    private final String FILE = "file";
    private final String COLOR = "color";
    private final String START = "start";
    private final String END = "end";
    private final String TITLE = "title";
    private final String NOTE = "note";
    private final String SNIPPET = "snippet";
    private final String CHAPTER = "chapter";
    private final String BOOK_NAME = "book_name";
    private final String BOOK_COUNT = "book_count";
    /**
     * createHighlight reads these shared offsets, not parameters, so callers must set both before
     * calling it.
     */
    public static int selectionStart = 0;
    public static int selectionEnd = 0;

    /**
     * Constructor to prevent someone from creating a new instance
     * @param context
     */
    private DataSource(Context context) {
        this.context = context;
        dbHelper = new DbHelper(context);
    }

    /**
     * Return a singleton instance of DataSource.
     */
    public static DataSource getInstance(Context context) {
        // Only the context from the first call is kept; contexts passed on later calls are
        // ignored.
        if (instance == null) {
            instance = new DataSource(context);
        }
        return instance;
    }

    /**
     * Open the database connection.
     */
    private void open() {
        // On first use this runs DbHelper.onCreate or onUpgrade before returning.
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Close the database connection.
     */
    private void close() {
        db.close();
    }

    /**
     * inserts a record into the database
     *
     * @param tableName the table to instert the data into
     * @param cv        contentValues to insert into the database
     */
    private void insert(String tableName, ContentValues cv) {
        open();
        // No id is put, so SQLite assigns one because id is an INTEGER PRIMARY KEY.
        db.insert(tableName, null, cv);
        close();
    }

    /**
     * updates a record in the database
     *
     * @param tableName   is the table to modify
     * @param cv          contentValues to update the columns just before the where clause
     * @param whereClause is the criteria used to update the appropriate rows
     * @param idValue     is the unique id to update a single row
     */
    private void update(String tableName, ContentValues cv, String whereClause, String idValue) {
        open();
        db.update(tableName, cv, whereClause, new String[] { idValue });
        close();
    }

    /**
     * create a highlight record for the current selection
     *
     * @param color   is the highlight color
     * @param book    is the file to highlight
     * @param snippet is the highlighted text
     */
    public void createHighlight(int color, String book, String snippet) {
        // An empty or reversed selection stores nothing. For example, start 10 and end 10 gives 0,
        // so no row is added.
        if (selectionEnd - selectionStart > 0) {
            open();

            ContentValues cv = new ContentValues();
            // The date column has TEXT affinity, so these millis are stored as text. Sorting by
            // date is then lexical, which matches numeric order only while values have the same
            // digit count (13 for current millis).
            cv.put(DATE, System.currentTimeMillis());
            cv.put(FILE, book);
            cv.put(COLOR, color);
            cv.put(START, selectionStart);
            cv.put(END, selectionEnd);
            cv.put(SNIPPET, snippet);
            insert(HIGHLIGHTS, cv);

            close();
        }
    }

    /**
     * creates a bookmark
     *
     * @param title    is the title of the bookmark
     * @param snippet  is the bookmarked text
     * @param file     is the chapter file
     */
    public void createBookmark(String title, String snippet, String chapter, String file, String nameofBook) {
        open();

        ContentValues cv = new ContentValues();
        cv.put(DATE, System.currentTimeMillis());
        cv.put(FILE, file);
        cv.put(TITLE, title);
        cv.put(CHAPTER, chapter);
        cv.put(SNIPPET, snippet);
        cv.put(BOOK_NAME, nameofBook);
        insert(BOOKMARKS, cv);

        close();
    }

    public void deleteBookMark(long id){
        open();
        // The id is bound as a string. The id column's INTEGER affinity converts it back to a
        // number for the comparison.
        db.delete(BOOKMARKS, "id = ?", new String[]{String.valueOf(id)});
        close();
    }
    public void deleteNote(long id){
        open();
        db.delete(NOTES, "id = ?", new String[]{String.valueOf(id)});
        close();
    }
    public void deleteHighlight(long id){
        open();
        db.delete(HIGHLIGHTS, "id = ?", new String[]{String.valueOf(id)});
        close();
    }

    /**
     * creates a note
     *
     * @param title    is the title of the note
     * @param snippet  is the text the note refers to
     * @param noteText text of the note
     * @param file     is the chapter file
     * @param nameofBook
     */
    public void createNote(String title, String snippet, String chapter, String noteText, String file, String nameofBook){
        open();

        ContentValues cv = new ContentValues();
        cv.put(DATE, System.currentTimeMillis());
        cv.put(FILE, file);
        cv.put(TITLE, title);
        cv.put(CHAPTER, chapter);
        cv.put(SNIPPET, snippet);
        cv.put(NOTE, noteText);
        cv.put(BOOK_NAME, nameofBook);
        insert(NOTES, cv);

        close();
    }

    /**
     * gets all highlights of a specific book from the database
     *
     * @param book is the book specified highlights
     * @return all highlights of a specific book
     */
    public ArrayList<Highlight> getHighLights(String book) {
        open();

        ArrayList<Highlight> res = new ArrayList<Highlight>();
        String sql = "SELECT * from " + HIGHLIGHTS + " WHERE file = ?";

        // String.valueOf turns a null book into the text "null", so the query matches only files
        // literally named that rather than failing.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(book)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // These fixed indexes follow the column order in DbHelper's CREATE statements
                    // (id, date, file, color, start, end). Reordering those columns breaks these
                    // reads.
                    long id = cursor.getLong(0);
                    long date = cursor.getLong(1);
                    String file = cursor.getString(2);
                    int color = cursor.getInt(3);
                    int start = cursor.getInt(4);
                    int end = cursor.getInt(5);
                    // Snippet is looked up by name. Rows from a version-1 database hold the
                    // upgrade default " " here.
                    String snippet = cursor.getString(cursor.getColumnIndex(SNIPPET));
                    res.add(new Highlight(id, date, color, start, end, snippet, file));
                } while (cursor.moveToNext());
            }
            // The cursor is closed before the database is closed.
            cursor.close();
        }

        close();
        return res;
    }

    /**
     * gets all highlights of from the database
     * order by descending order by the date in which they are highlighted
     *
     * @return all highlights
     */
    public ArrayList<Highlight> getHighLights() {
        open();

        ArrayList<Highlight> res = new ArrayList<Highlight>();
        String sql = "SELECT * from " + HIGHLIGHTS + " ORDER BY " + DATE + " DESC";

        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    long id = cursor.getLong(0);
                    long date = cursor.getLong(1);
                    String file = cursor.getString(2);
                    int color = cursor.getInt(3);
                    int start = cursor.getInt(4);
                    int end = cursor.getInt(5);
                    String snippet = cursor.getString(cursor.getColumnIndex(SNIPPET));
                    res.add(new Highlight(id, date, color, start, end, snippet, file));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        close();
        return res;
    }

    /**
     * Get the bookmarks from the database
     * in descending order of id
     *
     * @return all bookmarks
     */
    public ArrayList<Bookmark> getBookmarks() {
        open();

        ArrayList<Bookmark> res = new ArrayList<Bookmark>();
        // Ids are assigned in increasing order, so descending id lists the newest bookmarks first.
        String sql = "SELECT * from " + BOOKMARKS + " ORDER BY id DESC";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    long id = cursor.getLong(0);
                    long date = cursor.getLong(1);
                    String file = cursor.getString(2);
                    String title = cursor.getString(3);
                    String chapter = cursor.getString(4);
                    String snippet = cursor.getString(5);
                    // book_count is never read; book_name is looked up by name.
                    String bookname = cursor.getString(cursor.getColumnIndex(BOOK_NAME));
                    res.add(new Bookmark(id, file, title, snippet, chapter, date, bookname));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        close();
        return res;
    }

    /**
     * Get the notes from the database
     * in descending order of id
     *
     * @return all notes
     */
    public ArrayList<Note> getNotes() {
        open();

        ArrayList<Note> res = new ArrayList<Note>();
        String sql = "SELECT * from " + NOTES + " ORDER BY id DESC";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    long id = cursor.getLong(0);
                    long date = cursor.getLong(1);
                    String file = cursor.getString(2);
                    String title = cursor.getString(3);
                    String chapter = cursor.getString(4);
                    String snippet = cursor.getString(5);
                    String note = cursor.getString(6);
                    String bookname = cursor.getString(cursor.getColumnIndex(BOOK_NAME));
                    // Note takes chapter before snippet, whereas Bookmark takes snippet before
                    // chapter. Keep each call matched to its own constructor.
                    res.add(new Note(id, file, title, chapter, snippet, date, note, bookname));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        close();
        return res;
    }
}
