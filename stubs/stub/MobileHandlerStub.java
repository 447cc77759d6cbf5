/*
 * handle routes each request by its path; for MobileHandler.ashx it URL-decodes the raw query into
 * a map and hands it to answer, which picks the reply from the action parameter. Because answer is
 * synchronized, requests change the stored comments one at a time, and likewise the counters that
 * increase rewrites as strings inside the loaded video objects. A JSON error in answer becomes
 * status 500.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's server, MobileHandler.ashx, which can't be had here: a small HTTP server
 * on 127.0.0.1:2150 that serves the five actions ParamUtil builds from the videos in
 * stubs/videos.json, keeps posted comments and play counts in memory, and answers every
 * /thumb/ address with stubs/thumb.png.
 */
public class MobileHandlerStub implements HttpHandler {
	private final JSONArray videos;
	private final Map<String, JSONArray> comments = new HashMap<String, JSONArray>();
	private final HttpServer server;

	public MobileHandlerStub() throws IOException, JSONException {
		videos = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/videos.json")),
				StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 2150), 0);
		server.createContext("/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = new byte[0];
		int status = 200;
		try {
			if (path.startsWith("/thumb/")) {
				body = Files.readAllBytes(Paths.get("stubs/thumb.png"));
			} else if (path.endsWith("/MobileHandler.ashx")) {
				body = answer(query(exchange.getRequestURI().getRawQuery()))
						.getBytes(StandardCharsets.UTF_8);
			} else {
				status = 404;
			}
		} catch (JSONException e) {
			status = 500;
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : String.valueOf(raw).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private synchronized String answer(Map<String, String> q) throws JSONException {
		String action = String.valueOf(q.get("action"));
		if (action.equals("GetVideoList") || action.equals("GetVideoInfoByTitle")) {
			JSONArray found = new JSONArray();
			for (int i = 0; i < videos.length(); i++) {
				JSONObject video = videos.getJSONObject(i);
				if (action.equals("GetVideoList")
						? video.getString("MediaCategoryID").equals(q.get("Category"))
						: video.getString("Title").contains(String.valueOf(q.get("Title")))) {
					found.put(video);
				}
			}
			return new JSONObject().put("result", 1).put("value", found).toString();
		}
		JSONObject video = find(q.get("MediaID"));
		if (action.equals("GetCommentsList")) {
			JSONArray list = comments.get(q.get("MediaID"));
			return new JSONObject().put("result", 1)
					.put("value", list == null ? new JSONArray() : list).toString();
		}
		String content = q.get("CommentsContent");
		if (action.equals("AddComments") && video != null && content != null && content.length() > 0) {
			if (!comments.containsKey(q.get("MediaID"))) {
				comments.put(q.get("MediaID"), new JSONArray());
			}
			comments.get(q.get("MediaID")).put(new JSONObject()
					.put("CommentsPersion", String.valueOf(q.get("CommentsPersion")))
					.put("CommentsTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
					.put("CommentsContent", content)
					.put("CommentsStar", String.valueOf(q.get("CommentsStar"))));
			increase(video, "CommentsCount");
			return new JSONObject().put("result", "1").put("value", "comment added").toString();
		}
		if (action.equals("RecordPlayVideoLog") && video != null) {
			increase(video, "MediaPlayCount");
			return new JSONObject().put("result", "1").put("value", "play recorded").toString();
		}
		return new JSONObject().put("result", "0").put("value", "refused: " + action).toString();
	}

	private JSONObject find(String mediaId) throws JSONException {
		for (int i = 0; i < videos.length(); i++) {
			if (videos.getJSONObject(i).getString("MediaID").equals(mediaId)) {
				return videos.getJSONObject(i);
			}
		}
		return null;
	}

	private static void increase(JSONObject video, String counter) throws JSONException {
		video.put(counter, String.valueOf(Integer.parseInt(video.getString(counter)) + 1));
	}
}
