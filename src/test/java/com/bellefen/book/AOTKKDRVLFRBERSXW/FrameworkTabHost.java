package com.bellefen.book.AOTKKDRVLFRBERSXW;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Replaces Robolectric's TabHost shadow, so the framework's TabHost builds its tab views. */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {
}
