/*
 * Builds and fully starts MainActivity under Robolectric with native graphics, then drains the
 * main looper so that queued and delayed work runs. It finds the pager child that is on screen,
 * prints its page number and text, then draws the whole window into a bitmap and saves it as a
 * PNG. Nothing is asserted, so the test fails only if one of the steps throws.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bellefen.book.AOTKKDRVLFRBERSXW.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would (BibleApp, then the launcher activity, on a phone-sized screen),
 * prints the page on screen and writes a picture of the screen to target/screen.png.
 * Run: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle runs only what is already queued. idleMainLooper then moves the clock forward three
        // seconds, so tasks posted with a delay up to that long also run before the pager is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Falls back to the first child if no child lines up with the scroll position.
        View page = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children too, and the visible one is the child
            // whose left edge equals scrollX. For example, with 720-pixel-wide pages and a scrollX
            // of 720, the second page is chosen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i);
        }
        // getCurrentItem is zero-based, hence the +1.
        System.out.println("Page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount() + ":");
        System.out.println(((TextView) page.findViewById(R.id.etText)).getText());

        View screen = activity.getWindow().getDecorView();
        // ARGB_8888 stores four bytes per pixel, and the bitmap takes the decor view's laid-out
        // size so the picture covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        // try-with-resources closes the stream even if compress throws. The target directory must
        // already exist, or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
