/*
 * Builds MainActivity under Robolectric with HomeActivity.result set beforehand to one video with
 * MediaID 7, so the home list fills without a network call, and drives the screens with clicks,
 * keys and looper steps. ActivityManager's two static histories are cleared before each test so
 * that one test's screen history does not carry into the next. Each helper that reads a screen
 * first runs the main looper, because clicks post their screen changes instead of making them at
 * once. The saved lists and the collection store are also checked directly, through ResultHelper
 * and VideoDataHelper.
 */
package com.pelsarix.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsarix.data.util.VideoDataHelper;
import com.pelsarix.view.util.ActivityManager;
import com.pelsarix.web.util.ResultBean;
import com.pelsarix.web.util.ResultHelper;
import com.widget.bottombutton.BottomButton;
import com.widget.bottombutton.BottomButtonGroup;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs that need no server, clicked through MainActivity as the app joins its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private MainActivity main;

	/**
	 * Every key of ResultBean.attrs gets the key followed by the id as its value, which is where
	 * expected texts such as Summary7, UploadTime7 and MediaUrl7 come from; MediaID and Title are
	 * then overwritten. Equal arguments give equal maps, which later tests rely on when they
	 * compare stored rows.
	 */
	static Map<String, String> video(String id, String title) {
		Map<String, String> map = new HashMap<String, String>();
		for (String attr : ResultBean.attrs) {
			map.put(attr, attr + id);
		}
		map.put(ResultBean.MediaID, id);
		map.put(ResultBean.Title, title);
		return map;
	}

	@Before
	public void startMain() {
		ActivityManager.activityIDHistory.clear();
		ActivityManager.activityClassHistory.clear();
		ResultBean result = new ResultBean();
		result.setSuccess(true);
		List<Map<String, String>> values = new ArrayList<Map<String, String>>();
		// The quotes in the title check that it reaches the details screen unchanged.
		values.add(video("7", "Tea \"Green\" time"));
		result.setValues(values);
		// Set before MainActivity is built, because building it creates the home screen that lists
		// this result.
		HomeActivity.result = result;
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Runs the main looper first, so a start posted by a click has happened before the
	 * LocalActivityManager's current child is read.
	 */
	private Activity current() {
		shadowOf(Looper.getMainLooper()).idle();
		return main.getLocalActivityManager().getCurrentActivity();
	}

	private String title() {
		return ((TextView) main.findViewById(R.id.title_msg)).getText().toString();
	}

	/**
	 * Back goes to MainActivity, not to the child screen, and only a key-down is sent; the looper
	 * is then run so that any screen change it causes has taken effect.
	 */
	private void back() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks row 0 of the current screen's video list, which on the home screen is video 7; a
	 * screen other than DetailsActivity fails the cast with ClassCastException.
	 */
	private DetailsActivity openDetails() {
		ListView list = current().findViewById(R.id.list_video_main);
		list.performItemClick(null, 0, 0);
		return (DetailsActivity) current();
	}

	/** Runs the main looper past a frame, so that the screen shown is laid out. */
	private void layOut() {
		// Moves the looper clock ahead by 50 ms instead of only running what is already due, so
		// delayed work such as a frame callback also runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/**
	 * Throws NullPointerException if no AlertDialog has been shown yet.
	 */
	static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The same preferences file that the app reads under Common.PREFERENCES_NAME, so entries a
	 * test writes are seen by the screens, and the other way round.
	 */
	private SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Common.PREFERENCES_NAME,
				Context.MODE_PRIVATE);
	}

	@Test
	public void tabsShowTheirScreensAndMarkTheSelectedOne() {
		assertTrue(current() instanceof HomeActivity);
		// The two arrays pair by index, and home comes last so that each click changes the screen
		// and home ends selected.
		int[] tabs = { R.id.tw_channel, R.id.tw_search, R.id.tw_setting, R.id.tw_home };
		Class<?>[] screens = { ChannelActivity.class, SearchActivity.class, SettingActivity.class,
				HomeActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			assertEquals(screens[i], current().getClass());
		}
		TextView home = main.findViewById(R.id.tw_home);
		TextView channel = main.findViewById(R.id.tw_channel);
		// The top compound drawable, index 1, shows the mark: home, clicked last, carries its
		// _show drawable, while channel is back to its plain one.
		assertEquals(R.drawable.tw_home_show,
				shadowOf(home.getCompoundDrawables()[1]).getCreatedFromResId());
		assertEquals(R.drawable.tw_channel,
				shadowOf(channel.getCompoundDrawables()[1]).getCreatedFromResId());

		// BottomButtonGroup on its own: showing home, channel and home again must leave one child
		// in the frame, so a shown button's view replaces the previous one instead of being added
		// beside it.
		FrameLayout frame = new FrameLayout(main);
		BottomButtonGroup views = new BottomButtonGroup(main, frame);
		views.addButton(new BottomButton(R.id.tw_home, new TextView(main)));
		views.addButton(new BottomButton(R.id.tw_channel, new TextView(main)));
		views.show(R.id.tw_home);
		views.show(R.id.tw_channel);
		views.show(R.id.tw_home);
		assertEquals(1, frame.getChildCount());
	}

	@Test
	public void aListRowOpensItsDetails() {
		DetailsActivity details = openDetails();
		assertEquals("Tea \"Green\" time",
				((TextView) details.findViewById(R.id.detail_title)).getText().toString());
		assertEquals("Summary7",
				((TextView) details.findViewById(R.id.detail_summary)).getText().toString());
		assertEquals("UploadTime7",
				((TextView) details.findViewById(R.id.detail_upload_time)).getText().toString());
		// Back from details must return to the screen that opened them.
		back();
		assertTrue(current() instanceof HomeActivity);
	}

	@Test
	public void detailsPlaySaveAndAdd() {
		DetailsActivity details = openDetails();
		details.findViewById(R.id.ib_play).performClick();
		// The player does not run inside MainActivity's group, so its intent is taken from the
		// activities started through the application.
		Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("MediaUrl7", player.getStringExtra("MediaUrl"));
		// Playing also records the video in the VIEWED_ST history, with video 7 as its first
		// entry.
		assertEquals("7", ResultHelper.getMapListFromHistory(preferences(), Common.VIEWED_ST)
				.get(0).get(ResultBean.MediaID));

		// Saving and adding each show their toast and leave exactly one entry in their own list,
		// SAVED_ST and PLAY_LST.
		details.findViewById(R.id.ib_collection).performClick();
		assertEquals(main.getString(R.string.t_save_play_list), ShadowToast.getTextOfLatestToast());
		assertEquals(1, ResultHelper.getMapListFromHistory(preferences(), Common.SAVED_ST).size());

		details.findViewById(R.id.ib_addplay).performClick();
		assertEquals(main.getString(R.string.t_added_play_list), ShadowToast.getTextOfLatestToast());
		assertEquals(1, ResultHelper.getMapListFromHistory(preferences(), Common.PLAY_LST).size());
	}

	@Test
	public void settingsOpenTheSavedListsAndDeleteAnEntry() {
		// Written before the settings screen opens, so AddPlayActivity finds the entry when it
		// reads SAVED_ST.
		ResultHelper.addMapToHistoryList(preferences(), Common.SAVED_ST, video("3", "Saved one"));
		main.findViewById(R.id.tw_setting).performClick();
		ListView rows = current().findViewById(R.id.channel_lst_view);
		// Row 1 of the settings list opens the saved list and row 3, further down, the mail
		// chooser, so these positions follow the order of that list.
		rows.performItemClick(null, 1, 0);
		AddPlayActivity saved = (AddPlayActivity) current();
		ListView list = saved.findViewById(R.id.video_list);
		assertEquals("Saved one", ((Map<?, ?>) list.getItemAtPosition(0)).get(ResultBean.Title));

		// The long-click listener is called directly, with a null view; the entry leaves both the
		// adapter and the preferences only after its confirmation dialog is accepted by yes().
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		yes();
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(ResultHelper.getMapListFromHistory(preferences(), Common.SAVED_ST).isEmpty());

		back();
		rows = current().findViewById(R.id.channel_lst_view);
		rows.performItemClick(null, 3, 0);
		// Mail is sent through a chooser; the intent it wraps must have the message/rfc822 type.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
	}

	@Test
	public void savedListsAddRefuseARepeatAndRemove() {
		SharedPreferences p = preferences();
		// The repeat returns false and is not stored either, since the next entry, two, lands at
		// index 1.
		assertTrue(ResultHelper.addMapToHistoryList(p, Common.PLAY_LST, video("1", "One")));
		assertFalse(ResultHelper.addMapToHistoryList(p, Common.PLAY_LST, video("1", "One")));
		Map<String, String> two = video("2", "Two");
		// The url and the summary hold characters such as ?, = and a comma, and the stored map
		// must come back equal, so the history's encoding keeps them intact.
		two.put(ResultBean.MediaUrl, "http://host/2.mp4?size=hd");
		two.put(ResultBean.Summary, "Tea, green");
		assertTrue(ResultHelper.addMapToHistoryList(p, Common.PLAY_LST, two));
		assertEquals(two, ResultHelper.getMapListFromHistory(p, Common.PLAY_LST).get(1));

		// Index 2 is past the two entries and gives -1 without removing anything; index 0 gives 0
		// and removes the first entry, which leaves two at the front.
		assertEquals(-1, ResultHelper.removeItemValue(p, Common.PLAY_LST, 2));
		assertEquals(0, ResultHelper.removeItemValue(p, Common.PLAY_LST, 0));
		List<Map<String, String>> left = ResultHelper.getMapListFromHistory(p, Common.PLAY_LST);
		assertEquals(1, left.size());
		assertEquals(two, left.get(0));
	}

	@Test
	public void aboutOpensFromTheTitleBarAndBackReturns() {
		// The title text belongs to MainActivity, not to the screen, so opening IActivity must set
		// it to about us and going back home must clear it again.
		main.findViewById(R.id.i).performClick();
		assertTrue(current() instanceof IActivity);
		assertEquals("about us", title());
		back();
		assertTrue(current() instanceof HomeActivity);
		assertEquals("", title());
	}

	/** Back as on a phone that its user taps: touch mode, each screen laid out before the key. */
	@Test
	public void backInTouchModeReturnsOnInnerScreensAndAsksOnTabs() {
		// Touch mode must be set before MainActivity is built, so this test builds a second one in
		// place of the one from startMain.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		openDetails();
		layOut();
		back();
		assertTrue(current() instanceof HomeActivity);

		openDetails();
		// Three screens are stacked: details opened from home, IActivity opened from details, and
		// another details screen, MediaID 8, started through ActivityManager; Back must unwind
		// them one at a time in reverse order.
		main.findViewById(R.id.i).performClick();
		Intent other = new Intent(main, DetailsActivity.class);
		ResultHelper.putMap2Intent(other, video("8", "Other"));
		ActivityManager.startActivity(current(), other, DetailsActivity.class, ActivityManager.TYPE_DETAIL, "8");
		Class<?>[] backTo = { IActivity.class, DetailsActivity.class, HomeActivity.class };
		for (Class<?> screen : backTo) {
			layOut();
			back();
			assertEquals(screen, current().getClass());
		}

		// Row 2 of the channel list opens a channel's list inside the channel tab, and Back
		// returns to ChannelActivity instead of asking to exit.
		main.findViewById(R.id.tw_channel).performClick();
		((ListView) current().findViewById(R.id.channel_lst_view)).performItemClick(null, 2, 0);
		layOut();
		back();
		assertTrue(current() instanceof ChannelActivity);

		// On a tab screen Back asks for confirmation: the negative button keeps MainActivity
		// running, and a second Back accepted with yes() finishes it.
		layOut();
		back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure to exit?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(main.isFinishing());
		back();
		yes();
		assertTrue(main.isFinishing());
	}

	@Test
	public void contactShowsItsText() {
		// ContactActivity is built alone, outside MainActivity's group.
		ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
		assertTrue(((TextView) contact.findViewById(R.id.contact)).getText().toString()
				.startsWith("TO:"));
	}

	@Test
	public void collectionStoreKeepsOneRowAVideo() {
		VideoDataHelper store = new VideoDataHelper(RuntimeEnvironment.getApplication());
		store.insertCollection(video("9", "Kept"));
		// A second insert with MediaID 9 must throw SQLException and keep the first row, so the
		// store holds at most one row for a MediaID and a refused insert changes nothing.
		try {
			store.insertCollection(video("9", "Again"));
			fail("a second insert of one MediaID must fail");
		} catch (SQLException expected) {
		}
		List<Map<String, String>> all = store.getCollection();
		assertEquals(1, all.size());
		// video() gives equal maps for equal arguments, so this checks that every column came back
		// unchanged.
		assertEquals(video("9", "Kept"), all.get(0));
	}

	@Test
	public void everyResourceTheCodeNamesIsShipped() throws Exception {
		// The lookbehind skips an R preceded by a word character or a dot, so a qualified
		// reference such as android.R.id is not looked up among the app's own resources.
		Pattern use = Pattern.compile("(?<![\\w.])R\\.(drawable|layout|id|string)\\.(\\w+)");
		List<File> files = new ArrayList<File>();
		files.add(new File("src/main/java"));
		// Walks src/main/java breadth-first by appending each directory's children to the list
		// being iterated; the path is relative, so the test must run from the module root, or the
		// first read throws NoSuchFileException.
		for (int i = 0; i < files.size(); i++) {
			File f = files.get(i);
			if (f.isDirectory()) {
				for (File child : f.listFiles()) files.add(child);
				continue;
			}
			Matcher m = use.matcher(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
			while (m.find()) {
				// Reads the static int field through reflection on the nested class named by the
				// type; a name the code uses that has no field throws NoSuchFieldException and
				// fails the test.
				int id = Class.forName(R.class.getName() + "$" + m.group(1))
						.getField(m.group(2)).getInt(null);
				// The id must map back to the same type and name in the app's resources;
				// getResourceTypeName throws Resources.NotFoundException when nothing is shipped
				// under that id.
				assertEquals(f + ": " + m.group(), m.group(1) + "/" + m.group(2),
						main.getResources().getResourceTypeName(id) + "/"
								+ main.getResources().getResourceEntryName(id));
			}
		}
	}
}
