package com.pelsarix.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Test
	public void tabsShowTheirScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FrameLayout frame = main.findViewById(R.id.frame_content);
		assertEquals(1, frame.getChildCount());
		main.findViewById(R.id.tw_channel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof ChannelActivity);
		main.findViewById(R.id.tw_search).performClick();
		main.findViewById(R.id.tw_setting).performClick();
		main.findViewById(R.id.i).performClick();
		assertEquals("about us", ((TextView) main.findViewById(R.id.title_msg)).getText().toString());
	}
}
