package com.bellefen.book.AOTKKDRVLFRBERSXW;

import com.bellefen.book.AOTKKDRVLFRBERSXW.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The reader's jobs, driven from MainActivity as a user reaches them. */
public class ReaderTest extends ReaderTestBase {

    @Test
    public void firstLaunchOpensGenesisOneAtItsFirstPage() {
        MainActivity activity = startReader();

        assertEquals(0, pager(activity).getCurrentItem());
        assertTrue(asset("l1c1.txt").startsWith(currentPage(activity).getText()));
        assertEquals("l1c1.txt", prefs.getString("FILE_NAME", null));
        assertEquals(0, prefs.getInt("CHAPTER_PAGE", -1));
    }
}
