/*
 * Each test starts MainActivity through the base class's startReader and drives it with clicks,
 * swipes and preference edits. It then checks the pager, the stored preferences, toasts, started
 * intents and the text-to-speech shadow. The preferences act as both input and output: open writes
 * them before a launch to choose a chapter, and later asserts read back what the reader saved.
 * Tests that launch twice finish the first activity before starting the second, so the saved
 * position carries over.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.bellefen.book.AOTKKDRVLFRBERSXW.activity.MainActivity;
import com.bellefen.book.AOTKKDRVLFRBERSXW.curl.CurlView;
import com.bellefen.book.AOTKKDRVLFRBERSXW.util.MyTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reader's jobs, driven from MainActivity as a user reaches them. */
public class ReaderTest extends ReaderTestBase {

    /**
     * Returns the current chapter's page count as the pager adapter reports it. The count changes
     * after text settings cause a new pagination.
     */
    private int pageCount(Activity activity) {
        return pager(activity).getAdapter().getCount();
    }

    private void open(String file) {
        // Setting FIRST_RUNNING to false, a file and page 0 makes the next startReader open that
        // chapter at its first page.
        prefs.edit().putBoolean("FIRST_RUNNING", false).putString("FILE_NAME", file).putInt("CHAPTER_PAGE", 0).apply();
    }

    private void toLastPage(Activity activity) {
        // The count is read again on every step, so the loop still stops at the right page if the
        // count changes. It depends on each ibRight click advancing exactly one page.
        while (pager(activity).getCurrentItem() < pageCount(activity) - 1) {
            click(activity, R.id.ibRight);
        }
    }

    @Test
    public void firstLaunchOpensGenesisOneAtItsFirstPage() {
        MainActivity activity = startReader();

        assertEquals(0, pager(activity).getCurrentItem());
        // Uses startsWith because the first page holds only the beginning of the chapter text.
        assertTrue(asset("l1c1.txt").startsWith(currentPage(activity).getText()));
        assertEquals("l1c1.txt", prefs.getString("FILE_NAME", null));
        assertEquals(0, prefs.getInt("CHAPTER_PAGE", -1));
    }

    @Test
    public void laterLaunchReopensTheSavedChapterAndPage() {
        MainActivity first = startReader();
        // Turning the page saves CHAPTER_PAGE 1, so the second launch must restore both that index
        // and the same page text.
        click(first, R.id.ibRight);
        String page = currentPage(first).getText();
        first.finish();

        MainActivity second = startReader();
        assertEquals(1, pager(second).getCurrentItem());
        assertEquals(page, currentPage(second).getText());
    }

    @Test
    public void buttonsAndSwipesTurnPagesAndTheCurlFollows() {
        MainActivity activity = startReader();
        CurlView curl = activity.findViewById(R.id.curlView);

        // Each turn must move the pager, the saved CHAPTER_PAGE and the curl view's index
        // together.
        click(activity, R.id.ibRight);
        assertEquals(1, pager(activity).getCurrentItem());
        assertEquals(1, prefs.getInt("CHAPTER_PAGE", -1));
        assertEquals(1, curl.getCurrentIndex());

        // A swipe from 250 to 20 goes forward one page. The reverse swipe below goes back one
        // page, and ibLeft goes back another, ending at 0.
        swipe(activity, 250, 20);
        assertEquals(2, pager(activity).getCurrentItem());
        assertEquals(2, prefs.getInt("CHAPTER_PAGE", -1));
        assertEquals(2, curl.getCurrentIndex());

        swipe(activity, 20, 250);
        click(activity, R.id.ibLeft);
        assertEquals(0, pager(activity).getCurrentItem());
        assertEquals(0, prefs.getInt("CHAPTER_PAGE", -1));
        assertEquals(0, curl.getCurrentIndex());
    }

    @Test
    public void chapterButtonsCrossChaptersAndBooks() {
        MainActivity activity = startReader();
        toLastPage(activity);
        // On the last page a right click does not turn the page. It shows the next-chapter panel
        // instead.
        click(activity, R.id.ibRight);
        assertTrue(shown(activity, R.id.nextChapter));
        click(activity, R.id.ivBtnNextChapter);
        assertEquals("l1c2.txt", prefs.getString("FILE_NAME", null));
        assertEquals(0, pager(activity).getCurrentItem());
        assertTrue(asset("l1c2.txt").startsWith(currentPage(activity).getText()));

        activity.finish();
        // l1c3 is the last chapter of book 1, so moving to the next chapter crosses to l2c1 and
        // updates the book and chapter names.
        open("l1c3.txt");
        activity = startReader();
        click(activity, R.id.ivBtnNextChapter);
        assertEquals("l2c1.txt", prefs.getString("FILE_NAME", null));
        assertEquals("Exodus 1", prefs.getString("CHAPTER_NAME", null));
        assertEquals("Exodus", prefs.getString("BOOK_NAME", null));

        // On the first page a left click shows the previous-chapter panel, and going back from
        // l2c1 lands on the last chapter of book 1.
        click(activity, R.id.ibLeft);
        assertTrue(shown(activity, R.id.prevChapter));
        click(activity, R.id.ivBtnBackChapter);
        assertEquals("l1c3.txt", prefs.getString("FILE_NAME", null));
        assertEquals("Genesis 3", prefs.getString("CHAPTER_NAME", null));
    }

    @Test
    public void theTextsEndsOnlyShowANotice() {
        MainActivity activity = startReader();
        // l1c1 has no earlier chapter, so the click only shows a toast and FILE_NAME stays the
        // same.
        click(activity, R.id.ivBtnBackChapter);
        assertEquals(activity.getString(R.string.start_book), ShadowToast.getTextOfLatestToast());
        assertEquals("l1c1.txt", prefs.getString("FILE_NAME", null));
        activity.finish();

        // l3c3 is the text's last chapter here, so the next-chapter button only shows a toast.
        open("l3c3.txt");
        activity = startReader();
        click(activity, R.id.ivBtnNextChapter);
        assertEquals(activity.getString(R.string.finish_book), ShadowToast.getTextOfLatestToast());
        assertEquals("l3c3.txt", prefs.getString("FILE_NAME", null));
    }

    @Test
    public void drawerPicksABookAndAChapter() {
        MainActivity activity = startReader();
        click(activity, R.id.ibBook);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        ListView books = activity.findViewById(R.id.left_drawer);
        assertEquals("Genesis", books.getAdapter().getItem(0));

        // Item 1 is the second book, Exodus, and its chapter list has three entries.
        shadowOf(books).performItemClick(1);
        settle(activity);
        ListView chapters = activity.findViewById(R.id.lvChapters);
        assertTrue(shown(activity, R.id.chapters));
        assertEquals(3, chapters.getAdapter().getCount());
        // Cancel hides the chapter list without changing the saved file.
        click(activity, R.id.btnCancel);
        assertFalse(shown(activity, R.id.chapters));

        click(activity, R.id.ibBook);
        shadowOf(books).performItemClick(1);
        settle(activity);
        // Both lists are zero-based, so chapter item 1 of book item 1 maps to l2c2, which is book
        // 2, chapter 2.
        shadowOf(chapters).performItemClick(1);
        settle(activity);
        assertFalse(shown(activity, R.id.chapters));
        assertEquals("l2c2.txt", prefs.getString("FILE_NAME", null));
        assertEquals("Exodus 2", prefs.getString("CHAPTER_NAME", null));
        assertEquals("Exodus", prefs.getString("BOOK_NAME", null));
        assertTrue(asset("l2c2.txt").startsWith(currentPage(activity).getText()));
    }

    @Test
    public void textSettingsRepaginateAndAreStored() throws Exception {
        MainActivity activity = startReader();
        click(activity, R.id.ibGear);
        click(activity, R.id.ibText);
        assertTrue(shown(activity, R.id.textTools));
        int pages = pageCount(activity);

        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(28);
        settle(activity);
        assertEquals(34, prefs.getInt("text_size", 0));
        // Larger text fits fewer characters on a page, so the same chapter needs more pages.
        assertTrue(pageCount(activity) > pages);
        toLastPage(activity);
        // The last page must still contain text after the new pagination, not just blank space.
        assertFalse(currentPage(activity).getText().trim().isEmpty());

        TabHost fonts = activity.findViewById(R.id.tabFonts);
        String[] families = {"serif", "monospace", "casual", "sans-serif"};
        // Tabs 0 to 3 map to serif, monospace, casual and sans-serif. Each click stores the family
        // in text_font and the tab index in cur_font, and the page's typeface must equal
        // Typeface.create of that family.
        for (int tab = 0; tab < 4; tab++) {
            fonts.getTabWidget().getChildAt(tab).performClick();
            settle(activity);
            assertEquals(families[tab], prefs.getString("text_font", null));
            assertEquals(tab, prefs.getInt("cur_font", -1));
            TextView page = currentPage(activity).getView().findViewById(R.id.etText);
            assertEquals(Typeface.create(families[tab], Typeface.NORMAL), page.getTypeface());
        }

        // Night mode paints the page black with white text, and turning it off again must bring
        // back a text color that is not white.
        click(activity, R.id.ibMode);
        assertTrue(prefs.getBoolean("night_mode", false));
        TextView text = currentPage(activity).getView().findViewById(R.id.etText);
        assertEquals(Color.BLACK, ((ColorDrawable) currentPage(activity).getView().getBackground()).getColor());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        click(activity, R.id.ibMode);
        assertFalse(prefs.getBoolean("night_mode", true));
        assertNotEquals(Color.WHITE, ((TextView) currentPage(activity).getView().findViewById(R.id.etText)).getCurrentTextColor());

        // each re-pagination replaces the pager's listener instead of adding one more
        Field listeners = ViewPager.class.getDeclaredField("mOnPageChangeListeners");
        // setAccessible is needed because mOnPageChangeListeners is a private field of ViewPager.
        listeners.setAccessible(true);
        assertEquals(1, ((List<?>) listeners.get(pager(activity))).size());
    }

    @Test
    public void aPageTextSetAgainDropsTheRestOfTheEarlierText() {
        // Tests MyTextView directly. The two-second idle lets any delayed work started by
        // mySetText run, and the later plain setText must still be the text shown afterwards.
        MyTextView view = new MyTextView(RuntimeEnvironment.getApplication());
        view.mySetText(asset("l1c1.txt"));
        view.setText("new page");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("new page", view.getText().toString());
    }

    @Test
    public void aScreenRecreatedWhileLoadingShowsItsOwnLoadingDialog() {
        // setup shows a loading dialog, and this first activity is destroyed while that dialog is
        // still open.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        first.pause().stop().destroy();

        startReader();
        // The new activity must create its own dialog rather than reuse the destroyed one, and
        // that dialog must be hidden once loading is done.
        assertNotSame(loading, ShadowDialog.getLatestDialog());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareSendsTheChapterFromTheCurrentPage() {
        MainActivity activity = startReader();
        click(activity, R.id.ibRight);
        String page = currentPage(activity).getText();
        // Share starts a chooser that wraps a send intent. Its EXTRA_TEXT runs from the current
        // page to the end of the chapter, so it starts with the page text and the chapter text
        // ends with it.
        click(activity, R.id.ibShare);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith(page));
        assertTrue(asset("l1c1.txt").endsWith(shared));
    }

    @Test
    public void playReadsAloudLineByLineFromTheCurrentPageAndPauseStops() {
        MainActivity activity = startReader();
        // Delivering a passing voice-data check makes the reader treat a speech engine as present,
        // and the added locale is reported as an available language.
        shadowOf(activity).receiveResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA),
                TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "GB", "voice"));
        click(activity, R.id.ibRight);
        String text = asset("l1c1.txt");
        // The expected speech is the chapter text from the start of page 2 to the end, split on
        // newlines, with one spoken entry per line.
        String[] lines = text.substring(text.indexOf(currentPage(activity).getText())).split("\n");
        click(activity, R.id.ibGear);

        click(activity, R.id.ibPlay);
        // Speaking starts only after onInit reports SUCCESS, so the test fires that callback by
        // hand.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        settle(activity);
        assertEquals(Arrays.asList(lines), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
        assertTrue(shown(activity, R.id.ibPlay));
        // After the last line is spoken, Play is visible again and the engine is shut down.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());

        // Pressing Play again creates a new engine instance, so the last instance is looked up
        // again. Pausing right after init must stop after one line and shut that engine down.
        activity.findViewById(R.id.ibPlay).performClick();
        assertTrue(shown(activity, R.id.ibPause));
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        click(activity, R.id.ibPause);
        assertEquals(1, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().size());
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
        assertTrue(shown(activity, R.id.ibPlay));
        assertFalse(shown(activity, R.id.ibPause));
    }

    @Test
    public void playWithoutSpeechEngineShowsAnError() {
        // With no voice-data result delivered, Play only shows the tts_error toast.
        MainActivity activity = startReader();
        click(activity, R.id.ibGear);
        click(activity, R.id.ibPlay);
        assertEquals(activity.getString(R.string.tts_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenKeepsThePassageAndBackLeavesIt() {
        MainActivity activity = startReader();
        click(activity, R.id.ibRight);
        // The anchor is taken from page 2, and full screen must keep that passage on the current
        // page even if the page layout changes.
        String anchor = currentPage(activity).getAnchor();

        click(activity, R.id.ibFull);
        assertFalse(shown(activity, R.id.readerTools));
        assertFalse(shown(activity, R.id.adView));
        assertTrue(shown(activity, R.id.ibCloseFull));
        assertTrue(currentPage(activity).getText().contains(anchor));

        click(activity, R.id.ibCloseFull);
        assertTrue(shown(activity, R.id.readerTools));
        assertFalse(shown(activity, R.id.ibCloseFull));

        click(activity, R.id.ibFull);
        // Back while in full screen leaves full-screen mode and keeps the activity running.
        activity.onBackPressed();
        settle(activity);
        assertTrue(shown(activity, R.id.readerTools));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backClosesTheTopLayerThenTwiceExits() {
        MainActivity activity = startReader();
        click(activity, R.id.ibGear);
        assertTrue(shown(activity, R.id.moreTools));
        // Back closes the topmost layer first: the tools panel, then the drawer, and only after
        // that the exit steps.
        activity.onBackPressed();
        settle(activity);
        assertFalse(shown(activity, R.id.moreTools));
        assertFalse(activity.isFinishing());

        click(activity, R.id.ibBook);
        activity.onBackPressed();
        settle(activity);
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));

        activity.onBackPressed();
        // With nothing open, the first Back only shows the click_back toast, and a second Back
        // finishes the activity.
        assertEquals(activity.getString(R.string.click_back), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
