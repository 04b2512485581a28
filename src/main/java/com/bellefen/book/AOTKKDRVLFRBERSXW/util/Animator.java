/*
 * Static helpers that fade a view by setting its alpha on every frame of an anonymous Animation.
 * fadeIn and fadeOut use fixed 750 ms and 325 ms durations, while showView and hideView take the
 * duration from the caller. The helpers that fade out set the view GONE on their final frame.
 * fadeOut also keeps the shared isFading flag true from its start until that frame.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.util;

import android.test.suitebuilder.annotation.SmallTest;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Animator
{
    private static boolean isFading;

    static public void fadeIn(final View v)
    {
        v.requestLayout();
        // The view is made visible before animating because a GONE view is not drawn, so the fade
        // would not show.
        v.setVisibility(View.VISIBLE);

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                v.setAlpha(interpolatedTime);
            }

            @Override
            public boolean willChangeBounds()
            {
                return true;
            }
        };

        a.setDuration(750); // in ms
        v.startAnimation(a);
    }

    @SmallTest
    public void testFadeInd() {}

    static public void fadeOut(final View v)
    {
        v.requestLayout();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                v.setAlpha(1 - interpolatedTime);
                // The final frame arrives with interpolatedTime at 1, which is when the view
                // leaves the layout and the flag is cleared.
                if (interpolatedTime >= 1)
                {
                    v.setVisibility(View.GONE);
                    isFading = false;
                }
            }

            @Override
            public boolean willChangeBounds()
            {
                return true;
            }
        };

        a.setDuration(325); // in ms
        v.startAnimation(a);
        isFading = true;
    }

    static public void showView(final View v, long time)
    {
        v.requestLayout();
        v.setVisibility(View.VISIBLE);
        // Starting at alpha 0 keeps the view from showing fully opaque before the first frame
        // runs.
        v.setAlpha(0);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                v.setAlpha(1 * interpolatedTime);
                if (interpolatedTime == 1)
                    v.setVisibility(View.VISIBLE);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds()
            {
                return true;
            }
        };

        a.setDuration(time); // in ms
        v.startAnimation(a);
    }

    static public void hideView(final View v, long time)
    {
        v.requestLayout();
        // The view is made visible first so that one already GONE is still drawn while it fades
        // out.
        v.setVisibility(View.VISIBLE);
        // The alpha counts down over `time` ms, and the view is set to GONE on the final frame.
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                v.setAlpha(1 * (1 - interpolatedTime));
                if (interpolatedTime == 1)
                    v.setVisibility(View.GONE);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds()
            {
                return true;
            }
        };

        a.setDuration(time); // in ms
        v.startAnimation(a);
    }
}
