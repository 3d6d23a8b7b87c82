package com.cn.welbelor.village.tourism;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting: Robolectric's own TabHost and TabSpec shadows keep tabs out of the TabWidget, so the
 * framework's TabHost runs as it is (robolectric.properties names this shadow).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The framework's TabActivity (Robolectric's shadow hands out a TabHost of its own, never set up). */
    @Implements(android.app.TabActivity.class)
    public static class RealTabActivity extends org.robolectric.shadows.ShadowActivityGroup {
    }

    /** The framework's TabSpec, for the same reason. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
