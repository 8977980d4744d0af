/*
 * Keeps the static LiveData channels for bookmark creation, bookmark update, collect state,
 * bookmark selection and collect changes, each exposed by a static getter. Callers post to and
 * observe the same object, so every screen sees the same value. Only the create channel has a
 * reset method.
 */
package app.events;

import androidx.lifecycle.MutableLiveData;

import app.status.CollectState;

import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.utils.SingleLiveData;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class BookmarkLiveData {
   @NotNull
   public static final BookmarkLiveData INSTANCE = new BookmarkLiveData();
   /**
    * A plain MutableLiveData keeps its last bookmark, so an observer that attaches later still
    * receives it until clearCreateBookmark sets it back to null.
    */
   @NotNull
   private static final MutableLiveData<BookmarkBean> createBookmarkAction = new MutableLiveData<>();
   @NotNull
   private static final SingleLiveData<BookmarkBean> updateBookmarkAction = new SingleLiveData<>();
   /**
    * Holds the last CollectState posted, or null before anything is posted.
    */
   @NotNull
   private static final MutableLiveData<CollectState> isCollect = new MutableLiveData<>();
   @NotNull
   private static final MutableLiveData<VideoLaunchArgs> selectBookmarksEvent = new MutableLiveData<>();
   @NotNull
   private static final MutableLiveData<CollectChange> collectBookmarkLiveData = new MutableLiveData<>();

   private BookmarkLiveData() {
   }

   @NotNull
   public static final MutableLiveData<CollectState> isCollect() {
      return isCollect;
   }

   @NotNull
   public static final MutableLiveData<BookmarkBean> getCreateBookmarkAction() {
      return createBookmarkAction;
   }

   @NotNull
   public static final SingleLiveData<BookmarkBean> getUpdateBookmarkAction() {
      return updateBookmarkAction;
   }

   @NotNull
   public static final MutableLiveData<VideoLaunchArgs> getSelectBookmarksEvent() {
      return selectBookmarksEvent;
   }

   @NotNull
   public static final MutableLiveData<CollectChange> getCollectBookmarkLiveData() {
      return collectBookmarkLiveData;
   }

   /**
    * Observers of the create channel get this null and must ignore it. LiveData.setValue must be
    * called on the main thread, so call this there.
    */
   @JvmStatic
   public static final void clearCreateBookmark() {
      createBookmarkAction.setValue(null);
   }

   @JvmStatic
   public static void getUpdateBookmarkAction$annotations() {
   }

   @JvmStatic
   public static void isCollect$annotations() {
   }

   @JvmStatic
   public static void getCreateBookmarkAction$annotations() {
   }

   @JvmStatic
   public static void getSelectBookmarksEvent$annotations() {
   }

   @JvmStatic
   public static void getCollectBookmarkLiveData$annotations() {
   }
}
