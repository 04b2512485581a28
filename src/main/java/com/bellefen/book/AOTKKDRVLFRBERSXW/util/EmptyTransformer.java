/*
 * A ViewPager page transformer whose per-page hook does nothing, leaving only ABaseTransformer's
 * own handling.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.util;

import android.view.View;

import com.ToxicBakery.viewpager.transforms.ABaseTransformer;

public class EmptyTransformer extends ABaseTransformer
{
    // Leaves pages untransformed
    @Override
    protected void onTransform(View page, float position)
    {

    }
}
