/*
 * Starts MainActivity under Robolectric with native graphics, resets static app state before each
 * test, and drives the UI through clicks, touch drags and looper time. Each action helper
 * (startReader, click, swipe) ends with settle, so a test sees the screen only after posted and
 * delayed work has run. started drains the shadow's queue of started intents. pager and
 * currentPage reach the page on screen through R.id.viewPager and its TextPagerAdapter. resetApp
 * runs before every test, so objects left in static fields by one test are not seen by the next.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bellefen.book.AOTKKDRVLFRBERSXW.activity.MainActivity;
import com.bellefen.book.AOTKKDRVLFRBERSXW.adapter.TextPagerAdapter;
import com.bellefen.book.AOTKKDRVLFRBERSXW.db.DataSource;
import com.bellefen.book.AOTKKDRVLFRBERSXW.fragment.SlideFragment;
import com.bellefen.book.AOTKKDRVLFRBERSXW.util.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Starts the reader as the app does and drives it; the app's singletons are reset for each test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ReaderTestBase {

    /**
     * The application's "prefs" SharedPreferences, fetched in resetApp; tests read the saved file,
     * chapter and book names from it.
     */
    protected SharedPreferences prefs;

    @Before
    public void resetApp() throws Exception {
        // Nulls the static fields that hold these objects, so nothing an earlier test in the same
        // JVM stored in them is seen here.
        setStatic(DataSource.class, "instance", null);
        setStatic(com.bellefen.book.AOTKKDRVLFRBERSXW.util.Player.class, "instance", null);
        setStatic(hotchemi.android.rate.AppRate.class, "singleton", null);
        // The ad flag is static too and would otherwise keep the previous test's value.
        BibleApp.isAdShown = false;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    /**
     * getDeclaredField finds only fields declared on that exact class, so a name inherited from a
     * superclass throws NoSuchFieldException; setAccessible lets private fields be written, and
     * the null target means the field must be static.
     */
    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static String asset(String file) {
        // Reads the whole bundled chapter file, so tests can compare what a page shows with the
        // full text.
        return Utils.readString(file, RuntimeEnvironment.getApplication());
    }

    protected MainActivity startReader() {
        // setup() runs the activity through create, start, resume and visible; settle then lets
        // layout and queued pagination finish before pages are inspected.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(activity);
        return activity;
    }

    /**
     * Lets the posted and delayed work run (pagination, the pager's re-enabling) and draws the
     * frames that a screen would, so scrolls, the drawer and fades run to their end.
     */
    protected static void settle(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // Bitmap.createBitmap throw IllegalArgumentException.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 100 steps of 16 ms advance the clock by 1.6 s with a draw after each, so work driven by
        // drawing can advance frame by frame; the final 2 s idle then runs any delayed posts still
        // queued.
        for (int frame = 0; frame < 100; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            screen.draw(canvas);
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    protected static void click(Activity activity, int id) {
        // performClick calls the click listener directly without touch dispatch; settle then runs
        // whatever the click posted.
        activity.findViewById(id).performClick();
        settle(activity);
    }

    /** A horizontal drag across the pager, from one x to another, as a finger makes it. */
    protected static void swipe(Activity activity, float fromX, float toX) {
        ViewPager pager = pager(activity);
        long down = SystemClock.uptimeMillis();
        // Every event uses one y at mid height, so the drag is purely horizontal.
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Ten moves 10 ms apart step x evenly: from 900 to 100 they land at 820, 740 and so on
        // down to 100, and the up event comes 110 ms after the down, at toX.
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, toX, y, 0));
        settle(activity);
    }

    /** Whether an activity of this type was started since the last look. */
    protected static boolean started(Activity from, Class<? extends Activity> type) {
        // Each getNextStartedActivity call removes one intent from the queue, so intents before a
        // match are consumed and lost, and a second look for the same start returns false.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            // Intents without an explicit component are skipped rather than failing.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    protected static ViewPager pager(Activity activity) {
        return activity.findViewById(R.id.viewPager);
    }

    protected static SlideFragment currentPage(Activity activity) {
        ViewPager pager = pager(activity);
        // The cast assumes the pager's adapter is a TextPagerAdapter; the fragment returned is the
        // one for the current item.
        return ((TextPagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem());
    }

    protected static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
