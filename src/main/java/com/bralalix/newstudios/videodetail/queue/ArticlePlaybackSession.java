/*
 * Keeps an ordered play queue of article cards around a root item and grows it page by page
 * through a Loader, telling Listeners after each change. All progress lives in a State object,
 * which holds the phase (source, tabs, recommend or fallback), URLs, buffered items and position,
 * so it can be handed back to the constructor to resume. Seeking calls prefetchIfNeeded, which
 * calls loadMore. loadMore either requests the tabs, requests a page, or flushes buffered
 * recommendations locally. Page callbacks feed applyPage, applyRecommendPage or applyLegacyPage,
 * which call advanceSource when a list runs out. A request sequence number makes replies to
 * superseded or cancelled requests do nothing.
 */
package com.bralalix.newstudios.videodetail.queue;

import androidx.annotation.Keep;

import com.ns.module.common.bean.ArticleDetailTabsBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.play.ArticlePlaylistSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public final class ArticlePlaybackSession {
    /**
     * Number of recommendations moved into the queue per flush, and the pageSize value that
     * withPageSize writes into recommend URLs.
     */
    private static final int RECOMMENDATION_BATCH_SIZE = 28;

    public interface Callback<T> {
        void success(T data);

        void failure(Exception error);
    }

    /**
     * cancel is called on close and on account change, alongside the bump of requestSeq that makes
     * late replies inert.
     */
    public interface Loader {
        void tabs(long id, Callback<List<ArticleDetailTabsBean>> callback);

        void page(String url, Callback<PageResult> callback);

        void cancel();
    }

    public interface Listener {
        void changed();
    }

    /**
     * A blank nextUrl marks the last page, and sourceIds gives the ordered ids that legacy paging
     * searches for the root.
     */
    public static final class PageResult {
        public final List<VideoCardBean> items;
        public final List<Long> sourceIds;
        public final String nextUrl;

        public PageResult(List<VideoCardBean> items, List<Long> sourceIds, String nextUrl) {
            this.items = items;
            this.sourceIds = sourceIds;
            this.nextUrl = nextUrl;
        }
    }

    /**
     * Field-only state shared by reference with the session. tabIndex starts at -1 so the first
     * advance selects tab 0. restoredFromDisk is transient, so serializers that honor transient
     * leave it out.
     */
    @Keep
    public static final class State {
        public String id = UUID.randomUUID().toString();
        public int schemaVersion = 2;
        public long rootId;
        public long accountId;
        public String kind = "normal";
        public String phase = "tabs";
        public List<String> tabUrls = new ArrayList<>();
        public int tabIndex = -1;
        public boolean tabsReady;
        public String firstUrl;
        public String nextUrl;
        public List<VideoCardBean> items = new ArrayList<>();
        /**
         * Pages gathered while a non-legacy source has not yet shown where the root sits; once the
         * root is found they become items.
         */
        public List<VideoCardBean> locatingItems = new ArrayList<>();
        /**
         * Recommend-phase buffer; items reach the queue only in batches through
         * flushRecommendations.
         */
        public List<VideoCardBean> pendingRecommendations = new ArrayList<>();
        /**
         * Keys of the form phase:tabIndex:url for pages already applied, used to stop a page from
         * being loaded twice.
         */
        public Set<String> consumed = new HashSet<>();
        public int position;
        /**
         * Count of consecutive pages that added nothing; reaching three sets suspended.
         */
        public int emptyPages;
        public boolean suspended;
        public boolean ended;
        public boolean legacy;
        public boolean sourceLocated;
        public transient boolean restoredFromDisk;
        public String recoveryError;
    }

    private final State state;
    private final Loader loader;
    private final List<Listener> listeners = new ArrayList<>();
    private final Set<Long> restoredIds = new HashSet<>();
    /**
     * While non-null, non-forced loads stop until retry clears it.
     */
    private Exception error;
    private boolean loading;
    private boolean released;
    /**
     * Bumped for every request and on release. Each callback captures its value and returns early
     * on a mismatch, so replies after close, account change or a newer request are ignored.
     */
    private int requestSeq;

    public ArticlePlaybackSession(State state, Loader loader) {
        this.state = state;
        this.loader = loader;
        // Stored recommend URLs are rewritten so they carry pageSize=28.
        if (isRecommendPhase()) {
            state.firstUrl = withPageSize(state.firstUrl);
            state.nextUrl = withPageSize(state.nextUrl);
        }
        // A state built with a recovery error reports it through getError from the start.
        if (state.recoveryError != null) error = new IllegalStateException(state.recoveryError);
        // Restored cards lose vid and video and are remembered in restoredIds. isRestored reports
        // them until replaceItem installs a fresh copy.
        if (state.restoredFromDisk) {
            List<VideoCardBean> restored = new ArrayList<>(state.items);
            restored.addAll(state.pendingRecommendations);
            for (VideoCardBean item : restored) {
                restoredIds.add(item.getId());
                item.setVid(null);
                item.setVideo(null);
            }
        }
    }

    /**
     * Linear scan returning the first matching index, or -1.
     */
    private static int indexOfId(List<VideoCardBean> items, long id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) return i;
        }
        return -1;
    }

    /**
     * Builds a non-legacy state. When the source list covers the start and contains the root, that
     * list is used and the root is located at its index. Otherwise the queue holds only the root
     * and, in source phase, must page from firstUrl to find it.
     */
    public static State createFromSource(VideoCardBean root, long accountId, ArticlePlaylistSource source, boolean enabled) {
        syncVid(root);
        State s = new State();
        s.rootId = root.getId();
        s.accountId = accountId;
        s.kind = source == null ? "recommend" : source.kind;
        s.phase = source != null ? "source" : "recommend";
        String baseUrl = source == null ? withPageSize("/home/recommend") : source.firstUrl;
        s.firstUrl = baseUrl;
        s.nextUrl = baseUrl;
        if (source != null && source.coversStart && indexOfId(source.items, root.getId()) >= 0) {
            mergeItems(s.items, source.items, root.getId());
            // mergeItems keeps the root even if private, so i is only -1 when the root id is 0 or
            // less, which addNewItems drops.
            int i = indexOfId(s.items, root.getId());
            if (i >= 0) {
                s.position = i;
                // The attr of the list copy is carried onto the root before the root object takes
                // its slot.
                if (s.items.get(i).getAttr() != null) root.setAttr(s.items.get(i).getAttr());
                // 用当前入口对象替换列表中的同一作品。
                s.items.set(i, root);
                s.sourceLocated = true;
                // Stores source.nextUrl and ends the queue when the source has no further pages.
                s.ended = isBlank(s.nextUrl = source.nextUrl);
            } else {
                s.items.clear();
            }
        }
        if (s.items.isEmpty()) s.items.add(root);
        // A source that can neither be located in its items nor paged from firstUrl leaves the
        // queue ended with a stored error.
        if (source != null && !s.sourceLocated && isBlank(s.firstUrl)) {
            s.recoveryError = "原列表无法定位，请重新进入作品";
            s.ended = true;
        }
        // A disabled queue is ended but keeps its items.
        s.ended |= !enabled;
        return s;
    }

    /**
     * Builds a legacy state holding only the root. A personal list URL wins over a bookmark URL.
     * With neither, the phase stays tabs with a null nextUrl, so the first load requests the tabs.
     */
    public static State createLegacy(
            VideoCardBean root,
            long accountId,
            String personalAllUrl,
            String bookmarkUrl,
            boolean enabled
    ) {
        syncVid(root);
        State s = new State();
        s.legacy = true;
        s.rootId = root.getId();
        s.accountId = accountId;
        s.items.add(root);
        if (!isBlank(personalAllUrl)) {
            s.kind = "personal";
            s.phase = "source";
            s.nextUrl = personalAllUrl;
        } else if (!isBlank(bookmarkUrl)) {
            s.kind = "bookmark";
            s.phase = "source";
            s.nextUrl = bookmarkUrl;
        }
        s.ended = !enabled;
        return s;
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public String getQueueId() {
        return state.id;
    }

    /**
     * Only the current item can match: for a queue whose current id is 42, findItem(id, 42)
     * returns it and findItem(id, 7) returns null.
     */
    public VideoCardBean findItem(String queueId, long articleId) {
        if (released || !Objects.equals(state.id, queueId) || articleId <= 0 || state.items.isEmpty()) return null;
        VideoCardBean item = getCurrent();
        return item.getId() == articleId ? item : null;
    }

    public boolean hasNext() {
        return !released && (peekNext() != null || !state.ended);
    }

    /**
     * While locating, earlier items may still be found and placed before the current one.
     */
    public boolean hasPrevious() {
        return !released && (state.position > 0 || isLocating());
    }

    public boolean isOpen() {
        return !state.ended && !released;
    }

    public boolean isLocating() {
        return !state.legacy && "source".equals(state.phase) && !state.sourceLocated && !state.ended;
    }

    public boolean isSuspended() {
        return state.suspended;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isRestored(long articleId) {
        return restoredIds.contains(articleId);
    }

    /**
     * Both factories put at least the root into items, and position must stay within it.
     */
    public VideoCardBean getCurrent() {
        return state.items.get(state.position);
    }

    public VideoCardBean peekNext() {
        return state.position + 1 < state.items.size() ? state.items.get(state.position + 1) : null;
    }

    public List<VideoCardBean> getItems() {
        return Collections.unmodifiableList(state.items);
    }

    /**
     * Start is clamped: -3 gives the whole list, and 50 on a ten-item list gives an empty view.
     * The result is a view of the live list.
     */
    public List<VideoCardBean> getItemsFrom(int start) {
        return Collections.unmodifiableList(state.items.subList(Math.min(Math.max(start, 0), state.items.size()), state.items.size()));
    }

    public int getPosition() {
        return state.position;
    }

    public State getState() {
        return state;
    }

    public Exception getError() {
        return error;
    }

    public boolean seekToId(long articleId) {
        for (int i = 0; i < state.items.size(); i++) {
            if (state.items.get(i).getId() == articleId) return seekTo(i);
        }
        return false;
    }

    /**
     * Forward only: anchor 4 with delta 2 seeks to 6, and any negative delta returns false.
     */
    public boolean seekRelative(int anchor, int delta) {
        return delta >= 0 && anchor >= 0 && seekTo(anchor + delta);
    }

    /**
     * Listeners hear only a real move, but every successful call may prefetch.
     */
    public boolean seekTo(int index) {
        if (released || index < 0 || index >= state.items.size()) return false;
        if (state.position != index) {
            state.position = index;
            notifyChanged();
        }
        prefetchIfNeeded();
        return true;
    }

    public void prefetchIfNeeded() {
        // With ten items at position 7, 10-7-1 = 2 items remain, so a load starts. While locating
        // it loads regardless.
        if (isLocating() || state.items.size() - state.position - 1 <= 2) loadMore(false);
    }

    /**
     * Forcing skips the error and suspension checks, but a released, loading or ended queue still
     * does nothing.
     */
    public void retry() {
        state.suspended = false;
        state.emptyPages = 0;
        error = null;
        loadMore(true);
    }

    /**
     * Legacy only; tabsReady makes the first complete call win. Null tabs and cate_bookmark are
     * skipped. A blank URL fails the call and leaves tabsReady false, so a later load asks again.
     */
    public void applyTabs(long rootId, List<ArticleDetailTabsBean> tabs) {
        if (!state.legacy || released || state.ended || rootId != state.rootId || tabs == null || state.tabsReady) return;
        state.tabUrls.clear();
        for (ArticleDetailTabsBean tab : tabs) {
            if (tab == null || "cate_bookmark".equals(tab.getCode())) continue;
            if (isBlank(tab.getUrl())) {
                fail(new IllegalStateException("作品标签缺少列表地址，请重试"));
                return;
            }
            state.tabUrls.add(tab.getUrl());
        }
        state.tabsReady = true;
        // Only the tabs phase clears the error here; an error from a page request in another phase
        // is kept.
        if ("tabs".equals(state.phase)) error = null;
        notifyChanged();
        prefetchIfNeeded();
    }

    /**
     * Replaces only the first entry with the same id and keeps its attr. With no match the queue
     * is unchanged.
     */
    public void replaceItem(VideoCardBean replacement) {
        syncVid(replacement);
        for (int i = 0; i < state.items.size(); i++) {
            VideoCardBean original = state.items.get(i);
            if (original.getId() != replacement.getId()) continue;
            if (original.getAttr() != null) replacement.setAttr(original.getAttr());
            state.items.set(i, replacement);
            restoredIds.remove(replacement.getId());
            break;
        }
    }

    /**
     * Listeners are told once about the trimmed, ended queue before they are dropped, and released
     * blocks later loads and seeks.
     */
    public void onAccountChanged() {
        released = true;
        requestSeq++;
        loading = false;
        loader.cancel();
        // The visible item must be read before items are cleared.
        VideoCardBean visible = getCurrent();
        state.items.clear();
        state.items.add(visible);
        state.position = 0;
        state.pendingRecommendations.clear();
        state.ended = true;
        error = new IllegalStateException("账号已变化，请重新打开作品");
        notifyChanged();
        listeners.clear();
    }

    public void close() {
        released = true;
        requestSeq++;
        loading = false;
        loader.cancel();
        listeners.clear();
    }

    private boolean isRecommendPhase() {
        return !state.legacy && "recommend".equals(state.phase);
    }

    /** Loads the next page unless an error or suspension holds the queue (see retry). */
    public void loadMore() {
        loadMore(false);
    }

    private void loadMore(boolean force) {
        // Guards run in this order, so a forced call still respects release, an active request and
        // the ended flag.
        if (released || loading || state.ended || !force && (error != null || state.suspended)) return;
        // A full batch already waiting, or a buffer with no further pages to add, is flushed
        // without any request.
        if (isRecommendPhase() && (state.pendingRecommendations.size() >= RECOMMENDATION_BATCH_SIZE || (isBlank(state.nextUrl) && !state.pendingRecommendations.isEmpty()))) {
            flushRecommendations();
            notifyChanged();
            prefetchIfNeeded();
            return;
        }
        if ("tabs".equals(state.phase) && !state.tabsReady) {
            loading = true;
            int seq = ++requestSeq;
            loader.tabs(state.rootId, new Callback<List<ArticleDetailTabsBean>>() {
                @Override
                public void success(List<ArticleDetailTabsBean> value) {
                    if (released || seq != requestSeq) return;
                    loading = false;
                    // applyTabs already ran through the public call, so the fetched tabs are not
                    // applied again.
                    if (state.tabsReady) {
                        // 标签已就绪时不再覆盖。
                        notifyChanged();
                        prefetchIfNeeded();
                    } else {
                        applyTabs(state.rootId, value);
                    }
                }

                @Override
                public void failure(Exception fetchError) {
                    if (released || seq != requestSeq) return;
                    if (state.tabsReady) {
                        loading = false;
                        notifyChanged();
                        prefetchIfNeeded();
                    } else fail(fetchError);
                }
            });
            return;
        }
        // advanceSource may set the next tab or fallback URL, end the queue, or leave the URL
        // blank while tabs are not ready.
        if (isBlank(state.nextUrl)) advanceSource();
        if (state.ended) {
            notifyChanged();
            return;
        }
        // Still blank only after legacy paging switched to tabs before they arrived; the recursive
        // call then takes the tabs branch.
        if (isBlank(state.nextUrl)) {
            loadMore(force);
            return;
        }
        String url = state.nextUrl;
        // For example tabs:0:/list?page=2. Reaching the same key again fails instead of looping
        // over the same page.
        String key = state.phase + ':' + state.tabIndex + ':' + url;
        if (state.consumed.contains(key)) {
            fail(new IllegalStateException("分页地址重复，请重试"));
            return;
        }
        loading = true;
        int seq = ++requestSeq;
        // Listeners see loading as true before the reply.
        notifyChanged();
        loader.page(url, new Callback<PageResult>() {
            @Override
            public void success(PageResult value) {
                if (released || seq != requestSeq) return;
                if (state.legacy) applyLegacyPage(value, key);
                else applyPage(value, key);
            }

            @Override
            public void failure(Exception fetchError) {
                if (released || seq != requestSeq) return;
                fail(fetchError);
            }
        });
    }

    private void applyPage(PageResult page, String key) {
        if (isRecommendPhase()) {
            applyRecommendPage(page, key);
            return;
        }
        int before;
        // While locating, pages go to locatingItems so the current queue is untouched until the
        // root appears.
        List<VideoCardBean> target = isLocating() ? state.locatingItems : state.items;
        before = target.size();
        mergeItems(target, page.items, state.rootId);
        if (isLocating()) {
            int locatedIndex = indexOfId(target, state.rootId);
            if (locatedIndex >= 0) {
                // The found copy is replaced with the current object, so the playing instance
                // stays in the queue.
                target.set(locatedIndex, getCurrent());
                state.items = new ArrayList<>(target);
                state.position = locatedIndex;
                state.locatingItems.clear();
                state.sourceLocated = true;
            } else if (isBlank(page.nextUrl)) {
                fail(new IllegalStateException("原列表中找不到当前作品，无法继续"));
                return;
            }
        }
        // After locating in this call, target still points at the cleared locatingItems, so growth
        // is measured on the new items list.
        int updated = state.sourceLocated && target == state.locatingItems ? state.items.size() : target.size();
        // Before 12 and after 12 counts an empty page; any growth resets the count to 0.
        state.emptyPages = updated == before ? state.emptyPages + 1 : 0;
        state.consumed.add(key);
        String next = state.nextUrl = page.nextUrl;
        loading = false;
        error = null;
        if (state.emptyPages >= 3) state.suspended = true;
        // For non-legacy queues advanceSource ends the queue.
        if (isBlank(next)) advanceSource();
        notifyChanged();
        prefetchIfNeeded();
    }

    /**
     * New ids are checked against both the queue and the buffer. keepId 0 exempts nothing, because
     * ids of 0 or less are dropped.
     */
    private void applyRecommendPage(PageResult page, String key) {
        Set<Long> seen = new HashSet<>();
        for (VideoCardBean item : state.items) seen.add(item.getId());
        for (VideoCardBean item : state.pendingRecommendations) seen.add(item.getId());
        int before = state.pendingRecommendations.size();
        addNewItems(state.pendingRecommendations, page.items, seen, 0);
        state.emptyPages = before == state.pendingRecommendations.size() ? state.emptyPages + 1 : 0;
        state.consumed.add(key);
        state.nextUrl = withPageSize(page.nextUrl);
        loading = false;
        error = null;
        if (state.emptyPages >= 3) state.suspended = true;
        // With 20 pending after one page, another page is fetched; at 35, flushing moves 28 and
        // leaves 7. error is cleared above, so the chained load is not blocked.
        if (state.pendingRecommendations.size() < RECOMMENDATION_BATCH_SIZE && !isBlank(state.nextUrl) && !state.suspended) {
            // 连续分页直到形成完整批次。
            notifyChanged();
            loadMore(false);
            return;
        }
        flushRecommendations();
        notifyChanged();
        prefetchIfNeeded();
    }

    /**
     * Before the root is located, only items listed after it in sourceIds are kept, and a page
     * that lacks the root adds nothing.
     */
    private void applyLegacyPage(PageResult page, String key) {
        int before = state.items.size();
        int nextId = -1;
        if ("source".equals(state.phase)) {
            if (!state.sourceLocated) nextId = page.sourceIds.indexOf(state.rootId);
        }
        if (nextId < 0 && isBlank(page.nextUrl) && "source".equals(state.phase) && !state.sourceLocated) {
            fail(new IllegalStateException("原列表中找不到当前作品，无法继续"));
            return;
        }
        Set<Long> existing = new HashSet<>();
        for (VideoCardBean item : state.items) existing.add(item.getId());
        for (VideoCardBean item : page.items) {
            if ("source".equals(state.phase) && !state.sourceLocated && (nextId < 0 || page.sourceIds.indexOf(item.getId()) <= nextId)) continue;
            // Private items are kept in the source phase but skipped in tabs and fallback pages.
            if (!"source".equals(state.phase) && item.isIs_private()) continue;
            if (item.getId() > 0 && existing.add(item.getId())) {
                prepareItem(item);
                state.items.add(item);
            }
        }
        if (nextId >= 0) state.sourceLocated = true;
        state.consumed.add(key);
        state.nextUrl = page.nextUrl;
        loading = false;
        error = null;
        state.emptyPages = state.items.size() == before ? state.emptyPages + 1 : 0;
        if (state.emptyPages >= 3) state.suspended = true;
        if (isBlank(state.nextUrl)) advanceSource();
        notifyChanged();
        prefetchIfNeeded();
    }

    private void flushRecommendations() {
        // With 35 pending, 28 move into the queue and 7 stay. The queue ends only when no next URL
        // and no pending items remain.
        int count = Math.min(RECOMMENDATION_BATCH_SIZE, state.pendingRecommendations.size());
        state.items.addAll(state.pendingRecommendations.subList(0, count));
        state.pendingRecommendations.subList(0, count).clear();
        state.ended = isBlank(state.nextUrl) && state.pendingRecommendations.isEmpty();
    }

    // Replaces any pageSize query parameter with the batch size, keeping the fragment.
    private static String withPageSize(String url) {
        // For example, /home/recommend?pageSize=10&a=1#x becomes
        // /home/recommend?a=1&pageSize=28#x, and /home/recommend becomes
        // /home/recommend?pageSize=28.
        if (isBlank(url)) return url;
        int hash = url.indexOf('#');
        String fragment = hash < 0 ? "" : url.substring(hash);
        String base = hash < 0 ? url : url.substring(0, hash);
        String[] split = base.split("\\?", 2);
        List<String> params = new ArrayList<>();
        if (split.length > 1) {
            for (String pair : split[1].split("&")) {
                if (pair.isEmpty() || "pageSize".equals(pair.split("=", 2)[0])) continue;
                params.add(pair);
            }
        }
        params.add("pageSize=" + RECOMMENDATION_BATCH_SIZE);
        StringBuilder value = new StringBuilder(split[0]);
        char separator = '?';
        for (String param : params) {
            value.append(separator).append(param);
            separator = '&';
        }
        return value.append(fragment).toString();
    }

    /**
     * Legacy order is source, then each tab, then one fallback list. A personal source ends the
     * queue instead of moving on.
     */
    private void advanceSource() {
        if (!state.legacy) {
            state.ended = true;
            return;
        }
        if ("source".equals(state.phase)) {
            if ("personal".equals(state.kind)) {
                state.ended = true;
                return;
            }
            state.phase = "tabs";
            state.nextUrl = null;
        }
        if ("tabs".equals(state.phase) && state.tabsReady) {
            // tabIndex goes -1 to 0 on the first call; past the last tab the phase turns to
            // fallback.
            if (++state.tabIndex < state.tabUrls.size()) {
                state.nextUrl = state.tabUrls.get(state.tabIndex);
            } else {
                state.phase = "fallback";
                state.nextUrl = "/home/verticalArticles?refererArticleId=" + state.rootId;
            }
            return;
        }
        // Tabs not yet ready leave nextUrl blank without ending, so loadMore fetches them.
        if ("fallback".equals(state.phase)) state.ended = true;
    }

    // Merges without private items, but the item with keepId is always kept.
    private static void mergeItems(List<VideoCardBean> target, List<VideoCardBean> incoming, long keepId) {
        Set<Long> existing = new HashSet<>();
        for (VideoCardBean item : target) existing.add(item.getId());
        addNewItems(target, incoming, existing, keepId);
    }

    /**
     * Drops ids of 0 or less, and private items or a non-zero public_status except the item
     * with keepId. The first copy of an id wins, and existing is updated in place.
     */
    private static void addNewItems(List<VideoCardBean> target, List<VideoCardBean> incoming, Set<Long> existing, long keepId) {
        for (VideoCardBean item : incoming) {
            if (item.getId() <= 0) continue;
            if (item.getId() != keepId && (item.isIs_private() || item.getPublic_status() != 0)) continue;
            if (existing.add(item.getId())) {
                syncVid(item);
                target.add(item);
            }
        }
    }

    static void prepareItem(VideoCardBean item) {
        syncVid(item);
    }

    /**
     * Copies the nested video's vid onto the card when it is non-empty; otherwise the card's own
     * vid is left as it was.
     */
    private static void syncVid(VideoCardBean item) {
        if (item.getVideo() != null && !isBlank(item.getVideo().getVid())) item.setVid(item.getVideo().getVid());
    }

    private static boolean isBlank(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * The stored error blocks non-forced loads until retry.
     */
    private void fail(Exception fetchError) {
        loading = false;
        error = fetchError;
        notifyChanged();
    }

    private void notifyChanged() {
        // A copy is iterated so listeners may add or remove themselves while being notified.
        for (Listener listener : new ArrayList<>(listeners)) listener.changed();
    }
}
