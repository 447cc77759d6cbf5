/*
 * launch builds the launcher activity from the package's launch intent, runs the looper until that
 * activity is finishing, then builds the activity it started, cast to MainActivity. waitFor polls
 * a condition, sleeping in real time so background threads can progress, and moves the looper
 * clock forward between checks.
 */
package com.pelsarix.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsarix.activity.MainActivity;
import com.pelsarix.activity.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.MobileHandlerStub;

/**
 * The start command (see README): starts the server's stand-in, launches the app under Robolectric
 * through its launcher intent as a phone does, and prints what the home screen shows. Not part of
 * the test run; the tests use its launch and waitFor.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** Runs the main looper, as a device does, until done holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// Up to 1000 rounds of 10 ms sleep plus 10 ms of looper time, about ten seconds; a
		// condition that already holds returns at once without running the looper.
		for (int i = 0; i < 1000 && !done.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		assertTrue("timed out", done.call());
	}

	private static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Starts the launcher activity and, once it has handed on, the activity that it started. */
	public static MainActivity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// With no launcher activity in the package the intent is null, and start throws
		// NullPointerException.
		Activity loading = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		waitFor(loading::isFinishing);
		return (MainActivity) start(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void start() throws Exception {
		MobileHandlerStub server = new MobileHandlerStub();
		try {
			Activity home = launch().getLocalActivityManager().getCurrentActivity();
			TextView slide = home.findViewById(R.id.tv_hdp_title);
			waitFor(() -> slide.getText().length() > 0);
			ListView list = home.findViewById(R.id.list_video_main);
			System.out.println("Home list:");
			for (int i = 0; i < list.getChildCount(); i++) {
				System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.video_title)).getText());
			}
			System.out.println("Slide: " + slide.getText());
		} finally {
			server.stop();
		}
	}
}
