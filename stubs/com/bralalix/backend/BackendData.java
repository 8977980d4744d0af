/*
 * Stand-in for the app's API server (not available here): the server's store. It loads the data
 * folder given at start (users.json, works.json, notes.json, bookmarks.json, courses.json,
 * config.json) and keeps in memory what the app sends: sessions and their tokens, sent SMS codes,
 * likes, collects, follows, comments and per-user settings.
 */
package com.bralalix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendData {
    /** A session lives this long after login. */
    static final long SESSION_MILLIS = 7L * 24 * 3600 * 1000;
    /** A sent SMS code stays valid this long. */
    static final long CODE_MILLIS = 10L * 60 * 1000;

    private final SecureRandom random = new SecureRandom();

    /** The data folder this store was loaded from. */
    final Path dir;
    final JsonArray users;
    final JsonArray works;
    final JsonArray notes;
    final JsonArray bookmarks;
    final JsonArray courses;
    final JsonObject config;

    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, SentCode> codes = new ConcurrentHashMap<>();
    /** user id -> liked work ids, in the order liked. */
    private final Map<Long, Set<Long>> likes = new ConcurrentHashMap<>();
    /** user id -> work id -> folder ids holding it. */
    private final Map<Long, Map<Long, Set<Long>>> collects = new ConcurrentHashMap<>();
    /** user id -> followed user ids. */
    private final Map<Long, Set<Long>> follows = new ConcurrentHashMap<>();
    /** "follow|like|collect|noteLike:user:target" -> when (epoch seconds) it was made: users.json "followed_at", else when the app sent it. */
    private final Map<String, Long> madeAt = new ConcurrentHashMap<>();
    /** work id -> comments sent through the app. */
    final Map<Long, List<JsonObject>> comments = new ConcurrentHashMap<>();
    /** user id -> settings sent through the app (home tab order, privacy ...). */
    final Map<Long, JsonObject> settings = new ConcurrentHashMap<>();
    /** cid handed out by VERIFY_CODE -> "region|phone" it proves. */
    final Map<String, String> verifiedCids = new ConcurrentHashMap<>();
    /** user id -> works marked "not interested" (VIDEO_BORING). */
    final Map<Long, Set<Long>> boring = new ConcurrentHashMap<>();
    /** work id -> plays reported (ARTICLE_PLAY_REPORT). */
    final Map<Long, Integer> plays = new ConcurrentHashMap<>();
    /** user id -> business name -> "day:count" of VIP-limited uses (VIP_BUSINESS_CHECK). */
    final Map<Long, Map<String, String>> businessUses = new ConcurrentHashMap<>();
    /** user id -> liked note ids. */
    final Map<Long, Set<Long>> noteLikes = new ConcurrentHashMap<>();
    /** user id -> liked comment ids. */
    final Map<Long, Set<Long>> commentLikes = new ConcurrentHashMap<>();
    /** work id -> user ids that opened its detail, newest last. */
    final Map<Long, List<Long>> visits = new ConcurrentHashMap<>();
    /** user id -> work id -> when (epoch seconds) the user last opened or played it, for the watch history. */
    final Map<Long, Map<Long, Long>> watched = new ConcurrentHashMap<>();
    /** user id -> visits to the user's profile (OTHER_USER by someone else): {visitor id, time ms, 1 if invisible}, oldest first. */
    final Map<Long, List<long[]>> profileVisits = new ConcurrentHashMap<>();
    /** user id -> password-protected work ids it unlocked (VIDEO_CHECK_PWD). */
    final Map<Long, Set<Long>> unlocked = new ConcurrentHashMap<>();
    /** Files the app uploaded, by the name they are served under (/uploads/<name>). */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Works their author submitted for recommendation (ARTICLE_SUBMIT_RECOMMEND), under review from then on. */
    final Set<Long> recommendSubmitted = ConcurrentHashMap.newKeySet();
    /** Credit invites the app sent (ARTICLE_TEAM_INVITE): id, article_id, user_id, inviter_id, role, status. */
    final List<JsonObject> teamInvites = Collections.synchronizedList(new ArrayList<>());
    private long nextTeamInviteId = 1;
    private long nextFolderId = 1;
    private long nextCommentId = 1;
    /** Tab order a logged-out device sent (HOME_TAB orderData). */
    volatile JsonArray anonymousTabOrder;
    private long nextUserId;

    static final class Session {
        final long userId;
        final long expiresAt;

        Session(long userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    static final class SentCode {
        final String code;
        final String type;
        final long sentAt;

        SentCode(String code, String type, long sentAt) {
            this.code = code;
            this.type = type;
            this.sentAt = sentAt;
        }
    }

    public BackendData(Path dir) throws IOException {
        this.dir = dir;
        users = array(dir, "users.json");
        works = array(dir, "works.json");
        notes = array(dir, "notes.json");
        bookmarks = array(dir, "bookmarks.json");
        courses = array(dir, "courses.json");
        Path cfg = dir.resolve("config.json");
        config = Files.exists(cfg) ? read(cfg).getAsJsonObject() : new JsonObject();
        long max = 0;
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            long id = u.get("id").getAsLong();
            max = Math.max(max, id);
            Set<Long> set = Collections.synchronizedSet(new LinkedHashSet<>());
            if (u.has("follows")) {
                for (JsonElement f : u.getAsJsonArray("follows")) set.add(f.getAsLong());
            }
            if (u.has("followed_at")) {
                for (Map.Entry<String, JsonElement> t : u.getAsJsonObject("followed_at").entrySet()) madeAt.put("follow:" + id + ":" + t.getKey(), t.getValue().getAsLong());
            }
            follows.put(id, set);
        }
        nextUserId = max + 1;
        long maxFolder = 0;
        for (JsonElement e : bookmarks) maxFolder = Math.max(maxFolder, e.getAsJsonObject().get("id").getAsLong());
        nextFolderId = maxFolder + 1;
        long maxComment = 0;
        for (JsonElement e : array(dir, "comments.json")) {
            JsonObject c = e.getAsJsonObject();
            maxComment = Math.max(maxComment, c.get("id").getAsLong());
            comments.computeIfAbsent(c.get("work_id").getAsLong(), k -> Collections.synchronizedList(new ArrayList<>())).add(c);
        }
        nextCommentId = maxComment + 1;
    }

    synchronized long newCommentId() {
        return nextCommentId++;
    }

    /** The comment with this id on any work, or null. */
    JsonObject commentById(long id) {
        for (List<JsonObject> list : comments.values()) {
            synchronized (list) {
                for (JsonObject c : list) {
                    if (c.get("id").getAsLong() == id) return c;
                }
            }
        }
        return null;
    }

    /** Records that the user opened or played the work now (its place in the watch history). */
    void watch(long userId, long workId) {
        Map<Long, Long> seen = watched.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
        seen.put(workId, System.currentTimeMillis() / 1000);
    }

    synchronized long newTeamInviteId() {
        return nextTeamInviteId++;
    }

    /** The open ("inviting") credit invite of this creator on this work, or null. */
    JsonObject openTeamInvite(long workId, long userId) {
        synchronized (teamInvites) {
            for (JsonObject i : teamInvites) {
                if (i.get("article_id").getAsLong() == workId && i.get("user_id").getAsLong() == userId
                        && "inviting".equals(str(i, "status"))) return i;
            }
        }
        return null;
    }

    synchronized long newFolderId() {
        return nextFolderId++;
    }

    private static JsonArray array(Path dir, String name) throws IOException {
        Path p = dir.resolve(name);
        return Files.exists(p) ? read(p).getAsJsonArray() : new JsonArray();
    }

    private static JsonElement read(Path p) throws IOException {
        return BackendServer.parse(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
    }

    /** A JSON file of the data folder that routes read as it stands, or JsonNull when there is none. */
    JsonElement file(String name) {
        Path p = dir.resolve(name);
        try {
            return Files.exists(p) ? read(p) : JsonNull.INSTANCE;
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    // ---- users and sessions -------------------------------------------------------------------

    JsonObject userById(long id) {
        return find(users, id);
    }

    JsonObject userByPhone(String regionCode, String phone) {
        if (phone == null) return null;
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (phone.equals(str(u, "phone")) && (regionCode == null || regionCode.isEmpty()
                    || regionCode.equals(str(u, "regionCode")) || !u.has("regionCode"))) {
                return u;
            }
        }
        return null;
    }

    JsonObject userByEmail(String email) {
        if (email == null) return null;
        for (JsonElement e : users) {
            if (email.equalsIgnoreCase(str(e.getAsJsonObject(), "email"))) return e.getAsJsonObject();
        }
        return null;
    }

    synchronized JsonObject createUser(String regionCode, String phone, String nickname) {
        JsonObject u = new JsonObject();
        long id = nextUserId++;
        u.addProperty("id", id);
        u.addProperty("nickname", nickname != null && !nickname.isEmpty() ? nickname
                : "user" + phone.substring(Math.max(0, phone.length() - 4)));
        u.addProperty("phone", phone);
        u.addProperty("regionCode", regionCode == null ? "+86" : regionCode);
        u.addProperty("avatar", "");
        u.addProperty("created_at", System.currentTimeMillis() / 1000);
        users.add(u);
        follows.put(id, Collections.synchronizedSet(new LinkedHashSet<>()));
        return u;
    }

    /** Opens a session for the user and returns its token. */
    String newSession(long userId) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        String token = sb.toString();
        sessions.put(token, new Session(userId, System.currentTimeMillis() + SESSION_MILLIS));
        return token;
    }

    void endSession(String token) {
        if (token != null) sessions.remove(token);
    }

    /** Ends every session at once, as if they had all expired (for tests of the 401 path). */
    public void expireSessions() {
        sessions.clear();
    }

    JsonObject userForToken(String token) {
        if (token == null) return null;
        Session s = sessions.get(token);
        if (s == null) return null;
        if (s.expiresAt < System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return userById(s.userId);
    }

    // ---- SMS codes ----------------------------------------------------------------------------

    String sendCode(String regionCode, String phone, String type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(codeKey(regionCode, phone), new SentCode(code, type, System.currentTimeMillis()));
        return code;
    }

    /** True when this code is the live one sent to the phone; a code is used once. */
    boolean checkCode(String regionCode, String phone, String code, boolean consume) {
        String key = codeKey(regionCode, phone);
        SentCode sent = codes.get(key);
        if (sent == null || code == null) return false;
        if (System.currentTimeMillis() - sent.sentAt > CODE_MILLIS) {
            codes.remove(key);
            return false;
        }
        boolean ok = sent.code.equals(code.trim());
        if (ok && consume) codes.remove(key);
        return ok;
    }

    public String lastSmsCode(String phone) {
        SentCode best = null;
        for (Map.Entry<String, SentCode> e : codes.entrySet()) {
            if (e.getKey().endsWith("|" + phone) && (best == null || e.getValue().sentAt >= best.sentAt)) {
                best = e.getValue();
            }
        }
        return best == null ? null : best.code;
    }

    private static String codeKey(String regionCode, String phone) {
        String region = regionCode == null || regionCode.isEmpty() ? "+86" : regionCode;
        return region + "|" + phone;
    }

    // ---- works, likes, collects, follows ------------------------------------------------------

    JsonObject workById(long id) {
        return find(works, id);
    }

    List<JsonObject> worksBy(long authorId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : works) {
            JsonObject w = e.getAsJsonObject();
            if (w.has("author_id") && w.get("author_id").getAsLong() == authorId) out.add(w);
        }
        return out;
    }

    boolean isLiked(long userId, long workId) {
        Set<Long> set = likes.get(userId);
        return set != null && set.contains(workId);
    }

    /** Returns true when the state changed. */
    boolean setLiked(long userId, long workId, boolean liked) {
        Set<Long> set = likes.computeIfAbsent(userId, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
        return mark("like", userId, workId, liked, liked ? set.add(workId) : set.remove(workId));
    }

    /** Keeps (on) or drops the time of what the user made, when it changed; answers changed. */
    boolean mark(String kind, long userId, long targetId, boolean on, boolean changed) {
        if (changed && on) madeAt.put(kind + ":" + userId + ":" + targetId, System.currentTimeMillis() / 1000);
        else if (changed) madeAt.remove(kind + ":" + userId + ":" + targetId);
        return changed;
    }

    /** When (epoch seconds) the user followed, liked, collected or noteLike'd the target; 0 if unknown. */
    long madeAt(String kind, long userId, long targetId) {
        return madeAt.getOrDefault(kind + ":" + userId + ":" + targetId, 0L);
    }

    /** Users who liked the work through the app, in the order they liked it. */
    List<Long> likersOf(long workId) {
        List<Long> out = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> e : likes.entrySet()) {
            if (e.getValue().contains(workId)) out.add(e.getKey());
        }
        return out;
    }

    boolean isCollected(long userId, long workId) {
        Map<Long, Set<Long>> map = collects.get(userId);
        Set<Long> folders = map == null ? null : map.get(workId);
        return folders != null && !folders.isEmpty();
    }

    void collect(long userId, long workId, List<Long> addFolders, List<Long> removeFolders) {
        Map<Long, Set<Long>> map = collects.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
        boolean before = map.containsKey(workId);
        Set<Long> folders = map.computeIfAbsent(workId, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
        folders.addAll(addFolders);
        folders.removeAll(removeFolders);
        if (folders.isEmpty()) map.remove(workId);
        mark("collect", userId, workId, map.containsKey(workId), before != map.containsKey(workId));
    }

    List<Long> collectorsOf(long workId) {
        List<Long> out = new ArrayList<>();
        for (Map.Entry<Long, Map<Long, Set<Long>>> e : collects.entrySet()) {
            if (e.getValue().containsKey(workId)) out.add(e.getKey());
        }
        return out;
    }

    Set<Long> folderIdsHolding(long userId, long workId) {
        Map<Long, Set<Long>> map = collects.get(userId);
        Set<Long> folders = map == null ? null : map.get(workId);
        return folders == null ? Collections.emptySet() : folders;
    }

    boolean isFollowing(long userId, long targetId) {
        Set<Long> set = follows.get(userId);
        return set != null && set.contains(targetId);
    }

    boolean setFollowing(long userId, long targetId, boolean follow) {
        Set<Long> set = follows.computeIfAbsent(userId, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
        return mark("follow", userId, targetId, follow, follow ? set.add(targetId) : set.remove(targetId));
    }

    List<Long> followees(long userId) {
        Set<Long> set = follows.get(userId);
        return set == null ? new ArrayList<>() : new ArrayList<>(set);
    }

    List<Long> followers(long userId) {
        List<Long> out = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> e : follows.entrySet()) {
            if (e.getValue().contains(userId)) out.add(e.getKey());
        }
        return out;
    }

    int likeCount(long workId) {
        JsonObject w = workById(workId);
        return countIn(w, "count_like") + likersOf(workId).size();
    }

    int collectCount(long workId) {
        JsonObject w = workById(workId);
        return countIn(w, "count_collect") + collectorsOf(workId).size();
    }

    int commentCount(long workId) {
        JsonObject w = workById(workId);
        List<JsonObject> sent = comments.get(workId);
        return countIn(w, "count_comment") + (sent == null ? 0 : sent.size());
    }

    int viewCount(long workId) {
        return countIn(workById(workId), "count_view") + plays.getOrDefault(workId, 0);
    }

    static int countIn(JsonObject work, String key) {
        if (work == null || !work.has("count")) return 0;
        JsonObject c = work.getAsJsonObject("count");
        return c.has(key) ? c.get(key).getAsInt() : 0;
    }

    /** Per-user settings object, created on first use. */
    JsonObject settingsOf(long userId) {
        return settings.computeIfAbsent(userId, k -> new JsonObject());
    }

    static JsonObject find(JsonArray array, long id) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsLong() == id) return o;
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static Map<String, JsonElement> entries(JsonObject o) {
        Map<String, JsonElement> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) m.put(e.getKey(), e.getValue());
        return m;
    }

    // --- web ---

    /** The user's live sessions (token -> expiry, ms), oldest first: the login devices page lists them. */
    Map<String, Long> liveSessions(long userId) {
        Map<String, Long> out = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        sessions.entrySet().stream().filter(e -> e.getValue().userId == userId && e.getValue().expiresAt >= now)
                .sorted(java.util.Comparator.comparingLong(e -> e.getValue().expiresAt))
                .forEach(e -> out.put(e.getKey(), e.getValue().expiresAt));
        return out;
    }
}
