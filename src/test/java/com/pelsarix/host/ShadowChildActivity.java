/*
 * getParent tries ShadowActivity's answer first and reads the framework's mParent field by
 * reflection only when that is null, so a parent set through Robolectric still wins. finish
 * depends on that answer: with a parent it defers to the parent's finishFromChild, without one it
 * finishes as ShadowActivity does.
 */
package com.pelsarix.host;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host setting: a child of an ActivityGroup answers getParent() with the mParent that the framework
 * gave it, and its finish() reaches that parent's finishFromChild(), as on a device.
 */
@Implements(Activity.class)
public class ShadowChildActivity extends ShadowActivity {
	/**
	 * The activity being shadowed; its mParent is read, and it is the child handed to
	 * finishFromChild.
	 */
	@RealObject
	private Activity child;

	@Implementation
	@Override
	protected Activity getParent() {
		Activity parent = super.getParent();
		return parent != null ? parent : ReflectionHelpers.<Activity>getField(child, "mParent");
	}

	@Implementation
	@Override
	protected void finish() {
		Activity parent = getParent();
		if (parent != null) {
			parent.finishFromChild(child);
		} else {
			super.finish();
		}
	}

	/** The group's shadow is one of these too, so that its own finish() takes the path above. */
	@Implements(ActivityGroup.class)
	public static class ShadowGroup extends ShadowChildActivity {
	}
}
