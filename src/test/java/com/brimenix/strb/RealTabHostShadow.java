package com.brimenix.strb;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the real TabHost lay out its tabs: Robolectric's own TabHost shadow puts the tab labels
 * into the TabHost instead of its TabWidget.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpecShadow {
	}
}
