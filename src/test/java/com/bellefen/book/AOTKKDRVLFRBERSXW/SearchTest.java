/*
 * Checks search from the reader's tools panel through SearchActivity's results and back into the
 * reader. The search helper builds SearchActivity with the word as the "search_text" extra, then
 * polls the main looper until the progress bar hides or the failed view shows, because results
 * arrive from another thread. Tests read SearchResult items from lvSearch for their chapters,
 * order, snippet text and highlight span. A clicked result asks for confirmation before it starts
 * MainActivity, and the chapter's file, chapter and book names are then found in prefs.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bellefen.book.AOTKKDRVLFRBERSXW.activity.MainActivity;
import com.bellefen.book.AOTKKDRVLFRBERSXW.activity.SearchActivity;
import com.bellefen.book.AOTKKDRVLFRBERSXW.object.SearchResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, from the tools panel through the results to the chapter it opens. */
public class SearchTest extends ReaderTestBase {

    private SearchActivity search(String word) throws InterruptedException {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("search_text", word)).setup().get();
        // the scan runs on a background thread and posts its results to the main thread
        ProgressBar pb = activity.findViewById(R.id.pb);
        // At most 500 polls 10 ms apart, about five seconds; the real sleep gives the scanning
        // thread time to run, and each idle delivers what it posted to the main looper.
        for (int i = 0; i < 500 && pb.getVisibility() == View.VISIBLE && activity.findViewById(R.id.failed).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private List<String> chapters(SearchActivity activity) {
        ListView list = activity.findViewById(R.id.lvSearch);
        List<String> chapters = new ArrayList<>();
        // Chapters are collected in the adapter's order, so assertions on the list also check
        // ordering.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            chapters.add(((SearchResult) list.getAdapter().getItem(i)).getChapter());
        }
        return chapters;
    }

    @Test
    public void theDialogStartsTheSearchAndAResultOpensItsChapter() throws InterruptedException {
        MainActivity main = startReader();
        // The gear opens the tools panel that holds the search button; the dialog it shows is a
        // fragment tagged "search" that cannot be cancelled.
        click(main, R.id.ibGear);
        click(main, R.id.ibSearch);
        main.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("search");
        assertFalse(dialog.isCancelable());
        ((EditText) dialog.getDialog().findViewById(R.id.etSearch)).setText("lantern");
        dialog.getDialog().findViewById(R.id.btnSearch).performClick();
        // Clicking Search starts SearchActivity with the typed word, which is passed back into
        // search from that intent's extra.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());

        SearchActivity activity = search(started.getStringExtra("search_text"));
        assertEquals("Searching for \"lantern\"", ((TextView) activity.findViewById(R.id.tvTitle1)).getText().toString());
        assertEquals(List.of("Exodus 2"), chapters(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.pb).getVisibility());
        ListView list = activity.findViewById(R.id.lvSearch);
        // The row text carries a BackgroundColorSpan over exactly the matched word.
        Spanned row = (Spanned) ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvText)).getText();
        BackgroundColorSpan mark = row.getSpans(0, row.length(), BackgroundColorSpan.class)[0];
        assertEquals("lantern", row.subSequence(row.getSpanStart(mark), row.getSpanEnd(mark)).toString());

        shadowOf(list).performItemClick(0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the confirmation without starting MainActivity; the positive
        // one starts it.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(started(activity, MainActivity.class));
        shadowOf(list).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(started(activity, MainActivity.class));
        // The old reader is finished and a new one started, so the position saved in prefs is read
        // back; its first page is the start of l2c2.txt.
        main.finish();
        main = startReader();
        assertEquals("l2c2.txt", prefs.getString("FILE_NAME", null));
        assertEquals(List.of("Exodus 2", "Exodus"), List.of(prefs.getString("CHAPTER_NAME", null), prefs.getString("BOOK_NAME", null)));
        assertTrue(asset("l2c2.txt").startsWith(currentPage(main).getText()));

        // The next-chapter button moves on to l2c3.txt and saves it as FILE_NAME.
        click(main, R.id.ivBtnNextChapter);
        assertEquals("l2c3.txt", prefs.getString("FILE_NAME", null));
    }

    @Test
    public void cancelClosesTheDialog() {
        MainActivity main = startReader();
        click(main, R.id.ibGear);
        click(main, R.id.ibSearch);
        main.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("search");
        dialog.getDialog().findViewById(R.id.btnCancel).performClick();
        main.getFragmentManager().executePendingTransactions();
        assertNull(main.getFragmentManager().findFragmentByTag("search"));
        assertFalse(started(main, SearchActivity.class));
    }

    @Test
    public void everyChapterWithTheWordIsListedOnceInBookOrderWhateverItsCase() throws InterruptedException {
        SearchActivity activity = search("RIVER");
        // Though the word is given in upper case, each matching chapter appears once, ordered by
        // book and then by chapter.
        assertEquals(List.of("Genesis 2", "Genesis 3", "Exodus 1", "Exodus 2", "Exodus 3", "Leviticus 1", "Leviticus 2", "Leviticus 3"),
                chapters(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.failed).getVisibility());
    }

    @Test
    public void theSnippetKeepsTwentyCharactersEachSideWithinTheText() throws InterruptedException {
        SearchActivity activity = search("first days");
        ListView list = activity.findViewById(R.id.lvSearch);
        SearchResult result = (SearchResult) list.getAdapter().getItem(0);
        // Twenty characters are kept after the match, " the valley was quie", but only seven
        // before it, because the match begins seven characters into the text; the snippet is
        // wrapped in "...".
        assertEquals("...In the first days the valley was quie...", result.getText());

        String text = asset("l3c3.txt");
        // The last seven characters of the final chapter: the snippet keeps the twenty before
        // them, 27 characters in all, clipped at the end of the text, followed by a newline and
        // "...".
        String word = text.substring(text.length() - 7);
        activity = search(word);
        list = activity.findViewById(R.id.lvSearch);
        // The last result is taken, since earlier chapters may also contain these characters.
        result = (SearchResult) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        assertEquals("l3c3.txt", result.getFile());
        assertEquals("..." + text.substring(text.length() - 27) + "\n...", result.getText());
    }

    @Test
    public void aWordFoundNowhereShowsTheFailedView() throws InterruptedException {
        SearchActivity activity = search("zeppelin");
        // With no chapter matching, the failed view shows and the list stays empty.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.failed).getVisibility());
        assertTrue(chapters(activity).isEmpty());
    }
}
