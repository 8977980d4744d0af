/*
 * Keeps open article playback sessions in memory by queue id, counts how many holders each one
 * has, and mirrors each session's state to a JSON file under the app's files directory so it can
 * be rebuilt later. acquire returns a live session, or restores one from its file after checking
 * schema, indices, phase and account; createSession registers a session and saves it whenever the
 * session notifies its listener. release lowers the hold count and, at zero, either keeps and
 * saves the session or closes it and deletes its file. Login and logout events evict sessions
 * owned by another account, and all file writes and deletes run in submission order on one
 * background thread.
 */
package com.bralalix.newstudios.videodetail.queue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AtomicFile;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.PlaybackCache;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 管理文章播放队列会话：按账号校验、引用计数，并持久化到本地文件。
 */
public final class ArticlePlaybackQueue {

	public static final String SESSION_ID = "article_queue_session";
	public static final String WINDOW_START = "article_queue_window_start";

	/**
	 * Live sessions by queue id; entries leave only through discard, release with close, or
	 * account eviction.
	 */
	private static final Map<String, ArticlePlaybackSession> sessions = new HashMap<>();
	/**
	 * Hold counts per queue id, raised by acquire and lowered by release; a missing entry counts
	 * as zero.
	 */
	private static final Map<String, Integer> owners = new HashMap<>();
	/**
	 * One worker thread, so a delete queued after a write for the same file runs after that write.
	 */
	private static final ExecutorService disk = Executors.newSingleThreadExecutor();
	private static final Gson gson = new Gson();
	private static final AccountListener accountObserver = new AccountListener();
	/**
	 * Set by initDirectory; while it is null, persist does nothing and discard and release skip
	 * file deletion.
	 */
	private static File directory;
	private static boolean registered;

	private ArticlePlaybackQueue() {
	}

	static void refreshOnAccountChange() {
		evictStaleSessions();
	}

	public static ArticlePlaybackSession acquire(Context context, String id) {
		initDirectory(context);
		// Accepts only 36-character strings of hex digits and hyphens, the shape of a UUID, before
		// the id becomes part of a file name.
		if (id == null || !id.matches("[a-fA-F0-9-]{36}")) return null;
		ArticlePlaybackSession session = sessions.get(id);
		if (session == null) {
			try {
				byte[] payload = new AtomicFile(fileFor(id)).readFully();
				ArticlePlaybackSession.State state = gson.fromJson(new String(payload, StandardCharsets.UTF_8), ArticlePlaybackSession.State.class);
				// Any failed check, or an exception such as a missing file, unreadable JSON or
				// null items, makes acquire return null instead of a partly valid session.
				if (state.schemaVersion != 2 || state.rootId <= 0 || state.tabUrls == null || state.consumed == null || state.tabIndex < -1 || state.tabIndex > state.tabUrls.size() || !Arrays.asList("source", "tabs", "fallback", "recommend").contains(state.phase) || !id.equals(state.id) || state.accountId != MagicSession.getInstance().getUserId() || state.items.isEmpty() || state.position < 0 || state.position >= state.items.size()) return null;
				state.restoredFromDisk = true;
				// createSession puts the restored session in the map and writes it straight back
				// to disk.
				session = createSession(context, state);
			} catch (Exception ignored) {
				return null;
			}
		}
		// Checked again for sessions already in memory, because eviction is posted to the main
		// thread and may not have run yet after an account change.
		if (session.getState().accountId != MagicSession.getInstance().getUserId()) return null;
		// Example: two acquire calls leave a count of 2; the first release lowers it to 1 and
		// returns, the second removes it.
		owners.put(id, owners.getOrDefault(id, 0) + 1);
		return session;
	}

	public static ArticlePlaybackSession createSession(Context context, ArticlePlaybackSession.State state) {
		initDirectory(context);
		ArticlePlaybackSession session = new ArticlePlaybackSession(state, new ArticleQueueLoader());
		sessions.put(state.id, session);
		// Each change the session reports is saved, so the file follows the in-memory state.
		session.addListener(() -> persist(session));
		persist(session);
		return session;
	}

	private static File fileFor(String id) {
		return new File(directory, id + ".json");
	}

	/**
	 * Removes the session whatever its hold count, closes it and queues its file for deletion.
	 */
	public static void discard(String id) {
		ArticlePlaybackSession session = sessions.remove(id);
		owners.remove(id);
		if (session != null) session.close();
		if (directory != null) {
			File file = fileFor(id);
			disk.execute(() -> new AtomicFile(file).delete());
		}
	}

	private static void initDirectory(Context context) {
		// Recomputed on each call from the application context, so the path does not depend on
		// which component passed the context in.
		directory = new File(context.getApplicationContext().getFilesDir(), "article-playback-sessions");
		// The flag keeps the account listener from being added more than once per process.
		if (!registered) {
			MagicSession.getInstance().addEventListener(accountObserver);
			registered = true;
		}
	}

	private static void evictStaleSessions() {
		// Drops every session that belongs to a different account than the current one.
		new Handler(Looper.getMainLooper()).post(() -> {
			// Iterates over a copy because matching sessions are removed from the map inside the
			// loop.
			for (ArticlePlaybackSession session : new ArrayList<>(sessions.values())) {
				if (session.getState().accountId != MagicSession.getInstance().getUserId()) {
					for (VideoCardBean item : session.getItems()) {
						// Stores null in PlaybackCache for each item that has a vid.
						if (item.getVid() != null) PlaybackCache.putLocalModResult(item.getVid(), null);
					}
					session.onAccountChanged();
					sessions.remove(session.getQueueId());
					owners.remove(session.getQueueId());
					File file = fileFor(session.getQueueId());
					disk.execute(() -> new AtomicFile(file).delete());
				}
			}
		});
	}

	public static void release(String id, boolean close) {
		if (id == null) return;
		// A missing count reads as 0, so releasing an id that was never acquired gives -1 and goes
		// down the final-release path.
		int refs = owners.getOrDefault(id, 0) - 1;
		if (refs > 0) {
			owners.put(id, refs);
			return;
		}
		owners.remove(id);
		// Keeping the session in memory and on disk lets a later acquire reuse it.
		if (!close) {
			ArticlePlaybackSession session = sessions.get(id);
			if (session != null) persist(session);
		} else {
			ArticlePlaybackSession session = sessions.remove(id);
			if (session != null) {
				// Saved once more before closing; the delete queued below then runs after that
				// write on the disk thread, so the file ends up removed.
				persist(session);
				session.close();
			}
			if (close && directory != null) {
				File file = fileFor(id);
				disk.execute(() -> new AtomicFile(file).delete());
			}
		}
	}


	/**
	 * Stores only id, vid, title, cover, the two privacy fields and three recommendation fields
	 * per card; other VideoCardBean fields are not kept in the file.
	 */
	private static JsonArray videosToJson(List<VideoCardBean> videos) {
		JsonArray array = new JsonArray();
		for (VideoCardBean video : videos) {
			JsonObject item = new JsonObject();
			item.addProperty("id", video.getId());
			item.addProperty("vid", video.getVid());
			item.addProperty("title", video.getTitle());
			item.addProperty("cover", video.getCover());
			item.addProperty("is_private", video.isIs_private());
			item.addProperty("public_status", video.getPublic_status());
			if (video.getAttr() != null) {
				JsonObject attr = new JsonObject();
				attr.addProperty("recommended_request_id", video.getAttr().getRecommended_request_id());
				attr.addProperty("recommended_category_name", video.getAttr().getRecommended_category_name());
				attr.addProperty("rec_info", video.getAttr().getRec_info());
				item.add("attr", attr);
			}
			array.add(item);
		}
		return array;
	}

	public static void persist(ArticlePlaybackSession session) {
		// No directory is known until acquire or createSession has run with a context.
		if (directory == null) return;
		Log.i("ArticlePlaybackQueue", "session=" + session.getQueueId() + " root=" + session.getState().rootId + " current=" + session.getCurrent().getId() + " position=" + session.getPosition() + " count=" + session.getItems().size() + " phase=" + session.getState().phase + " kind=" + session.getState().kind + " pages=" + session.getState().consumed.size() + " loading=" + session.isLoading() + " ended=" + !session.isOpen() + " error=" + (session.getError() != null));
		ArticlePlaybackSession.State state = session.getState();
		JsonObject value = new JsonObject();
		value.addProperty("schemaVersion", state.schemaVersion);
		value.addProperty("legacy", state.legacy);
		value.addProperty("firstUrl", sanitizeUrl(state.firstUrl));
		value.addProperty("recoveryError", state.recoveryError);
		value.add("locatingItems", videosToJson(state.locatingItems));
		value.add("pendingRecommendations", videosToJson(state.pendingRecommendations));
		value.addProperty("id", state.id);
		value.addProperty("accountId", state.accountId);
		value.addProperty("rootId", state.rootId);
		value.addProperty("kind", state.kind);
		value.addProperty("phase", state.phase);
		value.addProperty("nextUrl", sanitizeUrl(state.nextUrl));
		JsonArray tabUrls = new JsonArray();
		for (String url : state.tabUrls) tabUrls.add(sanitizeUrl(url));
		value.add("tabUrls", tabUrls);
		JsonArray consumed = new JsonArray();
		for (String url : state.consumed) consumed.add(sanitizeUrl(url));
		value.add("consumed", consumed);
		value.addProperty("position", state.position);
		value.addProperty("tabIndex", state.tabIndex);
		value.addProperty("emptyPages", state.emptyPages);
		value.addProperty("tabsReady", state.tabsReady);
		value.addProperty("sourceLocated", state.sourceLocated);
		value.addProperty("ended", state.ended);
		value.addProperty("suspended", state.suspended);
		value.add("items", videosToJson(session.getItems()));
		// The JSON is built on the calling thread, so the queued write stores the state as of this
		// call even if the session changes before the write runs.
		byte[] payload = gson.toJson(value).getBytes(StandardCharsets.UTF_8);
		File file = fileFor(session.getQueueId());
		disk.execute(() -> {
			// Creates the sessions directory on the first write.
			file.getParentFile().mkdirs();
			AtomicFile atomicFile = new AtomicFile(file);
			FileOutputStream output = null;
			try {
				output = atomicFile.startWrite();
				output.write(payload);
				atomicFile.finishWrite(output);
			} catch (Exception ignored) {
				// failWrite drops the partial new file and leaves any earlier complete version in
				// place.
				if (output != null) atomicFile.failWrite(output);
			}
		});
	}

	/**
	 * Strips credential-like query parameters from URLs before they are written.
	 */
	private static String sanitizeUrl(String value) {
		if (value == null) return null;
			// Matching ignores case. Example: "/a?token=x&page=2" becomes "/a?&page=2", then
			// "/a?page=2"; "/a?page=2&token=x" becomes "/a?page=2&", then the trailing "&" is
			// dropped.
			return value.replaceAll("(?i)([?&])(?:token|access_token|refresh_token|authorization|cookie|passport|password|share_token)=[^&#]*", "$1").replace("?&", "?").replaceAll("&+", "&").replaceAll("[?&]$", "");
	}

	/**
	 * Sends both login and logout to the same eviction pass.
	 */
	private static final class AccountListener implements MagicSession.UserEventLogin, MagicSession.UserEventLogout {
		@Override
		public void onUserLogin() {
			refreshOnAccountChange();
		}

		@Override
		public void onUserLogout() {
			refreshOnAccountChange();
		}
	}
}
