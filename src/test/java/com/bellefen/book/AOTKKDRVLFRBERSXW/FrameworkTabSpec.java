package com.bellefen.book.AOTKKDRVLFRBERSXW;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Replaces Robolectric's TabSpec shadow, so the framework's TabSpec builds its indicator. */
@Implements(TabHost.TabSpec.class)
public class FrameworkTabSpec {
}
