/*
 * Starts MobileHandlerStub fresh before each test and stops it afterwards, launches the app
 * through StartApp.launch, and waits with StartApp.waitFor, which keeps the main looper running
 * while background threads talk to the server. Screens are driven by clicks, direct onKeyDown
 * calls and synthetic touch events, and their texts are read once the waited-for condition holds.
 * The last tests call ResultHelper directly: with success, refusal and missing paths, and with a
 * server whose answer is cut inside a UTF-8 character.
 */
package com.pelsarix.activity;

import static com.pelsarix.host.StartApp.launch;
import static com.pelsarix.host.StartApp.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.pelsarix.view.util.ActivityManager;
import com.pelsarix.view.util.VideoController;
import com.pelsarix.web.util.ParamUtil;
import com.pelsarix.web.util.ResultBean;
import com.pelsarix.web.util.ResultHelper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import stub.MobileHandlerStub;

/**
 * The jobs that talk to the server, against its stand-in, from the launcher on as the app runs.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	/**
	 * Appending action=Unknown to this address gives a request that the server refuses.
	 */
	private static final String HANDLER = "http://127.0.0.1:2150/HttpHelper/MobileHandler.ashx?";
	private MobileHandlerStub server;
	private MainActivity main;

	@Before
	public void startServer() throws Exception {
		ActivityManager.activityIDHistory.clear();
		ActivityManager.activityClassHistory.clear();
		// A static array, so it is replaced by a new one with three null entries to keep slides
		// from one test out of the next.
		Common.fliperDatas = new Map[3];
		server = new MobileHandlerStub();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private Activity current() throws Exception {
		waitFor(() -> true);
		return main.getLocalActivityManager().getCurrentActivity();
	}

	private String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private DetailsActivity openFirstVideo() throws Exception {
		main = launch();
		((ListView) current().findViewById(R.id.list_video_main)).performItemClick(null, 0, 0);
		return (DetailsActivity) current();
	}

	/**
	 * A down, a move halfway across and an up on one line at y 50, 10 ms apart; equal fromX and
	 * toX make a tap, which the slides test uses to open the shown slide.
	 */
	private static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	@Test
	public void startFetchesTheHomeListAndOpensMain() throws Exception {
		main = launch();
		// The launcher screen has fetched the home list before it finishes, so HomeActivity.result
		// already holds the server's two videos.
		assertTrue(HomeActivity.result.isSuccess());
		assertEquals(2, HomeActivity.result.getValues().size());
		assertTrue(current() instanceof HomeActivity);
	}

	@Test
	public void homeListShowsTitleTimeAndThumbnail() throws Exception {
		main = launch();
		ListView list = current().findViewById(R.id.list_video_main);
		// Rows appear only once laid out, so the test waits for both; the thumbnail comes from the
		// server later still and is waited for on its own.
		waitFor(() -> list.getChildCount() == 2);
		View row = list.getChildAt(0);
		assertEquals("Morning Market in Chengdu", ((TextView) row.findViewById(R.id.video_title)).getText().toString());
		assertEquals("2026-11-02", ((TextView) row.findViewById(R.id.video_upload_time)).getText().toString());
		waitFor(() -> ((ImageView) row.findViewById(R.id.video_img)).getDrawable() != null);
	}

	@Test
	public void homeSlidesSwipeWrapAndOpen() throws Exception {
		main = launch();
		HomeActivity home = (HomeActivity) current();
		ViewFlipper flipper = home.findViewById(R.id.homeimg_gallery);
		// Slides load from the server after launch, so the test waits until the slide title has
		// text.
		waitFor(() -> text(home, R.id.tv_hdp_title).length() > 0);
		assertEquals(3, flipper.getChildCount());
		assertNotNull(flipper.getChildAt(0).getBackground());
		assertEquals("Slide \"Great Wall in Snow\"", text(home, R.id.tv_hdp_title));

		// Right to left (300 to 100) moves to the next slide and its marker, dian2; two swipes
		// left to right from slide 1 go to 0 and then wrap to 2, the last one, marked by dian3.
		swipe(flipper, 300, 100);
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals("Slide \"Lotus Pond\"", text(home, R.id.tv_hdp_title));
		assertEquals(R.drawable.ic_home_gallery_now,
				shadowOf(home.findViewById(R.id.dian2).getBackground()).getCreatedFromResId());
		swipe(flipper, 100, 300);
		swipe(flipper, 100, 300);
		assertEquals(2, flipper.getDisplayedChild());
		assertEquals("Slide \"Harbour Lights\"", text(home, R.id.tv_hdp_title));
		assertEquals(R.drawable.ic_home_gallery_now,
				shadowOf(home.findViewById(R.id.dian3).getBackground()).getCreatedFromResId());

		// A swipe with no movement counts as a tap and opens the shown slide's details.
		swipe(flipper, 100, 100);
		assertEquals("Slide \"Harbour Lights\"", text(current(), R.id.detail_title));
	}

	@Test
	public void channelsListTheirCategories() throws Exception {
		main = launch();
		main.findViewById(R.id.tw_channel).performClick();
		// Row i of the channel list must show titles[i] in MainActivity's title bar and list
		// videos of categories[i]; category 4 is skipped, so row 3 asks for 5.
		String[] titles = { "Reel China", "Living Chinese", "Lens Library", "Tea house" };
		String[] categories = { "1", "2", "3", "5" };
		for (int i = 0; i < 4; i++) {
			((ListView) current().findViewById(R.id.channel_lst_view)).performItemClick(null, i, 0);
			Activity channel = current();
			ListView list = channel.findViewById(R.id.video_list);
			waitFor(() -> list.getAdapter() != null);
			assertEquals(titles[i], text(main, R.id.title_msg));
			assertEquals(categories[i], ((Map<?, ?>) list.getItemAtPosition(0)).get(ResultBean.MediaCategoryID));
			assertEquals(View.GONE, channel.findViewById(R.id.video_list_load).getVisibility());
			// Back is sent straight to the channel screen's onKeyDown with a null event, returning
			// to the channel list for the next row.
			channel.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		}

		// With the server stopped, the request fails: the loading view must hide and the message
		// view report the failure.
		server.stop();
		((ListView) current().findViewById(R.id.channel_lst_view)).performItemClick(null, 0, 0);
		Activity failed = current();
		waitFor(() -> failed.findViewById(R.id.video_list_load).getVisibility() == View.GONE);
		assertTrue(text(failed, R.id.video_list_msg).startsWith("Sorry! Data attempt failed"));
	}

	@Test
	public void searchFindsTitlesAndTellsWhenNothingIsFound() throws Exception {
		main = launch();
		main.findViewById(R.id.tw_search).performClick();
		Activity search = current();
		EditText keyword = search.findViewById(R.id.et_search);
		ListView list = search.findViewById(R.id.search_list);
		// An empty keyword is refused with a toast before any request is made.
		search.findViewById(R.id.bt_search).performClick();
		assertEquals("Please enter keywords\uff01", ShadowToast.getTextOfLatestToast());

		// Tea matches two titles; Volcano matches none, which hides the list and shows a not-found
		// message in its place.
		keyword.setText("Tea");
		search.findViewById(R.id.bt_search).performClick();
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());

		keyword.setText("Volcano");
		search.findViewById(R.id.bt_search).performClick();
		waitFor(() -> list.getVisibility() == View.GONE);
		assertTrue(text(search, R.id.search_list_pro).startsWith("Not find"));

		// Measuring keylster with an exact height moves MainActivity's bottom bar: half the screen
		// leaves a gap of half, more than a third, and hides it; 60 pixels short leaves a gap of
		// 60, under a third on any screen taller than 180 pixels, and shows it again.
		View layout = search.findViewById(R.id.keylster);
		int screen = search.getResources().getDisplayMetrics().heightPixels;
		layout.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(screen / 2, MeasureSpec.EXACTLY));
		assertEquals(View.GONE, MainActivity.bottom.getVisibility());
		layout.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(screen - 60, MeasureSpec.EXACTLY));
		assertEquals(View.VISIBLE, MainActivity.bottom.getVisibility());
	}

	@Test
	public void playerPlaysLandscapeAndRecordsThePlay() throws Exception {
		openFirstVideo().findViewById(R.id.ib_play).performClick();
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The player intent is built into an activity of its own, outside MainActivity.
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
		// The player must ask for landscape, play the media URL of the video's map, use
		// VideoController, whose construction sends the play record, and show a loading dialog
		// until the video is prepared.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
		VideoView video = player.findViewById(R.id.video_view);
		assertEquals("http://127.0.0.1:2150/media/1.mp4", shadowOf(video).getVideoURIString());
		assertTrue(ReflectionHelpers.getField(video, "mMediaController") instanceof VideoController);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Robolectric prepares no media, so onPrepared is called by hand with a null player; that
		// must dismiss the dialog.
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The record is sent from VideoController's own thread, so the test polls the list from
		// GetVideoList(1) until its first video's MediaPlayCount reads 1.
		waitFor(() -> "1".equals(ResultHelper.getResult(player, ParamUtil.GetVideoList(1))
				.getValues().get(0).get(ResultBean.MediaPlayCount)));
	}

	@Test
	public void commentsOpenFromDetailsListAndPost() throws Exception {
		DetailsActivity details = openFirstVideo();
		details.findViewById(R.id.ib_comments).performClick();
		CommentsActivity comments = (CommentsActivity) current();
		ListView list = comments.findViewById(R.id.commet_list);
		// A fresh server has no comments for this video.
		assertEquals(0, list.getAdapter().getCount());

		// An empty box is refused with comments_failed; with text the post succeeds, and the new
		// comment is at position 0, signed MobilephoneUsers:.
		comments.findViewById(R.id.bt_comments).performClick();
		assertEquals(comments.getString(R.string.comments_failed), ShadowToast.getTextOfLatestToast());
		((EditText) comments.findViewById(R.id.comment_edit)).setText("Lovely market");
		comments.findViewById(R.id.bt_comments).performClick();
		assertEquals(comments.getString(R.string.comments_success), ShadowToast.getTextOfLatestToast());
		Map<?, ?> posted = (Map<?, ?>) list.getItemAtPosition(0);
		assertEquals("Lovely market", posted.get(ResultBean.CommentsContent));
		assertEquals("MobilephoneUsers:", posted.get(ResultBean.CommentsPersion));

		// Back from comments returns to the details screen they were opened from.
		comments.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertEquals("Reel China \"Morning Market\" in Chengdu", text(current(), R.id.detail_title));
	}

	@Test
	public void resultHelperReadsSuccessFailureAndBrokenAnswers() throws Exception {
		Activity context = Robolectric.buildActivity(Activity.class).get();
		// The list asked for with 4 has three videos, and every map must carry each key of
		// ResultBean.attrs.
		ResultBean slides = ResultHelper.getResult(context, ParamUtil.GetVideoList(4));
		assertTrue(slides.isSuccess());
		assertEquals(3, slides.getValues().size());
		assertTrue(slides.getValues().get(0).keySet().containsAll(ResultBean.attrs));

		// A refused action and a path the server does not know both give isSuccess false; only the
		// refused one is checked for the async_noresult message.
		ResultBean refused = ResultHelper.getResult(context, HANDLER + "action=Unknown");
		assertFalse(refused.isSuccess());
		assertEquals(context.getString(R.string.async_noresult), refused.getMsg());
		assertFalse(ResultHelper.getResult(context, "http://127.0.0.1:2150/none").isSuccess());

		// The body reaches the reader in two parts, so the é comes back whole only if the reader
		// decodes the bytes together instead of decoding each part on its own.
		HttpServer split = splitAnswer("{\"result\":1,\"value\":[{\"Title\":\"Caf\u00e9\"}]}");
		try {
			String url = "http://127.0.0.1:" + split.getAddress().getPort() + "/";
			assertEquals("Caf\u00e9", ResultHelper.getResult(context, url).getValues().get(0).get(ResultBean.Title));
		} finally {
			split.stop(0);
		}
	}

	/** Answers with json in two writes, the first ending inside the two bytes of its \u00e9. */
	private static HttpServer splitAnswer(String json) throws Exception {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		// indexOf gives é's char index, which equals its byte offset because every char before it
		// is ASCII; adding 1 puts the cut between é's two UTF-8 bytes.
		int cut = json.indexOf('\u00e9') + 1;
		HttpServer split = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		split.createContext("/", exchange -> {
			// The full length is sent up front, so the reader knows the body is not over after the
			// first part.
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body, 0, cut);
			out.flush();
			LockSupport.parkNanos(300_000_000L); // so that the first part arrives alone
			out.write(body, cut, body.length - cut);
			exchange.close();
		});
		split.start();
		return split;
	}

	@Test
	public void insertCommentsTellsSuccessFromFailure() {
		// MediaID 3 is accepted and 99, which has no video on the server, refused; insertComments
		// reports each through isSuccess.
		assertTrue(ResultHelper.insertComments(ParamUtil.AddComments("3", "0", "Good", "me")).isSuccess());
		assertFalse(ResultHelper.insertComments(ParamUtil.AddComments("99", "0", "Good", "me")).isSuccess());
	}
}
