/*
 * Turns a note detail into StatisticsManager analytics calls for three events: the card being
 * shown, the note page being viewed, and a share click. Each method does nothing for a null bean.
 * Otherwise it substitutes 0 for missing ids, an empty string for missing titles and 0 for a
 * missing image list. The card and page events also pass topic names, or null when there is no
 * topic map. Each event has a companion taking a mask and a marker that can clear its string
 * argument before delegating.
 */
package com.ns.module.note;

import com.ns.module.common.bean.BaseVideoCardBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.Note2DisplayBean;
import com.ns.module.common.bean.Note2TopicBean;
import com.ns.module.common.bean.NoteDetailBean;
import com.ns.module.common.bean.NoteImageListBean;
import com.ns.module.common.utils.StatisticsManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NoteTracker {
    @NotNull
    public static final NoteTracker INSTANCE = new NoteTracker();

    private NoteTracker() {
    }

    @JvmStatic
    public static final void trackNoteView(@Nullable NoteDetailBean bean, @Nullable String pageSource) {
        // A null source gets the topic page label before the known-source check, so the source
        // sent is never null.
        String formattedSource = pageSource;
        if (pageSource == null) {
            formattedSource = "手记话题页";
        }

        // Unknown sources are reported as the topic page
        List knownSources = CollectionsKt.listOf(new String[]{"首页-手记", "手记-热点话题", "手记-本周话题", "手记-专栏"});
        // Matching is exact, so a source that differs in any character, such as a trailing space,
        // becomes the topic page label.
        if (knownSources.indexOf(formattedSource) == -1) {
            formattedSource = "手记话题页";
        }

        if (bean != null) {
            Long id = bean.getId();
            long noteId = id != null ? id.longValue() : 0L;
            Note2DisplayBean display = bean.getDisplay();
            String textTitle;
            // This event takes its title from the display object, not from getTitle as the other
            // two events do. A missing display or text title gives an empty string.
            if (display == null || (textTitle = display.getText_title()) == null) {
                textTitle = "";
            }

            CreatorCardBean userInfo = bean.getUser_info();
            long userId = userInfo != null ? userInfo.getId() : 0L;
            BaseVideoCardBean articleInfo = bean.getArticle_info();
            long articleId = articleInfo != null ? articleInfo.getId() : 0L;
            Map<String, Note2TopicBean> topicMap = bean.getTopic_map();
            Collection<Note2TopicBean> topics;
            List topicList;
            String[] topicNames;
            // Produces one name per topic in the map's iteration order. An empty map yields an
            // empty array, while a null map yields null.
            if (topicMap != null && (topics = topicMap.values()) != null
                    && (topicList = CollectionsKt.toList(topics)) != null) {
                // collectionSizeOrDefault returns the list's size here, so the list is presized to
                // the topic count.
                Collection names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(topicList, 10));
                for (Note2TopicBean topic : (Iterable<Note2TopicBean>) topicList) {
                    names.add(topic.getName());
                }
                topicNames = (String[]) names.toArray(new String[0]);
            } else {
                topicNames = null;
            }

            StatisticsManager.trackNoteCardShow(noteId, textTitle, userId, formattedSource, articleId, topicNames);
        }
    }

    // Default-argument entry: bit 2 of the mask drops the page source
    public static void trackNoteViewDefault(NoteDetailBean bean, String pageSource, int mask, Object marker) {
        // mask & 2 tests the bit for the second parameter. For example, mask 2 sends a null
        // source, which trackNoteView then turns into the topic page label, while mask 0 keeps the
        // given value.
        if ((mask & 2) != 0) {
            pageSource = null;
        }

        trackNoteView(bean, pageSource);
    }

    @JvmStatic
    public static final void trackNoteExposure(@Nullable NoteDetailBean bean, @Nullable String extra) {
        if (bean != null) {
            Long id = bean.getId();
            long noteId = id != null ? id.longValue() : 0L;
            String title = bean.getTitle();
            String noteTitle = title == null ? "" : title;
            CreatorCardBean userInfo = bean.getUser_info();
            long userId = userInfo != null ? userInfo.getId() : 0L;
            List<NoteImageListBean> imageList = bean.getImage_list();
            // imageCount is the list size, so an empty list and a null list both report 0.
            int imageCount = imageList != null ? imageList.size() : 0;
            BaseVideoCardBean articleInfo = bean.getArticle_info();
            long articleId = articleInfo != null ? articleInfo.getId() : 0L;
            Map<String, Note2TopicBean> topicMap = bean.getTopic_map();
            Collection<Note2TopicBean> topics;
            List topicList;
            String[] topicNames;
            if (topicMap != null && (topics = topicMap.values()) != null
                    && (topicList = CollectionsKt.toList(topics)) != null) {
                Collection names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(topicList, 10));
                for (Note2TopicBean topic : (Iterable<Note2TopicBean>) topicList) {
                    names.add(topic.getName());
                }
                topicNames = (String[]) names.toArray(new String[0]);
            } else {
                topicNames = null;
            }

            // extra is passed through as given and may be null.
            StatisticsManager.trackNotePageViewed(noteId, noteTitle, userId, imageCount, extra, articleId, topicNames);
        }
    }

    // Default-argument entry: bit 2 of the mask drops the extra value
    public static void trackNoteExposureDefault(NoteDetailBean bean, String extra, int mask, Object marker) {
        // With bit 2 set, extra becomes null, and trackNoteExposure forwards that null unchanged.
        if ((mask & 2) != 0) {
            extra = null;
        }

        trackNoteExposure(bean, extra);
    }

    @JvmStatic
    public static final void trackNoteClickEvent(@Nullable NoteDetailBean bean, @Nullable String extra) {
        // This event sends no article id or topic names, unlike the other two.
        if (bean != null) {
            Long id = bean.getId();
            long noteId = id != null ? id.longValue() : 0L;
            String title = bean.getTitle();
            String noteTitle = title == null ? "" : title;
            CreatorCardBean userInfo = bean.getUser_info();
            long userId = userInfo != null ? userInfo.getId() : 0L;
            List<NoteImageListBean> imageList = bean.getImage_list();
            int imageCount = imageList != null ? imageList.size() : 0;
            StatisticsManager.trackNoteShareClick(noteId, noteTitle, userId, imageCount, extra);
        }
    }

    // Default-argument entry: bit 2 of the mask drops the extra value
    public static void trackNoteClickEventDefault(NoteDetailBean bean, String extra, int mask, Object marker) {
        // For example, mask 3 also has bit 2 set, so extra is dropped, while mask 1 keeps it.
        if ((mask & 2) != 0) {
            extra = null;
        }

        trackNoteClickEvent(bean, extra);
    }
}
