/*
 * Drives highlights, bookmarks and notes end to end: text is selected on the reader's page, a
 * toolbar button is clicked, follow launches whatever activity the click started, and the result
 * is checked through DataSource. Other tests seed DataSource directly, open the saved-items
 * screens from ibUser and move between BookmarksActivity, DetailsActivity and back into
 * MainActivity, checking list order, tabs and the reading position saved in prefs. One test writes
 * a version 1 database file by hand before DataSource first opens it. Where createHighlight is
 * called directly, the static DataSource.selectionStart and selectionEnd are set just before the
 * call.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bellefen.book.AOTKKDRVLFRBERSXW.activity.BookmarksActivity;
import com.bellefen.book.AOTKKDRVLFRBERSXW.activity.CreateBookmarkActivity;
import com.bellefen.book.AOTKKDRVLFRBERSXW.activity.CreateNoteActivity;
import com.bellefen.book.AOTKKDRVLFRBERSXW.activity.DetailsActivity;
import com.bellefen.book.AOTKKDRVLFRBERSXW.activity.MainActivity;
import com.bellefen.book.AOTKKDRVLFRBERSXW.db.DataSource;
import com.bellefen.book.AOTKKDRVLFRBERSXW.object.Bookmark;
import com.bellefen.book.AOTKKDRVLFRBERSXW.object.Highlight;
import com.bellefen.book.AOTKKDRVLFRBERSXW.object.Note;
import com.bellefen.book.AOTKKDRVLFRBERSXW.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Highlights, bookmarks and notes made in the reader, and the saved-items screens. */
public class SavedItemsTest extends ReaderTestBase {

    private DataSource data() {
        // resetApp nulled the static instance beforehand, so this is the instance used for the
        // current test.
        return DataSource.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Selects part of the text on the current page, as a long press and drag does. */
    private String select(MainActivity activity, int start, int end) {
        // etText sits inside the current page fragment's view, so the page must already be
        // created.
        TextView text = currentPage(activity).getView().findViewById(R.id.etText);
        // Setting the selection span directly puts start and end straight into the text without a
        // long press; settle then runs what the change posts, such as showing the floating
        // toolbar.
        Selection.setSelection((Spannable) text.getText(), start, end);
        settle(activity);
        // start and end are page offsets, not file offsets; the selected characters are returned
        // so the caller can compare them with a stored snippet.
        return text.getText().subSequence(start, end).toString();
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // If nothing was started, next is null and getComponent throws NullPointerException;
        // otherwise the activity is built from that same intent, so its extras reach it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        settle(activity);
        return activity;
    }

    @Test
    public void aColourStoresTheSelectionInFileCoordinatesAndShowsIt() {
        MainActivity activity = startReader();
        // Turning to the next page means the page text no longer begins at the start of the file,
        // so page offsets and file offsets differ.
        click(activity, R.id.ibRight);
        // Locates the page within the whole chapter: if the page began at character 1200 of
        // l1c1.txt, the selection 5..25 must be stored as 1205..1225.
        int offset = asset("l1c1.txt").indexOf(currentPage(activity).getText());
        String snippet = select(activity, 5, 25);
        assertTrue(shown(activity, R.id.floatingToolbar));

        // The colours button swaps the floating toolbar for the colour toolbar.
        click(activity, R.id.ibColors);
        assertTrue(shown(activity, R.id.colorToolbar));
        assertFalse(shown(activity, R.id.floatingToolbar));
        click(activity, R.id.ibBlue);

        List<Highlight> stored = data().getHighLights("l1c1.txt");
        assertEquals(1, stored.size());
        assertEquals(offset + 5, stored.get(0).getStart());
        assertEquals(offset + 25, stored.get(0).getEnd());
        // The blue button is stored as colour 2.
        assertEquals(2, stored.get(0).getColor());
        assertEquals(snippet, stored.get(0).getSnippet());
        // The stored file coordinates map back onto the page as exactly one background span
        // starting at page offset 5, drawn in R.color.blue.
        Spanned page = (Spanned) ((TextView) currentPage(activity).getView().findViewById(R.id.etText)).getText();
        BackgroundColorSpan[] spans = page.getSpans(0, page.length(), BackgroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(5, page.getSpanStart(spans[0]));
        assertEquals(ContextCompat.getColor(activity, R.color.blue), spans[0].getBackgroundColor());
    }

    @Test
    public void closeHidesTheToolbarAndAnEmptySelectionStoresNothing() {
        MainActivity activity = startReader();
        select(activity, 5, 25);
        click(activity, R.id.ibClose);
        assertFalse(shown(activity, R.id.floatingToolbar));

        // A zero-length selection at 30..30; clicking red, even without settle, stores no
        // highlight for an empty range.
        select(activity, 30, 30);
        activity.findViewById(R.id.ibRed).performClick();
        assertTrue(data().getHighLights("l1c1.txt").isEmpty());
    }

    @Test
    public void aBookmarkIsSavedWithItsTitleOrCancelled() {
        MainActivity activity = startReader();
        String snippet = select(activity, 0, 20);
        // The bookmark button starts CreateBookmarkActivity, and the saved bookmark carries the
        // snippet selected on the reader's page.
        click(activity, R.id.ibBookmark);
        CreateBookmarkActivity create = follow(activity, CreateBookmarkActivity.class);
        ((EditText) create.findViewById(R.id.etTitle)).setText("Morning");
        click(create, R.id.btnSave);
        assertTrue(create.isFinishing());

        List<Bookmark> bookmarks = data().getBookmarks();
        assertEquals(1, bookmarks.size());
        assertEquals("Morning", bookmarks.get(0).getTitle());
        assertEquals(snippet, bookmarks.get(0).getSnippet());
        // Chapter, file and book come from the page being read: the first page of l1c1.txt,
        // Genesis 1.
        assertEquals("Genesis 1", bookmarks.get(0).getChapter());
        assertEquals("l1c1.txt", bookmarks.get(0).getFile());
        assertEquals("Genesis", bookmarks.get(0).getNameofBook());

        // A second round is cancelled: the activity still finishes, but the count stays at 1.
        click(activity, R.id.ibBookmark);
        create = follow(activity, CreateBookmarkActivity.class);
        click(create, R.id.btnCancel);
        assertTrue(create.isFinishing());
        assertEquals(1, data().getBookmarks().size());
    }

    @Test
    public void aNoteIsSavedWithItsTitleAndText() {
        MainActivity activity = startReader();
        String snippet = select(activity, 0, 20);
        click(activity, R.id.ibNotes);
        CreateNoteActivity create = follow(activity, CreateNoteActivity.class);
        ((EditText) create.findViewById(R.id.etTitle)).setText("Quiet");
        ((EditText) create.findViewById(R.id.etNote)).setText("The valley at dawn");
        click(create, R.id.btnSave);

        List<Note> notes = data().getNotes();
        assertEquals(1, notes.size());
        assertEquals("Quiet", notes.get(0).getTitle());
        assertEquals("The valley at dawn", notes.get(0).getNote());
        assertEquals(snippet, notes.get(0).getSnippet());
        assertEquals("Genesis 1", notes.get(0).getChapter());
        assertEquals("l1c1.txt", notes.get(0).getFile());
        assertEquals("Genesis", notes.get(0).getNameofBook());
    }

    @Test
    public void savedItemsListNewestFirstAndABookmarkIsDeletedOrRead() {
        // Seeded directly; "Second" is created after "First", so finding it in row 0 shows newest
        // first, and both were made moments ago, so its elapsed text is just now.
        data().createBookmark("First", "In the first days", "Genesis 1", "l1c1.txt", "Genesis");
        data().createBookmark("Second", "A long road", "Exodus 1", "l2c1.txt", "Exodus");
        MainActivity main = startReader();
        click(main, R.id.ibUser);
        BookmarksActivity saved = follow(main, BookmarksActivity.class);
        ListView list = saved.findViewById(R.id.lvBookmarks);
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView builds a row straight from the adapter, without the list
        // laying out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Second", ((TextView) row.findViewById(R.id.tvTitle1)).getText().toString());
        assertEquals(saved.getString(R.string.just_now), ((TextView) row.findViewById(R.id.tvElapsed)).getText().toString());

        // Opening a bookmark finishes BookmarksActivity and starts DetailsActivity showing its
        // snippet.
        shadowOf(list).performItemClick(0);
        assertTrue(saved.isFinishing());
        DetailsActivity details = follow(saved, DetailsActivity.class);
        assertEquals("A long road", ((TextView) details.findViewById(R.id.tvSnippet)).getText().toString());
        click(details, R.id.btnDelete);
        assertEquals(1, data().getBookmarks().size());
        // After a delete, BookmarksActivity is started again on tab 0, the bookmarks tab, now with
        // one row.
        saved = follow(details, BookmarksActivity.class);
        assertEquals(0, ((TabHost) saved.findViewById(R.id.tabHost)).getCurrentTab());
        list = saved.findViewById(R.id.lvBookmarks);
        assertEquals(1, list.getAdapter().getCount());

        shadowOf(list).performItemClick(0);
        details = follow(saved, DetailsActivity.class);
        // Read starts MainActivity at the bookmark's file, l1c1.txt, saved as FILE_NAME, with the
        // pager on its first page.
        click(details, R.id.btnRead);
        MainActivity reader = follow(details, MainActivity.class);
        assertEquals("l1c1.txt", prefs.getString("FILE_NAME", null));
        assertEquals(0, pager(reader).getCurrentItem());
    }

    @Test
    public void aNoteOpensItsDetailsAndComesBackToTheNotesTab() {
        // Argument order, as the assertions show: title, snippet, chapter, note text, file, book.
        data().createNote("Quiet", "A long road", "Exodus 1", "Pack light", "l2c1.txt", "Exodus");
        MainActivity main = startReader();
        click(main, R.id.ibUser);
        BookmarksActivity saved = follow(main, BookmarksActivity.class);
        ((TabHost) saved.findViewById(R.id.tabHost)).setCurrentTab(1);
        shadowOf((ListView) saved.findViewById(R.id.lvNotes)).performItemClick(0);
        DetailsActivity details = follow(saved, DetailsActivity.class);
        assertEquals("Pack light", ((TextView) details.findViewById(R.id.tvNote)).getText().toString());

        click(details, R.id.btnDelete);
        assertTrue(data().getNotes().isEmpty());
        saved = follow(details, BookmarksActivity.class);
        // Deleting a note returns to tab 1, not to the default tab 0.
        assertEquals(1, ((TabHost) saved.findViewById(R.id.tabHost)).getCurrentTab());
        assertEquals(0, ((ListView) saved.findViewById(R.id.lvNotes)).getAdapter().getCount());
    }

    @Test
    public void aHighlightIsDeletedOrReadOnItsPage() {
        String text = asset("l2c2.txt");
        // Two highlights in l2c2.txt: colour 3 on ten characters forty from the end, then colour 0
        // on the first ten characters.
        int start = text.length() - 40;
        DataSource.selectionStart = start;
        DataSource.selectionEnd = start + 10;
        data().createHighlight(3, "l2c2.txt", text.substring(start, start + 10));
        // Advancing the shadow clock by a minute dates the second highlight later, so it is listed
        // first and the colour 3 highlight is row 1, drawn on a t_green background.
        ShadowSystemClock.advanceBy(1, TimeUnit.MINUTES);
        DataSource.selectionStart = 0;
        DataSource.selectionEnd = 10;
        data().createHighlight(0, "l2c2.txt", text.substring(0, 10));
        MainActivity main = startReader();
        click(main, R.id.ibUser);
        BookmarksActivity saved = follow(main, BookmarksActivity.class);
        ListView list = saved.findViewById(R.id.lvHighlights);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(ContextCompat.getColor(saved, R.color.t_green), ((ColorDrawable) row.getBackground()).getColor());

        shadowOf(list).performItemClick(0);
        // executePendingTransactions makes the dialog fragment added by the click findable at once
        // by its tag.
        saved.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) saved.getFragmentManager().findFragmentByTag("Highlght_dialog");
        dialog.getDialog().findViewById(R.id.btnDelete).performClick();
        settle(saved);
        // Deleting row 0, the colour 0 highlight, leaves one highlight, and the list shown shrinks
        // to one row.
        assertEquals(1, data().getHighLights().size());
        list = saved.findViewById(R.id.lvHighlights);
        assertEquals(1, list.getAdapter().getCount());

        shadowOf(list).performItemClick(0);
        saved.getFragmentManager().executePendingTransactions();
        dialog = (DialogFragment) saved.getFragmentManager().findFragmentByTag("Highlght_dialog");
        dialog.getDialog().findViewById(R.id.btnRead).performClick();
        MainActivity reader = follow(saved, MainActivity.class);
        // Reading the remaining highlight opens the reader on the last page, the one holding text
        // near the file's end, and saves its chapter and book in prefs.
        assertTrue(currentPage(reader).getText().contains(text.substring(start, start + 10)));
        assertEquals(pager(reader).getAdapter().getCount() - 1, pager(reader).getCurrentItem());
        assertEquals(List.of("Exodus 2", "Exodus"), List.of(prefs.getString("CHAPTER_NAME", null), prefs.getString("BOOK_NAME", null)));
    }

    @Test
    public void aVersionOneDatabaseUpgradesAndItsHighlightsReadBack() {
        // Writes bible.db by hand with version 1 tables, whose Highlights table has no snippet
        // column, then closes it, so DataSource's first open finds version 1.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("bible.db"), null);
        old.execSQL("CREATE TABLE Highlights(id INTEGER, date TEXT, file TEXT, color INTEGER, start INTEGER, end INTEGER, PRIMARY KEY (id))");
        old.execSQL("CREATE TABLE Bookmarks(id INTEGER, date TEXT, file TEXT, title TEXT, chapter TEXT, snippet TEXT, book_name TEXT, book_count INTEGER, PRIMARY KEY (id))");
        old.execSQL("CREATE TABLE Notes(id INTEGER, date TEXT, file TEXT, title TEXT, chapter TEXT, snippet TEXT, note TEXT, book_name TEXT, book_count INTEGER, PRIMARY KEY (id))");
        old.execSQL("INSERT INTO Highlights(date, file, color, start, end) VALUES (?, ?, ?, ?, ?)",
                new Object[]{1000L, "l1c1.txt", 1, 3, 9});
        old.setVersion(1);
        old.close();

        List<Highlight> highlights = data().getHighLights("l1c1.txt");
        assertEquals(1, highlights.size());
        // A highlight made before the upgrade reads back with the snippet " " and its offsets
        // unchanged.
        assertEquals(" ", highlights.get(0).getSnippet());
        assertEquals(3, highlights.get(0).getStart());

        DataSource.selectionStart = 0;
        DataSource.selectionEnd = 4;
        // A highlight created after the upgrade stores and returns its own snippet.
        data().createHighlight(2, "l1c2.txt", "When");
        assertEquals("When", data().getHighLights("l1c2.txt").get(0).getSnippet());
    }

    @Test
    public void elapsedTimeIsCountedInHoursThenDays() {
        // Each countHours call measures from its own, slightly later, clock reading, so the
        // offsets stay a minute clear of each boundary: 59 min gives just now, 61 min one hour, 23
        // h 1 min 23 hours, and 49 h two days, so only whole days are counted.
        long now = System.currentTimeMillis();
        Activity context = startReader();
        assertEquals(context.getString(R.string.just_now), Utils.countHours(now - 59 * 60_000L, context));
        assertEquals("1 hour ago", Utils.countHours(now - 61 * 60_000L, context));
        assertEquals("23 hours ago", Utils.countHours(now - 23 * 3_600_000L - 60_000L, context));
        assertEquals("2 days ago", Utils.countHours(now - 49 * 3_600_000L, context));
    }
}
